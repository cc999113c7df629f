/*
 * Hosts FollowFriendsFragment and reposts every activity result on the event bus as an
 * FBFriendsActivityResultEvent, so subscribers outside the activity receive login results. When
 * told the step is mandatory, it saves the navigation target carried in its launch intent to
 * shared preferences. The static getIntent builds that launch intent.
 */
package com.elladex.android.main.followFriends;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.model.events.FBFriendsActivityResultEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SharedPreferenceUtils;
import com.elladex.backend.utils.EventBusProvider;

public class FollowFriendsActivity extends AppCompatBaseActivity implements
        FollowFriendsFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_friends);

        // Adds the fragment on first create only; after recreation the saved one is restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout,
                    FollowFriendsFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSkipButtonTapped() {
        // Navigates on first, then records the skip of the "Following" registration page.
        goNext();
        MixpanelAnalyticsProvider.pageSkipped("Registration", "Following");
    }

    @Override
    public void goNext() {
        MainscreenUtils.goToMainScreen(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is posted, whatever its request code; filtering is left to the subscribers.
        FBFriendsActivityResultEvent event = new FBFriendsActivityResultEvent(requestCode, resultCode, data);
        EventBusProvider.getInstance().post(event);
    }

    /**
     * makeRestartActivityTask starts this activity as the root of a new task. The three extras are
     * read back under the same keys in setMandatoryController. This static overload differs from
     * the no-argument getIntent() used there, which returns the launch intent.
     */
    public static Intent getIntent(Context context, Class navigateToClass, int navigateToId, int itemId) {
        final Intent intent = new Intent(context, FollowFriendsActivity.class);

        final Bundle bundle = new Bundle();
        bundle.putSerializable("NAVIGATION_CLASS", navigateToClass);
        bundle.putInt("NAVIGATION_ID", navigateToId);
        bundle.putInt("ITEM_ID", itemId);

        final ComponentName cn = intent.getComponent();
        final Intent mainIntent = Intent.makeRestartActivityTask(cn);
        mainIntent.putExtras(bundle);

        return mainIntent;
    }

    @Override
    public void setMandatoryController(boolean mandatory) {
        // Mandatory also stores where to go afterwards: the intent's class, or the default class
        // when absent, plus the two ids, which default to 0. Otherwise only the flag is written.
        if (mandatory) {
            SharedPreferenceUtils.setMandatoryFollowFriends(this, mandatory);
            Class clazz = (Class) getIntent().getSerializableExtra("NAVIGATION_CLASS");
            if (clazz == null) clazz = LaunchActivityUtils.defaultNavigationClass;
            SharedPreferenceUtils.setNavigationClass(this, clazz);

            int navigationId = getIntent().getIntExtra("NAVIGATION_ID", 0);
            SharedPreferenceUtils.setNavigateToId(this, navigationId);
            int itemId = getIntent().getIntExtra("ITEM_ID", 0);
            SharedPreferenceUtils.setItemId(this, itemId);
        }else {
            SharedPreferenceUtils.setMandatoryFollowFriends(this, mandatory);
        }
    }

    @Override
    public void showError(String error) {
        CroutonUtils.error(this, error);
    }
}
