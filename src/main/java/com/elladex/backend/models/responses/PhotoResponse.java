/*
 * Jackson model of an uploaded image that can be passed between Android components as a Parcel.
 * Its identity, type, URLs, size and caption are parcelled in a fixed order that the Parcel
 * constructor mirrors.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoResponse implements Parcelable
{
    public int id;
    public String type;
    public String url;
    public String mime_type;
    public String name;
    public int width;
    public int height;
    public String caption;
    public String resize_url;
    @JsonProperty("relative_url")
    public String relativeUrl;
    /**
     * Defaults to true when the JSON omits it.
     */
    public Boolean type_file = true;
    public Date created_at;
    public Date updated_at;

    public PhotoResponse()
    {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Only the fields up to relativeUrl are written. type_file and both dates are not
        // parcelled, so an unparcelled copy has type_file true and null dates.
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(mime_type);
        dest.writeString(name);
        dest.writeInt(width);
        dest.writeInt(height);

        dest.writeString(caption);
        dest.writeString(resize_url);
        dest.writeString(relativeUrl);
    }

    public PhotoResponse(Parcel in)
    {
        id = in.readInt();
        type = in.readString();
        url = in.readString();
        mime_type = in.readString();
        name = in.readString();
        width = in.readInt();
        height = in.readInt();

        caption = in.readString();
        resize_url = in.readString();
        relativeUrl = in.readString();
    }

    /**
     * The raw Creator type means the typed CREATOR lookups for nested parcels still work, because
     * the created objects are PhotoResponse instances.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public PhotoResponse createFromParcel(Parcel in) { return new PhotoResponse(in); }

        public PhotoResponse[] newArray(int size) {
            return new PhotoResponse[size];
        }
    };
}
