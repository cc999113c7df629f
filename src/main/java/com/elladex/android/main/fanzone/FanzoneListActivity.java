/*
 * Hosts a FanzoneListViewPagerFragment that is built from the launching intent's extras, and sends
 * every search text change and every submit to that fragment's search listener. The fragment field
 * is set when the base class asks getFragment for the content, and the search box depends on it.
 * API errors that arrive on the bus are shown as an error message on this screen.
 */
package com.elladex.android.main.fanzone;

import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.SearchView;

import com.elladex.android.R;
import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.squareup.otto.Subscribe;

/**
 * Lists fanzones to join: all sports, the children of a parent fanzone or a user's fanzones, as
 * the launch extras say (see LaunchActivityUtils.getLaunchFanzoneListIntent). The search box
 * filters the page shown.
 */
public class FanzoneListActivity extends SimpleFragmentActivity {

    private FanzoneListViewPagerFragment fragment;

    @Override
    @Subscribe
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        CroutonUtils.error(this, event.message);
    }

    @Override
    protected Fragment getFragment() {
        fragment = new FanzoneListViewPagerFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.generic_search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                fragment.getSearchQueryListener().search(query);
                // Returning false from both callbacks leaves SearchView to do its own default
                // handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                fragment.getSearchQueryListener().search(query);
                return false;
            }
        });
        return true;
    }
}
