/*
 * Runs the settings screen: a preference fragment shows account, social-link, video autoplay and
 * legal entries, and this activity carries out what they trigger. Linking Facebook or Twitter goes
 * through FacebookHelper or TwitterWebView to SocialUtils.linkAccount, and the results come back
 * through the LinkOAuthListener methods. Unchecking a link starts a profile sync; the content
 * observer, registered only between onResume and onPause, sees the profile change and opens a
 * disconnect or update-email dialog that ends in SocialUtils.unlinkAccount. The providerUpdate
 * flag is shared by these paths so that state restored by code does not start a new login or sync.
 * Logout asks for confirmation, clears stored preferences, unregisters the device, and then clears
 * user data whether the request succeeds or fails.
 */
package com.elladex.android.main.preferences;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.buttons.SocialMediaPreference;
import com.elladex.android.components.buttons.VideoPreference;
import com.elladex.android.components.social.TwitterWebView;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.main.account.signup.EditProfileActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.model.singletons.CarouselModel;
import com.elladex.android.services.userprofile.UserProfileContentProvider;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.android.utils.SocialUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.builders.post.UnRegisterDeviceRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.ErrorResponse;
import com.elladex.backend.models.responses.SocialNetworkResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.FacebookHelper;
import com.elladex.backend.utils.PlatformUtils;
import com.elladex.backend.utils.ServicesUtils;
import com.squareup.otto.Subscribe;

public class PreferencesActivity extends AppCompatBaseActivity implements SocialUtils.LinkOAuthListener, SocialUtils.UnlinkOAuthListener {

