/*
 * An older search screen that drives a SearchList from the platform SearchView in the options
 * menu. Arguments can preset a tag search: when the query type is "Post", the trimmed query is
 * kept and searched with a # prefix once the menu is built. Every submit and every text change
 * runs a search, empty text included.
 */
package com.elladex.android.main.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.elladex.android.R;
import com.elladex.android.components.SearchList;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.utils.ServicesUtils;

public class SearchOldFragment extends Fragment
{
    /**
     * These are the argument keys read by setFromArguments. SEARCH_TYPE_POSTS is the type value
     * that turns the query into a tag search.
     */
    public static final String SEARCH_QUERY = "SearchQuery";
    public static final String SEARCH_QUERY_TYPE = "QueryType";
    public static final String SEARCH_TYPE_POSTS = "Post";
    private SearchList mSearchList;
    private String mTagSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mSearchList = new SearchList(getActivity());
        setFromArguments();
        mSearchList.setBackgroundResource(R.drawable.elladex_background);

        return mSearchList;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        getActivity().setTitle(R.string.search_title);

        // Asks for the options menu each time the fragment resumes, and onCreateOptionsMenu then
        // builds the search view.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.generic_search_menu, menu);
        MenuItem search = menu.findItem(R.id.search);
        // Collapsing the search action leaves the screen through back navigation, so the search
        // field cannot be closed while staying on this screen.
        search.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item)
            {
                return true;
            }
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item)
            {
                getActivity().onBackPressed();
                return true;
            }
        });
        // The action is expanded before its view is configured, so the search field is already
        // open when the menu appears.
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));

        // Example: arguments SearchQuery " goal " with QueryType "Post" give mTagSearch "goal",
        // which is shown and searched as "#goal" with focus and keyboard dismissed. The text
        // listener is attached only after this, so the preset text reaches the list only through
        // this explicit search.
        if (mTagSearch != null) {
            mTagSearch = "#" + mTagSearch;
            searchView.setQuery(mTagSearch, false);
            triggerSearch(mTagSearch);
            searchView.clearFocus();
            DeviceUtils.hideKeyboard(getActivity());
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                triggerSearch(query);
                DeviceUtils.hideKeyboard(getActivity());

                // Returning false lets the SearchView run its default submit handling after the
                // search has run.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query)
            {
                triggerSearch(query);

                return false;
            }
        });
    }

    private void setFromArguments()
    {
        // With no arguments, mTagSearch keeps its value. With arguments of any other query type,
        // it is cleared.
        if (getArguments() != null) {
            if (getArguments().getString(SEARCH_QUERY_TYPE) != null && getArguments().getString(SEARCH_QUERY_TYPE).equals(SEARCH_TYPE_POSTS)) {
                mTagSearch = getArguments().getString(SEARCH_QUERY).trim();
            } else {
                mTagSearch = null;
            }
        }
    }

    private void triggerSearch(String query)
    {
        mSearchList.search(query, 5);
    }
}
