/*
 * Jackson fills this model from a team sheet row, ignoring unknown fields, and it travels between
 * Android components as a Parcelable; exists filters out rows that lack a name or a position.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A player of a rugby team sheet; a position containing "Replacement" marks a substitute.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RugbyPlayerResponse implements Parcelable {

    /**
     * id and position_id default to 0 when the JSON lacks them, while the strings stay null.
     */
    public int id;

    public String player_name;

    public String position;

    public int position_id;

    public RugbyPlayerResponse() {
    }

    /**
     * Reads in the order writeToParcel writes: id, name, position, position id. Changing one side
     * alone would shift every value after it, e.g. position would then be read as player_name.
     */
    protected RugbyPlayerResponse(Parcel in) {
        this.id = in.readInt();
        this.player_name = in.readString();
        this.position = in.readString();
        this.position_id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.player_name);
        dest.writeString(this.position);
        dest.writeInt(this.position_id);
    }

    public static final Creator<RugbyPlayerResponse> CREATOR = new Creator<RugbyPlayerResponse>() {
        public RugbyPlayerResponse createFromParcel(Parcel source) {
            return new RugbyPlayerResponse(source);
        }

        public RugbyPlayerResponse[] newArray(int size) {
            return new RugbyPlayerResponse[size];
        }
    };

    /**
     * A row counts as a player only when it has a name and a position.
     */
    public boolean exists() {
        return player_name != null && position != null;
    }

    public int getId() {
        return id;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public String getPosition() {
        return position;
    }

    public int getPosition_id() {
        return position_id;
    }
}
