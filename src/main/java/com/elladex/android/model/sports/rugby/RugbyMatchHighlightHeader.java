/*
 * Parcelable header item that separates periods in the rugby highlights list. It is identified by
 * a period type key and can carry display text, such as a score summary.
 */
package com.elladex.android.model.sports.rugby;

import android.os.Parcel;
import android.os.Parcelable;

public class RugbyMatchHighlightHeader implements Parcelable {

    private String periodType;
    private String text;

    /**
     * Leaves text null. In the shown code, only the score header uses the two-argument form.
     */
    public RugbyMatchHighlightHeader(String periodType) {
        this.periodType = periodType;
    }

    public RugbyMatchHighlightHeader(String periodType, String text) {
        this.periodType = periodType;
        this.text = text;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the reads in the Parcel constructor below, or the fields come
     * back swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.periodType);
        dest.writeString(this.text);
    }

    protected RugbyMatchHighlightHeader(Parcel in) {
        this.periodType = in.readString();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<RugbyMatchHighlightHeader> CREATOR = new Parcelable.Creator<RugbyMatchHighlightHeader>() {
        @Override
        public RugbyMatchHighlightHeader createFromParcel(Parcel source) {
            return new RugbyMatchHighlightHeader(source);
        }

        @Override
        public RugbyMatchHighlightHeader[] newArray(int size) {
            return new RugbyMatchHighlightHeader[size];
        }
    };
}
