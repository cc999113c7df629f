/*
 * Builds the grey title row that sits above a table. It inflates the same tables_item layout as
 * the data rows, binds its views and styles the columns for the given layout type. The constructor
 * stores the context and the type before init because init reads both; the template only decides
 * the name column's title.
 */
package com.elladex.android.components.widget.tables;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.utils.WidgetUtils;

public class HeaderTablesView extends LinearLayout {

    private Context mContext;
    private View mRootView;
    private int mTablesViewType;

    @InjectView(R.id.tablesItemPercentRelativeLayout)
    public PercentRelativeLayout mTablesItemPercentRelativeLayout;

    @InjectView(R.id.positionTextView)
    public TextView mPositionTextView;

    @InjectView(R.id.teamPlayerNameTextView)
    public TextView mTeamPlayerNameTextView;

    @InjectView(R.id.option1TextView)
    public TextView mOption1TextView;

    @InjectView(R.id.option2TextView)
    public TextView mOption2TextView;

    public HeaderTablesView(Context context, int type, String template){

        super(context);
        this.mContext = context;
        this.mTablesViewType = type;
        init(template);
    }

    private void init(String template){

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // With a root and attachToRoot true, inflate adds the row to this LinearLayout and returns
        // this layout, which is the view inject then searches.
        mRootView = inflater.inflate(R.layout.tables_item, this, true);

        ButterKnife.inject(this, mRootView);

        // The grey background sets the header apart from data rows, which share this layout.
        mTablesItemPercentRelativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.elladex_gray));

        // The first argument true asks for header styling, while the adapter's row holders pass
        // false for the same call.
        WidgetUtils.updateUIForTypeLayout(true, mTablesViewType, mPositionTextView, mTeamPlayerNameTextView,
                mOption1TextView, mOption2TextView);
        mTeamPlayerNameTextView.setText(WidgetUtils.getTeamOrNameTitle(template));
    }
}
