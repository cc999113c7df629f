/*
 * Extends ResultDetailsResponse with a competition name and a list of innings. Each innings is
 * bound from JSON and parcelled through CricketInningsResponse.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CricketDetailsResponse extends ResultDetailsResponse implements Parcelable
{
    public String competition;
    public ArrayList<CricketInningsResponse> innings;

    public CricketDetailsResponse()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes competition and then the innings list, element by element through each innings' own
     * writeToParcel. A null list is marked so that it reads back as null.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( this.competition );
        dest.writeTypedList( this.innings );
    }

    /**
     * Reads the same two values in the same order; ResultDetailsResponse's no-arg constructor runs
     * implicitly before them.
     */
    protected CricketDetailsResponse( Parcel in )
    {
        this.competition = in.readString();
        this.innings = in.createTypedArrayList( CricketInningsResponse.CREATOR );
    }

    public static final Parcelable.Creator<CricketDetailsResponse> CREATOR = new Parcelable.Creator<CricketDetailsResponse>()
    {
        @Override
        public CricketDetailsResponse createFromParcel( Parcel source )
        {
            return new CricketDetailsResponse( source );
        }

        @Override
        public CricketDetailsResponse[] newArray( int size )
        {
            return new CricketDetailsResponse[ size ];
        }
    };
}
