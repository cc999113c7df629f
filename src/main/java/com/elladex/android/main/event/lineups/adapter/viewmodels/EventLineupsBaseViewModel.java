/*
 * Common base type for lineup row models; it also holds the Home/Away enum.
 */
package com.elladex.android.main.event.lineups.adapter.viewmodels;

public class EventLineupsBaseViewModel {

    public enum EventLineupsViewModelTeam {
        Home,
        Away
    }

}
