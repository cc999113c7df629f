/*
 * Shows global search results as one flat list in a sticky-header list view, with a centred
 * spinner and a "no results" text layered above it. Calling search() cancels any request still in
 * flight, clears the list and, for a non-blank query, sends one request. When the response
 * arrives, its result groups are merged in a fixed order into the adapter. Tapping a row opens the
 * screen for that result's type. The three child views share visibility state: the spinner shows
 * only while a request is pending, and the empty text shows only after a response with no results.
 */
package com.elladex.android.components;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.main.search.SearchAdapter;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.SearchGlobalRequestBuilder;
import com.elladex.backend.models.responses.GlobalSearchResponse;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.responses.UserFullResponse;
import com.elladex.backend.network.VolleySingleton;

import java.util.ArrayList;
import java.util.Arrays;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Search results under sticky headers: fans, fanzones, posts, then news and blogs. Each search
 * replaces the results of the one before; a blank query shows none.
 */
public class SearchList extends FrameLayout {

    /**
     * Tag on every search request this view sends, so the next search can cancel all of them at
     * once through the shared Volley queue.
     */
    private static final String VOLLEY_TAG = "SearchList";

    /**
     * Holds a flat list of mixed response objects (users, taxonomies, posts and so on); the row
     * type is known only from each object's class.
     */
    private final SearchAdapter adapter;
    private final ProgressBar progress;
    private final TextView empty;

    public SearchList(Context context) {
        super(context);
        StickyListHeadersListView list = new StickyListHeadersListView(context);
        // Starts empty; rows arrive only through search().
        adapter = new SearchAdapter(context, new ArrayList<Object>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is passed as is, and openResult picks the screen from its runtime
                // type.
                openResult(adapter.getItem(position));
            }
        });
        // Added first so it sits under the spinner and the empty text, which are centred over it.
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        addView(progress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        empty = new TextView(context);
        empty.setText(R.string.search_no_results);
        empty.setVisibility(View.GONE);
        addView(empty, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Asks for up to limit results of each kind, e.g. 5 fans, 5 fanzones, 5 posts.
     */
    public void search(String query, int limit) {
        // Cancelling before clearing keeps a late response from an earlier query from refilling
        // the list with stale results.
        VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG);
        adapter.clear();
        empty.setVisibility(View.GONE);
        // A null, empty or whitespace-only query leaves the list cleared with neither spinner nor
        // empty text, which differs from a search that finds nothing.
        if (query == null || query.trim().isEmpty()) {
            progress.setVisibility(View.GONE);
            return;
        }
        progress.setVisibility(View.VISIBLE);
        // The query is trimmed before sending, so "  goal " is searched as "goal".
        SearchGlobalRequestBuilder.newBuilder(query.trim(), 1, limit)
                .setResponseListener(new Response.Listener<GlobalSearchResponse>() {
                    @Override
                    public void onResponse(GlobalSearchResponse response) {
                        progress.setVisibility(View.GONE);
                        // Clearing again here means each response replaces the list rather than
                        // adding to whatever is in it.
                        adapter.clear();
                        ArrayList<Object> results = new ArrayList<>();
                        // Fixes the row order: users, taxonomies, posts, news, blogs. A null group
                        // is skipped; for example 2 users, null taxonomies and 3 posts give 5 rows
                        // with the users first.
                        for (Object[] group : new Object[][]{response.users, response.taxonomies, response.posts, response.news, response.blogs}) {
                            if (group != null) {
                                results.addAll(Arrays.asList(group));
                            }
                        }
                        adapter.addAll(results);
                        // The empty text appears only when every group was null or empty.
                        empty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, GlobalSearchResponse.class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the list stays cleared and the empty text stays hidden; the
                        // error is handed to ErrorUtils.
                        progress.setVisibility(View.GONE);
                        ErrorUtils.dispatchVolleyError(error);
                    }
                })
                .setTag(VOLLEY_TAG)
                .build()
                .execute();
    }

    /**
     * Opens the screen for one of four response types; a row of any other type does nothing on
     * tap.
     */
    private void openResult(Object item) {
        Context context = getContext();
        if (item instanceof UserFullResponse) {
            LaunchActivityUtils.launchUserProfile(context, ((UserFullResponse) item).username, ((UserFullResponse) item).id);
        } else if (item instanceof TaxonomyResponse) {
            LaunchActivityUtils.launchFanzoneStandAloneActivity(context, ((TaxonomyResponse) item).id);
        } else if (item instanceof PostResponse) {
            LaunchActivityUtils.launchPostViewActivity(context, (PostResponse) item, false);
        } else if (item instanceof NewsResponse) {
            LaunchActivityUtils.launchNews(context, (NewsResponse) item);
        }
    }
}
