/*
 * Shows one knockout fixture as two team rows with selection buttons, and records which side the
 * user picks as a Selection. updateFixtures fills the rows from a two-element team array, compares
 * the new names with the text still on screen, and reports a one-sided change through the listener
 * so later rounds can reset. Clicks, or setUserPredictionSelection, call setTeam1Selected or
 * setTeam2Selected, which read mPositions and notify the listener. setListener and setPositions
 * must be called before any selection, because both are used without a null check. The remaining
 * methods only show or hide the result indicators.
 */
package com.elladex.android.main.euro2016bracket.CustomView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;
import com.elladex.android.main.euro2016bracket.Constants;
import com.elladex.android.main.euro2016bracket.Utils.ViewUtils;
import com.elladex.android.main.euro2016bracket.model.models.TeamEuro2016;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Selection;
import com.elladex.android.model.models.competition.Participant;

import java.util.List;

public class TeamKnockoutView extends LinearLayout implements View.OnClickListener{

    /**
     * Status codes compared in validateUserPredictionSelection.
     */
    private static final String LOSE = "L";
    private static final String WIN = "W";
    /**
     * knockoutTeamSelected fires on every setTeam1Selected or setTeam2Selected call;
     * knockoutViewFixtureTeamChanged fires when one side of the fixture changes while the other
     * keeps its displayed name; knockoutWinnerTeamSelected fires only from a click at the two-team
     * stage.
     */
    public interface OnKnockoutListener{
        void knockoutTeamSelected(TeamEuro2016 team, TeamKnockoutView teamView);
        void knockoutViewFixtureTeamChanged(TeamEuro2016 team, TeamKnockoutView teamView);
        void knockoutWinnerTeamSelected(TeamEuro2016 team);
    }

    /**
     * Set by updateFixtures; index 0 is team A and index 1 is team B, matching the indexes of
     * mPositions.
     */
    private TeamEuro2016[] mTeamsEuro2016;

    private CustomFontTextView mTeamAText;
    private CustomFontTextView mTeamBText;
    private View mTeamATextPlaceHolder;
    private View mTeamBTextPlaceHolder;
    private Button mTeamAButton;
    private Button mTeamBButton;
    private CustomFontTextView mCorrectPrediction;

    private Context mContext;
    private View mView;
    private View mDivider;
    private View mCorrectSelectionUnplayedTeamA;
    private View mCorrectSelectionUnplayedTeamB;

    /**
     * Rebuilt from the team's badge name on every updateFixtures call that finds that team
     * present.
     */
    private RoundedBitmapDrawable mRoundedBitmapDrawableTeamA = null;
    private RoundedBitmapDrawable mRoundedBitmapDrawableTeamB = null;

    private OnKnockoutListener mListener;

    /**
     * Index 0 belongs to team A and index 1 to team B; setTeam2Selected reads index 1, so the list
     * needs at least two entries.
     */
    private List<Participant> mPositions;

    private int mViewIndexInList;
    /**
     * Compared only in onClick, to decide whether a pick is also reported as the tournament
     * winner.
     */
    private int mKnockoutRoundStage;

    /**
     * Outcome "1" with a position while a side is picked, outcome "0" with a null position after
     * setViewsSelected(false).
     */
    private Selection mSelection = new Selection();
    private boolean mEditable;

    /**
     * When editable is false, no click listeners are attached in initView, so the view is
     * read-only.
     */
    public TeamKnockoutView(Context context, boolean editable) {
        super(context);

        this.mEditable = editable;

        initView(context);
    }

    /**
     * A click on the already selected side does nothing, so listeners are not told again.
     */
    @Override
    public void onClick(View v) {

        // team A clicked
        if(v == mTeamAText || v == mTeamAButton){
            // button clicked AND Team A not selected
            if(!mTeamAButton.isSelected()){
                setTeam1Selected(true);

                // winner is only reported for knockout round stage 2
                if(getKnockoutRoundStage() == Constants.KNOCKOUT_ROUND_2_TEAMS){
                    mListener.knockoutWinnerTeamSelected(mTeamsEuro2016[0]);
                }
            }
        }else if(v == mTeamBText || v == mTeamBButton){
            if(!mTeamBButton.isSelected()){
                setTeam2Selected(true);

                // winner is only reported for knockout round stage 2
                if(getKnockoutRoundStage() == Constants.KNOCKOUT_ROUND_2_TEAMS){
                    mListener.knockoutWinnerTeamSelected(mTeamsEuro2016[1]);
                }
            }
        }
    }

