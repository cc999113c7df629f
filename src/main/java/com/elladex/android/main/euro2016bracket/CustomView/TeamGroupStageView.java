/*
 * Shows one row of a group-stage prediction table: either a title row with only a name, or a team
 * row with a badge and three tappable rank boxes for first, second and third place. Tapping a box
 * in edit mode toggles it through the rank setters. These keep at most one box selected, write
 * grouprank and outcome onto the shared TeamEuro2016 object, and report the team's list position
 * to the registered OnGroupRankListener. setUserPredictionSelection replays a saved prediction and
 * leaves edit mode, after which validateUserSelection colours the predicted box green or light
 * red.
 */
package com.elladex.android.main.euro2016bracket.CustomView;

import android.content.Context;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.android.R;
import com.elladex.android.main.euro2016bracket.Utils.ViewUtils;
import com.elladex.android.main.euro2016bracket.model.models.TeamEuro2016;

public class TeamGroupStageView  extends LinearLayout implements View.OnClickListener
{
    /**
     * Inflates nothing and leaves the team null.
     */
    public TeamGroupStageView(Context context)
    {
        super(context);
    }

    /**
     * For a null team the name and the badge are skipped.
     */
    public TeamGroupStageView(Context context, TeamEuro2016 myTeam, int viewType)
    {
        super(context);

        initView(context, myTeam, viewType);

        mTeamEuro2016 = myTeam;

        // The short name wins when present; the full name is only the fallback.
        if(mTeamEuro2016 != null)
        {
            if(mTeamEuro2016.nameShort != null)
                mTeam.setText(mTeamEuro2016.nameShort);
            else
                mTeam.setText(mTeamEuro2016.name);
        }

        mRoundedBitmapDrawable = ViewUtils.getRoundedDrawableFromName(context, mTeamEuro2016 != null ? mTeamEuro2016.getBadgeName() : null);
        // The badge sits at the start of the name label, separated by a padding resource cast to
        // whole pixels.
        mTeam.setCompoundDrawablePadding((int) context.getResources().getDimension(R.dimen.badge_padding_euro_2016));
        mTeam.setCompoundDrawablesWithIntrinsicBounds(mRoundedBitmapDrawable, null, null, null);
    }

    @Override
    public void onClick(View v)
    {
        // Taps are ignored once setUserPredictionSelection has cleared edit mode, so a replayed
        // prediction cannot be changed by touch.
        if(mInEditMode)
        {
            if(v == mRank1)
            {
                if (mRank1.isSelected())
                    setRank1Selected(false);
                else
                    setRank1Selected(true);
            }
            else if(v == mRank2)
            {
                if (mRank2.isSelected())
                    setRank2Selected(false);
                else
                    setRank2Selected(true);
            }
            else if(v == mRank3)
            {
                if (mRank3.isSelected())
                    setRank3Selected(false);
                else
                    setRank3Selected(true);
            }
            else if(v == mRank3ToolTip)
            {
                // The tooltip is visible only while enableRank3(false) is in effect; tapping it
                // shows a long toast from a string resource.
                showMax3rdTeamsSelected();
            }
        }
    }

    private void initView(Context context, TeamEuro2016 myTeam, int viewType)
    {
        mTeamEuro2016 = myTeam;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(viewType == VIEW_TYPE_TITLE)
        {
            mTitleView = true;
            mView = layoutInflater.inflate(R.layout.group_stage_euro_2016_title_row, this, true);
        }
        else if(viewType == VIEW_TYPE_ROW)
            mView = layoutInflater.inflate(R.layout.group_stage_euro_2016_item_row, this, true);
        else if(viewType == VIEW_TYPE_ROW_BOTTOM)
            mView = layoutInflater.inflate(R.layout.group_stage_euro_2016_item_row_bottom, this, true);

        mTeam = (TextView) mView.findViewById(R.id.group_team_name);

        // Title rows have no rank boxes, so mRank1 to mRank3 and the tooltip stay null there;
        // reInitRank, enableRank3 and enableViews check for that.
        if(viewType != VIEW_TYPE_TITLE)
        {
            mRank1 = (TextView) mView.findViewById(R.id.rank1checkBox);
            mRank1.setOnClickListener(this);
            mRank2 = (TextView) mView.findViewById(R.id.rank2checkBox);
            mRank2.setOnClickListener(this);
            mRank3 = (TextView) mView.findViewById(R.id.rank3checkBox);
            mRank3.setOnClickListener(this);
            mRank3ToolTip = (TextView) mView.findViewById(R.id.rank3ToolTip);
            mRank3ToolTip.setOnClickListener(this);
        }
    }

