/*
 * Holds one bowler's figures in a cricket innings as bound from JSON: balls, overs, maidens,
 * no-balls, wides, runs conceded, wickets, strike flags and an order value. As a Parcelable,
 * writeToParcel and the Parcel constructor cover all thirteen fields in one shared order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CricketBowler implements Parcelable
{
    public int id;
    public int balls_bowled;
    /**
     * Unlike the other counts, this is bound and parcelled as a string, so whatever text the JSON
     * carries is kept as is.
     */
    public String dot_balls;
    public int maidens_bowled;
    public int no_balls;
    public boolean non_strike;
    public boolean on_strike;
    public int order;
    public int overs_bowled;
    public int runs_conceded;
    public int wickets_taken;
    public int wides;
    public String player_name;

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The sequence here must match the Parcel constructor field for field; a Parcel has no names
     * to realign values.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeInt( this.id );
        dest.writeInt( this.balls_bowled );
        dest.writeString( this.dot_balls );
        dest.writeInt( this.maidens_bowled );
        dest.writeInt( this.no_balls );
        // Each strike flag is a single byte, 1 or 0, read back as true for any nonzero byte.
        dest.writeByte( this.non_strike ? ( byte )1 : ( byte )0 );
        dest.writeByte( this.on_strike ? ( byte )1 : ( byte )0 );
        dest.writeInt( this.order );
        dest.writeInt( this.overs_bowled );
        dest.writeInt( this.runs_conceded );
        dest.writeInt( this.wickets_taken );
        dest.writeInt( this.wides );
        dest.writeString( this.player_name );
    }

    public CricketBowler()
    {
    }

    /**
     * Mirror of writeToParcel; change both together when adding a field.
     */
    protected CricketBowler( Parcel in )
    {
        this.id = in.readInt();
        this.balls_bowled = in.readInt();
        this.dot_balls = in.readString();
        this.maidens_bowled = in.readInt();
        this.no_balls = in.readInt();
        this.non_strike = in.readByte() != 0;
        this.on_strike = in.readByte() != 0;
        this.order = in.readInt();
        this.overs_bowled = in.readInt();
        this.runs_conceded = in.readInt();
        this.wickets_taken = in.readInt();
        this.wides = in.readInt();
        this.player_name = in.readString();
    }

    public static final Parcelable.Creator<CricketBowler> CREATOR = new Parcelable.Creator<CricketBowler>()
    {
        @Override
        public CricketBowler createFromParcel( Parcel source )
        {
            return new CricketBowler( source );
        }

        @Override
        public CricketBowler[] newArray( int size )
        {
            return new CricketBowler[ size ];
        }
    };
}