    /**
     * The editable flag must already be set, because it decides here whether this view listens for
     * clicks.
     */
    private void initView(Context context){

        mContext = context;

        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mView = inflator.inflate(R.layout.knockout_euro_2016_item_row, this, true);

        mTeamAText = (CustomFontTextView) mView.findViewById(R.id.teamAText);
        if(mEditable){
            mTeamAText.setOnClickListener(this);
        }

        mTeamBText = (CustomFontTextView) mView.findViewById(R.id.teamBText);
        if(mEditable){
            mTeamBText.setOnClickListener(this);
        }

        mTeamATextPlaceHolder = mView.findViewById(R.id.teamATextPlaceHolder);
        mTeamBTextPlaceHolder = mView.findViewById(R.id.teamBTextPlaceHolder);

        mTeamAButton = (Button) mView.findViewById(R.id.teamAButton);
        mTeamBButton = (Button) mView.findViewById(R.id.teamBButton);

        if(mEditable){
            mTeamAButton.setOnClickListener(this);
            mTeamBButton.setOnClickListener(this);
        }

        // team selection divider
        mDivider = mView.findViewById(R.id.knockoutDivider);

        mCorrectPrediction = (CustomFontTextView) mView.findViewById(R.id.correctPrediction);

        mCorrectSelectionUnplayedTeamA = mView.findViewById(R.id.correctSelectionUnplayedTeamA);
        mCorrectSelectionUnplayedTeamB = mView.findViewById(R.id.correctSelectionUnplayedTeamB);

        // by default, disable and enable after team loaded
        enableViews(false);
    }

    public void setListener(OnKnockoutListener listener){
        this.mListener = listener;
    }

    /**
     * Whatever the argument, the Selection is set to outcome "1" with team A's position and the
     * listener is notified; the other side is cleared only when selected is true. The divider is
     * hidden because a pick has been made.
     */
    public void setTeam1Selected(boolean selected){
        mSelection.outcome = "1";
        mSelection.position = mPositions.get(0);
        mListener.knockoutTeamSelected(mTeamsEuro2016[0], this);

        mDivider.setVisibility(INVISIBLE);
        mTeamAText.setSelected(selected);
        mTeamAButton.setSelected(selected);
        if(selected){
            mTeamBText.setSelected(false);
            mTeamBButton.setSelected(false);
        }
    }

    /**
     * Mirror of setTeam1Selected for team B, using index 1 of mPositions and of the team array.
     */
    public void setTeam2Selected(boolean selected){
        mSelection.outcome = "1";
        mSelection.position = mPositions.get(1);
        mListener.knockoutTeamSelected(mTeamsEuro2016[1], this);

        mDivider.setVisibility(INVISIBLE);
        mTeamBText.setSelected(selected);
        mTeamBButton.setSelected(selected);
        if(selected){
            mTeamAText.setSelected(false);
            mTeamAButton.setSelected(false);
        }
    }

    public int getKnockoutRoundStage() {
        return mKnockoutRoundStage;
    }

    public void setKnockoutRoundStage(int mKnockoutRoundStage) {
        this.mKnockoutRoundStage = mKnockoutRoundStage;
    }

    public int getViewIndexInList() {
        return mViewIndexInList;
    }

    public void setViewIndexInList(int mViewIndexInList) {
        this.mViewIndexInList = mViewIndexInList;
    }

