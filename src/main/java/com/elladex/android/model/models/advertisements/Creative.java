/*
 * Parcelable model of an advertisement creative with public fields and plain getters.
 * writeToParcel and the Parcel constructor move it between Android components and must keep the
 * same field order, since a Parcel is read back strictly in the order it was written.
 */
package com.elladex.android.model.models.advertisements;

import android.os.Parcel;
import android.os.Parcelable;

import com.elladex.android.main.euro2016bracket.model.models.BaseModel;
import com.elladex.android.model.models.images.Image;

public class Creative extends BaseModel implements Parcelable {

    public int id;
    public String title;
    public String callToAction;
    public String url;
    public Image image;
    public Logo logo;
    public String body;

    public Creative() {
    }

    /**
     * Static accessor for the same CREATOR that Android looks up by field name when unparceling.
     */
    public static Parcelable.Creator<Creative> getCREATOR() {
        return CREATOR;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getUrl() {
        return url;
    }

    public Image getImage() {
        return image;
    }

    public Logo getLogo() {
        return logo;
    }

    public String getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.callToAction);
        dest.writeString(this.url);
        // writeParcelable records the class name before the contents and accepts null, so a
        // missing image or logo comes back as null.
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.logo, flags);
        dest.writeString(this.body);
    }

    /**
     * Reads fields in exactly the order of writeToParcel; a new field must be added at the same
     * position in both.
     */
    protected Creative(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.callToAction = in.readString();
        this.url = in.readString();
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.logo = in.readParcelable(Logo.class.getClassLoader());
        this.body = in.readString();
    }

    public static final Parcelable.Creator<Creative> CREATOR = new Parcelable.Creator<Creative>() {
        @Override
        public Creative createFromParcel(Parcel source) {
            return new Creative(source);
        }

        @Override
        public Creative[] newArray(int size) {
            return new Creative[size];
        }
    };
}
