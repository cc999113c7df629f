package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.elladex.backend.logs.Log;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MuteResponse implements Parcelable
{
    public Boolean success;
    public Boolean already_muted;
    public String muted_type;
    public Integer muted_count;
    public Integer muted_id;

    public MuteResponse()
    {
    }

    public static final Parcelable.Creator<MuteResponse> CREATOR = new Parcelable.Creator<MuteResponse>()
    {
        @Override
        public MuteResponse createFromParcel(Parcel in)
        {
            return new MuteResponse(in);
        }

        @Override
        public MuteResponse[] newArray(int size)
        {
            return new MuteResponse[size];
        }
    };

    // constructor is called by framework, must use to recreate it
    public MuteResponse(Parcel in)
    {
        // Fields are read back in exactly the order writeToParcel writes them; reordering either
        // side corrupts every later field.
        Log.i("Datum Creator");
        // First read success status of call
        success = Boolean.valueOf(in.readString());
        // Second read if mute action
        already_muted = Boolean.valueOf(in.readString());

        muted_type = in.readString();

        // Reading into Integer always yields a value; a parcel never restores a null count or id.
        muted_count = in.readInt();

        muted_id = in.readInt();
    }

    /*** below methods required by implements Parcelable. **/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(String.valueOf(success));

        dest.writeString(String.valueOf(already_muted));

        dest.writeString(muted_type);

        // A null count or id is written as 0.
        dest.writeInt(muted_count != null ? muted_count : 0);

        dest.writeInt(muted_id != null ? muted_id : 0);
    }
}