    /**
     * All change checks compare the new names with the text still displayed, so they must run
     * before the setText calls below overwrite it.
     */
    public void updateFixtures(TeamEuro2016 teams[])
    {
        mTeamsEuro2016 = teams;
        // Short name preferred, full name otherwise; null when the team is missing.
        String team1Name = null;
        String team2Name = null;

        // init values
        if(mTeamsEuro2016[0] != null) {
            if (mTeamsEuro2016[0].nameShort != null) {
                team1Name = mTeamsEuro2016[0].nameShort;
            } else {
                team1Name = mTeamsEuro2016[0].name;
            }
        }
        if(mTeamsEuro2016[1] != null) {
            if (mTeamsEuro2016[1].nameShort != null) {
                team2Name = mTeamsEuro2016[1].nameShort;
            } else {
                team2Name = mTeamsEuro2016[1].name;
            }
        }

        // add fixture
        if(mTeamsEuro2016 != null && mTeamsEuro2016.length == 2)
        {
            // one team changed while the other one stayed the same
            if(mTeamsEuro2016[0] != null && team1Name != null && mTeamsEuro2016[1] != null && team2Name != null){

                // new Team1 ?
                if((!team1Name.equals(mTeamAText.getText().toString()))){

                    // The reset happens only if team B's shown text is non-empty and equals its
                    // new name. For example, a row showing X vs Y that receives Z vs Y resets Y's
                    // last fixture positions, clears the pick and reports Y as changed.
                    if((mTeamsEuro2016[1] != null && team2Name != null) && !mTeamBText.getText().toString().equals("") && team2Name.equals(mTeamBText.getText().toString()))
                    {
                        // new Team1 => reset the positions of the unchanged team B
                        mTeamsEuro2016[1].reInitLastFixturesPositions();

                        // set unselected
                        setViewsSelected(false);

                        // propagate changes to the other rounds
                        mListener.knockoutViewFixtureTeamChanged(mTeamsEuro2016[1], this);
                    }
                }

                // new Team2 ?
                if((!team2Name.equals(mTeamBText.getText().toString()))){
                    // Symmetric case: team B changed while team A's displayed name stays the same,
                    // so team A is reset and reported.
                    if((mTeamsEuro2016[0] != null && team1Name != null) && !mTeamAText.getText().toString().equals("") && team1Name.equals(mTeamAText.getText().toString()))
                    {
                        // new Team2 => reset the positions of the unchanged team A
                        mTeamsEuro2016[0].reInitLastFixturesPositions();

                        // set unselected
                        setViewsSelected(false);

                        // propagate changes to the other rounds
                        mListener.knockoutViewFixtureTeamChanged(mTeamsEuro2016[0], this);
                    }
                }
            }

            // determine if team actually exists or if player needs to predict it
            // because the selected is not received in input
            if(mTeamsEuro2016[0] != null && team1Name != null){

                // A different team A invalidates any earlier pick in this fixture.
                if((!team1Name.equals(mTeamAText.getText().toString())))
                {
                    // reinit selection
                    setViewsSelected(false);
                }
                if(mTeamsEuro2016[0].nameShort != null){
                    mTeamAText.setText(mTeamsEuro2016[0].nameShort);
                }else {
                    mTeamAText.setText(team1Name);
                }
                // The real badge replaces the placeholder view.
                mTeamATextPlaceHolder.setVisibility(GONE);
                mRoundedBitmapDrawableTeamA = ViewUtils.getRoundedDrawableFromName(mContext, mTeamsEuro2016[0].getBadgeName());
                mTeamAText.setCompoundDrawablesWithIntrinsicBounds(mRoundedBitmapDrawableTeamA, null, null, null);
            }else{
                // Team A is not known yet: the row is blanked and gets the placeholder badge, so
                // the user cannot pick in an incomplete fixture.
                mTeamAText.setText("");

                // disable team 1
                enableViews(false);

                setViewsSelected(false);

                showPlaceHolders(mTeamAText);
                mTeamATextPlaceHolder.setVisibility(VISIBLE);

                // team A was removed: reset team B if it is unchanged
                if((mTeamsEuro2016[1] != null && team2Name != null) && !mTeamBText.getText().toString().equals("") && team2Name.equals(mTeamBText.getText().toString()))
                {
                    mTeamsEuro2016[1].reInitLastFixturesPositions();

                    // set unselected
                    setViewsSelected(false);

                    // propagate changes to the other rounds
                    mListener.knockoutViewFixtureTeamChanged(mTeamsEuro2016[1], this);
                }
            }

            // determine if team actually exists or if player needs to predict it
            // because the selected is not received in input
            if(mTeamsEuro2016[1] != null && team2Name != null){

                // A new team B only blocks clicks here; the check on both teams below turns them
                // back on when both are present.
                if((!team2Name.equals(mTeamBText.getText().toString())))
                {
                    // disable selection
                    enableViews(false);

                }
                if(mTeamsEuro2016[1].nameShort != null){
                    mTeamBText.setText(mTeamsEuro2016[1].nameShort);
                }else {
                    mTeamBText.setText(team2Name);
                }
                mTeamBTextPlaceHolder.setVisibility(GONE);
                mRoundedBitmapDrawableTeamB = ViewUtils.getRoundedDrawableFromName(mContext, mTeamsEuro2016[1].getBadgeName());
                mTeamBText.setCompoundDrawablesWithIntrinsicBounds(mRoundedBitmapDrawableTeamB, null, null, null);
            }else {
                // Same handling as a missing team A; the selection is already cleared above, so it
                // is not cleared again before notifying.
                mTeamBText.setText("");

                // disable Team 2
                enableViews(false);
                setViewsSelected(false);

                showPlaceHolders(mTeamBText);

                mTeamBTextPlaceHolder.setVisibility(VISIBLE);

                // team B was removed: reset team A if it is unchanged
                if((mTeamsEuro2016[0] != null && team1Name != null) && !mTeamAText.getText().toString().equals("") && team1Name.equals(mTeamAText.getText().toString()))
                {
                    mTeamsEuro2016[0].reInitLastFixturesPositions();

                    // propagate changes to the other rounds
                    mListener.knockoutViewFixtureTeamChanged(mTeamsEuro2016[0], this);
                }

            }

            // enable next selection if both teams are set
            if (mTeamsEuro2016[0] != null && team1Name != null && mTeamsEuro2016[1] != null && team2Name != null)
            {
                // enable team 1 & 2
                enableViews(true);

                // show the selection buttons
                mTeamAButton.setVisibility(VISIBLE);
                mTeamBButton.setVisibility(VISIBLE);
                // With neither row selected, the buttons are cleared too, so their state matches
                // the text rows.
                if(!mTeamAText.isSelected() && !mTeamBText.isSelected())
                {
                    // set unselected
                    mTeamAButton.setSelected(false);
                    mTeamBButton.setSelected(false);
                }
            }else{
                // disable selection next rounds
                enableViews(false);
                // Buttons are hidden with GONE while the fixture is incomplete.
                setViewsSelected(false);

                mTeamAButton.setVisibility(GONE);
                mTeamBButton.setVisibility(GONE);
            }
        }

        // Read-only rows keep the buttons' space (INVISIBLE) but never show them, whatever state
        // was set above.
        if(! mEditable) {
            // Hide button
            mTeamAButton.setVisibility(INVISIBLE);
            mTeamBButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * Sets the placeholder badge as the left compound drawable.
     */
    private void showPlaceHolders(TextView teamText){
        teamText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,R.drawable.euro_2016_knockout_badge_place_holder), null, null, null);
    }

