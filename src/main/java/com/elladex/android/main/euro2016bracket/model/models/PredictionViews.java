/*
 * Bundles the ordered group-stage team views, the knockout team views and a winner string into one
 * model.
 */
package com.elladex.android.main.euro2016bracket.model.models;

import com.elladex.android.main.euro2016bracket.CustomView.TeamGroupStageView;
import com.elladex.android.main.euro2016bracket.CustomView.TeamKnockoutView;

import java.util.List;
import java.util.Set;

// Views that make up a prediction
public class PredictionViews extends BaseModel {

    public List<TeamGroupStageView> teamGroupStageViewList;
    /**
     * A Set, so knockout views that are equal collapse into one and no order is promised.
     */
    public Set<TeamKnockoutView> teamKnockoutViewSet;
    public String winner;

}
