/*
 * Hosts a five-page pager that cannot be swiped and is moved only by the bottom bar, with a custom
 * action bar whose layout changes with the selected page. Each page change, whether from
 * bottomBarIndexChanged or from onResume, goes through passVisibilityEvents. That method inflates
 * the matching action bar, re-reads the cached page fragments from the FragmentManager and tells
 * them whether they are shown. Action bar icons all route to onClick, which dispatches on the
 * view's string tag. Otto subscriptions, a profile content observer (registered only between
 * onResume and onPause) and a prediction-count request keep the bottom bar and profile page
 * current. The static instance and inBackground fields expose this activity's state to the rest of
 * the process.
 */
package com.elladex.android.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.CustomFontTypefaceSpan;
import com.elladex.android.components.YoutubeFragment;
import com.elladex.android.components.bottomBar.BottomBarComponent;
import com.elladex.android.components.viewpagers.NotScrollableViewPager;
import com.elladex.android.main.fanzone.FanzoneChooserActivity;
import com.elladex.android.main.interfaces.IFragmentVisiblity;
import com.elladex.android.main.leaderboards.LeaderBoardListFragment;
import com.elladex.android.main.oldhome.HomeFragment;
import com.elladex.android.main.preferences.PreferencesActivity;
import com.elladex.android.main.scores.EventsFragmentChangeSportEvent;
import com.elladex.android.main.scores.ScoresFragment;
import com.elladex.android.main.userprofile.UserProfileFragment;
import com.elladex.android.main.whatisnew.WhatIsNewActivity;
import com.elladex.android.model.events.ActivityResultEvent;
import com.elladex.android.model.events.PredictionMade;
import com.elladex.android.services.push.PushNotificationsReceivingService;
import com.elladex.android.services.userprofile.UserProfileContentProvider;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.android.utils.ViewUtils;
import com.elladex.backend.builders.get.LeaderBoardPredictionsRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.interfaces.IBottomBarActivity;
import com.elladex.backend.models.interfaces.IReturnableNavigation;
import com.elladex.backend.models.responses.leaderboards.carousel.CarouselResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.network.VolleySingleton;
import com.elladex.backend.utils.EventBusProvider;
import com.elladex.backend.utils.GenericEventNotifier;
import com.elladex.backend.utils.ServicesUtils;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.Locale;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.PrefsManager;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * the main activity of the app
 * has a horizontal view pager for the main sections of the app and passes through relevant lifecycle events
 */
