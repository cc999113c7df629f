/*
 * Shows the join-or-create leaderboard options. The Euro 2016 entry is visible only when the
 * competition is predictable. The competition comes from the fragment arguments or, when absent,
 * from a fetch through Euro2016Interactor. If that competition is predictable and references a
 * user prediction, a second fetch loads the prediction, with a progress dialog open until the
 * chain ends. The subscribers are added to the base class list mSubscribersToUnsubscribeOnPause,
 * and onResume starts again any fetch whose subscriber was unsubscribed before its data arrived.
 * The buttons either launch the bracket screens or post LeaderBoardNavigationEvents for the
 * private, public and create screens.
 */
package com.elladex.android.main.leaderboards.joincreate;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.main.BaseFragment;
import com.elladex.android.main.OldIndestructibleMainActivity;
import com.elladex.android.main.euro2016bracket.Euro2016Interactor;
import com.elladex.android.main.euro2016bracket.Utils.NavigationUtils;
import com.elladex.android.main.euro2016bracket.analytics.MixpanelAnalyticsProviderEuro2016;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.main.interfaces.IFragmentVisiblity;
import com.elladex.android.model.events.LeaderBoardNavigationEvent;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.competition.CompetitionDataException;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.utils.EventBusProvider;

public class JoinLeaderBoardsFragment extends BaseFragment implements IFragmentVisiblity {

    // Key for Predictions data that comes from Home screen
    public final static String COMPETITION = "competition";

    // Key for Predictions data that comes from Home screen
    public final static String COMPETITION_IS_PREDICTABLE = "competition_is_predictable";

    // Key for user prediction data
    public final static String USER_PREDICTION = "user_prediction";

    // Interface
    @InjectView(R.id.joinEuro2016)
    public RelativeLayout joinEuro2016;

    // Progress Dialog
    private ProgressDialog mProgressDialog;

    // Leaderboard Competition
    private Competition mCompetition;

    // Need to know if Predictable come from home feed
    private boolean mIsPredictable;

    // LeaderBoard Data
    private Prediction mUserPredictionData;

    // Euro 2016 Interactor
    private Euro2016Interactor mLeaderBoardInteractor;

    // Subscribers
    private SubscriberBase mGroupsTeamsSubscriber;
    /**
     * Field holding the current prediction request. getEuro2016BracketPrediction unsubscribes the
     * previous value before replacing it.
     */
    private SubscriberBase mPredictionSubscriber;

