/*
 * Describes one sharing target: which App it is, an icon resource id and a display title. The
 * constructor picks the title from the App. Parcelling stores the App by its ordinal, so the order
 * of the enum constants is part of the Parcel format.
 */
package com.elladex.android.model.models.sharing;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IdRes;

public class SharingPlatform implements Parcelable {

    public static final String FACEBOOK_TITLE = "Facebook";
    public static final String WHATSAPP_TITLE = "WhatsApp";
    public static final String TWITTER_TITLE = "Twitter";
    public static final String ELLADEX_TITLE = "Elladex";
    public static final String MORE_TITLE = "More";
    private String title;
    private App app;
    @IdRes
    private int icon;

    public SharingPlatform(App app, @IdRes int icon) {
        this.app = app;
        this.icon = icon;
        // UNKNOWN and null match no branch, so for them the title stays null.
        if (app == App.FACEBOOK) {
            title = FACEBOOK_TITLE;
        } else if (app == App.WHAATSAPP) {
            title = WHATSAPP_TITLE;
        } else if (app == App.TWITTER) {
            title = TWITTER_TITLE;
        } else if( app == App.ELLADEX){
            title = ELLADEX_TITLE;
        } else if( app == App.MORE){
            title = MORE_TITLE;
        }
    }

    public int getIcon() {
        return icon;
    }

    public App getApp() {
        return app;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reordering or inserting constants changes the ordinals, so an App read from an earlier
     * Parcel would map to a different value.
     */
    public enum App {
        ELLADEX,
        FACEBOOK,
        WHAATSAPP,
        TWITTER,
        MORE,
        UNKNOWN
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null app is written as -1. Any other app is written as its ordinal, for example
        // TWITTER as 3, which the reader maps back through App.values().
        dest.writeInt(this.app == null ? -1 : this.app.ordinal());
        dest.writeInt(this.icon);
        dest.writeString(this.title);
    }

    protected SharingPlatform(Parcel in) {
        int tmpApp = in.readInt();
        this.app = tmpApp == -1 ? null : App.values()[tmpApp];
        this.icon = in.readInt();
        // The title is restored exactly as written, not worked out again from the app.
        this.title = in.readString();
    }

    public static final Parcelable.Creator<SharingPlatform> CREATOR = new Parcelable.Creator<SharingPlatform>() {
        @Override
        public SharingPlatform createFromParcel(Parcel source) {
            return new SharingPlatform(source);
        }

        @Override
        public SharingPlatform[] newArray(int size) {
            return new SharingPlatform[size];
        }
    };
}
