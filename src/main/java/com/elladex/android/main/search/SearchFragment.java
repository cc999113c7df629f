/*
 * Builds the results list for SearchActivity and runs a search as query text arrives. The host
 * must implement OnFragmentInteractionListener. onAttach stores the host, and the list's first
 * layout pass uses it to open the search box and show the keyboard. Pausing the fragment starts a
 * sync of the user profile.
 */
package com.elladex.android.main.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elladex.android.R;
import com.elladex.android.components.SearchList;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.utils.ServicesUtils;

public class SearchFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    private SearchList mSearchList;

    public SearchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSearchList = new SearchList(getContext());
        mSearchList.setBackgroundResource(R.drawable.elladex_background);
        // The flag belongs to this listener, which is created anew with each view, so a recreated
        // view opens the box once more.
        mSearchList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            boolean mFirstTime = true;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Open the search box and keyboard only on the first layout pass
                if (mFirstTime) {
                    mListener.openSearchBox();

                    DeviceUtils.showKeyboard(SearchFragment.this.getContext());

                    mFirstTime = false;
                }
            }
        });

        return mSearchList;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at once with a message naming the host when the activity lacks the interface,
        // because openSearchBox is later called on it.
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
    }

    /**
     * Empty text runs no search and returns true. Any other text is searched, the keyboard is
     * hidden and false is returned.
     */
    public boolean onQueryTextSubmit(String query) {
        boolean returnValue = true;
        if(query.length()>0) {
            triggerSearch(query);
            DeviceUtils.hideKeyboard(getActivity());
            returnValue = false;
        }
        return returnValue;
    }

    public boolean onQueryTextChange(String newText) {
        boolean returnValue = true;
        // Works like submit but leaves the keyboard open so typing can continue. An empty string,
        // for example after the box is cleared, makes no search call, so the list keeps what it
        // last showed.
        if(newText.length()>0) {
            triggerSearch(newText);
            returnValue = false;
        }
        return returnValue;
    }

    private void triggerSearch(String query) {
        mSearchList.search(query, 5);
    }

    public interface OnFragmentInteractionListener {
        public void openSearchBox();
    }
}
