/*
 * Records one fall of a wicket: its order, an over-and-ball value, runs and a player name. It is
 * bound from JSON or built through the four-argument constructor, and parcelled with the four
 * values in declaration order.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CricketFallOfWickets implements Parcelable
{
    public int order;
    /**
     * A double, bound and parcelled as one number; nothing in this class splits it into parts.
     */
    public double over_ball;
    public int runs;
    public String player_name;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeInt( this.order );
        // writeDouble keeps the full 64-bit value, so over_ball reads back unchanged, and it must
        // stay second on both sides.
        dest.writeDouble( this.over_ball );
        dest.writeInt( this.runs );
        dest.writeString( this.player_name );
    }

    public CricketFallOfWickets()
    {
    }

    /**
     * Builds an entry directly from its four values, without JSON or a Parcel; the arguments map
     * one to one onto the fields.
     */
    public CricketFallOfWickets( int order, double over_ball, int runs, String player_name )
    {
        this.order = order;
        this.over_ball = over_ball;
        this.runs = runs;
        this.player_name = player_name;
    }

    protected CricketFallOfWickets( Parcel in )
    {
        this.order = in.readInt();
        this.over_ball = in.readDouble();
        this.runs = in.readInt();
        this.player_name = in.readString();
    }

    public static final Parcelable.Creator<CricketFallOfWickets> CREATOR = new Parcelable.Creator<CricketFallOfWickets>()
    {
        @Override
        public CricketFallOfWickets createFromParcel( Parcel source )
        {
            return new CricketFallOfWickets( source );
        }

        @Override
        public CricketFallOfWickets[] newArray( int size )
        {
            return new CricketFallOfWickets[ size ];
        }
    };
}
