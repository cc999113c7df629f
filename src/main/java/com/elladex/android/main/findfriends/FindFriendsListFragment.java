/*
 * Builds the list from a generic layout with its title hidden, shows a spinner, and calls the
 * subclass's load once the view exists. Subclasses answer through showUsers or through
 * showMessage. showUsers wraps each user in a FindFriendsContainerResponse inside the list the
 * adapter reads; showMessage replaces the spinner with a text. Both do nothing once the fragment
 * has no activity. Requests tagged with volleyTag are cancelled when the view is destroyed.
 */
package com.elladex.android.main.findfriends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.models.responses.FindFriendsContainerResponse;
import com.elladex.backend.models.responses.UserFullResponse;
import com.elladex.backend.network.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * The list shared by the find friends tabs: users on Elladex found through one source, each with a
 * follow toggle. Each tab says where the users come from in load().
 */
abstract class FindFriendsListFragment extends Fragment {

    /**
     * getClass() gives the runtime subclass, so the tag is that tab's class name, e.g.
     * "FindFriendsFromTwitterFragment".
     */
    protected final String volleyTag = getClass().getSimpleName();

    protected ListView listView;
    protected View progress;
    protected TextView empty;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<FindFriendsContainerResponse> users = new ArrayList<>();
    private FindFriendsAdapter adapter;

    /**
     * Any request that fails ends with the like_list_error text in place of the spinner.
     */
    protected final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.dispatchVolleyError(error);
            showMessage(R.string.like_list_error);
        }
    };

    /**
     * Starts the request for this tab's users; its answer goes to showUsers.
     */
    protected abstract void load();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.generic_listview_with_title, container, false);
        view.findViewById(R.id.titleContainer).setVisibility(View.GONE);
        listView = (ListView) view.findViewById(android.R.id.list);
        progress = view.findViewById(R.id.progress);
        empty = (TextView) view.findViewById(R.id.empty);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new FindFriendsAdapter(getActivity(), users);
        listView.setAdapter(adapter);
        progress.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        load();
    }

    @Override
    public void onDestroyView() {
        VolleySingleton.getInstance().getRequestQueue().cancelAll(volleyTag);
        super.onDestroyView();
    }

    protected void showUsers(List<UserFullResponse> found) {
        // Answers that arrive after the fragment has left its activity are dropped, because its
        // views may be gone.
        if (getActivity() == null) {
            return;
        }
        users.clear();
        // A null list counts as empty and so ends in the none-found message.
        if (found != null) {
            for (UserFullResponse user : found) {
                users.add(new FindFriendsContainerResponse(user));
            }
        }
        adapter.notifyDataSetChanged();
        progress.setVisibility(View.GONE);
        if (users.isEmpty()) {
            showMessage(R.string.find_friends_none_found);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    protected void showMessage(int resId) {
        if (getActivity() == null) {
            return;
        }
        progress.setVisibility(View.GONE);
        empty.setText(resId);
        empty.setVisibility(View.VISIBLE);
    }
}
