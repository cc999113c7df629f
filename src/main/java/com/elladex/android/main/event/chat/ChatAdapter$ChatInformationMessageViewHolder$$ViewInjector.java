/*
 * Connects the single informationTextView of an information-message row to its holder in inject,
 * and clears it in reset.
 */
package com.elladex.android.main.event.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class ChatAdapter$ChatInformationMessageViewHolder$$ViewInjector<T extends ChatAdapter.ChatInformationMessageViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.informationTextView, "field 'informationTextView'");
        // A layout without this id makes findRequiredView throw, naming the field, rather than
        // leaving the field null.
        target.informationTextView = finder.castView(view, R.id.informationTextView, "field 'informationTextView'");
    }

    @Override public void reset(T target) {
        target.informationTextView = null;
    }
}
