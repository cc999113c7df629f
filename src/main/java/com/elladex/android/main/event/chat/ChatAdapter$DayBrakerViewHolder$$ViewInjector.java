/*
 * Looks up the day_braker view inside source, casts it to the holder's TextView field mTitle in
 * inject, and clears that field in reset.
 */
package com.elladex.android.main.event.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class ChatAdapter$DayBrakerViewHolder$$ViewInjector<T extends ChatAdapter.DayBrakerViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.day_braker, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.day_braker, "field 'mTitle'");
    }

    @Override public void reset(T target) {
        target.mTitle = null;
    }
}
