/*
 * Models a taxonomy entry with a name, level, vocabulary, counts and follow flags; Jackson fills
 * it from JSON, Android passes it as a Parcelable, and lists can sort it. Identity rests on id
 * alone, through equals and hashCode, while compareTo orders entries by top-level status and then
 * by name. Image URLs come from the nested photos.android chain, and each getter returns null when
 * any link in that chain is missing. joinInProgress is private state with its own getter and
 * setter, and it is carried through the Parcel as well.
 */
package com.elladex.backend.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.elladex.backend.utils.ImageUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TaxonomyBaseResponse implements Parcelable, Comparable<TaxonomyBaseResponse> {
    public Integer id;
    public String name;
    public TaxonomyPhotosHolder photos;
    public int vocabulary_id;
    public int level;
    public int user_count;
    public boolean user_selected;
    public boolean can_follow;
    public boolean isLive;
    public boolean all_fanzones;
    private boolean joinInProgress;
    public static final int ID_ALL_FANZONES = 0;

    public TaxonomyBaseResponse() {
    }

    /**
     * Builds an entry from only an id, a name and the all-fanzones flag. Every other field keeps
     * its default: null photos, zero numbers and false flags.
     */
    public TaxonomyBaseResponse(Integer id, String name, boolean all_fanzones) {
        this.id = id;
        this.name = name;
        this.all_fanzones = all_fanzones;
    }

    @SuppressWarnings("unused")
    public TaxonomyBaseResponse(TaxonomyBaseResponse t) {
        if (t.id != null) this.id = t.id;
        if (t.name != null) this.name = new String(t.name);
        this.level = t.level;
        this.vocabulary_id = t.vocabulary_id;
        this.user_count = t.user_count;
        this.user_selected = t.user_selected;
        if (t.photos != null) this.photos = new TaxonomyPhotosHolder(t.photos);
        this.can_follow = t.can_follow;
    }

    /**
     * Equality is by id alone; an o that is not a TaxonomyBaseResponse is not equal. It throws if
     * this id is null.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TaxonomyBaseResponse && this.id.equals(((TaxonomyBaseResponse) o).id);
    }

    @Override
    public int hashCode() {
        // Auto-unboxes id, so a null id throws NullPointerException. Because equals also compares
        // only id, entries that are equal always share a hash code.
        return this.id;
    }

    public int getId() {
        return id;
    }

    @Override
    public int compareTo(TaxonomyBaseResponse another) {
        // ret starts at -1, so when either name is null this entry sorts before the other,
        // whatever their levels.
        int ret = -1;
        if (this.name != null && another.name != null) {
            // Entries of the same kind compare by name; otherwise the top-level one goes first.
            // Example: if this is a level-2 "Arsenal" and another is a top-level "Football"
            // (vocabulary_id 1, level 0), ret becomes 1 and Arsenal sorts after Football, even
            // though "A" precedes "F".
            if (this.isTopLevel() == another.isTopLevel()) {
                ret = this.name.compareTo(another.name);
            } else if (another.isTopLevel()) {
                ret = 1;
            } else {
                ret = -1;
            }
        }
        return ret;
    }

    public boolean isTopLevel() {
        // Top level needs both vocabulary 1 and level 0, so a level-0 entry in any other
        // vocabulary is not top level.
        return vocabulary_id == 1 && level == 0;
    }

    public boolean joinInProgress() {
        return joinInProgress;
    }

    public void setJoinInProgress(boolean joinInProgress) {
        this.joinInProgress = joinInProgress;
    }

    public String getAvatarUrl(int width, int height) {
        String avatarURLString = null;

        // Each link from photos down to resize_url is checked first, so a missing link yields null
        // rather than an exception. The resize URL and the requested pixel width and height are
        // then handed to ImageUtils.
        if (photos != null && photos.android != null && photos.android.avatar != null && photos.android.avatar.resize_url != null) {
            String avatarResizeURLString = this.photos.android.avatar.resize_url;
            avatarURLString = ImageUtils.getImageURLWithDimensionsInPixels(avatarResizeURLString, width, height);
        }

        return avatarURLString;
    }

    public String getTaxonomyFanzoneBannerURLString() {
        String taxonomyFanzoneBannerURLString = null;

        if (photos != null && photos.android != null && photos.android.fanzoneBanner != null && photos.android.fanzoneBanner.url != null) {
            taxonomyFanzoneBannerURLString = this.photos.android.fanzoneBanner.url;
        }

        return taxonomyFanzoneBannerURLString;
    }

    public boolean isAllFanzones() {
        return all_fanzones;
    }

    public boolean isTeamOrPlayer() {
        return this.level == 2;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores id boxed, so a null id survives the round trip. The Parcel constructor
        // reads the fields back in this exact order.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.photos, flags);
        dest.writeInt(this.vocabulary_id);
        dest.writeInt(this.level);
        dest.writeInt(this.user_count);
        dest.writeByte(this.user_selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.can_follow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.all_fanzones ? (byte) 1 : (byte) 0);
        dest.writeByte((byte) (joinInProgress ? 1 : 0));
    }

    protected TaxonomyBaseResponse(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.photos = in.readParcelable(TaxonomyPhotosHolder.class.getClassLoader());
        this.vocabulary_id = in.readInt();
        this.level = in.readInt();
        this.user_count = in.readInt();
        this.user_selected = in.readByte() != 0;
        this.can_follow = in.readByte() != 0;
        this.all_fanzones = in.readByte() != 0;
        this.joinInProgress = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TaxonomyBaseResponse> CREATOR = new Parcelable.Creator<TaxonomyBaseResponse>() {
        public TaxonomyBaseResponse createFromParcel(Parcel source) {
            return new TaxonomyBaseResponse(source);
        }

        public TaxonomyBaseResponse[] newArray(int size) {
            return new TaxonomyBaseResponse[size];
        }
    };

    public TaxonomyPhotosHolder getPhotos() {
        return this.photos;
    }
}
