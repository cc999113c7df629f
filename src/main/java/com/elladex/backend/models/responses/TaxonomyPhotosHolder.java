/*
 * Wraps the Android set of taxonomy photos in a single android field that mirrors the nesting of
 * the JSON, so TaxonomyBaseResponse reaches its images through photos.android. It is copied deeply
 * through the copy constructor and carried as one nested Parcelable.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TaxonomyPhotosHolder implements Parcelable {
    public TaxonomyPhotosResponse android;

    public TaxonomyPhotosHolder(TaxonomyPhotosHolder photos) {
        // A null android in the source leaves this copy's android null; otherwise
        // TaxonomyPhotosResponse copies each image.
        if(photos.android != null) this.android = new TaxonomyPhotosResponse(photos.android);
    }

    public TaxonomyPhotosHolder() {
    }

    ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.android, 0);
    }

    public TaxonomyPhotosHolder(Parcel in) {
        this.android = in.readParcelable(TaxonomyPhotosResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<TaxonomyPhotosHolder> CREATOR = new Parcelable.Creator<TaxonomyPhotosHolder>() {
        public TaxonomyPhotosHolder createFromParcel(Parcel in) {
            return new TaxonomyPhotosHolder(in);
        }

        public TaxonomyPhotosHolder[] newArray(int size) {
            return new TaxonomyPhotosHolder[size];
        }
    };

    public TaxonomyPhotosResponse getAndroid() {
        return this.android;
    }
}
