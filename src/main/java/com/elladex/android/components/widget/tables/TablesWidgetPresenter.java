/*
 * Fetches one competition for a tables widget and sends it to the view. getTableWidgetCompetition
 * builds a subscriber that forwards each non-null competition to the view and shows an error on
 * failure. It adds that subscriber to the caller's pause list and then passes it to the interactor
 * to start the request. Each call replaces the stored subscriber field.
 */
package com.elladex.android.components.widget.tables;

import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.model.models.competition.Competition;

import java.util.List;

public class TablesWidgetPresenter {

    private TablesWidgetInteractor mInteractor;
    private TablesWidgetInterface mView;
    private SubscriberBase<Competition> mTableWidgetCompetitionSubscriber;

    public TablesWidgetPresenter(TablesWidgetInteractor interactor, TablesWidgetInterface view) {
        mView = view;
        mInteractor = interactor;
    }

    public void getTableWidgetCompetition(List<SubscriberBase> subscribersToUnsubscribeOnPause, String competitionId) {
        mTableWidgetCompetitionSubscriber = new SubscriberBase<Competition>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(Competition competition) {
                // Results are dropped once the stored subscriber has been unsubscribed, for
                // example after the caller handles its pause list, and also when the competition
                // is null, so the view never gets a null update.
                if (mTableWidgetCompetitionSubscriber.isUnsubscribed() || competition == null) return;
                mView.updateData(competition);
            }
        };

        // A null list skips registration. The contains check stops the same subscriber from being
        // added twice.
        if (subscribersToUnsubscribeOnPause != null && !subscribersToUnsubscribeOnPause.contains(mTableWidgetCompetitionSubscriber)) {
            subscribersToUnsubscribeOnPause.add(mTableWidgetCompetitionSubscriber);
        }

        // The subscriber is registered before the request starts, so it is already in the pause
        // list when results can arrive.
        mInteractor.getCompetitionData(mTableWidgetCompetitionSubscriber, competitionId);
    }
}
