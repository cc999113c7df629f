/*
 * Carries an identity id and a token bound from JSON, and lets Android pass them between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the two strings
 * in the same order, and the platform calls CREATOR to rebuild an instance. It does not extend
 * BaseResponse, so its toString is Object's.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CognitoTokenResponse implements Parcelable
{
    public String identity_id;
    public String token;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( this.identity_id );
        dest.writeString( this.token );
    }

    /**
     * Jackson needs this no-arg constructor to create the object before it fills the public
     * fields, since the only other constructor takes a Parcel.
     */
    public CognitoTokenResponse()
    {
    }

    protected CognitoTokenResponse( Parcel in )
    {
        this.identity_id = in.readString();
        this.token = in.readString();
    }

    public static final Parcelable.Creator<CognitoTokenResponse> CREATOR = new Parcelable.Creator<CognitoTokenResponse>()
    {
        @Override
        public CognitoTokenResponse createFromParcel( Parcel source )
        {
            return new CognitoTokenResponse( source );
        }

        @Override
        public CognitoTokenResponse[] newArray( int size )
        {
            return new CognitoTokenResponse[ size ];
        }
    };
}
