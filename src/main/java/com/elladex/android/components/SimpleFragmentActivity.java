/*
 * Gives one-fragment screens a base: onCreate runs the base activity's setup and inflates a layout
 * with a fragment container. onPostCreate, which Android calls after onCreate and onStart, then
 * puts the subclass's fragment into that container.
 */
package com.elladex.android.components;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elladex.android.R;
import com.elladex.android.main.BaseActivity;

/**
 * Activity that shows one fragment, the one getFragment returns, filling the screen. The fragment
 * gets the intent extras as its arguments unless it has arguments of its own. It is added once
 * the subclass's onCreate has run, so getFragment can use what onCreate read from the intent.
 *
 * Screens that build their own content call onCreateSuper instead of onCreate and return null
 * from getFragment.
 */
public abstract class SimpleFragmentActivity extends BaseActivity {

    /**
     * From the "backpress_finish" extra: back closes the screen at once instead of going back
     * inside its fragment.
     */
    protected boolean mBackpressFinish;

    protected abstract Fragment getFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set after the base setup. A subclass that calls only onCreateSuper has no
        // fragment_container, so a fragment from getFragment would have nowhere to go.
        onCreateSuper(savedInstanceState);
        setContentView(R.layout.simple_fragment_activity);
    }

    /**
     * The base activity's onCreate, without this activity's layout.
     */
    protected void onCreateSuper(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // False when the extra is missing.
        mBackpressFinish = getIntent().getBooleanExtra("backpress_finish", false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called on every create, including the re-creation after a configuration change.
        Fragment fragment = getFragment();
        if (fragment != null) {
            // A restored fragment hands its saved state on to the new one, which subclasses keep.
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (savedInstanceState != null && restored != null) {
                fragment.setInitialSavedState(getSupportFragmentManager().saveFragmentInstanceState(restored));
            }
            // Arguments set by the subclass take precedence. Otherwise the intent's extras, which
            // may be null, become the arguments.
            if (fragment.getArguments() == null) {
                fragment.setArguments(getIntent().getExtras());
            }
            // replace removes the fragment restored into the container, so only the new one
            // remains.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