    /**
     * The argument keys use the same strings as JoinLeaderBoardActivity's extras keys, so the
     * values the activity reads pass through unchanged.
     */
    public static JoinLeaderBoardsFragment newInstance(boolean isPredictable, Competition competition, Prediction predictionData) {
        JoinLeaderBoardsFragment fragment = new JoinLeaderBoardsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(COMPETITION_IS_PREDICTABLE, isPredictable);
        bundle.putParcelable(COMPETITION, competition);
        bundle.putParcelable(USER_PREDICTION, predictionData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new interactor is created on each onCreate and serves both fetches below.
        mLeaderBoardInteractor = new Euro2016Interactor();

        // Get Leaderboard data that comes from home screen
        Bundle bundle = getArguments();
        // Without arguments, mCompetition stays null, which makes init start a competition fetch.
        if (bundle != null) {
            mIsPredictable = bundle.getBoolean(COMPETITION_IS_PREDICTABLE);
            mCompetition = bundle.getParcelable(COMPETITION);
            mUserPredictionData = bundle.getParcelable(USER_PREDICTION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_join_leagues, container, false);
        // Injection must come before init, because init changes joinEuro2016's visibility.
        ButterKnife.inject(this, v);

        init();

        return v;
    }

    public void init() {

        // Visibility follows the competition's own isPredictable field, not mIsPredictable. A null
        // competition starts a fetch, and the fetch's callbacks set visibility later.
        if (mCompetition != null) {
            if (mCompetition.isPredictable) {
                joinEuro2016.setVisibility(View.VISIBLE);
            } else {
                joinEuro2016.setVisibility(View.GONE);
            }
        } else {
            getEuro2016BracketCompetition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared flag is reset before finish, so it closes the activity only once.
        if (NavigationUtils.getInstance().getCloseFromJoinLeaderBoardActivity()) {
            NavigationUtils.getInstance().setCloseFromJoinLeaderBoardActivity(false);
            getActivity().finish();
        } else if (mCompetition == null && mGroupsTeamsSubscriber != null && mGroupsTeamsSubscriber.isUnsubscribed()) {
            getEuro2016BracketCompetition();
        } else if (mCompetition != null && mCompetition.userPrediction != null && mUserPredictionData == null
                && mPredictionSubscriber != null && mPredictionSubscriber.isUnsubscribed()) {
            getEuro2016BracketPrediction(mCompetition.userPrediction.id);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each time the view is created, init runs again here by way of onFragmentBecameVisible,
        // and the action bar is set.
        onFragmentBecameVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the injector's reset, which sets joinEuro2016 to null.
        ButterKnife.reset(this);
    }

    @Override
    public void onFragmentBecameVisible() {
        init();
        // The page-load event is tracked on every visibility change, not only the first.
        MixpanelAnalyticsProviderEuro2016.trackJoinCreatePageLoaded();
        // NAV_BACK_ACTION selects the back action bar layout in either host activity. Other hosts
        // get no action bar change.
        if (getActivity() instanceof OldIndestructibleMainActivity) {
            ((OldIndestructibleMainActivity)getActivity()).setCustomActionBar(OldIndestructibleMainActivity.NAV_BACK_ACTION,
                    getString(R.string.actionbar_join_or_create));
        } else if (getActivity() instanceof JoinLeaderBoardActivity) {
            ((JoinLeaderBoardActivity)getActivity()).setCustomActionBar(OldIndestructibleMainActivity.NAV_BACK_ACTION,
                    getString(R.string.actionbar_join_or_create));
        }
    }

    /**
     * Nothing to undo when hidden. Pending requests are handled by the pause unsubscribe list
     * instead.
     */
    @Override
    public void onFragmentBecameInvisible() {

    }

    @OnClick(R.id.joinEuro2016)
    public void joinEuro2016() {
        // Logged-out users get no response from this tap. With no prediction loaded, the bracket
        // creation flow opens. Otherwise the loaded prediction is opened in the predictions
        // bracket.
        if (AccountUtils.isLoggedIn()) {
            if (mUserPredictionData == null) {
                // First launch
                LaunchActivityUtils.launchEuro2016Bracket(JoinLeaderBoardsFragment.this, mIsPredictable, mCompetition);
            } else {
                // Already created
                LaunchActivityUtils.launchEuro2016PredictionsBracket(JoinLeaderBoardsFragment.this, mIsPredictable, false, mCompetition, mUserPredictionData);
            }
        }
    }

    @OnClick(R.id.joinLeaguesJoinPrivate)
    public void joinPrivate() {
        // The inner isLoggedIn call's boolean result is turned into "true" or "false" and passed
        // as the fourth argument of the outer call. Navigation happens only when the outer call
        // returns true.
        if (AccountUtils.isLoggedIn(getActivity(), true, "Created prediction league", String.valueOf(AccountUtils.isLoggedIn(getActivity(), false, null, null)))) {
            EventBusProvider.getInstance().post(new LeaderBoardNavigationEvent(new JoinPrivateLeaderBoardFragment(), true));
        }
    }

    @OnClick(R.id.joinLeaguesJoinPublic)
    public void joinPublic() {
        // Unlike the private and create actions, this one has no login check.
        EventBusProvider.getInstance().post(new LeaderBoardNavigationEvent(new JoinPublicLeaderBoardFragment(), true));
    }

    @OnClick(R.id.joinLeaguesCreate)
    public void createLeague() {
        if (AccountUtils.isLoggedIn(getActivity(), true, "Created Prediction League")) {
            EventBusProvider.getInstance().post(new LeaderBoardNavigationEvent(new CreateLeaderBoardFragment(), true));
        }
    }

    /////////// API Calls

    public void getEuro2016BracketCompetition() {
        // Every onError and onNext path hides the dialog, except the predictable-with-prediction
        // path, which leaves it open for the prediction request to close.
        showProgressDialog();
        // The new subscriber is added once created, so it is unsubscribed on pause.
        mGroupsTeamsSubscriber = new SubscriberBase<Competition>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                joinEuro2016.setVisibility(View.GONE);
                // A CompetitionDataException hides the Euro 2016 entry without a toast. Any other
                // error also shows the generic retrieve error.
                if (!(e instanceof CompetitionDataException)) {
                    Toast.makeText(getActivity(), getString(R.string.generic_api_error_retrieve_predictions), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Competition competition) {
                // Ignores results that arrive after unsubscribe, and ignores a null competition.
                // In that case the progress dialog is hidden.
                if (competition == null) {
                    hideProgressDialog();
                }
                if (!mGroupsTeamsSubscriber.isUnsubscribed() && competition != null) {
                    mCompetition = competition;
                    if (competition.isPredictable) {
                        joinEuro2016.setVisibility(View.VISIBLE);
                        if (competition.userPrediction != null) {
                            // The user already has a prediction, fetch it
                            getEuro2016BracketPrediction(competition.userPrediction.id);
                        } else {
                            hideProgressDialog();
                        }
                    } else {
                        joinEuro2016.setVisibility(View.GONE);
                        hideProgressDialog();
                    }
                }
            }
        };
        // The subscriber is added to the pause list before the request starts, so a pause cannot
        // miss it.
        mSubscribersToUnsubscribeOnPause.add(mGroupsTeamsSubscriber);
        mLeaderBoardInteractor.getEuro2016BracketCompetitionData(mGroupsTeamsSubscriber);
    }

    public void getEuro2016BracketPrediction(String predictionId) {
        // Unsubscribing the earlier request means its late onNext fails the isUnsubscribed check
        // and is ignored, so only the newest prediction is kept.
        if (mPredictionSubscriber != null) {
            mPredictionSubscriber.unsubscribe();
        }
        mPredictionSubscriber = new SubscriberBase<Prediction>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                joinEuro2016.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getString(R.string.generic_api_error_retrieve_predictions), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Prediction prediction) {
                if (!mPredictionSubscriber.isUnsubscribed()) {
                    // A null prediction keeps any earlier data but still closes the dialog.
                    if (prediction != null) {
                        mUserPredictionData = prediction;
                    }
                    hideProgressDialog();
                }
            }
        };
        mSubscribersToUnsubscribeOnPause.add(mPredictionSubscriber);
        mLeaderBoardInteractor.getEuro2016BracketPrediction(mPredictionSubscriber, predictionId);
    }

    @Override
    public void showProgressDialog() {
        showProgressDialog(true);
    }

    @Override
    public void hideProgressDialog() {
        showProgressDialog(false);
    }

    @Override
    public void showProgressDialog(boolean show) {
        // Created once on first use and then reused. It cannot be cancelled by the user, so only
        // hideProgressDialog closes it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }

        if (show) {
            // The isShowing check keeps repeated show calls from stacking. The custom layout is
            // set after show, because the dialog sets up its own content when first shown and
            // would replace a layout set earlier.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
                mProgressDialog.setContentView(R.layout.custom_progress_dialog);
            }
        } else {
            // Dismissing a dialog that is not showing has no effect, so hiding twice, as the fetch
            // chain can, is harmless.
            mProgressDialog.dismiss();
        }
    }
}