@Deprecated
public class OldIndestructibleMainActivity extends BaseActivity implements IBottomBarActivity, IReturnableNavigation,
  View.OnClickListener
{
  /**
   * Also serves as the Volley request tag in updateRemainingPredictionCount, so onDestroy can
   * cancel exactly those requests.
   */
  public static final String TAG = OldIndestructibleMainActivity.class.getCanonicalName();

  public static final Integer NAV_PREDICT = Integer.valueOf(123987432);
  /**
   * Values 0 to 4 double as pager positions and bottom bar indexes (NAV_HOME and NAV_DEFAULT both
   * equal 0). handleAction also reads 11 and 14 from the OPEN_TO extra to open leader board
   * sub-screens.
   */
  public static final int NAV_SCORES = 1;
  public static final int NAV_NOTIFICATIONS = 3;
  public static final int NAV_USER_PROFILE = 4;
  public static final int NAV_LEAGUES = 5;
  public static final int NAV_PREDICTIONS = 6;
  public static final int NAV_BACK_ACTION = 7;
  public static final int NAV_SEARCH = 8;
  public static final int NAV_NONE = 9;
  public static final int NAV_FANZONES = 10;
  public static final int NAV_LEADER_BOARD_JOIN_CREATE = 11;
  public static final int NAV_OVERLAY = 12;
  public static final int NAV_LEADER_BOARD_DETAILS = 13;
  public static final int NAV_LEADER_BOARD_JOIN_PUBLIC = 14;
  public static final int NAV_SETTINGS = 15;
  public static final int NAV_ITEM_DEFAULT = -1;
  public static final int NAV_DEFAULT = 0;
  public static final int NAV_HOME = 0;
  public static final int NAV_LEADER_BOARDS = 2;


  /**
   * Request code for PreferencesActivity; a result code of 1 under this request relaunches the
   * main activity and finishes this one.
   */
  public static final int LOGOUT = 203;
  /**
   * Static flag, false only from onResume until the next onPause or onStop, so other code can tell
   * whether this screen is in the foreground.
   */
  public static boolean inBackground = true;
  private static final String VIEW_PAGER_SELECTED_ITEM = "VIEW_PAGER_SELECTED_ITEM";
  /**
   * Request codes 20000 and 20001 are the only ones, besides the handled ones above, that
   * onActivityResult does not forward to the profile fragment.
   */
  private static final int SEARCH_REQUEST = 20001;
  private static final int MANAGE_FANZONES_REQUEST = 20000;

  /**
   * Intent extra holding a NAV_ value; handleAction consumes it after resume.
   */
  public static final String OPEN_TO = "OPEN_TO";
  public static final String ITEM_ID = "ITEM_ID";
  /**
   * Sequence id under which MaterialShowcaseSequence stores its progress, so a finished tutorial
   * is not shown again on later launches.
   */
  private static final String TUTORIAL_PREFERENCE = "TUTORIAL_PREFERENCE";

  /**
   * Set in onCreate and cleared in onDestroy; getInstance returns it.
   */
  private static OldIndestructibleMainActivity instance;
  private TextView actionBarTitleTextView;

  @InjectView(R.id.mainViewPager) NotScrollableViewPager viewPager;
  @InjectView(R.id.bottomBarComponent) BottomBarComponent bottomBarComponent;
  @InjectView(R.id.activityRootView) ViewGroup viewGroup;
  /**
   * Filled by the adapter's getItem and overwritten in passVisibilityEvents with whatever the
   * FragmentManager holds, so after a restore they point at the restored fragments and not at
   * adapter-made ones; each is null until its page exists.
   */
  private ScoresFragment mFragmentAtPos1;
  private LeaderBoardListFragment mFragmentAtPos2;
  private Fragment mFragmentAtPos3;
  private Fragment mFragmentAtPos4;
  /**
   * Created in onCreate, registered in onResume and unregistered in onPause, so profile changes
   * are only delivered while the activity is in the foreground.
   */
  private UserProfileObserver observer;
  /**
   * Keeps the bottom bar's checked button in step with the pager and records an analytics page
   * view for pages 0 to 2; pages 3 and 4 log nothing.
   */
  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
  {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {

      bottomBarComponent.checkButtonFromActivity(position);
      switch(position)
      {
        case 0:
          //home screen
          MixpanelAnalyticsProvider.pageLoaded("Fan Feed");
          break;
        case 1:
          // events screen
          MixpanelAnalyticsProvider.pageLoaded("Fixtures & Results");
          break;
        case 2:
          // leader boards screen
          MixpanelAnalyticsProvider.pageLoaded("Prediction Leagues");
          break;
      }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
  };
  /**
   * Locale at creation time, compared in onConfigurationChanged to detect a language switch.
   */
  private Locale currentLocale;
  /**
   * Currently shown page, 0 to 4; it survives recreation through the saved-state bundle and drives
   * back handling and the navigation getters.
   */
  private int viewPagerSelectedItem = 0;
  /**
   * Indexed by the NAV_ constants through setCustomActionBar, for example NAV_BACK_ACTION 7
   * selects main_action_bar_back; it must stay in step with R.array.actionbar_titles_array, which
   * is indexed the same way.
   */
  private int[] actionBarsLayouts = new int[]
    {
      R.layout.main_action_bar_home,
      R.layout.main_action_bar_events,
      R.layout.main_action_bar_leaderboards,
      R.layout.main_action_bar_notifications,
      R.layout.main_action_bar_me,
      R.layout.main_action_bar_events_events,
      R.layout.main_action_bar_predictions_leaderboard,
      R.layout.main_action_bar_back,
      R.layout.main_action_bar_search,
      R.layout.main_action_none,
      R.layout.main_action_bar_fanzones,
      0,
      R.layout.main_action_overlay,
      R.layout.main_action_subtitle_back,
      0
    };

  /**
   * Mirrors the last EventsFragmentChangeSportEvent: true while that event carried leagues, which
   * onBackPressed reads to step the events page back first.
   */
  private boolean isEventsViewInDetails = false;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only result code 1 acts here; any other result from preferences leaves the activity as is.
    if(requestCode == LOGOUT)
    {
      switch(resultCode)
      {
        case 1:
          // log out!
          LaunchActivityUtils.launchMainActivity(getApplicationContext());
          finish();
          break;
      }
    }
    else if(requestCode == LaunchActivityUtils.BLOG_RESULT && resultCode == RESULT_OK)
    {
      CroutonUtils.success(this,R.string.blog_publish_success);
    }
    else if(requestCode == LaunchActivityUtils.SHARE_RESULT)
    {
      if(resultCode == RESULT_OK)
      {
        CroutonUtils.success(this,R.string.post_success);
      }
    }
    else if(requestCode != MANAGE_FANZONES_REQUEST && requestCode != SEARCH_REQUEST && mFragmentAtPos4 instanceof UserProfileFragment)
    {
      ((UserProfileFragment) mFragmentAtPos4).activityResultForFacebook(requestCode,resultCode,data);
    }
    // Posted for every request code, including those handled above, so any subscribed fragment can
    // react to results the activity received on its behalf.
    EventBusProvider.getInstance().post(new ActivityResultEvent(requestCode,resultCode,data));

    super.onActivityResult(requestCode,resultCode,data);
  }

  /**
   * Back is tried in order: the YouTube player first, then the events page's detail view, then the
   * bottom bar's own history. The activity finishes only when goBack returns true.
   */
  @Override
  public void onBackPressed()
  {
    if(!YoutubeFragment.onBackPressed(this))
    {
      if(viewPagerSelectedItem == 1 && isEventsViewInDetails)
      {
        // An event with all fields null also reaches onChangeSportEvent, which sets
        // isEventsViewInDetails to false, so the next back press falls through to the bottom bar.
        EventBusProvider.getInstance().post(new EventsFragmentChangeSportEvent(null,null,null,null));
      }
      else if(bottomBarComponent.goBack())
      {
        finish();
      }
    }
  }

  /**
   * Order matters: the layout and view injection must come before initViewPager and the bottom bar
   * calls, which use the injected fields, and the action bar is built last for the restored page.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    currentLocale = getResources().getConfiguration().locale;

    if(savedInstanceState != null)
    {
      // Defaults to page 0 when the bundle lacks the key.
      viewPagerSelectedItem = savedInstanceState.getInt(VIEW_PAGER_SELECTED_ITEM,0);
    }
    else
    {
      viewPagerSelectedItem = 0;
    }

    instance = this;
    setContentView(R.layout.main_new_bottom_nav);
    ButterKnife.inject(this);
    overridePendingTransition(R.anim.fadein,R.anim.fadeout);
    initViewPager();
    observer = new UserProfileObserver(new Handler());

    // Starts a profile sync for the app account and the push notification service on each
    // creation.
    SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
    startService(new Intent(this,PushNotificationsReceivingService.class));

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    bottomBarComponent.setIndex(viewPagerSelectedItem);
    bottomBarComponent.checkButtonFromActivity(viewPagerSelectedItem);
    
    if(getActionBar() != null)
    {
      getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }

    // Reflection clears the framework's private flag for a hardware menu key on this
    // ViewConfiguration, so the device is treated as having none. If the field does not exist or
    // cannot be written, the exception is swallowed and startup continues.
    try
    {
      ViewConfiguration config = ViewConfiguration.get(this);
      Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
      if(menuKeyField != null)
      {
        menuKeyField.setAccessible(true);
        menuKeyField.setBoolean(config,false);
      }
    }
    catch(Exception ex)
    {
      // Ignore
    }

    setCustomActionBar(viewPagerSelectedItem,null);
  }

  /**
   * The tutorial is started once the window is attached, because it measures on-screen positions
   * of action bar and bottom bar views.
   */
  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    showTutorial();
  }

  private void showTutorial()
  {
    if(getActionBar().getCustomView() != null)
    {

      // Posting to the action bar view delays the work until after the pending layout pass, so
      // getLocationInWindow and getHeight return real values and not zeros.
      getActionBar().getCustomView().post(new Runnable()
      {
        @Override
        public void run()
        {
          ShowcaseConfig config = new ShowcaseConfig();
          config.setDelay(0);
          MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(OldIndestructibleMainActivity.this,TUTORIAL_PREFERENCE);

          // The whole sequence is skipped once the library records it as finished under
          // TUTORIAL_PREFERENCE.
          if(sequence.getSequenceStatus() != PrefsManager.SEQUENCE_FINISHED)
          {
            sequence.setConfig(config);

            // home
            MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(OldIndestructibleMainActivity.this);

            int smallRadius = getResources().getDimensionPixelSize(R.dimen.tutorial_circle_small_radius);
            int mediumRadius = getResources().getDimensionPixelSize(R.dimen.tutorial_circle_medium_radius);
            int radius = getResources().getDimensionPixelSize(R.dimen.tutorial_circle_radius);
            int maskColour = getResources().getColor(R.color.tutorial_mask_colour);
            int paddingLeftTabItem = getResources().getDimensionPixelSize(R.dimen.home_tab_taxonomy_item_first_padding_left);
            int paddingTop = getResources().getDimensionPixelSize(R.dimen.home_tab_taxonomy_item_padding_top_bottom);
            int sizeTab = getResources().getDimensionPixelSize(R.dimen.fanzone_avatar_diameter);

            int[] actionBarLocation = new int[2];
            getActionBar().getCustomView().getLocationInWindow(actionBarLocation);
            // Targets the centre of the first fanzone avatar below the action bar. For example, an
            // action bar top of 50, bar height 56, top padding 8 and avatar size 48 give y = 50 +
            // 56 + 8 + 24 = 138; with left padding 16, x = 16 + 24 = 40.
            int yFirstItem = actionBarLocation[1] + getActionBar().getHeight() + paddingTop + sizeTab / 2;
            int xFirstItem = paddingLeftTabItem + sizeTab / 2;

            sequence.addSequenceItem(builder.setUseAutoRadius(false)
                                            .setRadius(radius)
                                            .setDismissText(R.string.got_it_caps)
                                            .setContentText(R.string.feed_tutorial_text)
                                            .setTarget(bottomBarComponent.findViewById(R.id.bottomBarHomeButton))
                                            .setMaskColour(maskColour)
                                            .setTypefaceButton(FontUtils.getRobotoMediumFont()).build());

            // fanzone
            MaterialShowcaseView.Builder fanzoneBuilder = new MaterialShowcaseView.Builder(OldIndestructibleMainActivity.this);
            sequence.addSequenceItem(fanzoneBuilder.setUseAutoRadius(false)
                                                   .setRadius(mediumRadius)
                                                   .setDismissText(R.string.got_it_caps)
                                                   .setContentText(R.string.fanzone_tutorial_text)
                                                   .setTarget(new Point(xFirstItem,yFirstItem))
                                                   .setMaskColour(maskColour)
                                                   .setTypefaceButton(FontUtils.getRobotoMediumFont()).build());

            // profile
            View secondIconView = getActionBar().getCustomView().findViewById(R.id.mainActionBarIcon5);
            int[] locationSecondIcon = new int[2];
            secondIconView.getLocationInWindow(locationSecondIcon);
            // Centre of the icon in window coordinates: an icon at (300, 40) sized 48x48 yields
            // the point (324, 64).
            int x = locationSecondIcon[0] + secondIconView.getWidth() / 2;
            int y = locationSecondIcon[1] + secondIconView.getHeight() / 2;

            MaterialShowcaseView.Builder profileBuilder = new MaterialShowcaseView.Builder(OldIndestructibleMainActivity.this);
            sequence.addSequenceItem(profileBuilder.setUseAutoRadius(false)
                                                   .setRadius(smallRadius)
                                                   .setDismissText(R.string.got_it_caps)
                                                   .setContentText(R.string.profile_tutorial_text)
                                                   .setTarget(new Point(x,y))
                                                   .setMaskColour(maskColour)
                                                   .setTypefaceButton(FontUtils.getRobotoMediumFont()).build());

            // prediction
            MaterialShowcaseView.Builder predictionBuilder = new MaterialShowcaseView.Builder(OldIndestructibleMainActivity.this);
            sequence.addSequenceItem(predictionBuilder.setUseAutoRadius(false)
                                                      .setRadius(radius)
                                                      .setDismissText(R.string.got_it_caps)
                                                      .setContentText(R.string.prediction_tutorial_text)
                                                      .setTarget(bottomBarComponent.findViewById(R.id.bottomBarLeaderBoardButton))
                                                      .setMaskColour(maskColour)
                                                      .setTypefaceButton(FontUtils.getRobotoMediumFont()).build());

            // Items show in the order added: home button, fanzone avatar, profile icon, then
            // leader board button.
            sequence.start();
          }
        }
      });
    }
  }

  /**
   * Pending tagged requests are cancelled first so their listeners do not run against a destroyed
   * screen. ButterKnife.reset then nulls the injected views, which is why the prediction-count
   * listener checks bottomBarComponent for null.
   */
  @Override
  public void onDestroy()
  {
    VolleySingleton.getInstance().cancelAll(TAG);
    MixpanelAnalyticsProvider.flush();
    super.onDestroy();
    ButterKnife.reset(this);
    instance = null;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    getContentResolver().unregisterContentObserver(observer);
    inBackground = true;
  }

  @Override
  public void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // Replacing the stored intent lets handleAction see the new OPEN_TO extra on the following
    // onResume.
    setIntent(intent);
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    // The true flag also delivers changes to URIs beneath the profile URI.
    getContentResolver().registerContentObserver(UserProfileContentProvider.getContentURI(),true,observer);
    updateRemainingPredictionCount();
    passVisibilityEvents(viewPagerSelectedItem);
    inBackground = false;

    // After 300 ms on the main thread, pending OPEN_TO navigation is applied and the what's-new
    // screen gets its chance to show; by then passVisibilityEvents above has re-read
    // mFragmentAtPos2.
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        handleAction();
        WhatIsNewActivity.showTutorial(OldIndestructibleMainActivity.this);
      }
    },300);


    // The project token comes from a string resource; any pending in-app notification for the
    // current user is shown over this activity.
    MixpanelAPI mixpanel = MixpanelAPI.getInstance(EllaDexApplication.getAppContext(),EllaDexApplication.getInstance().getString(R.string.mix_panel_development));
    mixpanel.getPeople().showNotificationIfAvailable(this);

  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putInt(VIEW_PAGER_SELECTED_ITEM,viewPagerSelectedItem);
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    inBackground = true;
  }

  /**
   * Example: OPEN_TO 2 only calls setIndex(2). OPEN_TO 11 is outside 0..4, so it only acts when
   * mFragmentAtPos2 exists, switching to page 2 and opening the join-or-create screen. A present
   * extra that is not an int falls back to NAV_LEADER_BOARDS. Clearing the intent afterwards stops
   * later resumes from repeating the navigation.
   */
  private void handleAction()
  {
    if(getIntent() != null)
    {
      if(getIntent().hasExtra(OPEN_TO))
      {
        int openTo = getIntent().getIntExtra(OPEN_TO,NAV_LEADER_BOARDS);
        if(openTo > -1 && openTo <= 4)
        {
          bottomBarComponent.setIndex(openTo);
        }
        if(mFragmentAtPos2 != null)
        {
          if(openTo == NAV_LEADER_BOARD_JOIN_CREATE)
          {
            bottomBarComponent.setIndex(NAV_LEADER_BOARDS);
            mFragmentAtPos2.launchJoinPredictionLeagueScreen();
          }
          else if(openTo == NAV_LEADER_BOARD_JOIN_PUBLIC)
          {
            bottomBarComponent.setIndex(NAV_LEADER_BOARDS);
            mFragmentAtPos2.launchJoinPublicPredictionLeagueScreen();
          }
        }
        setIntent(null);
      }
    }
  }

  /**
   * Builds and installs the custom action bar for a NAV_ index and returns its root view. The
   * title is actionBarString if given, otherwise entry index of the title array. Every layout used
   * here must contain actionbar_textview, since it is dereferenced without a check.
   */
  public View setCustomActionBar(int index,String actionBarString)
  {
    String text = actionBarString != null ? actionBarString : getResources().getStringArray(R.array.actionbar_titles_array)[index];

    Spannable title = new SpannableString(text);
    // The span applies the action bar font across the whole title, from 0 to its length.
    title.setSpan(new CustomFontTypefaceSpan(this,FontUtils.getActionBarFontResourcePath()),0,title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    LayoutInflater mInflater = LayoutInflater.from(this);

    View customView = mInflater.inflate(actionBarsLayouts[index],null);

    final ActionBar actionBar = getActionBar();


    actionBar.setCustomView(customView);

    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayShowCustomEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(false);
    actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));

    // Layouts carry different subsets of the eight icon ids, so each is wired only if present; all
    // go to onClick, which tells them apart by tag.
    if(customView.findViewById(R.id.mainActionBarIcon1) != null)
    {
      customView.findViewById(R.id.mainActionBarIcon1).setOnClickListener(this);
    }
    if(customView.findViewById(R.id.mainActionBarIcon2) != null)
    {
      customView.findViewById(R.id.mainActionBarIcon2).setOnClickListener(this);
    }
    if(customView.findViewById(R.id.mainActionBarIcon3) != null)
    {
      customView.findViewById(R.id.mainActionBarIcon3).setOnClickListener(this);
    }
    if(customView.findViewById(R.id.mainActionBarIcon4) != null)
    {
      customView.findViewById(R.id.mainActionBarIcon4).setOnClickListener(this);
    }
    if(customView.findViewById(R.id.mainActionBarIcon5) != null)
    {
      customView.findViewById(R.id.mainActionBarIcon5).setOnClickListener(this);
    }
    if(customView.findViewById(R.id.mainActionBarIcon6) != null)
    {
      customView.findViewById(R.id.mainActionBarIcon6).setOnClickListener(this);
    }
    if(customView.findViewById(R.id.mainActionBarIcon7) != null)
    {
      customView.findViewById(R.id.mainActionBarIcon7).setOnClickListener(this);
    }
    if(customView.findViewById(R.id.mainActionBarIcon8) != null)
    {
      customView.findViewById(R.id.mainActionBarIcon8).setOnClickListener(this);
    }

    // Kept so setTitle can later change the text without rebuilding the bar.
    actionBarTitleTextView = ((TextView) customView.findViewById(R.id.actionbar_textview));
    actionBarTitleTextView.setTypeface(FontUtils.getActionBarFont());
    actionBarTitleTextView.setText(title);


    return customView;
  }

  private void initViewPager()
  {
    ScreenSlidePagerAdapter viewPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
    // With five pages and a limit of 5, every page stays alive once created, so getActiveFragment
    // keeps finding them after the first visit.
    viewPager.setOffscreenPageLimit(5);
    viewPager.setAdapter(viewPagerAdapter);
    viewPager.setOnPageChangeListener(pageChangeListener);
  }


  /**
   * Writes to the custom title view when one exists, and also to the platform title.
   */
  @Override
  public void setTitle(CharSequence title)
  {
    if(actionBarTitleTextView != null)
    {
      actionBarTitleTextView.setText(title);
    }
    super.setTitle(title);
  }

  /**
   * Code 1000 shows the message as an error crouton, code 2000 records it as a logged exception,
   * and any other code is ignored.
   */
  @Subscribe
  public void onEllaDexGenericEventNotifier(GenericEventNotifier event)
  {
    switch(event.getEventCode())
    {
      case 1000:
        CroutonUtils.error(this,event.getMessage());
        break;
      case 2000:
        ErrorUtils.logCrashlyticsException(new Exception(event.getMessage()));
        break;
    }
  }

  @Subscribe
  public void onChangeSportEvent(EventsFragmentChangeSportEvent event)
  {
    isEventsViewInDetails = event.leaguesAndEvents != null;
  }

  /**
   * Called by the bottom bar when its selection changes; it moves the pager, records the page,
   * then rebuilds the action bar and visibility state for it.
   */
  @Override
  public void bottomBarIndexChanged(int index)
  {

    if(viewPager != null)
    {
      viewPager.setCurrentItem(index);

    }
    viewPagerSelectedItem = index;
    passVisibilityEvents(index);
  }

  /**
   * Opens the taxonomy screen for posting; its result, under SHARE_RESULT, shows a success crouton
   * in onActivityResult.
   */
  @Override
  public void bottomBarAddContentSelected(boolean addContentOpen)
  {
    Intent intent = LaunchActivityUtils.getTaxonomy(this,false,false,null,null,null);
    startActivityForResult(intent,LaunchActivityUtils.SHARE_RESULT);
  }

  @Override
  public void bottomBarTabPressed()
  {

  }

  /**
   * Pages 1 and 2 are notified directly, while pages 3 and 4 are notified only if they implement
   * IFragmentVisiblity. The home page is never notified, and each call is skipped for pages not
   * yet created. The casts rely on pages 1 and 2 always holding ScoresFragment and
   * LeaderBoardListFragment.
   */
  private void passVisibilityEvents(int index)
  {
    setCustomActionBar(index,null);
    mFragmentAtPos1 = (ScoresFragment) getActiveFragment(viewPager,1);
    mFragmentAtPos2 = (LeaderBoardListFragment) getActiveFragment(viewPager,2);
    mFragmentAtPos3 = getActiveFragment(viewPager,3);
    mFragmentAtPos4 = getActiveFragment(viewPager,4);

    switch(index)
    {
      case 0:
        // home
        if(mFragmentAtPos1 != null)
        {
          mFragmentAtPos1.onFragmentBecameInvisible();
        }
        if(mFragmentAtPos2 != null)
        {
          mFragmentAtPos2.onFragmentBecameInvisible();
        }
        if(mFragmentAtPos3 != null && mFragmentAtPos3 instanceof IFragmentVisiblity)
        {
          ((IFragmentVisiblity) mFragmentAtPos3).onFragmentBecameInvisible();
        }
        if(mFragmentAtPos4 != null && mFragmentAtPos4 instanceof IFragmentVisiblity)
        {
          ((IFragmentVisiblity) mFragmentAtPos4).onFragmentBecameInvisible();
        }
        break;
      case 1:
        // events
        if(mFragmentAtPos1 != null)
        {
          mFragmentAtPos1.onFragmentBecameVisible();
        }
        if(mFragmentAtPos3 != null && mFragmentAtPos3 instanceof IFragmentVisiblity)
        {
          ((IFragmentVisiblity) mFragmentAtPos3).onFragmentBecameInvisible();
        }
        if(mFragmentAtPos4 != null && mFragmentAtPos4 instanceof IFragmentVisiblity)
        {
          ((IFragmentVisiblity) mFragmentAtPos4).onFragmentBecameInvisible();
        }
        if(mFragmentAtPos2 != null)
        {
          mFragmentAtPos2.onFragmentBecameInvisible();
        }
        break;
      case 2:
        // predictions
        if(mFragmentAtPos1 != null)
        {
          mFragmentAtPos1.onFragmentBecameInvisible();
        }
        if(mFragmentAtPos3 != null && mFragmentAtPos3 instanceof IFragmentVisiblity)
        {
          ((IFragmentVisiblity) mFragmentAtPos3).onFragmentBecameInvisible();
        }
        if(mFragmentAtPos4 != null && mFragmentAtPos4 instanceof IFragmentVisiblity)
        {
          ((IFragmentVisiblity) mFragmentAtPos4).onFragmentBecameInvisible();
        }
        if(mFragmentAtPos2 != null)
        {
          mFragmentAtPos2.onFragmentBecameVisible();
        }
        break;
      case 3:
        // notifications
        if(mFragmentAtPos1 != null)
        {
          mFragmentAtPos1.onFragmentBecameInvisible();
        }
        if(mFragmentAtPos4 != null && mFragmentAtPos4 instanceof IFragmentVisiblity)
        {
          ((IFragmentVisiblity) mFragmentAtPos4).onFragmentBecameInvisible();
        }
        if(mFragmentAtPos2 != null)
        {
          mFragmentAtPos2.onFragmentBecameInvisible();
        }
        if(mFragmentAtPos3 != null && mFragmentAtPos3 instanceof IFragmentVisiblity)
        {
          ((IFragmentVisiblity) mFragmentAtPos3).onFragmentBecameVisible();
          // Selecting page 3 also forces the bottom bar visible, but only when that page's
          // fragment implements IFragmentVisiblity.
          showBottomBar();
        }
        break;
      case 4:
        // user
        if(mFragmentAtPos1 != null)
        {
          mFragmentAtPos1.onFragmentBecameInvisible();
        }
        if(mFragmentAtPos2 != null)
        {
          mFragmentAtPos2.onFragmentBecameInvisible();
        }
        if(mFragmentAtPos3 != null && mFragmentAtPos3 instanceof IFragmentVisiblity)
        {
          ((IFragmentVisiblity) mFragmentAtPos3).onFragmentBecameInvisible();
        }
        if(mFragmentAtPos4 != null && mFragmentAtPos4 instanceof IFragmentVisiblity)
        {
          ((IFragmentVisiblity) mFragmentAtPos4).onFragmentBecameVisible();
        }
        break;
    }
  }

  /**
   * Does nothing until the leader board page has been created.
   */
  public void handleAddOption()
  {
    if(mFragmentAtPos2 != null)
    {
      mFragmentAtPos2.launchJoinPredictionLeagueScreen();
    }
  }

  private String stringFromResource(int id)
  {
    return getResources().getString(id);
  }

  @Override
  public int getNavigationId()
  {
    // Delegates to the leader board fragment only while page 2 is shown and exists; otherwise it
    // reports NAV_DEFAULT, 0.
    return viewPagerSelectedItem == NAV_LEADER_BOARDS && mFragmentAtPos2 != null ? mFragmentAtPos2.getNavigationId() : NAV_DEFAULT;
  }

  @Override
  public int getItemId()
  {
    return viewPagerSelectedItem == NAV_LEADER_BOARDS && mFragmentAtPos2 != null ? mFragmentAtPos2.getItemId() : NAV_DEFAULT;
  }

  public void showBottomBar()
  {
    if(bottomBarComponent != null)
    {
      bottomBarComponent.show();
    }
  }

  public void hideBottomBar()
  {
    if(bottomBarComponent != null)
    {
      bottomBarComponent.hide();
    }
  }

  /**
   * Branches are tested in order against string resources, and only the first tag that matches
   * runs. Untagged views are ignored, and a tag must be a String or the cast fails.
   */
  @Override
  public void onClick(View v)
  {
    if(v.getTag() != null)
    {
      String tag = (String) v.getTag();

      if(tag.equals(stringFromResource(R.string.actionbar_home_1)))
      {
        Intent i = FanzoneChooserActivity.getIntent(this,true);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_up,R.anim.no_movement);
      }
      else if(tag.equals(stringFromResource(R.string.actionbar_find_invite_friends)))
      {
        LaunchActivityUtils.launchFindAndInviteFriendsActivity(this);
      }
      else if(tag.equals(stringFromResource(R.string.actionbar_search)))
      {
        // search does nothing here
      }
      else if(tag.equals(stringFromResource(R.string.actionbar_home_events)))
      {
        EventBusProvider.getInstance().post(new EventsFragmentChangeSportEvent(null,null,null,null));
      }
      else if(tag.equals(stringFromResource(R.string.actionbar_settings)))
      {
        startActivityForResult(new Intent(this,PreferencesActivity.class),LOGOUT);
      }
      else if(tag.equals(stringFromResource(R.string.actionbar_search)))
      {
        ((ViewGroup) v.getParent().getParent()).findViewById(R.id.actionbar_textview).setVisibility(View.GONE);
      }
      else if(tag.equals(stringFromResource(R.string.actionbar_back)))
      {
        ((ViewGroup) v.getParent().getParent()).findViewById(R.id.actionbar_textview).setVisibility(View.VISIBLE);
        onBackPressed();
      }
      else if(tag.equals(stringFromResource(R.string.actionbar_add)))
      {
        handleAddOption();
      }
      else if(tag.equals(stringFromResource(R.string.actionbar_post)))
      {
        // Same path as the bottom bar's add action, plus an analytics click event.
        bottomBarAddContentSelected(true);
        MixpanelAnalyticsProvider.clickedToLob();
      }
      else if(tag.equals(stringFromResource(R.string.actionbar_rules)))
      {
        if(mFragmentAtPos2 != null)
        {
          mFragmentAtPos2.showHowToPlay();
        }
      }
    }
  }


  /**
   * The fragments are cached in the activity's fields so the activity can call them directly. Home
   * is created fresh on each request, and page 3 returns mFragmentAtPos3, which starts as a plain
   * Fragment when nothing else has been set.
   */
  private class ScreenSlidePagerAdapter extends FragmentPagerAdapter
  {

    public ScreenSlidePagerAdapter(FragmentManager fm)
    {
      super(fm);
    }

    /**
     * FragmentPagerAdapter only calls this when no fragment with the page's tag is already in the
     * FragmentManager, so after a restore the restored fragments are used and these fields may
     * stay stale until passVisibilityEvents refreshes them.
     */
    @Override
    public Fragment getItem(int position)
    {
      Fragment toReturn;
      switch(position)
      {
        case 1:
          // events
          if(mFragmentAtPos1 == null)
          {
            mFragmentAtPos1 = new ScoresFragment();
          }
          toReturn = mFragmentAtPos1;
          break;
        case 2:
          // predictions
          if(mFragmentAtPos2 == null)
          {
            mFragmentAtPos2 = new LeaderBoardListFragment();
          }
          toReturn = mFragmentAtPos2;
          break;
        case 3:
          // notifications
          if(mFragmentAtPos3 == null)
          {
            mFragmentAtPos3 = new Fragment();
          }
          toReturn = mFragmentAtPos3;
          break;
        case 4:
          // user
          if(mFragmentAtPos4 == null)
          {
            // The profile page gets the current username as an argument when one is known;
            // otherwise its arguments bundle is empty.
            UserProfileModel user = UserProfileModel.getInstance();
            mFragmentAtPos4 = new UserProfileFragment();
            Bundle bundle = new Bundle();
            if(user != null && user.username != null)
            {
              bundle.putString(UserProfileFragment.USERNAME,user.username);
            }
            mFragmentAtPos4.setArguments(bundle);

          }
          toReturn = mFragmentAtPos4;
          break;
        case 0:
        default:
          // home
          toReturn = new HomeFragment();
          break;
      }
      return toReturn;
    }

    @Override
    public int getCount()
    {
      // Five pages, matching bottom bar indexes 0 to 4.
      return 5;
    }
  }

  /**
   * Looks up a page by the tag the pager adapter gives its fragments, built from the pager id and
   * position; it returns null until that page has been instantiated.
   */
  public Fragment getActiveFragment(ViewPager container,int position)
  {
    String name = ViewUtils.makeFragmentName(container.getId(),position);
    return getSupportFragmentManager().findFragmentByTag(name);
  }

  public int getCurrentTab()
  {
    return viewPagerSelectedItem;
  }

  @Subscribe
  public void onPredictionMade(PredictionMade predictionMade)
  {
    updateRemainingPredictionCount();
  }

  /**
   * The response sets the bottom bar's remaining-prediction count; errors are ignored, so the
   * previous count stays on screen. The TAG tag ties the request to the cancellation in onDestroy.
   */
  private void updateRemainingPredictionCount()
  {
    LeaderBoardPredictionsRequestBuilder
      .newBuilder(0)
      .setResponseListener(new Response.Listener<CarouselResponse>()
      {
        @Override
        public void onResponse(CarouselResponse carouselResponse)
        {
          if(bottomBarComponent != null)
          {
            bottomBarComponent.setPredictionCount(carouselResponse.predictionsCounts.remaining);
          }
        }
      },CarouselResponse.class)
      .setErrorListener(new Response.ErrorListener()
      {
        @Override
        public void onErrorResponse(VolleyError volleyError)
        {
        }
      })
      .setTag(TAG)
      .build()
      .execute();
  }

  /**
   * Null before the first onCreate and after onDestroy, so callers must check.
   */
  public static Activity getInstance()
  {
    return instance;
  }

  /**
   * When the locale differs from the one captured in onCreate, this instance finishes and a fresh
   * one starts so resources load in the new language; other handled changes keep the activity as
   * is.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);

    if(!newConfig.locale.equals(currentLocale))
    {
      Log.d("recreating");
      finish();
      Intent intent = new Intent(this,OldIndestructibleMainActivity.class);
      startActivity(intent);
    }
  }

  /**
   * On any change under the profile URI, refreshes the profile page as the current user, if that
   * page exists. Callbacks arrive on the main thread through the Handler made in onCreate.
   */
  public class UserProfileObserver extends ContentObserver
  {
    public UserProfileObserver(Handler handler)
    {
      super(handler);
    }

    @Override
    public void onChange(boolean selfChange)
    {
      super.onChange(selfChange);
      if(mFragmentAtPos4 instanceof UserProfileFragment)
      {
        ((UserProfileFragment) mFragmentAtPos4).refreshUserAsCurrentUser();
      }

    }
  }
}
