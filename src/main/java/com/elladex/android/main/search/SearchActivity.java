/*
 * Hosts the search screen: a toolbar with a material search view above one SearchFragment that
 * shows the results. Views are injected in onCreate before the toolbar and search view are set up,
 * so both steps can use them. Each change to the search text goes to the fragment's
 * onQueryTextChange. The fragment calls back through openSearchBox on its first layout to open the
 * search view, and closing the search view finishes the activity.
 */
package com.elladex.android.main.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.ScreenUtils;

public class SearchActivity extends AppCompatBaseActivity implements SearchFragment.OnFragmentInteractionListener {

    private static final String TAG_SEARCH_FRAGMENT = "search_fragment_tag";
    private SearchFragment mFragment;

    @InjectView(R.id.toolBar) Toolbar mToolbar;
    @InjectView(R.id.searchView) MaterialSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ButterKnife.inject(this);

        // After recreation the fragment manager already holds the fragment under this tag, so it
        // is reused rather than a second copy being added to the frame layout.
        FragmentManager fm = getSupportFragmentManager();
        if(fm.findFragmentByTag(TAG_SEARCH_FRAGMENT) == null) {
            mFragment = new SearchFragment();
            fm.beginTransaction().add(R.id.frameLayout, mFragment, TAG_SEARCH_FRAGMENT).commit();
        } else {
            mFragment = (SearchFragment) fm.findFragmentByTag(TAG_SEARCH_FRAGMENT);
        }

        setToolbar();
        setSearchView();
        trackPageLoaded();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Ties the search view to the search action in the toolbar menu.
        searchView.setMenuItem(item);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     *  Sets the toolbar as the action bar and enables its Up arrow.
     */
    private void setToolbar() {
        if (mToolbar != null) {
            mToolbar.setTitle(FontUtils.createSpannableStringWithFont(FontUtils.getActionBarFont(), SearchActivity.this, getResources().getString(R.string.title_activity_search)));
            setSupportActionBar(mToolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar!= null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
        }
    }

    /**
     * Closing the search view ends the screen. Submit only hides the keyboard and returns true to
     * mark the event handled. Every text change is passed to the fragment, which searches only
     * when the text is non-empty.
     */
    private void setSearchView() {
        searchView.setVoiceSearch(false);
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                ScreenUtils.changeStatusBarColor(R.color.elladex_default_grey, getWindow(), SearchActivity.this);
            }

            @Override
            public void onSearchViewClosed() {
                SearchActivity.this.finish();
            }
        });
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                DeviceUtils.hideKeyboard(SearchActivity.this);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mFragment.onQueryTextChange(newText);
                return false;
            }
        });
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes Android clear the activities above an existing SearchActivity
     * in the task instead of stacking another one on top.
     */
    public static Intent getClassIntent(final Context contextPage) {
        final Intent intent = new Intent(contextPage, SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * SearchFragment calls this once its list has first been laid out, so the search box opens
     * after the screen is drawn.
     */
    @Override
    public void openSearchBox() {
        searchView.showSearch();
    }

    private void trackPageLoaded() {
        MixpanelAnalyticsProvider.trackSearchPageLoaded();
    }
}
