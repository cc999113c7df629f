/*
 * Turns one innings' fall-of-wicket entries into nested FallOfWicket values and formats them as a
 * single comma-separated summary. The outer object owns a list that starts empty. It is filled
 * either from the response list in the constructor or from a Parcel, and a null response list
 * leaves it empty. Each entry parcels itself through the nested class, so the outer object only
 * writes the list.
 */
package com.elladex.android.model.sports.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import com.elladex.backend.models.responses.CricketFallOfWickets;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a Fall of Wicket for an Inning.
 */
public class InningFallOfWicket implements Parcelable {
    /**
     * Initialised where it is declared because both constructors add into it. Field initialisers
     * run before the constructor body, so readList in the Parcel constructor has a list to append
     * to.
     */
    private List<FallOfWicket> fallOfWickets = new ArrayList<>();

    /**
     * Entries are copied in the order given, so getSummary lists them in response order.
     */
    public InningFallOfWicket(List<CricketFallOfWickets> fallOfWickets) {
        if (fallOfWickets != null) {
            for (int fow = 0; fow < fallOfWickets.size(); fow++) {
                this.fallOfWickets.add(new FallOfWicket(fallOfWickets.get(fow)));
            }
        }
    }

    /**
     * For example, two entries give "1-23 (P, 5.2 ov), 2-40 (9.4 ov)": the first is order 1, runs
     * 23, player P at over 5.2, and the second is order 2, runs 40, no name, at over 9.4. The
     * separator goes only between entries, and an empty list returns "". overBall is a double, so
     * a whole over prints with ".0", as in "6.0 ov".
     */
    public String getSummary() {
        String summaryText = "";
        FallOfWicket fow;
        for (int i = 0; i < fallOfWickets.size(); i++) {
            fow = fallOfWickets.get(i);
            summaryText += (fow.order + "-" + fow.runs + " (");
            if (fow.playerName != null) {
                summaryText += (fow.playerName + ", ");
            }
            summaryText += (fow.overBall + " ov)");

            if (i < fallOfWickets.size() - 1) {
                summaryText += ", ";
            }
        }
        return summaryText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element goes through Parcel.writeValue, which stores its class name and then calls
        // FallOfWicket.writeToParcel.
        dest.writeList(this.fallOfWickets);
    }

    /**
     * Items are read back with the FallOfWicket class loader.
     */
    protected InningFallOfWicket(Parcel in) {
        in.readList(this.fallOfWickets, FallOfWicket.class.getClassLoader());
    }

    public static final Parcelable.Creator<InningFallOfWicket> CREATOR = new Parcelable.Creator<InningFallOfWicket>() {
        @Override
        public InningFallOfWicket createFromParcel(Parcel source) {
            return new InningFallOfWicket(source);
        }

        @Override
        public InningFallOfWicket[] newArray(int size) {
            return new InningFallOfWicket[size];
        }
    };

    /**
     * Static nested class, so instances hold no reference to an enclosing
     * InningFallOfWicket.
     */
    private static class FallOfWicket implements Parcelable {
        private int order;
        private double overBall;
        private int runs;
        private String playerName;

        /**
         * Copies one response entry. playerName may remain null; getSummary then leaves the name
         * out.
         */
        public FallOfWicket(CricketFallOfWickets cricketFallOfWickets) {
            order = cricketFallOfWickets.order;
            overBall = cricketFallOfWickets.over_ball;
            runs = cricketFallOfWickets.runs;
            playerName = cricketFallOfWickets.player_name;
        }

        public int getOrder() {
            return order;
        }

        public double getOverBall() {
            return overBall;
        }

        public int getRuns() {
            return runs;
        }

        public String getPlayerName() {
            return playerName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same order that the Parcel constructor below reads.
            dest.writeInt(this.order);
            dest.writeDouble(this.overBall);
            dest.writeInt(this.runs);
            dest.writeString(this.playerName);
        }

        protected FallOfWicket(Parcel in) {
            this.order = in.readInt();
            this.overBall = in.readDouble();
            this.runs = in.readInt();
            this.playerName = in.readString();
        }

        /**
         * CREATOR here is a static field.
         */
        public static final Parcelable.Creator<FallOfWicket> CREATOR = new Parcelable.Creator<FallOfWicket>() {
            @Override
            public FallOfWicket createFromParcel(Parcel source) {
                return new FallOfWicket(source);
            }

            @Override
            public FallOfWicket[] newArray(int size) {
                return new FallOfWicket[size];
            }
        };
    }
}
