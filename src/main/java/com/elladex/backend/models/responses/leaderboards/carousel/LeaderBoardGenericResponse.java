/*
 * Plain data holder for a generic carousel card: a photo, a button with text and link, a message,
 * a header and a display window, mapped from snake_case JSON keys. writeToParcel and the protected
 * Parcel constructor move the ten fields in one fixed order, and CREATOR rebuilds the object from
 * that stream.
 */
package com.elladex.backend.models.responses.leaderboards.carousel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elladex.backend.models.responses.PhotoResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LeaderBoardGenericResponse implements Parcelable {

    public PhotoResponse photo;

    @JsonProperty("button_link")
    public String buttonLink;

    @JsonProperty("button_text")
    public String buttonText;

    public String message;
    public String type;

    @JsonProperty("card_id")
    public String cardId;

    /**
     * The display window stays as the raw JSON strings, and no date parsing happens in this class.
     */
    @JsonProperty("display_at")
    public String displayAt;

    @JsonProperty("display_until")
    public String displayUntil;

    @JsonProperty("header")
    public String header;

    @JsonProperty("slug")
    public String slug;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested photo goes first as a Parcelable, with flags passed as 0 rather than
        // forwarded.
        dest.writeParcelable(this.photo, 0);
        dest.writeString(this.buttonLink);
        dest.writeString(this.buttonText);
        dest.writeString(this.message);
        dest.writeString(this.type);
        dest.writeString(this.cardId);
        dest.writeString(this.displayAt);
        dest.writeString(this.displayUntil);
        dest.writeString(this.header);
        dest.writeString(this.slug);
    }

    public LeaderBoardGenericResponse() {
    }

    /**
     * Reads must mirror writeToParcel exactly. Each readString takes the next string in the
     * stream, so swapping two lines here would silently swap fields such as header and slug.
     */
    protected LeaderBoardGenericResponse(Parcel in) {
        this.photo = in.readParcelable(PhotoResponse.class.getClassLoader());
        this.buttonLink = in.readString();
        this.buttonText = in.readString();
        this.message = in.readString();
        this.type = in.readString();
        this.cardId = in.readString();
        this.displayAt = in.readString();
        this.displayUntil = in.readString();
        this.header = in.readString();
        this.slug = in.readString();
    }

    /**
     * Typed Creator that Android looks up by name when a parent calls readParcelable.
     */
    public static final Creator<LeaderBoardGenericResponse> CREATOR = new Creator<LeaderBoardGenericResponse>() {
        @Override
        public LeaderBoardGenericResponse createFromParcel(Parcel source) {
            return new LeaderBoardGenericResponse(source);
        }

        @Override
        public LeaderBoardGenericResponse[] newArray(int size) {
            return new LeaderBoardGenericResponse[size];
        }
    };
}
