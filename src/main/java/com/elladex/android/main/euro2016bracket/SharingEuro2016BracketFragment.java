/*
 * Shows the predicted winner and lets the user share it to Facebook, Twitter or another app, then
 * leave the screen. The winner name, competition id and entry flag come from the arguments bundle
 * that newInstance writes. onCreate also sets up the Facebook SDK for the active backend before
 * any share can happen. Each share button records an analytics event when a competition id is
 * present, then shares a link built from the winner name. The done button either returns to the
 * main screen or sets navigation flags and finishes the activity.
 */
package com.elladex.android.main.euro2016bracket;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;
import com.elladex.android.main.euro2016bracket.Utils.NavigationUtils;
import com.elladex.android.main.euro2016bracket.Utils.ResourceUtils;
import com.elladex.android.main.euro2016bracket.Utils.TeamsUtils;
import com.elladex.android.main.euro2016bracket.analytics.MixpanelAnalyticsProviderEuro2016;
import com.elladex.android.main.followFriends.MainscreenUtils;
import com.elladex.android.utils.ShareUtils;
import com.elladex.backend.BackendApplication;

public class SharingEuro2016BracketFragment extends Fragment {

    public final static String TAG = SharingEuro2016BracketFragment.class.getSimpleName();
    public static final String TWITTER = "Twitter";
    public static final String FACEBOOK = "Facebook";
    public static final String SHARING_OTHER = "Other unknown";
    public static final String WINNER = "winner";
    public static final String FROM_FOLLOW_FRIENDS = "from_follow_friends";
    public static final String COMPETITION_ID = "competition_id";

    @InjectView(R.id.winner_name_euro_2016)
    public CustomFontTextView mWinnerNameEuro2016;

    private boolean mFromFollowFriends;
    private String mWinner;
    private String mCompetitionId;
    private View mViewRoot;

    public SharingEuro2016BracketFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SharingEuro2016BracketFragment.
     */
    public static SharingEuro2016BracketFragment newInstance(boolean fromFollowFriends, String winner, String competitionID) {
        SharingEuro2016BracketFragment fragment = new SharingEuro2016BracketFragment();
        Bundle args = new Bundle();
        args.putBoolean(FROM_FOLLOW_FRIENDS, fromFollowFriends);
        // winner may be null, and updateViews then leaves the layout's own text in place.
        args.putString(WINNER, winner);
        args.putString(COMPETITION_ID, competitionID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance across configuration changes, so the SDK setup and analytics event
        // below run once per instance rather than on every rotation.
        setRetainInstance(true);

        // The API index selects matching entries from three parallel resource arrays, so each
        // array needs an entry at this index or the lookup throws ArrayIndexOutOfBoundsException.
        // For example, index 1 takes the second Facebook key, the second server name and the
        // second app name.
        int index = BackendApplication.getInstance().getAPIIndex();
        String facebookAppId = BackendApplication.getInstance().getResources().getStringArray(R.array.facebook_keys)[index];
        String server = BackendApplication.getInstance().getResources().getStringArray(R.array.server_names)[index];
        String appName = BackendApplication.getInstance().getResources().getStringArray(R.array.facebook_app_names)[index];

        String logMsg = "Using API: " + server + "\nFacebook app ID : " + facebookAppId;

        // Name and id are set before sdkInitialize so that initialization uses the app that
        // matches the chosen backend.
        FacebookSdk.setApplicationName(appName);
        FacebookSdk.setApplicationId(facebookAppId);
        FacebookSdk.sdkInitialize(BackendApplication.getInstance());

        MixpanelAnalyticsProviderEuro2016.trackShareWinnerPageLoaded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewRoot =  inflater.inflate(R.layout.fragment_sharing_euro_2016_bracket, container, false);
        initViews(mViewRoot);
        return mViewRoot;
    }

    private void initViews(View view) {
        ButterKnife.inject(this, view);
        Bundle args = getArguments();
        if (args != null) {
            mFromFollowFriends = args.getBoolean(FROM_FOLLOW_FRIENDS);
            mWinner = args.getString(WINNER);
            mCompetitionId = args.getString(COMPETITION_ID);
        }
        // Called after the arguments are read, so mWinner is set before the text view is updated.
        updateViews();
    }

    private void updateViews() {
        if (mWinner != null) {
            mWinnerNameEuro2016.setText(mWinner);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the winner text when the fragment is shown again after being hidden.
        if (!hidden) {
            updateViews();
        }

    }

    @OnClick(R.id.shareFacebookSharingEuro2016)
    public void shareFacebookSharingEuro2016() {
        shareLinkToFacebook();
    }

    @OnClick(R.id.shareTwitterSharingEuro2016)
    public void shareTwitterSharingEuro2016() {

        // The analytics event is skipped when there is no competition id, but the share still goes
        // ahead.
        if (mCompetitionId != null) {
            MixpanelAnalyticsProviderEuro2016.trackShareEventTrack(TWITTER, mCompetitionId);
        }

        // Both the share image chosen by ResourceUtils and the link from TeamsUtils are derived
        // from mWinner.
        ShareUtils.getTwitterShareImage(getActivity(),
                ResourceUtils.getShareImageIDEuro2016Bracket(getActivity(), mWinner),
                TeamsUtils.getWinnerUrl(mWinner));
    }

    @OnClick(R.id.moreSharingEuro2016)
    public void moreSharingEuro2016() {

        if (mCompetitionId != null) {
            MixpanelAnalyticsProviderEuro2016.trackShareEventTrack(SHARING_OTHER, mCompetitionId);
        }

        ShareUtils.shareMore(getActivity(), TeamsUtils.getWinnerUrl(mWinner));
    }

    @OnClick(R.id.doneSharingEuro2016)
    public void doneSharing() {
        // If from follow friends go to the main screen, otherwise close this screen.
        if (mFromFollowFriends) {
            // Coming from follow friends goes straight to the main screen and does not set the
            // navigation flags.
            MainscreenUtils.goToMainScreen(getActivity());
        } else {
            // Both flags are set on the NavigationUtils singleton before finish(), so they are
            // already in place when this activity closes.
            NavigationUtils.getInstance().setCloseFromJoinLeaderBoardActivity(true);
            NavigationUtils.getInstance().setUserSubmittedPredictions(true);
            getActivity().finish();
            // Android applies overridePendingTransition to the finish() call just before it, so
            // the two must stay in this order.
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.fadeout);
        }
    }

    private void shareLinkToFacebook() {

        if (mCompetitionId != null) {
            MixpanelAnalyticsProviderEuro2016.trackShareEventTrack(FACEBOOK, mCompetitionId);
        }

        // The Facebook share carries only a content URL built from the winner name.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(TeamsUtils.getWinnerUrl(mWinner)))
                .build();

        ShareDialog.show(getActivity(), content);
    }
}
