/*
 * Holds a player's id, several name forms, shirt number and substitute flag from JSON, and carries
 * them all through a Parcel in declaration order.
 */
package com.elladex.android.model.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.android.main.euro2016bracket.model.models.BaseModel;

/**
 * A player of an event participant or incident.
 */
public class Player extends BaseModel implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("firstName")
    public String firstName;

    @JsonProperty("lastName")
    public String lastName;

    @JsonProperty("knownName")
    public String knownName;

    /**
     * Kept as a string, as in the JSON; like substitute, it is read through the public field
     * because no getter is declared.
     */
    @JsonProperty("shirtNumber")
    public String shirtNumber;

    @JsonProperty("substitute")
    public boolean substitute;

    public Player() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getKnownName() {
        return knownName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.knownName);
        dest.writeString(this.shirtNumber);
        // The flag goes in as one byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.substitute ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the seven fields in exactly the order writeToParcel writes them; adding a field on one
     * side only shifts every later value.
     */
    protected Player(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.knownName = in.readString();
        this.shirtNumber = in.readString();
        this.substitute = in.readByte() != 0;
    }

    /**
     * Rebuilds players when Android unparcels them, including players in typed lists.
     */
    public static final Parcelable.Creator<Player> CREATOR = new Parcelable.Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };
}
