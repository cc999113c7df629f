/*
 * Holds one chat commentary line's type, time and content as strings from JSON and carries them
 * through a Parcel; because the type stays a plain string, a name the enum lacks still parses and
 * parcels.
 */
package com.elladex.android.model.models.eventchat;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * A commentary line of an event chat (kick-off, goal, card ...), typed by an EventMessageType name.
 */
public class Remark extends BaseModel implements Parcelable {

    @JsonProperty("type")
    public String type;

    /**
     * Kept as the text that was received; nothing here parses it.
     */
    @JsonProperty("time")
    public String time;

    @JsonProperty("content")
    public String content;

    public Remark() {
    }

    /**
     * The remark types the chat draws with their own colour, icon and title.
     */
    public enum EventMessageType {
        /**
         * valueOf throws on a null type or on a name not listed here, instead of returning a
         * constant.
         */
        KICK_OFF, FULL_TIME, GOAL, OWN_GOAL, PENALTY_GOAL, PENALTY_MISSED, PENALTY_SAVED, DROP_GOAL, TRY,
        CONVERSION, CONVERSION_MISSED, CARD_YELLOW, CARD_YELLOW_2ND, CARD_RED, POST, STAT
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as type, time, content, which is the order the Parcel constructor reads.
        dest.writeString(this.type);
        dest.writeString(this.time);
        dest.writeString(this.content);
    }

    protected Remark(Parcel in) {
        this.type = in.readString();
        this.time = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<Remark> CREATOR = new Parcelable.Creator<Remark>() {
        @Override
        public Remark createFromParcel(Parcel in) {
            return new Remark(in);
        }

        @Override
        public Remark[] newArray(int size) {
            return new Remark[size];
        }
    };
}
