/*
 * Describes one taxonomy image: its ids, type, category, slug, creation time, plain and resize
 * URLs, and pixel size. Jackson fills it from JSON, and it is carried as a Parcelable. The copy
 * constructor gives an object with its own Date and is used when a TaxonomyPhotosResponse is
 * copied. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TaxonomyPhotoResponse implements Parcelable {
    public int id;
    public String _type;
    /**
     * Starts as false, so it is non-null unless the JSON explicitly sets it to null.
     */
    public Boolean _type_photo = false;
    public int taxonomy_id;
    public int file_id;
    public String category;
    public String slug;
    public Date created_at;
    public String url;
    public String resize_url;
    public String image_resize_url;
    public int width;
    public int height;

    public TaxonomyPhotoResponse() {
    }

    /**
     * Copies field by field. A null _type_photo in the source leaves this copy's false default in
     * place, and created_at gets a new Date with the same millisecond value, so the two objects
     * never share a mutable Date.
     */
    public TaxonomyPhotoResponse(TaxonomyPhotoResponse photoResponse) {
        this.id = photoResponse.id;
        if (photoResponse._type != null) this._type = new String(photoResponse._type);
        if (photoResponse._type_photo != null) this._type_photo = photoResponse._type_photo;
        this.taxonomy_id = photoResponse.taxonomy_id;
        this.file_id = photoResponse.file_id;
        if (photoResponse.category != null) this.category = new String(photoResponse.category);
        if (photoResponse.slug != null) this.slug = new String(photoResponse.slug);
        if (photoResponse.created_at != null) this.created_at = new Date(photoResponse.created_at.getTime());
        if (photoResponse.url != null) this.url = new String(photoResponse.url);
        if (photoResponse.resize_url != null) this.resize_url = new String(photoResponse.resize_url);
        if (photoResponse.image_resize_url != null)
            this.image_resize_url = new String(photoResponse.image_resize_url);
        this.height = photoResponse.height;
        this.width = photoResponse.width;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TaxonomyPhotoResponse(Parcel in) {
        this.id = in.readInt();
        this._type = in.readString();
        // The flag was written as its toString text. Boolean.parseBoolean returns true only for
        // "true" (ignoring case), so a null or any other string reads back as false.
        this._type_photo = Boolean.parseBoolean(in.readString());
        this.taxonomy_id = in.readInt();
        this.file_id = in.readInt();
        this.category = in.readString();
        this.slug = in.readString();
        // -1 is the marker for a null date, as in the other responses.
        long tmpCreated_at = in.readLong();
        this.created_at = tmpCreated_at == -1 ? null : new Date(tmpCreated_at);
        this.url = in.readString();
        this.resize_url = in.readString();
        this.image_resize_url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this._type);
        // toString needs _type_photo to be non-null at this point. The text is turned back into a
        // boolean by Boolean.parseBoolean in the Parcel constructor.
        dest.writeString(this._type_photo.toString());
        dest.writeInt(this.taxonomy_id);
        dest.writeInt(this.file_id);
        dest.writeString(this.category);
        dest.writeString(this.slug);
        // created_at may be null, for example when the JSON had no created_at.
        dest.writeLong(this.created_at != null ? this.created_at.getTime() : -1);
        dest.writeString(this.url);
        dest.writeString(this.resize_url);
        dest.writeString(this.image_resize_url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public static final Parcelable.Creator<TaxonomyPhotoResponse> CREATOR = new Parcelable.Creator<TaxonomyPhotoResponse>() {
        public TaxonomyPhotoResponse createFromParcel(Parcel in) {
            return new TaxonomyPhotoResponse(in);
        }

        public TaxonomyPhotoResponse[] newArray(int size) {
            return new TaxonomyPhotoResponse[size];
        }
    };

}
