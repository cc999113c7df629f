/*
 * Picks the standings rows to show for a followed team, matched by numeric team id, from a
 * competition's rounds and groups. The widget variant returns a four-row window around that team
 * and falls back to the first group's rows, while the events variant returns the whole group that
 * contains the team. Both fill a TablesViewModel with the row list and the group name. Both parse
 * each team id with Integer.valueOf, so a non-numeric id throws NumberFormatException.
 */
package com.elladex.android.utils;

import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.competition.Group;
import com.elladex.android.model.models.competition.Participant;
import com.elladex.android.model.models.competition.Round;
import com.elladex.android.model.models.tables.TablesViewModel;

import java.util.ArrayList;
import java.util.List;

public class TablesUtils {

    public static TablesViewModel getFanzoneTableWidgetData(int fanzoneId, Competition competition) {

        TablesViewModel viewModel = new TablesViewModel();
        List<Participant> participantListDefault = new ArrayList<>();
        List<Participant> participantList = new ArrayList<>();
        String groupNameDefault = null;

        if(competition != null) {

            if (competition.rounds != null && competition.rounds.size() > 0) {

                for (Round round : competition.rounds) {
                    if (round != null) {

                        for (Group groupItem : round.groups) {

                            // Once participantList has rows, or a null group is met, the group
                            // loop breaks. Later rounds also break at their first group, so only
                            // the first matching group adds rows.
                            if (participantList.size() == 0 && groupItem != null) {

                                if (groupItem.positions != null && groupItem.positions.size() >= 0) {

                                    // Keeps the first group reached that has a positions list,
                                    // together with its name, as the fallback for when the team is
                                    // never found.
                                    if (participantListDefault.size() == 0) {
                                        participantListDefault = groupItem.positions;
                                        groupNameDefault = groupItem.name;
                                    }

                                    for (int i = 0; i < groupItem.positions.size(); i++) {

                                        if (groupItem.positions.get(i) != null && groupItem.positions.get(i).team != null && groupItem.positions.get(i).team.id != null) {

                                            if (fanzoneId == Integer.valueOf(groupItem.positions.get(i).team.id)) {

                                                groupNameDefault = groupItem.name;

                                                // A group of exactly four rows is used as it is and
                                                // shares the group's own list. A group of fewer than
                                                // four rows records only its name and adds no rows.
                                                if (groupItem.positions.size() == 4) {

                                                    participantList = groupItem.positions;

                                                } else if (groupItem.positions.size() > 4) {

                                                    // Windows for larger groups: a team at index 0 or 1
                                                    // takes rows 0 to 3, a team in the last row takes
                                                    // the final four, and otherwise the window is rows
                                                    // i-2 to i+1, so the team is the third row. Example:
                                                    // ten rows with the team at index 5 gives rows 3, 4,
                                                    // 5 and 6.
                                                    if (i <= 1) {
                                                        participantList.addAll(groupItem.positions.subList(0, 4));
                                                    } else if (i == groupItem.positions.size() - 1) {
                                                        participantList.addAll(groupItem.positions.subList(groupItem.positions.size() - 4, groupItem.positions.size()));
                                                    } else if (i + 2 <= groupItem.positions.size()) {

                                                        participantList.addAll(groupItem.positions.subList(i - 2, i + 2));

                                                    }
                                                }
                                            }

                                        }
                                    }
                                } else {
                                    break;
                                }

                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        }

        // When the team was not found, the first four rows of the fallback group are shown, as a
        // subList view backed by that group's list.
        if (participantList.size() == 0 && participantListDefault != null && participantListDefault.size() >= 4) {
            participantList = participantListDefault.subList(0, 4);
        }

        // Reached when no group name was ever recorded (no usable group, or the groups met had
        // null names) and no rows were chosen. The fallback list is then used whole, and it may
        // still be the initial empty list.
        if (groupNameDefault == null && participantList.size() == 0) {
            participantList = participantListDefault;
        }

        viewModel.participantList = participantList;
        viewModel.groupName = groupNameDefault;

        return viewModel;
    }

    /**
     * Returns the full row list and the name of the first group that lists the team. When there is
     * no match, the rows are those of the last group scanned that had a positions list, and the
     * group name is null.
     */
    public static TablesViewModel getEventsTableData(int fanzoneId, Competition competition) {

        TablesViewModel viewModel = new TablesViewModel();
        List<Participant> participantList = new ArrayList<>();
        String groupNameDefault = null;

        if(competition != null) {
            if (competition.rounds != null && competition.rounds.size() > 0) {

                for (Round round : competition.rounds) {
                    if (round != null) {

                        for (Group groupItem : round.groups) {

                            if (groupItem != null) {

                                if (groupItem.positions != null && groupItem.positions.size() >= 0) {

                                    // This is assigned before the team check, which is why a miss
                                    // leaves the last scanned group's rows in place.
                                    participantList = groupItem.positions;

                                    for (int i = 0; i < groupItem.positions.size(); i++) {

                                        if (groupItem.positions.get(i) != null && groupItem.positions.get(i).team != null && groupItem.positions.get(i).team.id != null) {

                                            if (fanzoneId == Integer.valueOf(groupItem.positions.get(i).team.id)) {
                                                groupNameDefault = groupItem.name;

                                                viewModel.participantList = participantList;
                                                viewModel.groupName = groupNameDefault;

                                                return viewModel;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        viewModel.participantList = participantList;
        viewModel.groupName = groupNameDefault;

        return viewModel;
    }
}
