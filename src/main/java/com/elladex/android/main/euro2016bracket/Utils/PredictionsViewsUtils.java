/*
 * Applies a stored prediction to bracket views that are already built, and collects them into a
 * PredictionViews result. Each group-stage view gets the outcome of the selection whose position
 * id equals its team id. Knockout views are marked in passes over fixed selection index ranges:
 * 16-23, 24-27, 28-29, and 30 when there are exactly 31 selections. Each pass after the first
 * re-scans every view array and appends the views whose two teams have names. Because the same
 * view can be appended in several passes, the list is collapsed into an insertion-ordered set at
 * the end, and the last pass also records the winner's name.
 */
package com.elladex.android.main.euro2016bracket.Utils;

import com.elladex.android.main.euro2016bracket.CustomView.TeamGroupStageView;
import com.elladex.android.main.euro2016bracket.CustomView.TeamKnockoutView;
import com.elladex.android.main.euro2016bracket.model.models.PredictionViews;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Selection;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class PredictionsViewsUtils {

    /**
     * Requires at least 30 selections, since indexes 16 to 29 are read unconditionally and a
     * shorter list throws IndexOutOfBoundsException. Each collected knockout view needs non-null
     * position ids at index 0 and 1.
     */
    public static PredictionViews show(TeamGroupStageView[] teamGroupViewsList, Prediction userPredictionData, List<TeamKnockoutView[]> teamKnockoutViewListArray) {
        PredictionViews predictionViews = new PredictionViews();
        List<TeamGroupStageView> teamGroupViewsListPredicted = new ArrayList<>();

        for (TeamGroupStageView mTeamGroupViewsListItem : teamGroupViewsList) {
            // Title views are left out of the result and are never matched against selections.
            if (!mTeamGroupViewsListItem.isTitleView()) {
                teamGroupViewsListPredicted.add(mTeamGroupViewsListItem);

                if (mTeamGroupViewsListItem != null && mTeamGroupViewsListItem.getTeamEuro2016() != null && mTeamGroupViewsListItem.getTeamEuro2016().id != null) {
                    // Scans every selection, group or knockout, and stops at the first whose
                    // position id equals the team id.
                    for (Selection selectionItem : userPredictionData.selections) {
                        if (selectionItem.position != null && selectionItem.position.id != null && mTeamGroupViewsListItem.getTeamEuro2016().id.equals(selectionItem.position.id)) {
                            // The outcome string goes through Integer.parseInt, so "2" becomes 2
                            // and a non-numeric outcome throws NumberFormatException.
                            mTeamGroupViewsListItem.setUserPredictionSelection(Integer.parseInt(selectionItem.outcome));
                            break;
                        }
                    }
                }
            }

        }

        // Holds every non-title view, including ones with no matching selection, which keep
        // whatever selection they already had.
        predictionViews.teamGroupStageViewList = teamGroupViewsListPredicted;

        List<TeamKnockoutView> teamKnockoutViewListPredicted = new ArrayList<>();
        for (TeamKnockoutView[] mTeamKnockoutViewListArrayItem : teamKnockoutViewListArray) {
            for (TeamKnockoutView teamKnockoutViewItem : mTeamKnockoutViewListArrayItem) {
                // This first pass only needs both team objects to exist, while the later passes
                // also require both team names.
                if (teamKnockoutViewItem != null && teamKnockoutViewItem.getTeams() != null && teamKnockoutViewItem.getTeams()[0] != null && teamKnockoutViewItem.getTeams()[1] != null) {
                    teamKnockoutViewListPredicted.add(teamKnockoutViewItem);
                }
            }
        }
        //16 to 23
        for (int i = 16; i < 24; i++) {
            // Each view is validated only against the selection in the range whose position it
            // matches.
            for (int j = 0; j < teamKnockoutViewListPredicted.size(); j++) {
                // For example, a view whose positions are [A, B] and a selection at B gets side 1;
                // a view matching neither side is skipped.
                if (teamKnockoutViewListPredicted.get(j).getPositions().get(0).id.equals(userPredictionData.selections.get(i).position.id)) {
                    teamKnockoutViewListPredicted.get(j).setUserPredictionSelection(0);
                } else if (teamKnockoutViewListPredicted.get(j).getPositions().get(1).id.equals(userPredictionData.selections.get(i).position.id)) {
                    teamKnockoutViewListPredicted.get(j).setUserPredictionSelection(1);
                } else {
                    continue;
                }
                // Validation uses the status of the same selection that set the side, and runs
                // only after a match.
                teamKnockoutViewListPredicted.get(j).validateUserPredictionSelection(userPredictionData.selections.get(i).status);
            }
        }

        // Appends again from all arrays, so views collected earlier are added a second time; the
        // set built at the end drops these repeats.
        for (TeamKnockoutView[] mTeamKnockoutViewListArrayItem : teamKnockoutViewListArray) {
            for (TeamKnockoutView teamKnockoutViewItem : mTeamKnockoutViewListArrayItem) {
                if (teamKnockoutViewItem != null && teamKnockoutViewItem.getTeams() != null && teamKnockoutViewItem.getTeams()[0] != null && teamKnockoutViewItem.getTeams()[1] != null &&
                        teamKnockoutViewItem.getTeams()[0].name != null && teamKnockoutViewItem.getTeams()[1].name != null) {
                    teamKnockoutViewListPredicted.add(teamKnockoutViewItem);
                }
            }
        }

        //24 to 27
        for (int i = 24; i < 28; i++) {
            // Only list entries from index 16 on are checked, so entries before that are not
            // re-marked by selections 24 to 27.
            for (int j = 16; j < teamKnockoutViewListPredicted.size(); j++) {
                if (teamKnockoutViewListPredicted.get(j).getPositions().get(0).id.equals(userPredictionData.selections.get(i).position.id)) {
                    teamKnockoutViewListPredicted.get(j).setUserPredictionSelection(0);
                } else if (teamKnockoutViewListPredicted.get(j).getPositions().get(1).id.equals(userPredictionData.selections.get(i).position.id)) {
                    teamKnockoutViewListPredicted.get(j).setUserPredictionSelection(1);
                } else {
                    continue;
                }

                teamKnockoutViewListPredicted.get(j).validateUserPredictionSelection(userPredictionData.selections.get(i).status);
            }
        }


        for (TeamKnockoutView[] mTeamKnockoutViewListArrayItem : teamKnockoutViewListArray) {
            for (TeamKnockoutView teamKnockoutViewItem : mTeamKnockoutViewListArrayItem) {
                if (teamKnockoutViewItem != null && teamKnockoutViewItem.getTeams() != null && teamKnockoutViewItem.getTeams()[0] != null && teamKnockoutViewItem.getTeams()[1] != null &&
                        teamKnockoutViewItem.getTeams()[0].name != null && teamKnockoutViewItem.getTeams()[1].name != null) {
                    teamKnockoutViewListPredicted.add(teamKnockoutViewItem);
                }
            }
        }

        //28 to 29
        for (int i = 28; i < 30; i++) {
            // Starts at index 21, so selections 28 and 29 only reach entries appended after that
            // offset.
            for (int j = 21; j < teamKnockoutViewListPredicted.size(); j++) {
                if (teamKnockoutViewListPredicted.get(j).getPositions().get(0).id.equals(userPredictionData.selections.get(i).position.id)) {
                    teamKnockoutViewListPredicted.get(j).setUserPredictionSelection(0);
                } else if (teamKnockoutViewListPredicted.get(j).getPositions().get(1).id.equals(userPredictionData.selections.get(i).position.id)) {
                    teamKnockoutViewListPredicted.get(j).setUserPredictionSelection(1);
                } else {
                    continue;
                }

                teamKnockoutViewListPredicted.get(j).validateUserPredictionSelection(userPredictionData.selections.get(i).status);
            }
        }

        // The final selection is applied only when there are exactly 31 selections; with any other
        // count, winner is never assigned here.
        if (userPredictionData.selections.size() == 31) {
            for (TeamKnockoutView[] mTeamKnockoutViewListArrayItem : teamKnockoutViewListArray) {
                for (TeamKnockoutView teamKnockoutViewItem : mTeamKnockoutViewListArrayItem) {
                    if (teamKnockoutViewItem != null && teamKnockoutViewItem.getTeams() != null && teamKnockoutViewItem.getTeams()[0] != null && teamKnockoutViewItem.getTeams()[1] != null &&
                            teamKnockoutViewItem.getTeams()[0].name != null && teamKnockoutViewItem.getTeams()[1].name != null) {
                        teamKnockoutViewListPredicted.add(teamKnockoutViewItem);
                    }
                }
            }

            // 30 last selection
            for (TeamKnockoutView teamKnockoutView : teamKnockoutViewListPredicted) {
                if (teamKnockoutView.getPositions().get(0).id.equals(userPredictionData.selections.get(30).position.id)) {
                    teamKnockoutView.setUserPredictionSelection(0);
                    // The winner is the name of the side whose position matched. If several views
                    // match, the last one visited decides the winner.
                    predictionViews.winner = teamKnockoutView.getTeams()[0].name;
                } else if (teamKnockoutView.getPositions().get(1).id.equals(userPredictionData.selections.get(30).position.id)) {
                    teamKnockoutView.setUserPredictionSelection(1);
                    predictionViews.winner = teamKnockoutView.getTeams()[1].name;
                } else {
                    continue;
                }

                teamKnockoutView.validateUserPredictionSelection(userPredictionData.selections.get(30).status);
            }
        }

        //avoid complete duplicates which bracket include in the views
        LinkedHashSet<TeamKnockoutView> hashSetKnockout = new LinkedHashSet<>(teamKnockoutViewListPredicted);
        // LinkedHashSet keeps the first occurrence of each equal view in list order. Equality
        // comes from TeamKnockoutView's equals and hashCode.
        predictionViews.teamKnockoutViewSet = hashSetKnockout;

        return predictionViews;
    }
}