    /**
     * Toggles clickability only; the enabled state and the selection are not touched.
     */
    private void enableViews(boolean enabled){
        mTeamAText.setClickable(enabled);
        mTeamBText.setClickable(enabled);
        mTeamAButton.setClickable(enabled);
        mTeamBButton.setClickable(enabled);
    }

    /**
     * The divider is shown only when nothing is selected. Only the text rows are changed here, not
     * the buttons.
     */
    private void setViewsSelected(boolean selected){

        if(selected){
            // INVISIBLE to maintain correct position
            mDivider.setVisibility(INVISIBLE);
        }else{
            mDivider.setVisibility(VISIBLE);
        }

        mTeamAText.setSelected(selected);
        mTeamBText.setSelected(selected);

        // Clearing also resets the stored prediction, so getSelection reports no pick.
        if(!selected) {
            mSelection.outcome = "0";
            mSelection.position = null;
        }
    }

    public  TeamEuro2016[] getTeams(){
        return mTeamsEuro2016;
    }

    public List<Participant> getPositions() {
        return mPositions;
    }

    public void setPositions(List<Participant> mPositions) {
        this.mPositions = mPositions;
    }

    public Selection getSelection(){
        return mSelection;
    }

    /**
     * 0 picks team A and 1 picks team B; any other value picks nothing. Clicks are then turned
     * off, so a restored prediction cannot be changed; the listener is still notified through the
     * selection methods.
     */
    public void setUserPredictionSelection(int pPrediction){
        if(pPrediction == 0){
            // first team selected
            setTeam1Selected(true);
        }else if(pPrediction == 1){
            // second team selected
            setTeam2Selected(true);
        }
        enableViews(false);
    }

    /**
     * "W" shows the correct background and "L" the incorrect one. Any other non-null status shows
     * the badge with whatever background it already has. Null leaves the view unchanged.
     */
    public void validateUserPredictionSelection(String status){
        if(status != null){
            if(status.equals(WIN)){
                mCorrectPrediction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.correct_bracket));
            }

            if(status.equals(LOSE)){
                mCorrectPrediction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.incorrect_bracket));
            }

            mCorrectPrediction.setVisibility(VISIBLE);
        }
        // do not validate if status not propagated
    }

    /**
     * Hides all three result indicators before a new validation.
     */
    public void reInitPrediction(){
        mCorrectPrediction.setVisibility(INVISIBLE);

        mCorrectSelectionUnplayedTeamA.setVisibility(INVISIBLE);
        mCorrectSelectionUnplayedTeamB.setVisibility(INVISIBLE);
    }

    /**
     * Outcome 0 marks team A and 1 marks team B; other values do nothing. The unselected
     * background is applied only when the user did not pick that side; otherwise the layout's own
     * background stays.
     */
    public void showCorrectUnplayedTeam(int outcome){
        if(outcome == 0) {
            if(!mTeamAText.isSelected()) {
                mCorrectSelectionUnplayedTeamA.setBackground(ContextCompat.getDrawable(mContext, R.drawable.correct_selection_unplayed_unselected));
            }
            mCorrectSelectionUnplayedTeamA.setVisibility(VISIBLE);
        }else if(outcome == 1){
            if(!mTeamBText.isSelected()) {
                mCorrectSelectionUnplayedTeamB.setBackground(ContextCompat.getDrawable(mContext, R.drawable.correct_selection_unplayed_unselected));
            }
            mCorrectSelectionUnplayedTeamB.setVisibility(VISIBLE);
        }
    }
}
