/*
 * After the stock binding, each time a settings row is bound, it sets Roboto medium on the title
 * and Roboto regular on the summary.
 */
package com.elladex.android.components.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elladex.android.utils.FontUtils;

/**
 * Settings row whose title and summary are drawn in the app's Roboto fonts.
 */
public class CustomPreferenceRow extends Preference {

    public CustomPreferenceRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView title = (TextView) view.findViewById(android.R.id.title);
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        // A layout may lack either view; findViewById then gives null and that view is skipped.
        if (title != null) {
            title.setTypeface(FontUtils.getRobotoMediumFont());
        }
        if (summary != null) {
            summary.setTypeface(FontUtils.getRobotoRegularFont());
        }
    }
}
