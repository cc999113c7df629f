/*
 * Binds the five views of an event-chat commentary row to a ChatCommentaryViewHolder and releases
 * them again. inject looks up each id under source with findRequiredView, which makes ButterKnife
 * throw, naming the quoted field, when the layout lacks that id. castView then converts the view
 * to the field's declared type. reset nulls the same five fields, so the holder stops referring to
 * the row's views.
 */
package com.elladex.android.main.event.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

public class ChatAdapter$ChatCommentaryViewHolder$$ViewInjector<T extends ChatAdapter.ChatCommentaryViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.event_chat_commentary_root, "field 'root'");
        target.root = finder.castView(view, R.id.event_chat_commentary_root, "field 'root'");
        view = finder.findRequiredView(source, R.id.event_chat_commentary_icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.event_chat_commentary_icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.event_chat_commentary_title, "field 'title'");
        target.title = finder.castView(view, R.id.event_chat_commentary_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.event_chat_commentary_description, "field 'description'");
        target.description = finder.castView(view, R.id.event_chat_commentary_description, "field 'description'");
        // bar is declared as a plain View, so the found view is assigned directly without a
        // castView step.
        view = finder.findRequiredView(source, R.id.event_chat_commentary_bar, "field 'bar'");
        target.bar = view;
    }

    @Override public void reset(T target) {
        target.root = null;
        target.icon = null;
        target.title = null;
        target.description = null;
        target.bar = null;
    }
}
