/*
 * Predictions tab of the notifications screen: a NotificationsBaseFragment that plugs a
 * NotificationsPredictionsInteractor into the shared NotificationsBasePresenter and supplies the
 * predictions empty-state title and subtitle string resources.
 */
package com.elladex.android.main.notifications.predictions;

import android.os.Bundle;
import android.support.annotation.StringRes;

import com.elladex.android.R;
import com.elladex.android.main.notifications.base.NotificationsBaseFragment;
import com.elladex.android.main.notifications.base.NotificationsBasePresenter;

public class NotificationsPredictionsFragment extends NotificationsBaseFragment {

    public NotificationsPredictionsFragment() {
    }

    public static NotificationsPredictionsFragment newInstance() {
        NotificationsPredictionsFragment fragment = new NotificationsPredictionsFragment();
        // An empty argument Bundle is attached so getArguments returns a non-null value even
        // though no values are stored.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init() {
        // The presenter gets this fragment as its view and a new interactor, so each init call
        // replaces any earlier presenter.
        mPresenter = new NotificationsBasePresenter(this, new NotificationsPredictionsInteractor());
    }

    @StringRes
    @Override
    protected int getEmptyStateTitle() {
        return R.string.notifications_predictions_empty_state_title;
    }

    @StringRes
    @Override
    protected int getEmptyStateSubtitle() {
        return R.string.notifications_predictions_empty_state_subtitle;
    }

}
