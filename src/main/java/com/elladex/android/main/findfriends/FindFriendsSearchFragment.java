/*
 * Turns the list of the inherited FindFriendsListFragment into a people search with a search box
 * as a list header. load shows the box instead of loading anything. Submitting a non-blank query
 * hides the keyboard and requests the first page of SearchPeopleRequestBuilder results, which go
 * to the inherited showUsers; failures go to the inherited errorListener.
 */
package com.elladex.android.main.findfriends;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.elladex.android.R;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.backend.builders.get.SearchPeopleRequestBuilder;
import com.elladex.backend.models.responses.UserFullResponse;

import java.util.Arrays;

/**
 * Finds Elladex users by name or username typed in the box above the list.
 */
public class FindFriendsSearchFragment extends FindFriendsListFragment {

    private EditText searchBox;
    /**
     * The ListView the search box was added to, compared with the current listView to tell whether
     * the header is still in place.
     */
    private View searchBoxList;

    @Override
    protected void load() {
        // A new box is built when none exists or the list view has been replaced, as a new
        // ListView has no header; otherwise the existing box is kept, not added twice.
        if (searchBox == null || searchBoxList != listView) {
            searchBox = new EditText(getActivity());
            searchBox.setHint(R.string.search);
            searchBox.setSingleLine(true);
            searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Any editor action, not only the search key, runs the trimmed text and is
                    // reported as handled.
                    search(v.getText().toString().trim());
                    return true;
                }
            });
            listView.addHeaderView(searchBox);
            searchBoxList = listView;
        }
        progress.setVisibility(View.GONE);
    }

    private void search(String query) {
        // Blank input, e.g. "   " trimmed to "", sends no request and leaves the list as it is.
        if (query.isEmpty()) {
            return;
        }
        DeviceUtils.hideKeyboard(getActivity());
        progress.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        // Only page 1 of the results is requested; the inherited volleyTag lets the parent cancel
        // it with its own requests.
        SearchPeopleRequestBuilder.newBuilder(query, 1)
                .setResponseListener(new Response.Listener<UserFullResponse[]>() {
                    @Override
                    public void onResponse(UserFullResponse[] response) {
                        showUsers(Arrays.asList(response));
                    }
                }, UserFullResponse[].class)
                .setErrorListener(errorListener)
                .setTag(volleyTag)
                .build()
                .execute();
    }
}
