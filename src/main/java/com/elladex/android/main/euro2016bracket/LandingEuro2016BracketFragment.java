/*
 * Shows the Euro 2016 bracket landing screen and decides when to move on to the predictions
 * bracket. The starting values (predictability, competition, user prediction and the entry flags)
 * come from the arguments bundle that newInstance writes and initViews reads. A presenter is then
 * created and asked for the competition. It reports back through the
 * Euro2016BracketLandingInterface methods, which overwrite those fields and show or hide a shared
 * progress dialog. The start button reads the latest field values when tapped. The
 * terms-and-conditions text becomes one tappable span that opens a web view.
 */
package com.elladex.android.main.euro2016bracket;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;
import com.elladex.android.main.euro2016bracket.analytics.MixpanelAnalyticsProviderEuro2016;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.utils.LaunchActivityUtils;

public class LandingEuro2016BracketFragment extends Fragment implements Euro2016BracketLandingInterface {

    public final static String TAG = LandingEuro2016BracketFragment.class.getSimpleName();
    public static final String COMPETITION_IS_PREDICTABLE = "competition_is_predictable";
    public static final String FROM_FOLLOW_FRIENDS = "from_follow_friends";
    public static final String COMPETITION = "competition";
    public static final String USER_PREDICTION = "user_prediction";
    public static final String FROM_DEEP_LINK = "from_deep_link";

    /**
     * Bound in onCreateView through ButterKnife.inject and filled in setTermAndConditions, so it
     * must be bound before onViewCreated runs.
     */
    @InjectView(R.id.euro2016LandingTandCs)
    public CustomFontTextView mEuro2016LandingTandCs;

    /**
     * Created on the first showProgressDialog(boolean) call and reused afterwards, so show and
     * hide act on the same dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Starts false, so showProgressDialog() shows nothing until setUserVisibleHint(true) has been
     * called.
     */
    private boolean mIsVisible;
    private Euro2016BracketLandingPresenter mPresenter;
    /**
     * Seeded from the arguments and later overwritten by the presenter callbacks; startEuro2016
     * forwards whatever value is current at tap time.
     */
    private boolean mIsPredictable;
    private boolean mFromFollowFriends;
    private boolean mFromDeepLink;
    private Competition mCompetition;
    private Prediction mUserPredictionData;
    private View mViewRoot;

    /**
     * T&C's
     */
    private SpannableString mTnCsSpan;
    /**
     * Opens the terms web view and records an analytics event when any part of the text is tapped.
     */
    private ClickableSpan mClickableSpan;

    /**
     * Use this factory method to create a new instance of this fragment
     *
     * @return A new instance of fragment LandingEuro2016BracketFragment.
     */
    public static LandingEuro2016BracketFragment newInstance(boolean fromDeepLink, boolean fromFollowFriends, boolean isPredictable, Competition competition, Prediction userPredictionData) {
        // The values go into the arguments bundle rather than fields, so they survive the
        // framework recreating the fragment; initViews reads them back.
        LandingEuro2016BracketFragment fragment = new LandingEuro2016BracketFragment();
        Bundle args = new Bundle();
        args.putBoolean(COMPETITION_IS_PREDICTABLE, isPredictable);
        args.putParcelable(COMPETITION, competition);
        args.putParcelable(USER_PREDICTION, userPredictionData);
        args.putBoolean(FROM_FOLLOW_FRIENDS, fromFollowFriends);
        args.putBoolean(FROM_DEEP_LINK, fromDeepLink);
        fragment.setArguments(args);
        return fragment;
    }

