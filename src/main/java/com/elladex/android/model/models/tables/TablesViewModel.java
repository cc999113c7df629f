/*
 * Groups a named group with the participants listed under it.
 */
package com.elladex.android.model.models.tables;

import com.elladex.android.model.models.competition.Participant;

import java.util.List;

public class TablesViewModel {

    public String groupName;
    public List<Participant> participantList;
}
