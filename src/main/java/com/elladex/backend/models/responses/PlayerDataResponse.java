/*
 * Parcelable holder for one player with its rounds and a total. Nested objects are written with
 * writeParcelable and read back in the same order through their class loaders.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerDataResponse implements Parcelable
{
    public PlayerResponse player;
    public RoundsResponse rounds;
    public Integer total;

    public PlayerDataResponse()
    {
    }

    public PlayerDataResponse(Parcel in)
    {
        player = in.readParcelable(PlayerResponse.class.getClassLoader());
        rounds = in.readParcelable(RoundsResponse.class.getClassLoader());
        // A null total is written as -1 and comes back as -1, not null, so readers must treat -1
        // as missing.
        total = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(player, 0);
        dest.writeParcelable(rounds, 0);
        // The fallback of -1 stands in for a null total because writeInt cannot carry null.
        dest.writeInt((total != null) ? total : -1);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public PlayerDataResponse createFromParcel(Parcel in)
        {
            return new PlayerDataResponse(in);
        }

        @Override
        public PlayerDataResponse[] newArray(int size)
        {
            return new PlayerDataResponse[size];
        }
    };
}
