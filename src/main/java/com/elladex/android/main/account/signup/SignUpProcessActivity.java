/*
 * Hosts the sign-up fanzone chooser and serves as its Callback. It adds
 * SignUpFanzoneChooserFragment on first creation and builds a custom action bar whose search view
 * feeds query text into the current chooser. It also switches the soft-input mode between resize
 * and nothing. Back presses and the home item are routed into the fragment, which may call
 * backPressed to do the real back navigation. While the chooser is mandatory, the navigation
 * target from the launching intent is saved to shared preferences; once a fanzone is added, the
 * flag is cleared and the main screen opens.
 */
package com.elladex.android.main.account.signup;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.SearchView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.elladex.android.R;
import com.elladex.android.components.search.FavsCustomSearchView;
import com.elladex.android.main.BaseActivity;
import com.elladex.android.main.account.signup.presenter.SignUpFanzoneChooserFragmentPresenter;
import com.elladex.android.main.fanzone.FanzoneChooserFragment;
import com.elladex.android.main.followFriends.FollowFriendsActivity;
import com.elladex.android.main.followFriends.MainscreenUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SharedPreferenceUtils;
import com.elladex.backend.logs.Log;

public class SignUpProcessActivity extends BaseActivity implements SignUpFanzoneChooserFragment.Callback, SearchView.OnCloseListener {

    private static final String LOAD_FAVOURITES_KEY = "com.elladex.android.main.fanzone.SignUpProcessActivity.LOAD_FAVOURITES_KEY";

    /**
     * Found or added in onCreate; every routed back, home and close call goes through it.
     */
    private SignUpFanzoneChooserFragment fragment;

    // SearchView
    @InjectView(R.id.action_search_fanzone_chooser_open)
    @Optional
    FavsCustomSearchView openSearchView;

    private static final String EMPTY = "";

    private Class navigateToClass;
    private int navigateToId;
    private int itemId;

    /**
     * Plain launch that records only the load-favourites flag.
     */
    public static Intent getIntent(Context context, boolean loadFavourites) {
        Intent intent = new Intent(context, SignUpProcessActivity.class);
        intent.putExtra(LOAD_FAVOURITES_KEY, loadFavourites);
        return intent;
    }

