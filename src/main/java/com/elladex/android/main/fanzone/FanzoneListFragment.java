/*
 * Lists fanzones and lets the rows join or leave them through FanzoneListAdapter. The arguments
 * choose the source. With ISUSERSFANZONES set it lists that user's fanzones, else with PARENT set
 * it lists PARENT's children at ROOT_TYPE, and otherwise all sports. Only the children request is
 * paged. A full page of 20 hooks the scroll listener, which unhooks itself and requests the next
 * page. Pausing cancels the tagged request and remembers an unfinished load, and resuming runs it
 * again. Callers set the callback and listener, and can filter the rows through
 * getSearchQueryListener.
 */
package com.elladex.android.main.fanzone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.builders.get.TaxonomyChildrenRequestBuilder;
import com.elladex.backend.builders.get.TaxonomySportsRequestBuilder;
import com.elladex.backend.builders.get.UserSportsRequestBuilder;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.network.VolleySingleton;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One page of fanzones: a user's fanzones (ISUSERSFANZONES), the children of PARENT at level
 * ROOT_TYPE, page by page, or else every sport. Rows join and leave fanzones through
 * FanzoneListAdapter.
 */
public class FanzoneListFragment extends Fragment {

    private static final String VOLLEY_TAG = "FanzoneListFragment";
    private static final int COUNT = 20;

    /**
     * Both listeners are handed to the adapter in onCreateView, so they must be set before the
     * view is created to reach it.
     */
    private FanzoneListAdapter.FanzoneListCallback fanzoneListCallback;
    private FanzoneListViewPagerFragment.FanzonesSelectedListener fanzonesSelectedListener;
    private FanzoneListAdapter adapter;
    private ListView listView;
    private ProgressBar progress;
    private TextView empty;

    private int userId;
    private TaxonomyResponse parent;
    private boolean isUsersFanzones;
    private int rootType;
    /**
     * 1-based; only the children request sends it, and each successful response advances it
     * whatever the source.
     */
    private int pageToLoad = 1;
    private boolean loading;
    private boolean reloadOnResume;

    public void setFanzoneListCallback(FanzoneListAdapter.FanzoneListCallback fanzoneListCallback) {
        this.fanzoneListCallback = fanzoneListCallback;
    }

    public void setFanzoneSelectedListener(FanzoneListViewPagerFragment.FanzonesSelectedListener fanzonesSelectedListener) {
        this.fanzonesSelectedListener = fanzonesSelectedListener;
    }

    /**
     * Filters the rows shown by name, e.g. "ars" keeps "Arsenal".
     */
    public FanzoneListViewPagerFragment.SearchQueryListener getSearchQueryListener() {
        // Before onCreateView the adapter is null and a query is dropped.
        return new FanzoneListViewPagerFragment.SearchQueryListener() {
            @Override
            public void search(String query) {
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        userId = args.getInt("USER_ID");
        parent = args.getParcelable("PARENT");
        // Missing arguments read as 0, false and null, which select the all-sports request.
        isUsersFanzones = args.getBoolean("ISUSERSFANZONES");
        rootType = args.getInt("ROOT_TYPE");

        View view = inflater.inflate(R.layout.generic_listview_with_title, container, false);
        view.findViewById(R.id.titleContainer).setVisibility(View.GONE);
        listView = (ListView) view.findViewById(android.R.id.list);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        empty = (TextView) view.findViewById(R.id.empty);

        // The adapter gets the user id, the mode and this fragment.
        adapter = new FanzoneListAdapter(getActivity(), userId, isUsersFanzones, this);
        // Rows open their fanzone on tap unless CLICKTOFANZONE is passed as false.
        adapter.enableClickToFanzone(args.getBoolean("CLICKTOFANZONE", true));
        adapter.setFanzoneSelectedListener(fanzonesSelectedListener);
        adapter.setFanzoneListCallback(fanzoneListCallback);
        listView.setAdapter(adapter);

        progress.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        loadFanzones();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read before cancelling, as Volley delivers no callback for a cancelled request and
        // loading would stay true.
        reloadOnResume = loading;
        VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            loadFanzones();
        }
    }

    private void loadFanzones() {
        loading = true;
        // Cleared here, so a rerun started from onResume or from scrolling is not repeated on the
        // next resume.
        reloadOnResume = false;
        // The user's fanzones take precedence over PARENT; a fragment with neither lists every
        // sport.
        if (isUsersFanzones) {
            UserSportsRequestBuilder.newBuilder(userId).setResponseListener(listener, TaxonomyResponse[].class)
                    .setErrorListener(errorListener).setTag(VOLLEY_TAG).build().execute();
        } else if (parent != null) {
            // rootType is sent as a string, with pageToLoad and COUNT as the page and size.
            TaxonomyChildrenRequestBuilder.newBuilder(null, String.valueOf(rootType), parent.id, pageToLoad, COUNT)
                    .setResponseListener(listener, TaxonomyResponse[].class)
                    .setErrorListener(errorListener).setTag(VOLLEY_TAG).build().execute();
        } else {
            TaxonomySportsRequestBuilder.newBuilder().setResponseListener(listener, TaxonomyResponse[].class)
                    .setErrorListener(errorListener).setTag(VOLLEY_TAG).build().execute();
        }
    }

    private Response.Listener<TaxonomyResponse[]> listener = new Response.Listener<TaxonomyResponse[]>() {
        @Override
        public void onResponse(TaxonomyResponse[] response) {
            loading = false;
            progress.setVisibility(View.GONE);
            // Appends to rows already shown, so children pages accumulate.
            adapter.addAll(new ArrayList<>(Arrays.asList(response)));
            pageToLoad++;
            // Only children come in pages; a full page may have another behind it.
            listView.setOnScrollListener(parent != null && !isUsersFanzones && response.length == COUNT ? scrollListener : null);
            if (adapter.getCount() == 0) {
                empty.setVisibility(View.VISIBLE);
                empty.setText(R.string.fanzone_list_empty);
            }
        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            loading = false;
            ErrorUtils.dispatchVolleyError(error);
            progress.setVisibility(View.GONE);
            if (adapter.getCount() == 0) {
                empty.setVisibility(View.VISIBLE);
                // The empty view shows the message ErrorUtils derives from the error, only when no
                // rows were loaded.
                empty.setText(ErrorUtils.getVolleyErrorMsg(error));
            }
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) { }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The count check stops an empty list from matching, since 0 + 0 == 0; unhooking first
            // means one scroll requests one page.
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                listView.setOnScrollListener(null);
                loadFanzones();
            }
        }
    };
}
