/*
 * Fragment that only inflates the fragment_home_fragment_holder layout into its container without
 * attaching it, and has no other state or behavior.
 */
package com.elladex.android.main.oldhome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elladex.android.R;

/**
 * Inflates the home fragment holder layout.
 *
 */
public class HomeFragmentHolderFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_fragment_holder, container, false);
    }
}
