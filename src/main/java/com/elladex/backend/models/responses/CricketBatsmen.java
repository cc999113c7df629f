/*
 * Holds one batsman's line in a cricket innings as bound from JSON, with unknown keys ignored. It
 * covers runs, balls faced, fours, sixes, minutes, order, strike flags, and dismissal details by
 * both name and id. As a Parcelable it crosses Android component boundaries, with writeToParcel
 * and the Parcel constructor covering all eighteen fields in one shared order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CricketBatsmen implements Parcelable
{
    public int id;
    public int balls_faced;
    public String bowled_by;
    public String caught_by;
    public int day;
    public int dismissal_id;
    public int fours_scored;
    public String how_out;
    public int minutes;
    public boolean non_strike;
    public boolean on_strike;
    public int order;
    public int runs_scored;
    public int sixes_scored;
    public String player_name;
    public int bowled_by_id;
    public int caught_by_id;
    public String dismissal;

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * A Parcel carries no field names, so order is everything. The Parcel constructor reads back
     * in exactly this sequence, and any mismatch silently shifts later values into the wrong
     * fields.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeInt( this.id );
        dest.writeInt( this.balls_faced );
        dest.writeString( this.bowled_by );
        dest.writeString( this.caught_by );
        dest.writeInt( this.day );
        dest.writeInt( this.dismissal_id );
        dest.writeInt( this.fours_scored );
        dest.writeString( this.how_out );
        dest.writeInt( this.minutes );
        // Both strike flags go out as single bytes, 1 for true and 0 for false; the reader treats
        // any nonzero byte as true.
        dest.writeByte( this.non_strike ? ( byte )1 : ( byte )0 );
        dest.writeByte( this.on_strike ? ( byte )1 : ( byte )0 );
        dest.writeInt( this.order );
        dest.writeInt( this.runs_scored );
        dest.writeInt( this.sixes_scored );
        dest.writeString( this.player_name );
        dest.writeInt( this.bowled_by_id );
        dest.writeInt( this.caught_by_id );
        dest.writeString( this.dismissal );
    }

    /**
     * Jackson uses this no-arg constructor, then sets the public fields directly.
     */
    public CricketBatsmen()
    {
    }

    /**
     * Reads the eighteen values in the order writeToParcel wrote them; string fields that were
     * null come back as null.
     */
    protected CricketBatsmen( Parcel in )
    {
        this.id = in.readInt();
        this.balls_faced = in.readInt();
        this.bowled_by = in.readString();
        this.caught_by = in.readString();
        this.day = in.readInt();
        this.dismissal_id = in.readInt();
        this.fours_scored = in.readInt();
        this.how_out = in.readString();
        this.minutes = in.readInt();
        this.non_strike = in.readByte() != 0;
        this.on_strike = in.readByte() != 0;
        this.order = in.readInt();
        this.runs_scored = in.readInt();
        this.sixes_scored = in.readInt();
        this.player_name = in.readString();
        this.bowled_by_id = in.readInt();
        this.caught_by_id = in.readInt();
        this.dismissal = in.readString();
    }

    public static final Parcelable.Creator<CricketBatsmen> CREATOR = new Parcelable.Creator<CricketBatsmen>()
    {
        @Override
        public CricketBatsmen createFromParcel( Parcel source )
        {
            return new CricketBatsmen( source );
        }

        @Override
        public CricketBatsmen[] newArray( int size )
        {
            return new CricketBatsmen[ size ];
        }
    };
}