    public void setListener(OnGroupRankListener listener)
    {
        this.mListener = listener;
    }

    public interface OnGroupRankListener
    {
        void groupRankSelected(int positionInList);
    }

    /**
     * Deselecting clears the team's rank and outcome, and a listener must be set first
     * or the callback throws.
     */
    public void setRank1Selected(boolean checked)
    {
        // mChecked only records the value passed to the latest setter call, so it can be false
        // while another box is still selected.
        mChecked = checked;
        mRank1.setSelected(checked);

        // Selecting one box clears the other two, so at most one rank shows per row; unchecking
        // leaves the others alone.
        if(checked == true)
        {
            mRank2.setSelected(false);
            mRank3.setSelected(false);
        }

        // Example: checking gives grouprank 1 and outcome 1, and unchecking gives grouprank -1 and
        // outcome 0.
        mTeamEuro2016.grouprank = checked ? 1 : -1;
        setTeamOutcome(mTeamEuro2016, checked ? 1 : 0);
        // The callback carries the team's positionInTeamsList rather than the chosen rank.
        mListener.groupRankSelected(mTeamEuro2016.positionInTeamsList);
    }

    /**
     * As with rank 1, unchecking clears the team's rank and outcome.
     */
    public void setRank2Selected(boolean checked)
    {
        mChecked = checked;
        mRank2.setSelected(checked);

        if(checked == true)
        {
            mRank1.setSelected(false);
            mRank3.setSelected(false);
        }

        mTeamEuro2016.grouprank = checked ? 2 : -1;
        setTeamOutcome(mTeamEuro2016, checked ? 2 : 0);
        mListener.groupRankSelected(mTeamEuro2016.positionInTeamsList);
    }

    /**
     * As with rank 1, unchecking clears the team's rank and outcome.
     */
    public void setRank3Selected(boolean checked)
    {
        mChecked = checked;
        mRank3.setSelected(checked);

        // Same effect as the first two setters, with rank 3 mapping to grouprank 3 and outcome 3.
        if(checked == true)
        {
            mTeamEuro2016.grouprank = 3;
            setTeamOutcome(mTeamEuro2016, 3);

            mRank1.setSelected(false);
            mRank2.setSelected(false);
        }
        else
        {
            mTeamEuro2016.grouprank = -1;
            setTeamOutcome(mTeamEuro2016, 0);
        }

        mListener.groupRankSelected(mTeamEuro2016.positionInTeamsList);
    }

    public boolean isChecked()
    {
        return mChecked;
    }

    /**
     * Resets outcome to 0 and grouprank plus all four knockout fixture positions to -1, then
     * selects only the box for currentRank. grouprank stays -1 even when a box is reselected, and
     * a currentRank outside 1 to 3 leaves every box clear.
     */
    public void reInitRank(int currentRank)
    {
        setTeamOutcome(mTeamEuro2016, 0);

        // No rank
        mTeamEuro2016.grouprank = -1;
        mTeamEuro2016.groupLast16FixturePosition = -1;
        mTeamEuro2016.groupLast8FixturePosition =  -1;
        mTeamEuro2016.groupLast4FixturePosition =  -1;
        mTeamEuro2016.groupLast2FixturePosition =  -1;

        // Title rows have no boxes, so only the model is reset for them.
        if(mRank1 != null && mRank2 != null && mRank3 != null)
        {
            mRank1.setSelected(false);
            mRank2.setSelected(false);
            mRank3.setSelected(false);
        }

        switch(currentRank)
        {
            case 1:
                if(mRank1 != null)
                    mRank1.setSelected(true);
                break;

            case 2:
                if(mRank2 != null)
                    mRank2.setSelected(true);
                break;

            case 3:
                if(mRank3 != null)
                    mRank3.setSelected(true);
                break;
        }
    }

