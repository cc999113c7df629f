/*
 * Turns one cricket innings response into a Parcelable model holding batsmen, bowlers, team names,
 * score strings, a declared flag, extras, total and fall of wickets. The response constructor
 * wraps each nested item in its model type, and the parcel constructor reads fields back in
 * exactly the order writeToParcel writes them.
 */
package com.elladex.android.model.sports.cricket;

import android.os.Parcel;
import android.os.Parcelable;

import com.elladex.backend.models.responses.CricketInningsResponse;

import java.util.ArrayList;
import java.util.List;

public class Inning implements Parcelable {

    private List<InningBatsmen> batsmenList;
    private List<InningBowler> bowlerList;

    private String battingTeam;
    private String bowlingTeam;
    private String overs;
    private String runsScored;
    private String wickets;
    private boolean declared;

    private InningExtra extra;
    private InningTotal total;
    private InningFallOfWicket fallOfWicket;

    /**
     * Android uses this to rebuild an Inning from a parcel and to size arrays of them.
     */
    public static final Creator<Inning> CREATOR = new Creator<Inning>() {
        @Override
        public Inning createFromParcel(Parcel source) {
            return new Inning(source);
        }

        @Override
        public Inning[] newArray(int size) {
            return new Inning[size];
        }
    };

    /**
     * Leaves every field null or false.
     */
    public Inning() {

    }

    public Inning(CricketInningsResponse inningsResponse) {

        // The response's batsmen and bowlers lists must be non-null, or size() throws.
        this.batsmenList = new ArrayList<>();
        this.bowlerList = new ArrayList<>();

        for (int i = 0; i < inningsResponse.batsmen.size(); i++) {
            batsmenList.add(new InningBatsmen(inningsResponse.batsmen.get(i)));
        }

        for (int i = 0; i < inningsResponse.bowlers.size(); i++) {
            bowlerList.add(new InningBowler(inningsResponse.bowlers.get(i)));
        }

        this.battingTeam = inningsResponse.batting_team;
        this.bowlingTeam = inningsResponse.bowling_team;
        this.overs = inningsResponse.overs;
        this.runsScored = inningsResponse.runs_scored;
        this.wickets = inningsResponse.wickets;
        this.declared = inningsResponse.declared;
        this.extra = new InningExtra(inningsResponse.extra);
        // The total is built from the same overs, runs and wickets strings kept on this object.
        this.total = new InningTotal(overs, runsScored, wickets);
        this.fallOfWicket = new InningFallOfWicket(inningsResponse.fall_of_wickets);
    }

    public List<InningBowler> getBowlerList() {
        return bowlerList;
    }

    public InningTotal getTotal() {
        return total;
    }

    public List<InningBatsmen> getBatsmenList() {
        return batsmenList;
    }

    public String getBattingTeam() {
        return battingTeam;
    }

    public String getBowlingTeam() {
        return bowlingTeam;
    }

    public String getOvers() {
        return overs;
    }

    public String getRunsScored() {
        return runsScored;
    }

    public String getWickets() {
        return wickets;
    }

    public boolean isDeclared() {
        return declared;
    }

    public InningFallOfWicket getFallOfWicket() {
        return fallOfWicket;
    }

    public InningExtra getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Batsmen go as a typed list without class names, bowlers as a generic list that records
        // each element's class; the reader must mirror both forms in this order.
        dest.writeTypedList(this.batsmenList);
        dest.writeList(this.bowlerList);
        dest.writeString(this.battingTeam);
        dest.writeString(this.bowlingTeam);
        dest.writeString(this.overs);
        dest.writeString(this.runsScored);
        dest.writeString(this.wickets);
        // The flag is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.declared ? (byte) 1 : (byte) 0);
        // Flags of 0 are passed to each nested object's own writeToParcel.
        dest.writeParcelable(this.extra, 0);
        dest.writeParcelable(this.total, 0);
        dest.writeParcelable(this.fallOfWicket, 0);
    }

    protected Inning(Parcel in) {
        // Fields must be read in the exact order writeToParcel wrote them; any mismatch shifts
        // every later read.
        this.batsmenList = in.createTypedArrayList(InningBatsmen.CREATOR);
        this.bowlerList = new ArrayList<>();
        // readList fills the given list and uses InningBowler's class loader to recreate each
        // bowler.
        in.readList(this.bowlerList, InningBowler.class.getClassLoader());
        this.battingTeam = in.readString();
        this.bowlingTeam = in.readString();
        this.overs = in.readString();
        this.runsScored = in.readString();
        this.wickets = in.readString();
        // Any nonzero byte reads back as true.
        this.declared = in.readByte() != 0;
        this.extra = in.readParcelable(InningExtra.class.getClassLoader());
        this.total = in.readParcelable(InningTotal.class.getClassLoader());
        this.fallOfWicket = in.readParcelable(InningFallOfWicket.class.getClassLoader());
    }
}
