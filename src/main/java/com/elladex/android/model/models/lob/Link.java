/*
 * Models a shared link with an id, href, url, title and thumbnail. It is filled by Jackson from
 * JSON or by the five-argument constructor, and it is copied through Android Parcels. The Parcel
 * write and read follow the same order: the four strings first, then the thumbnail as a nested
 * Parcelable.
 */
package com.elladex.android.model.models.lob;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Link extends BaseModel implements Parcelable {

    /**
     * Only the id keeps the m prefix, and its getter is named getmId. JSON keys come from the
     * annotations, not from the field names.
     */
    @JsonProperty("id")
    public String mId;

    @JsonProperty("href")
    public String href;

    @JsonProperty("url")
    public String url;

    @JsonProperty("title")
    public String title;

    @JsonProperty("thumbnail")
    public Thumbnail thumbnail;

    public Link() {
    }

    public Link(String mId, String href, String url, String title, Thumbnail thumbnail) {
        this.mId = mId;
        this.href = href;
        this.url = url;
        this.title = title;
        this.thumbnail = thumbnail;
    }

    public String getmId() {
        return mId;
    }

    public String getHref() {
        return href;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    @Override
    public String toString() {
        return "Link{" +
                "mId='" + mId + '\'' +
                ", href='" + href + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", thumbnail=" + thumbnail +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The four strings go first and the thumbnail goes last as a nested Parcelable. The
     * constructor below reads them back in this order, using Thumbnail's class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.href);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeParcelable(this.thumbnail, 0);
    }

    protected Link(Parcel in) {
        this.mId = in.readString();
        this.href = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        this.thumbnail = in.readParcelable(Thumbnail.class.getClassLoader());
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild a Link from a Parcel,
     * including when Lobs reads its link.
     */
    public static final Parcelable.Creator<Link> CREATOR = new Parcelable.Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel source) {
            return new Link(source);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };
}