    public LandingEuro2016BracketFragment() {
                // Required empty public constructor
        }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as the presenter
        // results survive and this method, with its analytics event, is not rerun on rotation.
        setRetainInstance(true);
        MixpanelAnalyticsProviderEuro2016.trackLandingPageLoaded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.fragment_landing_euro_2016_bracket, container, false);
        // initViews must run before init because it reads mFromDeepLink from the arguments, and
        // the presenter receives that flag in its constructor.
        initViews(mViewRoot);
        init();
        return mViewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the text view has already been bound by ButterKnife.
        setTermAndConditions();
    }

    private void init() {
        // This fragment is passed to the presenter as its Euro2016BracketLandingInterface, and the
        // update methods below store the values that startEuro2016 uses.
        mPresenter = new Euro2016BracketLandingPresenter(getActivity(), mFromDeepLink, this, new Euro2016Interactor());
        mPresenter.getEuro2016BracketCompetition();
    }

    private void initViews(View view) {
        ButterKnife.inject(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys read as false or null, so a fragment built without newInstance starts
            // with nothing to launch.
            mIsPredictable = bundle.getBoolean(COMPETITION_IS_PREDICTABLE);
            mFromFollowFriends = bundle.getBoolean(FROM_FOLLOW_FRIENDS);
            mCompetition = bundle.getParcelable(COMPETITION);
            mUserPredictionData = bundle.getParcelable(USER_PREDICTION);
            mFromDeepLink = bundle.getBoolean(FROM_DEEP_LINK);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.start_euro_2016)
    public void startEuro2016() {
        /**
         * The next screen (prediction submissions) needs either the mCompetition object or the
         * mUserPredictionData object, so it is launched only once at least one of them exists.
         */
        if ((mIsPredictable && (mCompetition != null || mUserPredictionData != null)) ||
                (!mIsPredictable && (mCompetition != null || mUserPredictionData != null))) {
            LaunchActivityUtils.launchEuro2016PredictionsBracket(this, mIsPredictable, mFromFollowFriends, mCompetition, mUserPredictionData);
            // Finishing the host activity means going back from the bracket screen does not return
            // to this landing screen.
            getActivity().finish();
        }
    }

    private void setTermAndConditions() {
        mTnCsSpan = new SpannableString(getString(R.string.landing_6th_text_euro_2016_bracket));
        mClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MixpanelAnalyticsProviderEuro2016.trackTAndCLandingPage();
                LaunchActivityUtils.launchWebviewActivity(getActivity(), getString(R.string.t_and_cs_url_euro_2016_bracket));
            }
        };
        // The clickable span covers the whole string, from 0 to its length, so a tap anywhere on
        // the text opens the terms page.
        mTnCsSpan.setSpan(mClickableSpan, 0, mTnCsSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The appearance span covers the same full range and restyles all of the text.
        mTnCsSpan.setSpan( new TextAppearanceSpan(getActivity(), R.style.landingTAndCsEuro2016Bracket), 0, mTnCsSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEuro2016LandingTandCs.setText(mTnCsSpan, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        mEuro2016LandingTandCs.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showApiErrorMessage() {
    }

    @Override
    public void showApiErrorMessage(int stringId) {
        // stringId is a string resource id, shown as a short toast.
        Toast.makeText(getActivity(), stringId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog() {
        // getActivity() is null-checked here before isFinishing(), as in
        // showProgressDialog(boolean). The dialog is skipped while the fragment is not marked
        // visible to the user.
        if (getActivity() != null && !getActivity().isFinishing() && mIsVisible) {
            showProgressDialog(true);
        }
    }

    @Override
    public void hideProgressDialog() {
        showProgressDialog(false);
    }

    @Override
    public void updateCompetitionIsPredictable(boolean isPredictable) {
            // The update methods only store values; nothing is launched until the user taps start.
            mIsPredictable = isPredictable;
    }

    @Override
    public void updateCompetition(Competition competition) {
        mCompetition = competition;
    }

    @Override
    public void updateUserPredictionData(Prediction userPredictionData) {
        mUserPredictionData = userPredictionData;
    }

    public void showProgressDialog(boolean show) {

        // Returns early when there is no host activity or it is finishing, so no dialog is created
        // or shown for an activity that is gone or closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Initialize
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            // A transparent window background leaves only the custom layout, set after show(),
            // visible.
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the back button cannot close it; only showProgressDialog(false)
            // dismisses it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        if (show) {
            if (mProgressDialog.isShowing()) {
                // Returning here stops a second show request from reapplying the layout to a
                // dialog that is already showing.
                return;
            }
            mProgressDialog.show();
            // Set after show() because ProgressDialog builds its own content when first shown, and
            // that would replace a layout set earlier.
            mProgressDialog.setContentView(R.layout.custom_progress_dialog);
        } else {
            // Hide the dialog
            mProgressDialog.dismiss();
        }
    }

    // Tracks whether the fragment is visible to the user, so the progress dialog is only shown when it is.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
    }
}
