/*
 * Combines a competition participant with its group into a standings row view model.
 */
package com.elladex.android.model.models.mapper;

import com.elladex.android.components.event.standings.viewmodel.ParticipantViewModel;
import com.elladex.android.model.models.competition.Group;
import com.elladex.android.model.models.competition.Participant;

/**
 * Stands outside the Mapper interface because it needs two inputs, the participant and its group,
 * while Mapper takes one.
 */
public class ParticipantViewModelMapper {

    public ParticipantViewModel dataToModel(Participant participant, Group group) {
        ParticipantViewModel viewModel = new ParticipantViewModel();
        viewModel.setGroupId(Integer.valueOf(group.id));
        viewModel.setGroupName(group.name);
        // participant.getTeam() must not return null.
        viewModel.setName(participant.getTeam().name);
        viewModel.setLost(participant.lost);
        viewModel.setOutcome(participant.outcome);
        viewModel.setPlayed(participant.played);
        viewModel.setPoints(participant.points);
        viewModel.setWon(participant.won);
        return viewModel;
    }
}
