/*
 * Row model for a substitute, with football fields for the replaced player and the time, rugby
 * fields for on and off times, and checks for whether either rugby time is present.
 */
package com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses;

import com.elladex.android.main.event.lineups.adapter.viewmodels.EventLineupsBaseViewModel;

public class EventLineupsSubstitutePlayerViewModel extends EventLineupsBaseViewModel {

    public String playerNumber;
    public String playerName;
    public String substitutePlayerName; //Football
    public String timeOfSubstitution;  //Football

    public String subOnTimes; //Rugby
    public String subOffTimes; //Rugby

    /**
     * Null and empty both count as absent; any other text, even spaces, counts as present.
     */
    public boolean hasSubsOn() {
        if(subOnTimes == null || subOnTimes.isEmpty()){
            return false;
        }
        return true;
    }

    public boolean hasSubsOff() {
        if(subOffTimes == null || subOffTimes.isEmpty()){
            return false;
        }
        return true;
    }
}
