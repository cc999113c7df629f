/*
 * Row model for a starting player, holding shirt number and name as display strings.
 */
package com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses;

import com.elladex.android.main.event.lineups.adapter.viewmodels.EventLineupsBaseViewModel;

public class EventLineupsPlayerViewModel extends EventLineupsBaseViewModel {

    public String playerNumber;
    public String playerName;

}
