/*
 * Shows a single fanzone screen for one taxonomy. The taxonomy arrives either as a parcelable
 * extra or is fetched by its id. Only once it is known does taxonomyLoaded build the presenter,
 * bind the views, set up the toolbar, header and join button, and add the fanzone fragment. Until
 * then every injected view field is null. The join/leave button sends a request whose callbacks
 * update the shared profile taxonomy list, the taxonomy's count and selection flag, and the icon.
 * App bar scroll offsets go to the presenter, and this class implements the interface calls that
 * set the title alpha and status bar scrim.
 */
package com.elladex.android.main.fanzone;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.main.fanzone.interactor.FanzoneInteractor;
import com.elladex.android.main.fanzone.interfaces.FanZoneStandAloneInterface;
import com.elladex.android.main.fanzone.presenter.FanZoneStandAlonePresenter;
import com.elladex.android.main.navolution.fanzone.NavolutionFanzoneFragment;
import com.elladex.android.model.singletons.FixtureAndResultsModel;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.builders.get.GetTaxonomyRequestBuilder;
import com.elladex.backend.builders.post.AddOrRemoveTaxonomyRequestBuilder;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.ServicesUtils;

import java.util.ArrayList;

public class FanzoneStandAloneActivity extends AppCompatBaseActivity implements FanZoneStandAloneInterface,
        NavolutionFanzoneFragment.OnFragmentInteractionListener, Response.Listener<TaxonomyResponse>,
        Response.ErrorListener {
    /**
     * This tag lets setFanzoneFragment reuse a fragment that is already in the manager instead of
     * adding a second one.
     */
    private static final String FANZONE_TAG = "fanzone_tag";
    /**
     * The injected fields are filled only inside initView, so they stay null while a taxonomy is
     * still being fetched by id.
     */
    @InjectView(R.id.toolBar)
    Toolbar mToolBar;
    @InjectView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @InjectView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @InjectView(R.id.fanzoneTitleTextView)
    TextView mFanzoneTitle;
    @InjectView(R.id.fanzoneHeaderImage)
    ImageView mFazoneHeaderImageView;
    @InjectView(R.id.addRemoveImageView)
    ImageView mAddRemoveImageView;
    @InjectView(R.id.addRemoveFanzoneProgressBar)
    ProgressBar mAddRemoveFanzoneProgressBar;
    private NavolutionFanzoneFragment mFanzoneFragment;
    /**
     * Set from the extras or from onResponse. joinStatusChanged later changes its user_count and
     * user_selected in place.
     */
    private TaxonomyResponse mTaxonomy;
    private FanzoneInteractor mInteractor;
    private FanZoneStandAlonePresenter mPresenter;
    /**
     * JOIN and LEAVE are appended to the class name to give the two add/remove requests distinct
     * tags.
     */
    private static final String JOIN = "JOIN";
    private static final String LEAVE = "LEAVE";
    /**
     * Intent extra keys. When both are present, TAXONOMY wins and no fetch is made.
     */
    public static final String TAXONOMY_ID = "TAXONOMY_ID";
    public static final String TAXONOMY = "TAXONOMY";
    private int mTaxonomyID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fanzone_stand_alone);
        // When there are no extras, or neither key is present, nothing beyond the layout is set
        // up.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(TAXONOMY)) {
                mTaxonomy = extras.getParcelable(TAXONOMY);
                taxonomyLoaded();
            } else if (extras.containsKey(TAXONOMY_ID)) {
                mTaxonomyID = extras.getInt(TAXONOMY_ID);
                // The fetch reports to this activity's own onResponse and onErrorResponse, tagged
                // with the class's simple name.
                GetTaxonomyRequestBuilder.newBuilder(String.valueOf(mTaxonomyID))
                        .setResponseListener(this, TaxonomyResponse.class)
                        .setTag(getClass().getSimpleName())
                        .setErrorListener(this)
                        .build()
                        .execute();
            }
        }
    }

    /**
     * Analytics fire only for a non-null taxonomy. init runs before initView, so mPresenter exists
     * before the offset listener can call it.
     */
    private void taxonomyLoaded() {
        if (mTaxonomy != null) {
            MixpanelAnalyticsProvider.fanZonStandAlonePageLoaded(mTaxonomy.getName(), String.valueOf(mTaxonomy.id), isUserJoined());
        }
        init();
        initView();
    }

    private void init() {
        mInteractor = new FanzoneInteractor();
        mPresenter = new FanZoneStandAlonePresenter(this, mInteractor);
    }

    private void initView() {
        // The binding has to come first, because every call after it reads the injected fields.
        ButterKnife.inject(this);
        setCustomActionBar();
        setAppBarLayout();
        // The status bar scrim is only touched on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCollapsingToolbarLayout.setStatusBarScrimColor(getResources().getColor(R.color.my_black_translucent));
        }
        setAddRemoveFanzone();
        setFanzoneFragment(mTaxonomy);
    }

    private void setAddRemoveFanzone() {
        // Tints the spinner white by replacing its drawable's colour with SRC_IN.
        mAddRemoveFanzoneProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.plain_white), PorterDuff.Mode.SRC_IN);
        mAddRemoveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRemoveFanzone();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean handled;
        // The toolbar's up/home item acts as back. Other items go to the superclass.
        switch (id) {
            case android.R.id.home:
                super.onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;

        }
        return handled;
    }

    private void setAppBarLayout() {
        AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Passes the collapsing toolbar's height and the offset, which AppBarLayout
                // reports as 0 when fully expanded and more negative as it collapses.
                mPresenter.parallaxHeaderOnOffsetChanged(mCollapsingToolbarLayout.getHeight(), i);
            }
        };
        mAppBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);
    }

    public void setCustomActionBar() {
        setSupportActionBar(mToolBar);
        ActionBar actionBar = getSupportActionBar();
        // The title and up arrow are set only when the name is non-null. The icon shows
        // added_preference when the user has joined and add_preference otherwise.
        if (mTaxonomy != null) {
            if (actionBar != null && mTaxonomy.getName() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                actionBar.setTitle(mTaxonomy.getName());
            }
            mAddRemoveImageView.setImageResource(isUserJoined() ? R.drawable.added_preference : R.drawable.add_preference);
        }

    }

    @Override
    public void setFanzoneFragment(TaxonomyResponse taxonomy) {
        if (taxonomy != null) {
            if (taxonomy.getName() != null) {
                mFanzoneTitle.setText(taxonomy.getName());
            }
            // The banner is loaded only when every link in this chain is non-null. Otherwise the
            // header image is left as the layout set it.
            if (taxonomy.photos != null && taxonomy.photos.android != null && taxonomy.photos.android.fanzoneBanner != null && taxonomy.photos.android.fanzoneBanner.url != null) {
                loadFanzoneHeaderImage(taxonomy.photos.android.fanzoneBanner.url);
            }
            boolean showImmediately = true;
            FragmentManager fm = getSupportFragmentManager();
            // A new fragment is added only when none carries FANZONE_TAG. Otherwise the existing
            // instance is kept in mFanzoneFragment.
            if (fm.findFragmentByTag(FANZONE_TAG) == null) {
                mFanzoneFragment = NavolutionFanzoneFragment.newInstance(taxonomy, showImmediately);
                fm.beginTransaction().add(R.id.fanzoneFrameLayout, mFanzoneFragment, FANZONE_TAG).commit();
            } else {
                mFanzoneFragment = (NavolutionFanzoneFragment) fm.findFragmentByTag(FANZONE_TAG);
            }
        }
    }

    public void trackHomeButtonClicked() {
        MixpanelAnalyticsProvider.clickedHomeButton("Tap", "Primary Navigation");
    }

    @Override
    public void loadFanzoneHeaderImage(String url) {
        // A null url shows the placeholder. Otherwise Glide loads the image centre-cropped,
        // cross-fades it in, and shows the grey colour on error.
        if (url == null) {
            mFazoneHeaderImageView.setImageResource(R.drawable.generic_card_background_placeholder);
        } else {
            Glide.with(this)
                    .load(url)
                    .centerCrop()
                    .error(R.color.background_grey_lighter)
                    .crossFade()
                    .into(mFazoneHeaderImageView);
        }
    }


    /**
     * Does nothing unless AccountUtils.isLoggedIn, called with true as its second argument,
     * returns true.
     */
    public void addRemoveFanzone() {
        //check if user is authenticated
        if (AccountUtils.isLoggedIn(this, true, null, null)) {
            // The icon is hidden and the spinner shown before the request; they are swapped
            // back once the request answers or fails.
            mAddRemoveImageView.setVisibility(View.INVISIBLE);
            mAddRemoveFanzoneProgressBar.setVisibility(View.VISIBLE);
            // Captured as final so both callbacks change this same profile list, not a copy.
            final ArrayList<TaxonomyBaseResponse> taxonomiesUpdate = UserProfileModel.getInstance().taxonomies;
            if (mTaxonomy != null && taxonomiesUpdate != null) {
                setProgressBarIndeterminateVisibility(true);
                // A joined user triggers a remove request (flag false). Anyone else triggers an
                // add request (flag true).
                if (isUserJoined()) {
                    AddOrRemoveTaxonomyRequestBuilder.newBuilder(
                            String.valueOf(mTaxonomy.id), false)
                            .setResponseListener(new Response.Listener<Boolean>() {
                                @Override
                                public void onResponse(Boolean responseItem) {
                                    // A false response leaves the list and counters
                                    // untouched.
                                    if (responseItem) {
                                        // Removes the first element equal to mTaxonomy, so the
                                        // analytics call below sees the list without it.
                                        taxonomiesUpdate.remove(mTaxonomy);
                                        MixpanelAnalyticsProvider.leftFanzone(mTaxonomy.name, mTaxonomy.id, taxonomiesUpdate);
                                        SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
                                        joinStatusChanged(false);
                                        // The view may already have been nulled by reset if the
                                        // activity was destroyed before the answer came.
                                        if (mAddRemoveImageView != null) {
                                            mAddRemoveImageView.setImageResource(R.drawable.add_preference);
                                        }
                                    }
                                    // Restores the icon whether the server answered true or false.
                                    showAddRemoveIcon();
                                }
                            }, Boolean.class).setTag(getClass().getSimpleName() + LEAVE)
                            .setErrorListener(new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // On error the spinner is reset and the profile is re-synced
                                    // so the local list can be refreshed from the server.
                                    ErrorUtils.dispatchVolleyError(volleyError);
                                    SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
                                    showAddRemoveIcon();
                                }
                            })
                            .build()
                            .execute();
                } else {
                    AddOrRemoveTaxonomyRequestBuilder.newBuilder(
                            String.valueOf(mTaxonomy.id), true)
                            .setResponseListener(new Response.Listener<Boolean>() {
                                @Override
                                public void onResponse(Boolean responseItem) {
                                    if (responseItem) {
                                        // Appends the taxonomy before the analytics call, so
                                        // joinedFanzone receives the list including it.
                                        taxonomiesUpdate.add(mTaxonomy);
                                        SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
                                        MixpanelAnalyticsProvider.joinedFanzone(null, mTaxonomy.name, mTaxonomy.id, taxonomiesUpdate);
                                        joinStatusChanged(true);
                                        if (mAddRemoveImageView != null) {
                                            mAddRemoveImageView.setImageResource(R.drawable.added_preference);
                                        }
                                    }
                                    showAddRemoveIcon();
                                }
                            }, Boolean.class).setTag(getClass().getSimpleName() + JOIN)
                            .setErrorListener(new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    ErrorUtils.dispatchVolleyError(volleyError);
                                    SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
                                    showAddRemoveIcon();
                                }
                            })
                            .build()
                            .execute();
                }
            }
        }
    }

    /**
     * Skipped when reset has already nulled the views. Otherwise this undoes the icon/spinner swap
     * made in addRemoveFanzone.
     */
    private void showAddRemoveIcon() {
        if (mAddRemoveImageView != null && mAddRemoveFanzoneProgressBar != null) {
            mAddRemoveFanzoneProgressBar.setVisibility(View.INVISIBLE);
            mAddRemoveImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes false as isLoggedIn's second argument, unlike addRemoveFanzone. A logged-out user
     * counts as not joined even when user_selected is true.
     */
    private boolean isUserJoined() {
        return AccountUtils.isLoggedIn(this, false, null, null) && mTaxonomy != null && mTaxonomy.user_selected;
    }

    /**
     * Example: user_count 10 becomes 11 on join and 9 on leave, and user_selected takes the new
     * state. It then clears the fixture list, re-syncs the profile and turns off the indeterminate
     * progress set in addRemoveFanzone.
     */
    private void joinStatusChanged(boolean join) {
        if (join) {
            mTaxonomy.user_count++;
        } else {
            mTaxonomy.user_count--;
        }
        mTaxonomy.user_selected = join;
        FixtureAndResultsModel.getInstance().clearList();
        if (this != null) {
            SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
            setProgressBarIndeterminateVisibility(false);
        }
    }

    @Override
    public void setFanzoneTitleAlpha(float alpha) {
        mFanzoneTitle.setAlpha(alpha);
    }

    @Override
    public void setStatusBarColor(float alpha) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int baseColor = ContextCompat.getColor(this, R.color.plain_black);
            // The float is truncated to an int alpha component, which ColorUtils requires to lie
            // between 0 and 255. For example, 127.9 gives 127, a roughly half-transparent black.
            int blockedColor = ColorUtils.setAlphaComponent(baseColor, (int) alpha);
            mCollapsingToolbarLayout.setStatusBarScrimColor(blockedColor);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the superclass back handling, both for the back key and for the home
        // item above.
        finish();
    }

    @Override
    public void onExpandAppBarLayout() {
        // Expands the app bar with animation.
        mAppBarLayout.setExpanded(true, true);
    }

    @Override
    public void onResponse(TaxonomyResponse taxonomyResponse) {
        // A null response is ignored. A non-null one goes through the same setup as the parcelable
        // path.
        if (taxonomyResponse != null) {
            mTaxonomy = taxonomyResponse;
            taxonomyLoaded();
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A null error is not dispatched.
        if (volleyError != null) {
            ErrorUtils.dispatchVolleyError(volleyError);
        }
    }
}
