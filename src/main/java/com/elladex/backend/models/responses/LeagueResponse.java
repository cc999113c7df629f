/*
 * Holds a league or taxonomy entry read from JSON and lets it pass through a Parcel. writeToParcel
 * and the Parcel constructor use the same field order; null strings are swapped for a space and a
 * null display_order for 0. The root_slug checks tell which sport the entry belongs to and ignore
 * case.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties (ignoreUnknown = true)
public class LeagueResponse implements Parcelable {

    public String _type;
    public String _type_taxonomy;
    public int id;
    public String slug;
    public String name;
    public int vocabulary_id;
    public int parent_id;
    public int level;
    public int root_id;
    public String root_slug;

    // Not written to the parcel, so a restored object has it null.
    public Boolean user_selected;

    public LeagueResponse() {
    }


    public LeagueResponse(Parcel in) {
        _type = in.readString();
        _type_taxonomy = in.readString();
        id = in.readInt();
        level = in.readInt();
        name = in.readString();
        parent_id = in.readInt();
        root_id = in.readInt();
        root_slug = in.readString();
        slug = in.readString();
        vocabulary_id = in.readInt();
        display_order = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkForNull(_type));
        dest.writeString(checkForNull(_type_taxonomy));
        dest.writeInt(id);
        dest.writeInt(level);
        dest.writeString(checkForNull(name));
        dest.writeInt(parent_id);
        dest.writeInt(root_id);
        dest.writeString(checkForNull(root_slug));
        dest.writeString(checkForNull(slug));
        dest.writeInt(vocabulary_id);
        // A null order is written as 0, so it reads back as 0 and not as null.
        dest.writeInt(display_order != null ? display_order : 0);
    }

    // Null or empty strings become a single space, so a null slug is written and read back as " ".
    // This keeps null out of writeString.
    public String checkForNull(String stringToCheck){
        return TextUtils.isEmpty(stringToCheck) ? " " : stringToCheck;
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public LeagueResponse createFromParcel(Parcel in) {
            return new LeagueResponse(in);
        }

        @Override
        public LeagueResponse[] newArray(int size) {
            return new LeagueResponse[size];
        }
    };

    // True only for the tennis root; the comparison ignores case, so TENNIS matches too.
    public boolean showParentLeagueTable() {
        return root_slug.equalsIgnoreCase("tennis");
    }

    public boolean isFootball() {
        return root_slug.equalsIgnoreCase("football");
    }

    public boolean isRugby() {
        return root_slug.equalsIgnoreCase("rugby");
    }

    public boolean isRugbyUnion() {
        return root_slug.equalsIgnoreCase("rugby union");
    }

    public boolean isIceHockey() {
        return root_slug.equalsIgnoreCase("ice hockey");
    }

    public Integer display_order;
}
