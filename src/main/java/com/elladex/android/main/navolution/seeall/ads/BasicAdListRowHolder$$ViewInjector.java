/*
 * Binds the view with id native_ad_container to the holder's mAdContainer field when inject runs,
 * failing if that view is absent, and clears the field on reset.
 */
package com.elladex.android.main.navolution.seeall.ads;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class BasicAdListRowHolder$$ViewInjector<T extends com.elladex.android.main.navolution.seeall.ads.BasicAdListRowHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.native_ad_container, "field 'mAdContainer'");
        target.mAdContainer = (FrameLayout) finder.castView(view, R.id.native_ad_container, "field 'mAdContainer'");
    }

    @Override public void reset(T target) {
        // Dropping the reference lets the holder release the container view.
        target.mAdContainer = null;
    }
}