    /**
     * Disabling shows the tooltip view and enabling hides it; title rows, which have no boxes, are
     * skipped.
     */
    public void enableRank3(boolean enable)
    {
        if(mRank3 != null)
        {
            mRank3.setEnabled(enable);
            mRank3.setClickable(enable);

            if(enable == true)
                mRank3ToolTip.setVisibility(View.GONE);
            else
                mRank3ToolTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only clickability changes, not the enabled look, and title rows are skipped.
     */
    public void enableViews(boolean enable)
    {
        if(mRank1 != null && mRank2!= null && mRank3 != null)
        {
            mRank1.setClickable(enable);
            mRank2.setClickable(enable);
            mRank3.setClickable(enable);
        }
    }

    private void setTeamOutcome(TeamEuro2016 myTeam, int outcome)
    {
        if(myTeam != null)
            myTeam.outcome = outcome;
    }

    public boolean isTitleView()
    {
        return mTitleView;
    }

    /**
     * Replays a saved rank by leaving edit mode first and then running the same setter as a tap,
     * so the listener fires and the team model is rewritten. It records the rank as a string for
     * getOutcome and validateUserSelection. Values other than 1 to 3 leave mOutcome unset.
     */
    public void setUserPredictionSelection(int predictedRank)
    {
        mInEditMode = false;

        if(predictedRank == 1)
        {
            setRank1Selected(true);
            mOutcome = "1";
        }
        else if(predictedRank == 2)
        {
            setRank2Selected(true);
            mOutcome = "2";
        }
        else if(predictedRank == 3)
        {
            setRank3Selected(true);
            mOutcome = "3";
        }
    }

    /**
     * Needs mOutcome from setUserPredictionSelection; it colours only the predicted box, green
     * when correct and light red otherwise.
     */
    public void validateUserSelection(boolean correctPrediction)
    {
        if(!correctPrediction)
        {
            if(mOutcome.equals("1"))
                mRank1.setBackgroundColor(this.getResources().getColor(R.color.elladex_light_red));
            else if(mOutcome.equals("2"))
                mRank2.setBackgroundColor(this.getResources().getColor(R.color.elladex_light_red));
            else if(mOutcome.equals("3"))
                mRank3.setBackgroundColor(this.getResources().getColor(R.color.elladex_light_red));
        }
        else //correct
        {
            if(mOutcome.equals("1"))
                mRank1.setBackgroundColor(this.getResources().getColor(R.color.fanzone_green));
            else if(mOutcome.equals("2"))
                mRank2.setBackgroundColor(this.getResources().getColor(R.color.fanzone_green));
            else if(mOutcome.equals("3"))
                mRank3.setBackgroundColor(this.getResources().getColor(R.color.fanzone_green));
        }
    }

    public TeamEuro2016 getTeamEuro2016()
    {
        return mTeamEuro2016;
    }

    public String getOutcome()
    {
        return mOutcome;
    }

    private void showMax3rdTeamsSelected()
    {
        Toast.makeText(this.getContext(), R.string.euro_2016_max_3rd_teams, Toast.LENGTH_LONG).show();
    }


    private View mView;
    private TextView mTeam;
    private TeamEuro2016 mTeamEuro2016;
    /**
     * Built in the constructor from the team's badge name and used as the name label's start
     * drawable.
     */
    private RoundedBitmapDrawable mRoundedBitmapDrawable = null;
    private OnGroupRankListener mListener;

    // Radio buttons
    private boolean mChecked;
    private TextView mRank1;
    private TextView mRank2;
    private TextView mRank3;
    private TextView mRank3ToolTip;
    /**
     * Holds "1", "2" or "3" after a replayed prediction, otherwise null.
     */
    private String mOutcome;
    private boolean mTitleView;
    /**
     * True from construction until setUserPredictionSelection runs; onClick acts only while it is
     * true.
     */
    private boolean mInEditMode = true;

    // Constants
    public static final int VIEW_TYPE_TITLE = 0;
    /**
     * Row and bottom-row types inflate different item layouts but wire the same rank boxes.
     */
    public static final int VIEW_TYPE_ROW = 1;
    public static final int VIEW_TYPE_ROW_BOTTOM = 2;
}
