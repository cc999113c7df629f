/*
 * Row model for the match info section, holding weather, referee and attendance as ready-made
 * display strings.
 */
package com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses;

import com.elladex.android.main.event.lineups.adapter.viewmodels.EventLineupsBaseViewModel;

public class EventLineupsMatchInfoViewModel extends EventLineupsBaseViewModel {

    public String weatherString;
    public String refereeString;
    public String attendenceString;

}
