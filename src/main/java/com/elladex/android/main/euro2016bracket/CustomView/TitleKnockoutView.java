/*
 * Inflates a knockout title row into this LinearLayout and sets its text view to the given string.
 * Only the two-argument constructor inflates the layout.
 */
package com.elladex.android.main.euro2016bracket.CustomView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.android.R;

public class TitleKnockoutView extends LinearLayout {

    private TextView mTeam;

    private Context mContext;
    private View mView;

    /**
     * No layout is inflated here, so this instance stays empty and mTeam stays null.
     */
    public TitleKnockoutView(Context context) {
        super(context);
    }

    public TitleKnockoutView(Context context, String type) {
        super(context);
        initView(context, type);
    }

    private void initView(Context context, String type){

        mContext = context;

        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mView = inflator.inflate(R.layout.knockout_title_euro_2016, this, true);

        mTeam = (TextView) mView.findViewById(R.id.group_team_name);
        mTeam.setText(type);

    }
}
