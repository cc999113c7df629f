/*
 * Shows the Euro 2016 welcome screen, whose two buttons either open the bracket or return to the
 * main screen. Predictability, competition and user prediction are written to the arguments by
 * newInstance and read back in initViews. They are then passed unchanged to the bracket launch;
 * this screen never updates them.
 */
package com.elladex.android.main.euro2016bracket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.main.euro2016bracket.analytics.MixpanelAnalyticsProviderEuro2016;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.main.followFriends.MainscreenUtils;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.utils.LaunchActivityUtils;

public class WelcomeEuro2016BracketFragment extends Fragment {

    public final static String TAG = WelcomeEuro2016BracketFragment.class.getSimpleName();
    public static final String COMPETITION_IS_PREDICTABLE = "competition_is_predictable";
    public static final String COMPETITION = "competition";
    public static final String USER_PREDICTION = "user_prediction";

    private boolean mIsPredictable;
    private Competition mCompetition;
    private Prediction mUserPredictionData;
    private View mViewRoot;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WelcomeEuro2016BracketFragment.
     */
    public static WelcomeEuro2016BracketFragment newInstance(boolean isPredictable, Competition competition, Prediction userPredictionData) {
        // The values go into the arguments so they survive recreation by the framework; either
        // parcelable may be null.
        WelcomeEuro2016BracketFragment fragment = new WelcomeEuro2016BracketFragment();
        Bundle args = new Bundle();
        args.putBoolean(COMPETITION_IS_PREDICTABLE, isPredictable);
        args.putParcelable(COMPETITION, competition);
        args.putParcelable(USER_PREDICTION, userPredictionData);
        fragment.setArguments(args);
        return fragment;
    }

    public WelcomeEuro2016BracketFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so this runs once per instance; it records the
        // same landing-page analytics event as LandingEuro2016BracketFragment.
        setRetainInstance(true);
        MixpanelAnalyticsProviderEuro2016.trackLandingPageLoaded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewRoot =  inflater.inflate(R.layout.fragment_welcome_euro_2016_bracket, container, false);
        initViews(mViewRoot);
        return mViewRoot;
    }

    private void initViews(View view) {
        // ButterKnife.inject only attaches the two click listeners here, since this fragment has
        // no injected fields.
        ButterKnife.inject(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys read as false or null and are forwarded as such.
            mIsPredictable = bundle.getBoolean(COMPETITION_IS_PREDICTABLE);
            mCompetition = bundle.getParcelable(COMPETITION);
            mUserPredictionData = bundle.getParcelable(USER_PREDICTION);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.euro2016LetsGo)
    public void startEuro2016() {
        // Unlike the landing screen's start button, this launches without checking that a
        // competition or prediction is present and without finishing the host activity.
        LaunchActivityUtils.launchEuro2016Bracket(getActivity(), mIsPredictable, true, mCompetition, mUserPredictionData);
    }

    @OnClick(R.id.euro2016WelcomeNotNow)
    public void goToMainScreen() {
        // Leaves through the shared main-screen helper without recording an analytics event.
        MainscreenUtils.goToMainScreen(getActivity());
    }
}