    /**
     * Preference keys that the fragment looks up with findPreference and matches in
     * onPreferenceClick, so they must equal the keys in the preference XML resources.
     */
    public static final String LINK_FACEBOOK_KEY = "prefsLinkFacebook";
    public static final String LINK_TWITTER_KEY = "prefsLinkTwitter";
    public static final String AUTOPLAY_VIDEO_WIFI_KEY = "prefsAutoPlayVideoWifi";
    public static final String AUTOPLAY_VIDEO_DATA_KEY = "prefsAutoPlayVideoData";
    public static final String TERMS_KEY = "prefsTermsAndConditions";
    public static final String PRIVACY_KEY = "prefsPrivacyPolicy";
    public static final String LOGOUT_KEY = "prefsLogout";
    public static final String EDIT_PROFILE_KEY = "prefsEditProfile";
    public static final String APP_INFO_SETTINGS = "appInfoSettings";
    /**
     * Tag attached to the unregister-device Volley request.
     */
    private static final String VOLLEY_TAG = PreferencesActivity.class.getSimpleName();
    private SocialMediaPreference linkFacebookPref;
    private SocialMediaPreference linkTwitterPref;
    /**
     * Guard for the Facebook and Twitter checked listeners, which act only while this is true.
     * Callbacks that restore a linked state set it to false around setLinked, so any
     * checked-change callback raised by that setChecked(true) is ignored instead of starting a
     * login or sync.
     */
    boolean providerUpdate = true;
    /**
     * Receives the Facebook login result that FacebookHelper delivers after onActivityResult
     * forwards the login activity's result to it.
     */
    FacebookHelper.FacebookListener callback = new FacebookHelper.FacebookListener() {

        private UserResponse user;

        @Override
        public void loginSuccess(UserResponse user) {
            this.user = user;

            // Acts only if the switch is still on when login returns. If the profile already holds
            // a Facebook link with the same uid, the UI is just marked linked and no request is
            // sent. Otherwise linkAccount runs, and linkOAuthSuccess or linkOAuthFailure finishes
            // the UI update.
            if(linkFacebookPref.isChecked()){
                SocialNetworkResponse account = UserProfileModel.getInstance().isLinkedToSocial("facebook");
                if(account!=null && account.uid.equals(user.oauth_uid)){
                    //already linked
                    setLinked(linkFacebookPref, account);
                }else {
                    SocialUtils.linkAccount(user, PreferencesActivity.this);
                }

            }
        }

        @Override
        public void loginFailed() {
            // A failed or abandoned login turns the switch back off and clears the spinner and
            // username.
            setUnlinked(linkFacebookPref);
        }

        @Override
        public void inProgress() {

        }

        @Override
        public void verified() {

        }
    };
    private FacebookHelper facebookHelper;
    private TwitterWebView twitterWebView;
    private VideoPreference autoPlayVideoWifiPref;
    private VideoPreference autoPlayVideoDataPref;
    /**
     * Checking the switch starts a Facebook login. Unchecking it does not unlink directly: it
     * shows progress and syncs the profile, and UserProfileObserver.onChange later sees the
     * pending progress state and calls showDialog to confirm the disconnect.
     */
    private CompoundButton.OnCheckedChangeListener facebookCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (providerUpdate) {
                if (isChecked) {
                    linkFacebookPref.setInProgress(true);
                    facebookHelper.login();
                } else {
                    linkFacebookPref.setInProgress(true);
                    SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
                }
            }
        }
    };
    /**
     * Same flow as the Facebook listener. When checked, it starts a fresh web login if the profile
     * has no Twitter link, or verifies the stored token, secret and uid otherwise.
     */
    private CompoundButton.OnCheckedChangeListener twitterCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (providerUpdate) {
                if (isChecked) {
                    linkTwitterPref.setInProgress(true);
                    SocialNetworkResponse social = UserProfileModel.getInstance().isLinkedToSocial("twitter");
                    if (social == null) {
                        twitterWebView.startLoginProcess();
                    } else {
                        // Long.valueOf throws NumberFormatException if the stored uid is not a
                        // decimal number.
                        twitterWebView.verifyTwitter(social.token, social.secret,Long.valueOf(social.uid));
                    }
                } else {
                    linkTwitterPref.setInProgress(true);
                    SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
                }
            }
        }
    };
    /**
     * Saves the new value through PreferencesHelper and mirrors it on the preference, so the
     * stored setting and the switch agree.
     */
    private CompoundButton.OnCheckedChangeListener autoplayVideoWifiCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            PreferencesHelper.setAutoPlayVideoWifiOn(isChecked);
            autoPlayVideoWifiPref.setChecked(isChecked);
        }
    };
    private CompoundButton.OnCheckedChangeListener autoplayVideoDataCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            PreferencesHelper.setAutoPlayVideoDataOn(isChecked);
            autoPlayVideoDataPref.setChecked(isChecked);
        }
    };

    private UserProfileObserver observer;

    private ProgressDialog logoutProgressDialog;

    private boolean restartAfterLogout = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Connects the Facebook helper first, because the fragment's switch listeners and
        // onActivityResult use it. The fragment replaces R.id.content, while the Twitter web view
        // and toolbar are found in prefs_main, so those lookups must follow setContentView.
        super.onCreate(null);

        facebookHelper = new FacebookHelper(this, callback);

        setContentView(R.layout.prefs_main);
        PreferencesFragment preferencesFragment = new PreferencesFragment();
        getFragmentManager().beginTransaction().replace(R.id.content, preferencesFragment).commit();

        initTwitterWebView();

        // The observer's Handler is built on the main thread, so onChange runs there and can touch
        // the preference views.
        observer = new UserProfileObserver(new Handler());

        initLogoutProgressbar();

        MixpanelAnalyticsProvider.settingsPageLoaded("Settings","Overview");

        setToolbar();

    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        if (toolbar != null) {
            // The title is set with the action-bar font before the toolbar becomes the support
            // action bar. Up navigation is then enabled, and its click is routed to onBackPressed.
            toolbar.setTitle(FontUtils.createSpannableStringWithFont(FontUtils.getActionBarFont(), this, getString(R.string.action_settings)));

            setSupportActionBar(toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }

            //Explicitly set the navigation on click listener
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Profile-change callbacks are received only while the activity is resumed. A sync that
        // finishes while the activity is paused triggers no dialog, and the preference keeps its
        // spinner until something else clears it.
        restartAfterLogout = false;
        getContentResolver().registerContentObserver(UserProfileContentProvider.getContentURI(), true, observer);
    }

    @Override
    public void onPause() {
        super.onPause();
        getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected;
        switch (item.getItemId()) {
            // The Up/home item behaves like Back. Any other item goes to the superclass.
            case android.R.id.home:
                onBackPressed();
                selected = true;
                break;
            default:
                selected = super.onOptionsItemSelected(item);
        }
        return selected;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook login returns through an activity result, so without this forwarding the
        // callback's loginSuccess and loginFailed would never run.
        facebookHelper.onActivityResult(requestCode, resultCode, data);
    }

    private void initTwitterWebView() {
        twitterWebView = (TwitterWebView) findViewById(R.id.prefsLinkSocialTwitterWebView);
        // Maps Twitter web-view outcomes onto the Twitter preference. A new login is linked
        // through SocialUtils; a verified existing link is shown from the profile's stored
        // account; a failure turns the switch off.
        twitterWebView.setTwitterListener(new TwitterWebView.TwitterListener() {
            @Override
            public void success(UserResponse user) {
                SocialUtils.linkAccount(user, PreferencesActivity.this);
            }

            @Override
            public void failed() {
                setUnlinked(linkTwitterPref);
            }

            @Override
            public void verified() {
                setLinked(linkTwitterPref, UserProfileModel.getInstance().isLinkedToSocial("twitter"));
            }

            @Override
            public void inProgress() {
                linkTwitterPref.setInProgress(true);
            }
        });
    }

    private void initLogoutProgressbar() {
        // The dialog is created once and reused for each logout. It is not cancelable, so it stays
        // up until finallyLogoutUser dismisses it.
        logoutProgressDialog = new ProgressDialog(PreferencesActivity.this);
        logoutProgressDialog.setMessage(getString(R.string.logging_out));
        logoutProgressDialog.setCancelable(false);
        logoutProgressDialog.setIndeterminate(true);
    }

    /**
     * Shows a provider as disconnected: switch off, spinner off, username blank.
     */
    private void setUnlinked(SocialMediaPreference item) {
        item.setChecked(false);
        item.setInProgress(false);
        item.setUsername("");
    }

    /**
     * Shows a provider as connected. The username is replaced only when the account and its
     * username are non-null, so a null account leaves the previous text in place.
     */
    private void setLinked(SocialMediaPreference item, SocialNetworkResponse account) {
        item.setChecked(true);
        item.setInProgress(false);
        if (account != null && account.username != null) {
            item.setUsername(account.username);
        }
    }

    private void editProfile() {
        Intent intent = new Intent(this, EditProfileActivity.class);
        // Passes a UserResponse built from the current profile singleton, and asks the edit screen
        // to show a toast.
        intent.putExtra(EditProfileActivity.EDIT_USER, new UserResponse(UserProfileModel.getInstance()));
        intent.putExtra(EditProfileActivity.SHOW_TOAST, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void logout() {
        // Only the positive button proceeds; the negative button and dismissal do nothing.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE: // Yes button clicked
                        unregisterDevice();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE: // No button clicked
                        break; // do nothing
                }
            }
        };
        new AlertDialog.Builder(this).setMessage(R.string.logout_are_you_sure)
                .setPositiveButton(R.string.dialog_positive, dialogClickListener)
                .setNegativeButton(R.string.dialog_negative, dialogClickListener).show();

        // show() does not block, so these two flags are reset as soon as the dialog appears,
        // before the user answers and whichever button is chosen.
        PreferencesHelper.setCarouselKeyExists(false);
        PreferencesHelper.setShowUserTheOverlay(false);
    }

    private void unregisterDevice() {
        // Local state is wiped before the network call: the named shared preferences file is
        // cleared synchronously with commit(), and push handling is cleared. The request's success
        // and error listeners both call finallyLogoutUser, so logout completes even when
        // unregistering fails.
        logoutProgressDialog.show();

        String preferences = this.getString(R.string.preferences);
        SharedPreferences savedValues = getSharedPreferences(preferences, Context.MODE_MULTI_PROCESS);
        savedValues.edit().clear().commit();

        MixpanelAnalyticsProvider.clearMixPanelPushHandling();

        UnRegisterDeviceRequestBuilder.newBuilder().
                setErrorListener(errorListener).
                setResponseListener(successListener, Boolean.class).
                setTag(VOLLEY_TAG).
                build().
                execute();
    }

    private void finallyLogoutUser() {
        // Clears the in-memory profile and carousel, logs out analytics, hands off to the services
        // logout, and then dismisses the progress dialog shown by unregisterDevice.
        UserProfileModel.getInstance().clearData();
        CarouselModel.getInstance().clear(0);
        MixpanelAnalyticsProvider.logout();

        com.elladex.android.utils.ServicesUtils.logoutUser(this);
        if (logoutProgressDialog != null) {
            logoutProgressDialog.dismiss();
        }
    }


    private void openAppInfoSettings() {
        try {
            // Opens this package's app-details screen. If no activity handles that intent, it
            // falls back to the general application-management list.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:com.elladex.android"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    public void unlinkOAuthFailure(final String provider, VolleyError volleyError) {
        // The unlink failed, so the switch is put back to linked with the listener guard off;
        // otherwise setChecked(true) could start a new login. An error crouton is shown first.
        providerUpdate = false;

        CroutonUtils.error(this, getString(R.string.unlink_account_error));
        if (provider.equals("facebook")) {
            setLinked(linkFacebookPref, UserProfileModel.getInstance().isLinkedToSocial(provider));
        } else if (provider.equals("twitter")) {
            setLinked(linkTwitterPref, UserProfileModel.getInstance().isLinkedToSocial(provider));
        }
        providerUpdate = true;
    }

    @Override
    public void unlinkOAuthSuccess(final String provider) {
        // Syncs the profile again after unlinking, then shows the provider as disconnected.
        // Providers other than "facebook" and "twitter" change no view.
        SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());

        if (provider.equals("facebook")) {
            setUnlinked(linkFacebookPref);
        } else if (provider.equals("twitter")) {
            setUnlinked(linkTwitterPref);
        }
    }

    @Override
    public void linkOAuthFailure(final String provider, @Nullable VolleyError volleyError) {
        // The message comes from the ErrorResponse's error field when the error is that type, and
        // from ErrorUtils otherwise. A null error shows no crouton, but the switch is still reset
        // to unlinked.
        String error;
        if (volleyError != null) {
            if (volleyError instanceof ErrorResponse) {
                error = ((ErrorResponse) volleyError).error;
            } else {
                error = ErrorUtils.getErrorMessage(volleyError);
            }
            CroutonUtils.error(PreferencesActivity.this, error);
        }
        if (provider.equals("facebook")) {
            setUnlinked(linkFacebookPref);
        } else if (provider.equals("twitter")) {
            setUnlinked(linkTwitterPref);
        }
    }

    /**
     * Reads the account back from the profile model so the username shown is the stored one.
     */
    @Override
    public void linkOAuthSuccess(final String provider) {
        if (provider.equals("facebook")) {
            setLinked(linkFacebookPref, UserProfileModel.getInstance().isLinkedToSocial(provider));
        } else if (provider.equals("twitter")) {
            setLinked(linkTwitterPref, UserProfileModel.getInstance().isLinkedToSocial(provider));
        }
    }

    /**
     * Called from the observer after a profile sync. If the profile still holds a link to this
     * provider and has an email address, a confirm dialog asks whether to disconnect. Otherwise
     * the switch is restored to linked and the update-email dialog is shown; unlinking waits until
     * that dialog reports an update. The provider string is turned into index 0 for Facebook and 1
     * for Twitter, and any other string matches no case.
     */
    private void showDialog(final String provider, final SocialMediaPreference pref) {
        int provideIdx = -1;

        if (UserProfileModel.getInstance().isLinkedToSocial(provider) != null &&
                UserProfileModel.getInstance().email_address != null) {
            int message = 0;
            switch (provider) {
                case "facebook": {
                    provideIdx = 0;
                    break;
                }
                case "twitter": {
                    provideIdx = 1;
                    break;
                }
            }
            switch (provideIdx) {
                case 0: {
                    message = R.string.disconnect_facebook;
                    final CompoundButton.OnCheckedChangeListener listener = facebookCheckedListener;
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.disconnect_dialog_title)
                            .setMessage(message)
                            .setPositiveButton(R.string.disconnect_dialog_positive, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Confirming starts the unlink and shows the spinner again.
                                    // unlinkOAuthSuccess or unlinkOAuthFailure sets the final
                                    // state.
                                    SocialUtils.unlinkAccount(provider, PreferencesActivity.this, PreferencesActivity.this);
                                    pref.setInProgress(true);
                                }
                            })
                            .setNegativeButton(R.string.disconnect_dialog_negative, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // cancel() also runs the OnCancelListener below, so "No" and
                                    // the Back key take the same path.
                                    dialog.cancel();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // The listener is detached while the switch is turned back on,
                                    // so restoring the linked state does not start a login. It is
                                    // reattached afterwards.
                                    pref.setOnCheckedChangeListener(null);
                                    pref.setChecked(true);
                                    pref.setOnCheckedChangeListener(listener);
                                }
                            })
                            .show();
                    break;
                }
                case 1: {
                    message = R.string.disconnect_twitter;
                    final CompoundButton.OnCheckedChangeListener listener = twitterCheckedListener;
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.disconnect_dialog_title)
                            .setMessage(message)
                            .setPositiveButton(R.string.disconnect_dialog_positive, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Same as the Facebook branch, but for the Twitter preference
                                    // and its listener.
                                    SocialUtils.unlinkAccount(provider, PreferencesActivity.this, PreferencesActivity.this);
                                    pref.setInProgress(true);
                                }
                            })
                            .setNegativeButton(R.string.disconnect_dialog_negative, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    pref.setOnCheckedChangeListener(null);
                                    pref.setChecked(true);
                                    pref.setOnCheckedChangeListener(listener);
                                }
                            })
                            .show();
                    break;
                }
            }
        } else {
            // The guard is off while setLinked turns the switch back on, so no login or sync
            // starts. The switch shows linked while the user is asked to add an email before
            // disconnecting.
            providerUpdate = false;
            String source = "";
            switch (provider) {
                case "facebook": {
                    provideIdx = 0;
                    break;
                }
                case "twitter": {
                    provideIdx = 1;
                    break;
                }
            }
            switch (provideIdx) {
                case 0: {
                    setLinked(linkFacebookPref, UserProfileModel.getInstance().isLinkedToSocial(provider));
                    source = getString(R.string.facebook);
                    break;
                }
                case 1: {
                    setLinked(linkTwitterPref, UserProfileModel.getInstance().isLinkedToSocial(provider));
                    source = getString(R.string.twitter);
                    break;
                }
            }
            providerUpdate = true;
            UpdateEmailDialogFragment.show(getFragmentManager(), new UpdateEmailDialogFragment.OnUpdatedListener() {
                @Override
                public void onUpdated() {
                    // Runs only after the email dialog reports a successful update. The unlink
                    // then proceeds as if the disconnect had been confirmed.
                    SocialUtils.unlinkAccount(provider,PreferencesActivity.this, PreferencesActivity.this);
                    pref.setInProgress(true);
                }
            }, source);
        }
    }

    private Response.Listener<Boolean> successListener = new Response.Listener<Boolean>() {

        @Override
        public void onResponse(Boolean response) {
            // Any response, true or false, finishes the logout.
            Log.i("unregister device, onResponse: " + response);
            finallyLogoutUser();
        }
    };
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Network or server failures also finish the logout, so the user is never left logged
            // in because unregistering failed.
            Log.i("unregister device, onLikeErrorResponse: " + volleyError.getMessage());
            finallyLogoutUser();
        }
    };

    /**
     * Otto event-bus handler. It shows the API error's message as an error crouton on this screen.
     */
    @Subscribe
    @Override
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        CroutonUtils.error(this, event.message);
    }

    /**
     * Non-static inner fragment, so it can read and assign the activity's preference fields and
     * call its private methods. The lint check that requires fragments to be recreatable is
     * suppressed.
     */
    @SuppressLint("ValidFragment")
    private class PreferencesFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTheme(R.style.PreferenceTheme);

            // The fragment is retained across configuration changes instead of being rebuilt.
            setRetainInstance(true);

            // Logged-in users get the full preference list with click handlers, the social
            // switches and the autoplay switches. Logged-out users get a separate resource, and
            // none of the activity's preference fields are assigned. The app-info entry is
            // null-checked because the resource might not contain it; the other lookups assume
            // their keys exist.
            if (AccountUtils.isLoggedIn(getActivity(), false, null, null)) {
                addPreferencesFromResource(R.xml.preferences);
                Preference logoutPref = findPreference(LOGOUT_KEY);
                logoutPref.setOnPreferenceClickListener(this);
                Preference editProfilePref = findPreference(EDIT_PROFILE_KEY);
                editProfilePref.setOnPreferenceClickListener(this);
                Preference termsPreference = findPreference(TERMS_KEY);
                termsPreference.setOnPreferenceClickListener(this);
                Preference privacyPreference = findPreference(PRIVACY_KEY);
                privacyPreference.setOnPreferenceClickListener(this);
                initSocialMediaViews();
                initVideoViews();

                Preference appInfoPref = findPreference(APP_INFO_SETTINGS);
                if (appInfoPref != null) {
                    appInfoPref.setOnPreferenceClickListener(this);

                }
            } else {
                addPreferencesFromResource(R.xml.preferences_logged_out);
            }

            Log.i("onCreate");

            // Set up a listener whenever a key changes
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            prefs.registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            View v = super.onCreateView(inflater, container, savedInstanceState);
            // Removes the padding that PreferenceFragment puts on its list, so rows reach the
            // edges of the screen.
            if (v != null) {
                ListView lv = (ListView) v.findViewById(android.R.id.list);
                lv.setPadding(0, 0, 0, 0);
            }

            return v;
        }

        private void initSocialMediaViews() {
            initFacebookPref();
            initTwitterPref();
        }

        private void initVideoViews() {
            initAutoPlayVideoWifiPref();
            initAutoPlayVideoDataPref();
        }

        private void initFacebookPref() {
            // The switch starts from the profile model's stored link. The checked listener is
            // attached only after setLinked or setUnlinked, so that initial setChecked cannot
            // start a login or sync.
            linkFacebookPref = (SocialMediaPreference) findPreference(LINK_FACEBOOK_KEY);
            SocialNetworkResponse account = UserProfileModel.getInstance().isLinkedToSocial("facebook");
            if (account != null) {
                setLinked(linkFacebookPref, account);
            } else {
                setUnlinked(linkFacebookPref);
            }
            linkFacebookPref.setOnCheckedChangeListener(facebookCheckedListener);
        }

        private void initTwitterPref() {
            // Same start-up order as initFacebookPref, using the Twitter account and listener.
            linkTwitterPref = (SocialMediaPreference) findPreference(LINK_TWITTER_KEY);
            SocialNetworkResponse account = UserProfileModel.getInstance().isLinkedToSocial("twitter");
            if (account != null) {
                setLinked(linkTwitterPref, account);
            } else {
                setUnlinked(linkTwitterPref);
            }
            linkTwitterPref.setOnCheckedChangeListener(twitterCheckedListener);
        }

        private void initAutoPlayVideoWifiPref() {
            autoPlayVideoWifiPref = (VideoPreference) findPreference(AUTOPLAY_VIDEO_WIFI_KEY);
            // The switch starts from the value saved in PreferencesHelper, and the listener is
            // attached afterwards so the start-up value is not written back.
            autoPlayVideoWifiPref.setChecked(PreferencesHelper.isAutoPlayVideoWifiOn());
            autoPlayVideoWifiPref.setOnCheckedChangeListener(autoplayVideoWifiCheckedListener);
        }

        private void initAutoPlayVideoDataPref() {
            autoPlayVideoDataPref = (VideoPreference) findPreference(AUTOPLAY_VIDEO_DATA_KEY);
            autoPlayVideoDataPref.setChecked(PreferencesHelper.isAutoPlayVideoDataOn());
            autoPlayVideoDataPref.setOnCheckedChangeListener(autoplayVideoDataCheckedListener);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // A switch on the preference key sends each clickable entry to its action. Returning
            // true marks the click as handled; unknown keys return false and fall back to default
            // handling.
            boolean onClick;
            final String key = preference.getKey();


            switch (key) {
                case EDIT_PROFILE_KEY:
                    editProfile();
                    onClick = true;
                    break;
                case LOGOUT_KEY:
                    logout();
                    onClick = true;
                    break;
                case APP_INFO_SETTINGS:
                    openAppInfoSettings();
                    onClick = true;
                    break;
                case TERMS_KEY:
                    openTerms();
                    onClick = true;
                    break;
                case PRIVACY_KEY:
                    openPrivacy();
                    onClick = true;
                    break;
                default:
                    onClick = false;
                    break;
            }

            return onClick;
        }

        private void openPrivacy() {
            // The privacy and terms URLs are built from the hostname stored in PreferencesHelper
            // and opened with an ACTION_VIEW intent.
            Uri url = PlatformUtils.getPrivacyUrl(PreferencesHelper.getHostname());
            startBrowser(url);
        }

        private void openTerms() {
            Uri url = PlatformUtils.getTermsAndConditionUrl(PreferencesHelper.getHostname());
            startBrowser(url);
        }

        private void startBrowser(Uri url) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(url);
            startActivity(i);
        }
    }

    /**
     * Watches the user-profile content URI and its descendants. A change ends whichever social
     * preference is waiting on a sync, checking Facebook first, and opens the disconnect flow for
     * it. When neither preference shows progress, a change does nothing.
     */
    public class UserProfileObserver extends ContentObserver {
        /**
         * Creates a content observer.
         *
         * @param handler The handler to run {@link #onChange} on, or null if none.
         */
        public UserProfileObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // Clearing the progress flag before showDialog means a later profile change will not
            // open a second dialog for the same action.
            if (linkFacebookPref.isProgress()) {
                linkFacebookPref.setInProgress(false);
                showDialog("facebook", linkFacebookPref);
            } else if (linkTwitterPref.isProgress()) {
                linkTwitterPref.setInProgress(false);
                showDialog("twitter", linkTwitterPref);
            }
        }
    }

}