    /**
     * Carries the navigation target for use after sign-up. Intent.makeRestartActivityTask returns
     * an intent for the same component with the new-task and clear-task flags, so launching it
     * clears the current task and starts this activity as its root.
     */
    public static Intent getIntent(Context context, Class navigateToClass, int navigateToId, int itemId) {
        Intent intent = new Intent(context, SignUpProcessActivity.class);

        Bundle b = new Bundle();
        b.putSerializable("NAVIGATION_CLASS", navigateToClass);
        b.putInt("NAVIGATION_ID", navigateToId);
        b.putInt("ITEM_ID", itemId);
        // The explicit intent is used only to obtain this activity's ComponentName.
        ComponentName cn = intent.getComponent();
        Intent mainIntent = Intent.makeRestartActivityTask(cn);
        mainIntent.putExtras(b);
        return mainIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras give null for the class and 0 for both ids.
        navigateToClass = (Class) getIntent().getSerializableExtra("NAVIGATION_CLASS");
        navigateToId = getIntent().getIntExtra
                ("NAVIGATION_ID", 0);
        itemId = getIntent().getIntExtra("ITEM_ID", 0);

        setContentView(R.layout.activity_signup_process_activity);

        fragment = (SignUpFanzoneChooserFragment) getSupportFragmentManager().findFragmentById(R.id.sign_up_fragment);
        // Added only when no fragment was restored, so recreation reuses the existing one.
        if (fragment == null) {
            fragment = SignUpFanzoneChooserFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.sign_up_fragment, fragment).commit();
        }
    }

    /**
     * Resize mode when toHide is true; otherwise the layout is left in place under the keyboard.
     */
    @Override
    public void emptyResult(final boolean toHide) {
        if (toHide) {
            setAdjustableWindow();
        } else {
            setNotAdjustableWindow();
        }
    }

    /**
     * When true, it stores the mandatory flag together with the launching intent's target, using
     * LaunchActivityUtils.defaultNavigationClass when no class was passed and 0 for missing ids.
     * When false, it only clears the flag and leaves any stored target as it was.
     */
    @Override
    public void setMandatoryController(boolean value) {
        if (value) {
            SharedPreferenceUtils.setMandatoryFanzoneChooser(this, value);
            Class classToNavigate = (Class) getIntent().getSerializableExtra("NAVIGATION_CLASS");
            if (classToNavigate != null)
                SharedPreferenceUtils.setNavigationClass(this, classToNavigate);
            else {
                classToNavigate = LaunchActivityUtils.defaultNavigationClass;
                SharedPreferenceUtils.setNavigationClass(this, classToNavigate);
            }
            int navigateToId = getIntent().getIntExtra("NAVIGATION_ID", 0);
            SharedPreferenceUtils.setNavigateToId(this, navigateToId);
            int itemId = getIntent().getIntExtra("ITEM_ID", 0);
            SharedPreferenceUtils.setItemId(this, itemId);
        } else
            SharedPreferenceUtils.setMandatoryFanzoneChooser(this, value);
    }

    @Override
    public void hideActionBar() {
        getActionBar().hide();
    }

    @Override
    public void showActionBar() {
        getActionBar().show();
    }

    /**
     * Inflates a new custom action bar on every call and rebinds openSearchView to it. It then
     * configures and hides the bar and connects the search view to the chooser passed in, so
     * calling it again makes queries reach the new chooser.
     */
    public void setCustomActionBar(final FanzoneChooserFragment fragment) {
        View customNav = LayoutInflater.from(this).inflate(R.layout.sign_up_fanzone_chooser_action_bar, null);
        ButterKnife.inject(this, customNav);

        ActionBar actionBar = getActionBar();

        if (null != actionBar) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            // This background colour is replaced with white below once the custom view is set.
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
        }

        // search view
        openSearchView.setQueryHint(getString(R.string.search_hint));
        openSearchView.setOnCloseListener(this);
        openSearchView.setSearchCloseButtonVisibility(false);

        if (null != actionBar) {
            actionBar.setCustomView(customNav);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

            // setHomeAsUpIndicator needs API 18, hence the version guard.
            if (Build.VERSION.SDK_INT >= 18) {
                actionBar.setHomeAsUpIndicator(R.drawable.back_search);
            }

            // The bar starts hidden; it appears only when showActionBar is called.
            actionBar.hide();
        }

        openSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String text) {
                fragment.onQueryTextSubmit(text);
                // Returning false leaves the default submit handling to the search view.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Stops resizing while typing; emptyResult can switch it back to resize.
                setNotAdjustableWindow();
                // For example, an empty or null query hides the clear button, and any character
                // shows it.
                if (TextUtils.isEmpty(text)) {
                    openSearchView.setSearchCloseButtonVisibility(false);
                } else
                    openSearchView.setSearchCloseButtonVisibility(true);
                fragment.onQueryTextChange(text);
                return false;
            }
        });
    }

    private void setNotAdjustableWindow() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    private void setAdjustableWindow() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void fanzoneAdded() {
        Class classToNavigate = (Class) getIntent().getSerializableExtra("NAVIGATION_CLASS");
        int navigateToId = getIntent().getIntExtra("NAVIGATION_ID", 0);
        int itemId = getIntent().getIntExtra("ITEM_ID", 0);
        // The mandatory flag is cleared first, then the chooser closes through its presenter, and
        // then the main screen is opened.
        setMandatoryController(false);
        fragment.closeFromFanzoneChooser();
        MainscreenUtils.goToMainScreen(this);
    }

    @Override
    public void slideoutExitAnimation() {
        // Applies a no-movement enter and slide-down exit to the transition just started or
        // finished.
        overridePendingTransition(R.anim.no_movement, R.anim.slide_out_down);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean toSet) {
        getActionBar().setDisplayHomeAsUpEnabled(toSet);
    }


    @Override
    public void closeSearch(long delay, final SignUpFanzoneChooserFragmentPresenter presenter) {
        // Posted on the search view's handler, so after the delay it runs on the UI thread and
        // calls onSearchClose(true). This needs openSearchView to be bound.
        openSearchView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.onSearchClose(true);
            }
        }, delay);
    }

    @Override
    public void searchClicked(FanzoneChooserFragment fragment) {
        Log.d("search view");
        // Blanks the title while the search view is showing.
        setTitle(EMPTY);

        openSearchView.setVisibility(View.VISIBLE);
        fragment.onSearchClicked();
    }

    @Override
    public void cleanSearchText() {
        openSearchView.cleanText();
    }

    @Override
    public void setSearchCloseButtonVisibility(boolean toSet) {
        openSearchView.setSearchCloseButtonVisibility(toSet);
    }

    @Override
    public void setSearchIconified(boolean toCollapsed) {
        openSearchView.setIconified(toCollapsed);
    }

    @Override
    public void onBackPressed() {
        // System back goes to the fragment and presenter first; real back navigation happens only
        // if backPressed is called.
        fragment.onBackPressed();
    }

    public void backPressed() {
        // Performs the platform back that onBackPressed intercepts.
        super.onBackPressed();
    }

    public void searchClosed(FanzoneChooserFragment fragment) {
        // Hides the search view and resets its text and clear button before telling the chooser
        // that search closed.
        openSearchView.setVisibility(View.GONE);
        openSearchView.cleanText();
        openSearchView.setSearchCloseButtonVisibility(false);
        fragment.onSearchClosed();
    }

    public boolean onClose() {
        // Search view close listener; returning false keeps the default close behaviour.
        fragment.onClose();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only home is consumed here; any other item takes the base activity's result.
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                fragment.homePressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;

    }

    private void startFollowFriends(Class classToNavigate, int navigateToId, int itemId) {
        // Starts FollowFriendsActivity with the same navigation target that was passed in.
        Intent i = FollowFriendsActivity.getIntent(this, classToNavigate, navigateToId, itemId);
        startActivity(i);
    }
}
