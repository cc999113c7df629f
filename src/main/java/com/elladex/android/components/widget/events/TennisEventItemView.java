/*
 * View contract for tennis set scores: each side gets its full set list plus a map from set index
 * to whether that side won the set.
 */
package com.elladex.android.components.widget.events;

import com.elladex.android.model.models.events.Set;

import java.util.List;
import java.util.Map;

public interface TennisEventItemView extends EventItemView {
    // home: scores container view
    void setHomeParticipantScore(List<Set> homeParticipantsSets, Map<Integer, Boolean> homeParticipantsSetsMap);

    // away: scores container view
    void setAwayParticipantScore(List<Set> awayParticipantsSets, Map<Integer, Boolean> awayParticipantsSetsMap);
}
