/*
 * Row model for the lineup header: both teams' names and avatar URL strings, plus which side, Home
 * or Away, is currently selected.
 */
package com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses;

import com.elladex.android.main.event.lineups.adapter.viewmodels.EventLineupsBaseViewModel;

public class EventLineupsHeaderViewModel extends EventLineupsBaseViewModel {

    public EventLineupsViewModelTeam selectionState;

    public String homeTeamName;
    public String homeTeamAvatarURLString;

    public String awayTeamName;
    public String awayTeamAvatarURLString;

}
