/*
 * Builds its screen in code, with no layout file: a padded TextView of HTML-formatted text inside
 * a ScrollView, so long text can scroll. Subclasses change only the title and text, by overriding
 * the two resource getters.
 */
package com.elladex.android.main.leaderboards;

import android.os.Bundle;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.main.AppCompatBaseActivity;

/**
 * Explains how prediction leagues are played: a page of text under a title.
 */
public class HowToPlayActivity extends AppCompatBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the overridable getter, so a subclass's title is used even though this runs in the
        // base onCreate.
        setTitle(getString(getTitleResource()));

        TextView text = new TextView(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.created_league_padding);
        text.setPadding(padding, padding, padding, padding);
        text.setText(Html.fromHtml(getString(getTextResource())));

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }

    protected int getTitleResource() {
        return R.string.how_to_play_title;
    }

    protected int getTextResource() {
        return R.string.how_to_play_text;
    }
}
