/*
 * Parcelable row model for one player in a lineup: their role, number, name, card and the minutes
 * they came on or went off, all held as strings. The has* methods let a view decide which badges
 * to show without inspecting the raw values.
 */
package com.elladex.android.model.sports.rugby;

import android.os.Parcel;
import android.os.Parcelable;

public class RugbyLineUpViewModel implements Parcelable {

    public static final String TYPE_LINEUP = "lineup";
    public static final String TYPE_SUBSTITUTION = "substitution";
    public static final String NO_CARD = "no_card";
    public static final String TYPE_UNKOWN = "unknown";


    /**
     * Both constructors shown assign every field, so these initial values are replaced when an
     * object is built.
     */
    private String mType = TYPE_UNKOWN;
    private String mPlayerNumber;
    private String mPlayerName;
    private String mPlayerCard = NO_CARD;
    private String mSubsOn;
    private String mSubsOff;

    public RugbyLineUpViewModel(String type, String playerNumber, String playerName, String playerCard, String subsOn, String subsOff) {
        mType = type;
        mPlayerNumber = playerNumber;
        mPlayerName = playerName;
        mPlayerCard = playerCard;
        mSubsOn = subsOn;
        mSubsOff = subsOff;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getPlayerNumber() {
        return mPlayerNumber;
    }

    public void setPlayerNumber(String playerNumber) {
        this.mPlayerNumber = playerNumber;
    }

    public String getPlayerName() {
        return mPlayerName;
    }

    public void setPlayerName(String playerName) {
        mPlayerName = playerName;
    }

    public String getPlayerCard() {
        return mPlayerCard;
    }

    public void setPlayerCard(String mPlayerCard) {
        this.mPlayerCard = mPlayerCard;
    }

    public String getSubsOn() {
        return mSubsOn;
    }

    public void setSubsOn(String mSubsOn) {
        this.mSubsOn = mSubsOn;
    }

    public String getSubsOff() {
        return mSubsOff;
    }

    public void setSubsOff(String mSubsOff) {
        this.mSubsOff = mSubsOff;
    }

    /**
     * Any card value other than NO_CARD counts, such as "yellow_card" or "red_card".
     */
    public boolean hasCard() {
        return !mPlayerCard.equals(NO_CARD);
    }

    /**
     * Null and the empty string both mean no substitution minutes.
     */
    public boolean hasSubsOn() {
        return mSubsOn != null && !mSubsOn.isEmpty();
    }

    public boolean hasSubsOff() {
        return mSubsOff != null && !mSubsOff.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order. Adding or moving a field means changing both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mType);
        dest.writeString(this.mPlayerNumber);
        dest.writeString(this.mPlayerName);
        dest.writeString(this.mPlayerCard);
        dest.writeString(this.mSubsOn);
        dest.writeString(this.mSubsOff);
    }

    protected RugbyLineUpViewModel(Parcel in) {
        this.mType = in.readString();
        this.mPlayerNumber = in.readString();
        this.mPlayerName = in.readString();
        this.mPlayerCard = in.readString();
        this.mSubsOn = in.readString();
        this.mSubsOff = in.readString();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<RugbyLineUpViewModel> CREATOR = new Parcelable.Creator<RugbyLineUpViewModel>() {
        @Override
        public RugbyLineUpViewModel createFromParcel(Parcel source) {
            return new RugbyLineUpViewModel(source);
        }

        @Override
        public RugbyLineUpViewModel[] newArray(int size) {
            return new RugbyLineUpViewModel[size];
        }
    };
}
