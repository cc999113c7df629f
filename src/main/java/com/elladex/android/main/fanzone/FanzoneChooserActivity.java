/*
 * Runs the fanzone chooser screen: a FanzoneChooserFragment inside a custom action bar with
 * search, done and reorder controls. Clicks and lifecycle events go to
 * FanzoneChooserActivityPresenter, which calls back through FanzoneChooserActivityInterface to set
 * titles, switch search mode, show the reorder fragment or close. The loadFavourites intent flag
 * picks the action-bar layout and decides whether the done and reorder icons are toggled. It also
 * decides whether finishing after adding fanzones launches the navigation target carried in the
 * intent extras. When the chooser is mandatory, that target is stored in shared preferences
 * instead.
 */
package com.elladex.android.main.fanzone;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.IntentCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.CustomFontTypefaceSpan;
import com.elladex.android.components.search.CustomSearchView;
import com.elladex.android.main.fanzone.interfaces.FanzoneChooserActivityInterface;
import com.elladex.android.main.fanzone.model.Card;
import com.elladex.android.main.fanzone.presenter.FanzoneChooserActivityPresenter;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SharedPreferenceUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class FanzoneChooserActivity extends FragmentActivity
    implements
    SearchView.OnCloseListener,
    FanzoneChooserActivityInterface,
    FanzoneChooserFragment.Callback,
    FanzoneReorderFragment.Callback {

  /**
   * This key holds a boolean extra; onCreate reads it with a default of false.
   */
  private static final String LOAD_FAVOURITES_KEY =
      "com.elladex.android.main.fanzone.FanzoneChooserActivity.LOAD_FAVOURITES_KEY";
  private static final String EMPTY = "";
  private static final String TAG = FanzoneChooserActivity.class.getSimpleName();

  private FanzoneChooserFragment fragment;
  private FanzoneReorderFragment reorderFragment;
  private String title;

  private boolean loadFavourites;

  @InjectView(R.id.actionbar_textview)
  TextView actionBarTitleTextView;

  @InjectView(R.id.action_search_fanzone_chooser)
  ImageView searchView;

  @InjectView(R.id.action_done_fanzone_chooser)
  @Optional
  ImageView doneView;

  @InjectView(R.id.action_reorder_fanzone_chooser)
  @Optional
  ImageView reorderView;

  @InjectView(R.id.action_search_fanzone_chooser_open)
  CustomSearchView openSearchView;

  private FanzoneChooserActivityPresenter presenter;

  public static Intent getIntent(Context context, boolean loadFavourites) {
    Intent intent = new Intent(context, FanzoneChooserActivity.class);
    intent.putExtra(LOAD_FAVOURITES_KEY, loadFavourites);
    return intent;
  }

  /**
   * Builds a restart-task intent, which starts this activity as the root of a fresh task. The
   * extras give the screen to open after fanzones are added. No loadFavourites extra is set, so
   * that flag reads false.
   */
  public static Intent getIntent(Context context, Class navigateToClass, int navigateToId,
      int itemId) {
    Intent intent = new Intent(context, FanzoneChooserActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("NAVIGATION_CLASS", navigateToClass);
    bundle.putInt("NAVIGATION_ID", navigateToId);
    bundle.putInt("ITEM_ID", itemId);

    // The component comes from an intent built for this class, so the restarted task opens this
    // activity.
    ComponentName cn = intent.getComponent();
    Intent mainIntent = Intent.makeRestartActivityTask(cn);
    mainIntent.putExtras(bundle);
    return mainIntent;
  }

  @Override protected void onResume() {
    super.onResume();

    presenter.onResume();
  }

  @Override public void fanzoneRequestSuccess(boolean loadFavourites) {
    presenter.fanzoneAdded(loadFavourites, getCardList());
  }

  /**
   * The search view delays the close by millis. It passes true to onSearchClose, unlike onClose
   * below, which passes false.
   */
  @Override public void closeSearch(long millis) {
    this.openSearchView.postDelayed(new Runnable() {
      @Override
      public void run() {
        presenter.onSearchClose(true);
      }
    }, millis);
  }

  /**
   * With no results the window resizes around the keyboard. Otherwise it stays fixed, which is the
   * same mode that typing sets.
   */
  @Override
  public void emptyResult(boolean empty) {
    if(empty) {
      setAdjustableWindow();
    } else {
      setNotAdjustableWindow();
    }
  }

  private void setNotAdjustableWindow() {
    getWindow().setSoftInputMode ( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
    );
  }

  private void setAdjustableWindow() {
    getWindow().setSoftInputMode ( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    );
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fanzone_chooser);
    loadFavourites = getIntent().getBooleanExtra(LOAD_FAVOURITES_KEY, false);
    // After re-creation the fragment manager already holds the tagged fragment, so a new one is
    // added only when none is found. The callback is set on both paths because a restored fragment
    // also needs it.
    fragment = (FanzoneChooserFragment) getSupportFragmentManager().findFragmentByTag(TAG);
    if (fragment == null) {
      fragment = FanzoneChooserFragment.newInstance(loadFavourites);
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fragment_fanzone_chooser, fragment, TAG)
          .commit();
    }
    fragment.setCallback(this);
    // The fragment and its callback exist before the presenter is created, so presenter calls that
    // reach getCardList or submit find the fragment.
    presenter = new FanzoneChooserActivityPresenter(this);

    presenter.onCreate(loadFavourites);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    ButterKnife.reset(this);
  }

  /**
   * When the chooser is mandatory, the flag and the navigation target are stored. The class falls
   * back to LaunchActivityUtils.defaultNavigationClass, and both ids default to 0.
   */
  @Override public void setMandatoryController(boolean mandatory) {
    if (mandatory) {
      SharedPreferenceUtils.setMandatoryFanzoneChooser(this, mandatory);

      Class clazz =
          (Class) getIntent().getSerializableExtra("NAVIGATION_CLASS");
      if (clazz == null) clazz = LaunchActivityUtils.defaultNavigationClass;
      SharedPreferenceUtils.setNavigationClass(this, clazz);

      int navigationId =
          getIntent().getIntExtra("NAVIGATION_ID", 0);
      SharedPreferenceUtils.setNavigateToId(this, navigationId);

      int itemId = getIntent().getIntExtra("ITEM_ID", 0);
      SharedPreferenceUtils.setItemId(this, itemId);

    } else {
      SharedPreferenceUtils.setMandatoryFanzoneChooser(this, mandatory);
    }
  }

  /**
   * Uses the title set earlier by one of the actionBarTitle methods.
   */
  @Override public void setCustomActionBar() {
    String text = title;
    SpannableString title = new SpannableString(text);
    title.setSpan(new CustomFontTypefaceSpan(this, FontUtils.getActionBarFontResourcePath()), 0,
        title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    LayoutInflater mInflater = LayoutInflater.from(this);

    View customView;
    if (!loadFavourites) {
      customView = mInflater.inflate(R.layout.fanzone_chooser_action_bar, null);
    } else {
      customView = mInflater.inflate(R.layout.fanzone_chooser_preload_favourites_action_bar, null);
    }
    // The bound fields come from customView. Binding must happen before openSearchView and
    // actionBarTitleTextView are used below, and again on each call because a new view is inflated
    // each time.
    ButterKnife.inject(this, customView);

    final ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowHomeEnabled(false);
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_bg)));
    }
    openSearchView.setQueryHint(getString(R.string.search_hint));
    openSearchView.setOnCloseListener(this);
    openSearchView.setSearchCloseButtonVisibility(false);
    actionBar.setCustomView(customView);
    actionBarTitleTextView.setText(title);

    // show the close button only while there is query text, and pass queries to the fragment
    openSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String s) {
        fragment.onQueryTextSubmit(s);
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
      }

      @Override
      public boolean onQueryTextChange(String s) {
        // Typing fixes the window in place; emptyResult may switch it back to resizing.
        setNotAdjustableWindow();
        if(TextUtils.isEmpty(s)) {
          openSearchView.setSearchCloseButtonVisibility(false);
        } else {
          openSearchView.setSearchCloseButtonVisibility(true);
        }
        fragment.onQueryTextChange(s);
        return false;
      }
    });
  }

  /**
   * The title view is null until setCustomActionBar binds it, so before then only the framework
   * title is set.
   */
  @Override public void setTitle(CharSequence title) {
    if (actionBarTitleTextView != null) {
      actionBarTitleTextView.setText(title);
    }
    super.setTitle(title);
  }

  @OnClick(R.id.action_search_fanzone_chooser) public void onSearchClick() {
    presenter.onSearchClick();
  }

  @Optional
  @OnClick(R.id.action_done_fanzone_chooser) public void onSubmitClick() {
    presenter.submit();
  }

  @Optional
  @OnClick(R.id.action_reorder_fanzone_chooser) public void onReorderClick() {
    presenter.reorder();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;

    // Only the home item goes to the presenter; every other item uses the default handling.
    switch (item.getItemId()) {
      case android.R.id.home:
        presenter.homePressed();
        result = true;
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  /**
   * Enters search mode: it blanks the title, hides the icons and shows the open search view. The
   * done and reorder icons exist only in the favourites layout, so they are touched only when
   * loadFavourites is set.
   */
  @Override public void searchClicked() {
    Log.d("search view");
    setTitle(EMPTY);
    searchView.setVisibility(View.GONE);
    if(loadFavourites) {
      doneView.setVisibility(View.GONE);
      reorderView.setVisibility(View.GONE);
    }
    openSearchView.setVisibility(View.VISIBLE);
    fragment.onSearchClicked();
  }

  /**
   * Returning false lets the SearchView keep its default close behaviour after the presenter is
   * told.
   */
  @Override
  public boolean onClose() {
    presenter.onSearchClose(false);
    return false;
  }

  @Override
  public void onBackPressed() {
    // The presenter is told first. The default back handling then pops the reorder fragment if it
    // is on the back stack, or finishes the activity.
    presenter.onBackPressed();
    super.onBackPressed();
  }

  /**
   * Reverses searchClicked: it shows the icons again, clears the query, hides the close button and
   * restores the title.
   */
  @Override public void searchClosed() {
    searchView.setVisibility(View.VISIBLE);
    if(loadFavourites) {
      doneView.setVisibility(View.VISIBLE);
      reorderView.setVisibility(View.VISIBLE);
    }
    openSearchView.setVisibility(View.GONE);
    openSearchView.cleanText();
    openSearchView.setSearchCloseButtonVisibility(false);
    setTitle(title);
    fragment.onSearchClosed();
  }

  @Override public FanzoneChooserActivityPresenter getPresenter() {
    return presenter;
  }

  /**
   * Outside favourites mode, the activity clears the mandatory flag, closes, and then launches the
   * navigation target from the intent. Example: extras of class X, id 5 and item 0 launch X with 5
   * and 0. In favourites mode it only closes.
   */
  @Override public void fanzoneAdded(boolean loadFavourites) {
    if(!loadFavourites) {
      Class navigateClass =
          (Class) getIntent().getSerializableExtra("NAVIGATION_CLASS");
      int navigateId = getIntent().getIntExtra("NAVIGATION_ID", 0);
      int itemId = getIntent().getIntExtra("ITEM_ID", 0);
      setMandatoryController(false);
      closeFromFanzoneChooser();
      LaunchActivityUtils.launchActivity(this, navigateClass, navigateId, itemId);
    } else {
      closeFromFanzoneChooser();
    }
  }

  @Override public void trackJoinedFanzone(TaxonomyBaseResponse card, List<TaxonomyBaseResponse> cards) {
    MixpanelAnalyticsProvider.joinedFanzone("Fanzone Edit",
        card.name, card.id.intValue(), cards);
  }

  @Override public void trackPageLoaded() {
    MixpanelAnalyticsProvider.trackEditFavouritesPageLoaded();
  }

  @Override public void trackUpdatedCards(String searchQuery, boolean succeeded, int resultsNumber, String errorMessage) {
  }

  @Override public void clickedCard(Card card, boolean adding) {
  }

  /**
   * reorderFragment is set only by reorder(), so that method must have run first.
   */
  @Override public void trackReorderPageLoaded() {
    reorderFragment.trackPageLoaded();
  }

  @Override
  public void actionBarTitleFavourites() {
    title = getString(R.string.action_bar_fanzones_preload_favourites_title);
  }

  @Override
  public void actionBarTitlePickYourFavourites() {
    title = getString(R.string.title_activity_fanzone_chooser);
  }

  @Override public void submit() {
    Log.d("submit");
    if (fragment != null) {
      fragment.submit(null);
    }
  }

  @Override public void submitReorder() {
    Log.d("submitReorder");
    if (reorderFragment != null) {
      reorderFragment.submitNewOrder();
    }
  }

  @Override public void cleanSearchText() {
    openSearchView.cleanText();
  }

  @Override public void setSearchCloseButtonVisibility(boolean visible) {
    openSearchView.setSearchCloseButtonVisibility(visible);
  }

  @Override public void setSearchIconified(boolean iconified) {
    openSearchView.setIconified(iconified);
  }

  /**
   * Unlike onBackPressed, this skips the presenter and goes straight to the default back handling.
   */
  @Override public void backPressed() {
    super.onBackPressed();
  }

  /**
   * The reorder fragment is added to the same container and the chooser is hidden, not removed.
   * Both steps sit in one back-stack entry, so Back removes the reorder fragment and shows the
   * chooser again.
   */
  @Override public void reorder(ArrayList<TaxonomyBaseResponse> selectedCards) {
    reorderFragment = FanzoneReorderFragment.newInstance(selectedCards);
    getSupportFragmentManager().beginTransaction()
        .add(R.id.fragment_fanzone_chooser, reorderFragment)
        .addToBackStack(null)
        .hide(fragment)
        .commit();
  }

  @Override public void closeFromFanzoneReorder() {
    presenter.close();
  }

  /**
   * fragment is set in onCreate, so it is present whenever the presenter asks.
   */
  @Override public ArrayList<TaxonomyBaseResponse> getCardList() {
    return fragment.getCardList();
  }

  @Override public void close() {
    finish();
  }

  @Override public void hideReorderView(boolean hide) {
    if(reorderView != null) {
      reorderView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
  }

  @Override public void hideSearchView(boolean hide) {
    if(searchView != null) {
      searchView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
  }

  @Override public void closeFromFanzoneChooser() {
    presenter.close();
  }

  @Override public void slideoutExitAnimation() {
    overridePendingTransition(R.anim.no_movement, R.anim.slide_out_down);
  }

  @Override
  public void setDisplayHomeAsUpEnabled(boolean enable) {
    getActionBar().setDisplayHomeAsUpEnabled(enable);
  }

  @Override
  public void moveBackToChooser() {
    // A null name with the inclusive flag pops every back-stack entry. A new chooser fragment then
    // replaces whatever is in the container, and the action bar is inflated and bound again.
    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    fragment = FanzoneChooserFragment.newInstance(loadFavourites);
    fragment.setCallback(this);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragment_fanzone_chooser, fragment, TAG)
        .commit();
    hideSearchView(false);
    hideReorderView(false);
    setCustomActionBar();
  }

  @Override
  public void actionBarTitleReorder() {
    title = getString(R.string.title_activity_fanzone_reorder);
  }

  /**
   * Applies whichever title the last actionBarTitle method stored.
   */
  @Override
  public void setActionBarTitle() {
    setTitle(title);
  }

  @Override
  public void closeReorderFragment() {
    presenter.onCloseReorderFragment();
  }
}
