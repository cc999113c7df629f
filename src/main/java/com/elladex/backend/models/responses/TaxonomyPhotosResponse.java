/*
 * Groups taxonomy images by role: avatar, blog image, default avatar, event banner, fanzone banner
 * and two fixtures-bar images. Jackson maps the hyphenated JSON keys through the annotations. The
 * copy constructor copies each present image with TaxonomyPhotoResponse's own copy constructor.
 * The Parcel form writes the seven images in a fixed order that the Parcel constructor reads back.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TaxonomyPhotosResponse implements Parcelable {
    /**
     * Has no annotation, so Jackson binds it from the key named avatar.
     */
    public TaxonomyPhotoResponse avatar;

    @JsonProperty("blog-image")
    public TaxonomyPhotoResponse blogImage;

    @JsonProperty("default-avatar")
    public TaxonomyPhotoResponse defaultAvatar;

    @JsonProperty("event-banner")
    public TaxonomyPhotoResponse eventBanner;

    @JsonProperty("fanzone-banner")
    public TaxonomyPhotoResponse fanzoneBanner;

    @JsonProperty("fixturesbar-click")
    public TaxonomyPhotoResponse fixturesbarClick;

    @JsonProperty("fixturesbar-static")
    public TaxonomyPhotoResponse fixturesbarStatic;

    public TaxonomyPhotosResponse() {
    }

    /**
     * Each image is copied only when present, so a null slot in android stays null in the copy
     * instead of throwing.
     */
    public TaxonomyPhotosResponse(TaxonomyPhotosResponse android) {
        if (android.avatar != null) this.avatar = new TaxonomyPhotoResponse(android.avatar);
        if (android.blogImage != null) this.blogImage = new TaxonomyPhotoResponse(android.blogImage);
        if (android.defaultAvatar != null)
            this.defaultAvatar = new TaxonomyPhotoResponse(android.defaultAvatar);
        if (android.eventBanner != null)
            this.eventBanner = new TaxonomyPhotoResponse(android.eventBanner);
        if (android.fanzoneBanner != null)
            this.fanzoneBanner = new TaxonomyPhotoResponse(android.fanzoneBanner);
        if (android.fixturesbarClick != null)
            this.fixturesbarClick = new TaxonomyPhotoResponse(android.fixturesbarClick);
        if (android.fixturesbarStatic != null)
            this.fixturesbarStatic = new TaxonomyPhotoResponse(android.fixturesbarStatic);
    }

    ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes a null marker for a missing image and the class name ahead of a
        // present one, so empty slots round-trip as null. Reading must follow this same order of
        // seven.
        dest.writeParcelable(this.avatar, 0);
        dest.writeParcelable(this.blogImage, 0);
        dest.writeParcelable(this.defaultAvatar, 0);
        dest.writeParcelable(this.eventBanner, 0);
        dest.writeParcelable(this.fanzoneBanner, 0);
        dest.writeParcelable(this.fixturesbarClick, 0);
        dest.writeParcelable(this.fixturesbarStatic, 0);
    }

    public TaxonomyPhotosResponse(Parcel in) {
        // Each slot is rebuilt through the class loader of TaxonomyPhotoResponse, in the order
        // writeToParcel used; swapping two of these lines would swap the images.
        this.avatar = in.readParcelable(TaxonomyPhotoResponse.class.getClassLoader());
        this.blogImage = in.readParcelable(TaxonomyPhotoResponse.class.getClassLoader());
        this.defaultAvatar = in.readParcelable(TaxonomyPhotoResponse.class.getClassLoader());
        this.eventBanner = in.readParcelable(TaxonomyPhotoResponse.class.getClassLoader());
        this.fanzoneBanner = in.readParcelable(TaxonomyPhotoResponse.class.getClassLoader());
        this.fixturesbarClick = in.readParcelable(TaxonomyPhotoResponse.class.getClassLoader());
        this.fixturesbarStatic = in.readParcelable(TaxonomyPhotoResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<TaxonomyPhotosResponse> CREATOR = new Parcelable.Creator<TaxonomyPhotosResponse>() {
        public TaxonomyPhotosResponse createFromParcel(Parcel in) {
            return new TaxonomyPhotosResponse(in);
        }

        public TaxonomyPhotosResponse[] newArray(int size) {
            return new TaxonomyPhotosResponse[size];
        }
    };

    public TaxonomyPhotoResponse getAvatar() {
        return avatar;
    }

    public TaxonomyPhotoResponse getFanzoneBanner() {
        return fanzoneBanner;
    }
}
