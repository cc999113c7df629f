/*
 * Row model for a titled divider; mType picks which section it heads: lineups, substitutes or
 * match info.
 */
package com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses;

import com.elladex.android.main.event.lineups.adapter.viewmodels.EventLineupsBaseViewModel;

public class EventLineupsTextDividerViewModel extends EventLineupsBaseViewModel {

    public enum Type {
        Lineups,
        Substitutes,
        MatchInfo
    }

    public Type mType;

    public EventLineupsTextDividerViewModel(Type type) {
        super();
        this.mType = type;
    }

}
