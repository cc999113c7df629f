/*
 * Hosts a LeaderBoardContainerFragment. onCreate copies the predictable flag, competition and user
 * prediction from the intent extras, and getFragment builds the fragment from those fields plus
 * the FRAGMENT and PRIVATE_CODE intent strings, so getFragment depends on onCreate having read the
 * extras first. The activity also draws a custom action bar picked by index, sends action bar
 * button clicks through their tags, and forwards activity results onto the event bus. It hands
 * back presses and navigation ids to the fragment, returning the fragment's bundle as an OK result
 * when the fragment lets the press through.
 */
package com.elladex.android.main.leaderboards.joincreate;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.CustomFontTypefaceSpan;
import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.model.events.ActivityResultEvent;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.utils.FontUtils;
import com.elladex.backend.models.interfaces.IReturnableNavigation;
import com.elladex.backend.utils.EventBusProvider;
import com.squareup.otto.Subscribe;

public class JoinLeaderBoardActivity extends SimpleFragmentActivity implements View.OnClickListener, IReturnableNavigation {

	// Key for Predictions data that comes from Home screen
	public final static String COMPETITION = "competition";

	// Key for Predictions data that comes from Home screen
	public final static String COMPETITION_IS_PREDICTABLE = "competition_is_predictable";

    // Key for user prediction data
    public final static String USER_PREDICTION = "user_prediction";

    /**
     * Indexed by the layout argument of setCustomActionBar, so entry order is part of the
     * contract. For example, index 7 selects main_action_bar_back and index 8 selects
     * main_action_bar_search. There are fifteen entries, so valid indexes run from 0 to 14.
     */
    private int[] actionBarsLayouts = {
            R.layout.main_action_bar_home, R.layout.main_action_bar_events,
            R.layout.main_action_bar_leaderboards, R.layout.main_action_bar_notifications,
            R.layout.main_action_bar_me, R.layout.main_action_bar_events_events,
            R.layout.main_action_bar_predictions_leaderboard, R.layout.main_action_bar_back,
            R.layout.main_action_bar_search, R.layout.main_action_none,
            R.layout.main_action_bar_fanzones, 0, R.layout.main_action_overlay,
            R.layout.main_action_subtitle_back, 0
    };

    // LeaderBoard Data
    private Prediction mUserPrediction;
    // Leaderboard Competition
    private Competition mCompetition;

    // Need to know if Predictable come from home feed
    private boolean mIsPredictable;

	/**
	 * Assigned only in getFragment. onBackPressed, getNavigationId and getItemId dereference it,
	 * so they need getFragment to have run.
	 */
	private LeaderBoardContainerFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Get Leaderboard data that comes from home screen
        Bundle bundle = getIntent().getExtras();
        // With no extras the flag stays false and both models stay null, and those defaults are
        // passed on to the fragment unchanged.
        if (bundle != null) {
            mIsPredictable = bundle.getBoolean(COMPETITION_IS_PREDICTABLE);
            mCompetition = bundle.getParcelable(COMPETITION);
            mUserPrediction = bundle.getParcelable(USER_PREDICTION);
        }
	}

	@Override
	protected Fragment getFragment() {
		fragment = LeaderBoardContainerFragment.newInstance(mIsPredictable, mCompetition, mUserPrediction);
		// Both strings go into the same arguments bundle that newInstance created. getStringExtra
		// returns null for a missing extra, so the keys are still written, holding null.
		fragment.getArguments().putString(LeaderBoardContainerFragment.FRAGMENT, getIntent().getStringExtra(LeaderBoardContainerFragment.FRAGMENT));
		fragment.getArguments().putString(LeaderBoardContainerFragment.PRIVATE_CODE, getIntent().getStringExtra(LeaderBoardContainerFragment.PRIVATE_CODE));
		return fragment;
	}

	/**
	 * layout must be a valid index into actionBarsLayouts, or the array access throws. The
	 * inflated view must contain actionbar_textview, because the last line looks it up without a
	 * null check.
	 */
	public void setCustomActionBar(int layout, String actionBarString) {
        // Need to set the Action Bar string as span in order apply custom font
        SpannableString s = new SpannableString(actionBarString);
        // The span covers the whole string, from 0 to its length, so the custom font applies to
        // every character of the title.
        s.setSpan(new CustomFontTypefaceSpan(this, FontUtils.getActionBarFontResourcePath()), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        LayoutInflater mInflater = LayoutInflater.from(this);

        View mCustomView = mInflater.inflate(actionBarsLayouts[layout], null);

        ActionBar actionBar = getActionBar();
        actionBar.setCustomView(mCustomView);
        // Hides the standard home, title and up elements and shows only the custom view, so the
        // title text comes solely from actionbar_textview.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));

        // Only layouts that contain mainActionBarIcon7 get a click listener. Those clicks arrive
        // in onClick below.
        if (mCustomView.findViewById(R.id.mainActionBarIcon7) != null) {
            mCustomView.findViewById(R.id.mainActionBarIcon7).setOnClickListener(this);
        }
        ((TextView)mCustomView.findViewById(R.id.actionbar_textview)).setText(s);
    }

    private String stringFromResource(int resId) {
        return getResources().getString(resId);
    }

    @Override
    public void onClick(View view) {
        // The button's tag, cast to String, is compared with string resources. Search hides the
        // title. Back shows the title again and then runs onBackPressed. Any other tag, or no tag,
        // does nothing.
        if (view.getTag() != null) {
            String actionBarButton = (String)view.getTag();
            if (actionBarButton.equals(stringFromResource(R.string.actionbar_search))) {
                // Assumes the button sits two parent levels below the action bar's root view,
                // where actionbar_textview is found.
                View actionBarView = (View) view.getParent().getParent();
                actionBarView.findViewById(R.id.actionbar_textview).setVisibility(View.GONE);
            } else if (actionBarButton.equals(stringFromResource(R.string.actionbar_back))) {
                View actionBarView = (View) view.getParent().getParent();
                actionBarView.findViewById(R.id.actionbar_textview).setVisibility(View.VISIBLE);
                onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass the onActivityResults to the Fragments via Event Bus
        EventBusProvider.getInstance().post(new ActivityResultEvent(requestCode, resultCode, data));
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The annotation registers this override with the Otto bus; the body only defers to the base
     * class handling.
     */
    @Subscribe
    @Override
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        super.onElladexAPIError(event);
    }

    @Override
    public void onBackPressed() {
        // When mBackpressFinish is set, the fragment is skipped and the activity goes back
        // directly.
        if (!mBackpressFinish){
            // A true return means the fragment consumed the press, for example by popping its own
            // screen, so the activity stays open.
            if (!fragment.onBackPressed()) {
                Intent resultIntent = new Intent();
                resultIntent.putExtras(fragment.getBundle());
                // The result is set before super.onBackPressed finishes the activity, so the
                // caller receives the fragment's bundle with RESULT_OK.
                setResult(Activity.RESULT_OK, resultIntent);
                super.onBackPressed();
                // Replaces the default exit animation with a slide to the right. It is applied on
                // both branches.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public int getNavigationId() {
        // Both navigation getters pass straight through to the fragment.
        return fragment.getNavigationId();
    }

    @Override
    public int getItemId() {
        return fragment.getItemId();
    }

}
