/*
 * Shows the predicted tournament winner's name in an inflated layout. When the view is built
 * outside edit mode, the extra title and text are hidden and the divider is shown. The name label
 * is set and read back through setTitle and getWinnerTeam, and recoloured through setColor.
 */
package com.elladex.android.main.euro2016bracket.CustomView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.android.R;

public class CompetitionWinnerViewEuro2016 extends LinearLayout
{
    public CompetitionWinnerViewEuro2016(Context context, boolean predictionEditMode)
    {
        super(context);

        mContext = context;
        initView(predictionEditMode);
    }

    private void initView(boolean isEditMode)
    {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mView = layoutInflater.inflate(R.layout.competition_winner_euro_2016, this, true);

        mWinnerTeam = (TextView) mView.findViewById(R.id.winner_name_euro_2016);
        mWinnerCopyTitle = (TextView) mView.findViewById(R.id.winner_title_euro_2016);
        mWinnerCopyText = (TextView) mView.findViewById(R.id.winner_text_euro_2016);

        mDivider = mView.findViewById(R.id.dividerWinnerEuro2016);

        // Only the non-edit case changes visibility; in edit mode the divider, title and text keep
        // whatever visibility the layout gives them.
        if(!isEditMode)
        {
            mDivider.setVisibility(View.VISIBLE);
            mWinnerCopyTitle.setVisibility(View.GONE);
            mWinnerCopyText.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title)
    {
        mWinnerTeam.setText(title);
    }

    public String getWinnerTeam()
    {
        return mWinnerTeam.getText().toString();
    }

    /**
     * Takes a color resource id, not a color value; ContextCompat resolves it against the stored
     * context.
     */
    public void setColor(int colorResId)
    {
        mWinnerTeam.setTextColor(ContextCompat.getColor(mContext, colorResId));
    }

    private Context mContext;
    private View mView;

    private TextView mWinnerTeam;
    private TextView mWinnerCopyTitle;
    private TextView mWinnerCopyText;
    private View mDivider;
}
