/*
 * Loads an event's competitions for the table view and turns a competition into table rows.
 * getEventCompetitions shows progress, cancels any earlier request and subscribes a new
 * SubscriberBase to the interactor, whose results and errors go back through the view interface.
 * getGroupParticipants builds one team's group from TablesUtils, prepends header rows, fills
 * positions and sorts.
 */
package com.elladex.android.main.event.table;

import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.main.event.EventNavolutionInteractor;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.competition.Participant;
import com.elladex.android.model.models.tables.TablesViewModel;
import com.elladex.android.utils.TablesUtils;

import java.util.Collections;
import java.util.List;

public class EventNavolutionTablePresenter {
    public static final String TAG = EventNavolutionTablePresenter.class.getCanonicalName();
    private EventNavolutionTableViewInterface mView;
    private EventNavolutionInteractor mEventNavolutionInteractor;
    private TablesViewModel mTablesViewModel;
    private SubscriberBase<Competition> mFanzonesCompetitionsSubscriber;

    public EventNavolutionTablePresenter(EventNavolutionInteractor eventNavolutionInteractor, EventNavolutionTableViewInterface view) {
        mView = view;
        mEventNavolutionInteractor = eventNavolutionInteractor;
    }

    public void getEventCompetitions(int eventId) {
        mView.showProgress(true);
        // Only the latest request may update the view; an earlier subscription is cancelled before
        // the new one replaces it.
        if (mFanzonesCompetitionsSubscriber != null)
            mFanzonesCompetitionsSubscriber.unsubscribe();
        mFanzonesCompetitionsSubscriber = new SubscriberBase<Competition>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Progress is hidden and the error layout shown; nothing is retried here.
                mView.showProgress(false);
                mView.showError();
                onCompleted();
            }

            @Override
            public void onNext(Competition competition) {
                mView.showProgress(false);
                // Progress is hidden even when the value is dropped; a null competition, or one
                // arriving after cancellation, never reaches the view.
                if (!mFanzonesCompetitionsSubscriber.isUnsubscribed() && competition != null) {
                    mView.upTablesWidgets(competition);
                }
            }
        };
        mEventNavolutionInteractor.getEventCompetitions(mFanzonesCompetitionsSubscriber, eventId);
    }

    public List<Participant> getGroupParticipants(Competition competition, int fanzoneId) {
        if (competition != null) {
            // The result is kept in mTablesViewModel and overwritten on every call.
            mTablesViewModel = TablesUtils.getEventsTableData(fanzoneId, competition);
            if (mTablesViewModel != null) {
                // A group_header row and, when a group name is known, a group_name row are added
                // only if the list already has entries; the group_name row goes in last at index
                // 0, so before sorting it comes first.
                Participant participant = new Participant();
                participant.tableViewAdapterType = "group_header";
                if (mTablesViewModel.participantList != null && mTablesViewModel.participantList.size() > 0)
                    mTablesViewModel.participantList.add(0, participant);
                if (mTablesViewModel.groupName != null) {
                    participant = new Participant();
                    participant.tableViewAdapterType = "group_name";
                    participant.groupName = mTablesViewModel.groupName;
                    if (mTablesViewModel.participantList != null && mTablesViewModel.participantList.size() > 0)
                        mTablesViewModel.participantList.add(0, participant);
                }
                List<Participant> participantList = mTablesViewModel.participantList;
                if (participantList == null)
                    return null;
                for (Participant participantItem : participantList) {
                    // Only rows with a non-null id get a position, taken from outcome through
                    // Integer.valueOf.
                    if (participantItem != null && participantItem.id != null) {
                        participantItem.position = Integer.valueOf(participantItem.outcome);
                    }
                }
                // The sort uses Participant's own ordering, which decides where the header rows
                // end up; it works in place on the view model's list, which is then returned.
                Collections.sort(participantList);
                return participantList;
            }
        }
        return null;
    }
}
