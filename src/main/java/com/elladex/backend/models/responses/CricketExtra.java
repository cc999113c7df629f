/*
 * Holds the extras of a cricket innings as bound from JSON: byes, leg byes, no-balls, penalties,
 * wides and their total. It parcels all six as ints in declaration order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CricketExtra implements Parcelable
{
    public int byes;
    public int leg_byes;
    public int no_balls;
    public int penalties;
    /**
     * Taken as given; nothing in this class sums the other five fields, so it matches them only if
     * the JSON did.
     */
    public int total_extras;
    public int wides;

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes each int in declaration order; the Parcel constructor reads them back in that same
     * order, and a change to one side must be made to the other.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeInt( this.byes );
        dest.writeInt( this.leg_byes );
        dest.writeInt( this.no_balls );
        dest.writeInt( this.penalties );
        dest.writeInt( this.total_extras );
        dest.writeInt( this.wides );
    }

    public CricketExtra()
    {
    }

    /**
     * Reads the six ints back in the order writeToParcel wrote them.
     */
    protected CricketExtra( Parcel in )
    {
        this.byes = in.readInt();
        this.leg_byes = in.readInt();
        this.no_balls = in.readInt();
        this.penalties = in.readInt();
        this.total_extras = in.readInt();
        this.wides = in.readInt();
    }

    public static final Parcelable.Creator<CricketExtra> CREATOR = new Parcelable.Creator<CricketExtra>()
    {
        @Override
        public CricketExtra createFromParcel( Parcel source )
        {
            return new CricketExtra( source );
        }

        @Override
        public CricketExtra[] newArray( int size )
        {
            return new CricketExtra[ size ];
        }
    };
}
