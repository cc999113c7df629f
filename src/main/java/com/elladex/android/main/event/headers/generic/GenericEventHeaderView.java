/*
 * Builds the header shown above a sports event: a vertical LinearLayout that inflates the same
 * layout for every sport, binds its child views with ButterKnife and hands control to a presenter
 * obtained from EventHeaderPresenterFactory for the sport type and event id. The presenter drives
 * the display through the GenericEventHeaderMvp.View methods here, which set text, toggle
 * visibility and add goalscorer and red card rows, while avatar clicks and expand or collapse
 * requests flow back to it. The live subscription follows window attachment, background event
 * updates are moved to the UI thread through the Activity, and a Timer asks the presenter to
 * refresh the match clock every minute while a match is live. The Context passed in must be an
 * Activity that implements OnHeaderInteractionListener.
 */
package com.elladex.android.main.event.headers.generic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.WorkerThread;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;
import com.elladex.android.main.event.headers.EventHeaderBaseView;
import com.elladex.android.main.event.headers.EventHeaderPresenterFactory;
import com.elladex.android.model.models.competition.Avatar;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.SportsUtils;

import java.util.Timer;
import java.util.TimerTask;

public class GenericEventHeaderView extends EventHeaderBaseView implements GenericEventHeaderMvp.View {
    /**
     * 60 * 1000 = 60000 ms, used both as the delay before the first match clock tick and as the
     * period between ticks in setMatchClock.
     */
    private static final long REFRESH_TIME = 60 * 1000L;

    /**
     * Filled by ButterKnife.inject in the constructor; the fields are package-private so the
     * injector in this package can assign them, and its reset sets them back to null.
     */
    @InjectView(R.id.home_avatar_image_view) ImageView mHomeAvatarImageView;
    @InjectView(R.id.away_avatar_image_view) ImageView mAwayAvatarImageView;

    @InjectView(R.id.home_top_card_indicator_text_view) TextView mHomeTopCardIndicatorTextView;
    @InjectView(R.id.away_top_card_indicator_text_view) TextView mAwayTopCardIndicatorTextView;
    @InjectView(R.id.home_bottom_card_indicator_text_view) TextView mHomeBottomCardIndicatorTextView;
    @InjectView(R.id.away_bottom_card_indicator_text_view) TextView mAwayBottomCardIndicatorTextView;

    @InjectView(R.id.local_team_score_text_view) TextView mHomeScoreTextView;
    @InjectView(R.id.away_team_score_text_view) TextView mAwayScoreTextView;

    @InjectView(R.id.status_text_view) TextView mStatusTextView;
    @InjectView(R.id.status_period_text_view) TextView mStatusPeriodTextView;
    @InjectView(R.id.status_container_layout) RelativeLayout mStatusContainerLayout;

    @InjectView(R.id.home_team_name_text_view) TextView mHomeTeamNameTextView;
    @InjectView(R.id.away_team_name_text_view) TextView mAwayTeamNameTextView;

    @InjectView(R.id.post_poned_text_view) TextView mPostponedTextView;
    @InjectView(R.id.penalties_text_view) TextView mPenaltiesTextView;

    @InjectView(R.id.aggregate_text_view) TextView mAggregateTextView;
    @InjectView(R.id.place_and_date_text_view) TextView mPlaceAndDateTextView;
    @InjectView(R.id.competion_text_view) TextView mCompetionTextView;

    // Layouts
    @InjectView(R.id.team_names_area_layout) LinearLayout mTeamNamesLayout;

    @InjectView(R.id.goalscorers_area_layout) LinearLayout mGoalscorersLayout;
    @InjectView(R.id.home_goalscorers_layout) LinearLayout mHomeGoalscorersLayout;
    @InjectView(R.id.away_goalscorers_layout) LinearLayout mAwayGoalscorersLayout;

    @InjectView(R.id.red_cards_area_layout) LinearLayout mRedCardsLayout;
    @InjectView(R.id.home_red_cards_layout) LinearLayout mHomeRedCardsLayout;
    @InjectView(R.id.away_red_cards_layout) LinearLayout mAwayRedCardsLayout;

    // Summary section
    @InjectView(R.id.summary_text_view) TextView mSummaryTextView;

    @InjectView(R.id.liveIndicatorImageView)
    ImageView mIndicatorView;
    /**
     * Taken from mIndicatorView in initViews; setStatus starts it while live and stops it
     * otherwise.
     */
    private AnimationDrawable mLiveIndicatorAnimation;

    /**
     * Created in init(), which the constructor calls, so it is set before the view can be attached
     * or clicked; the attach, detach, click and clock paths all dereference it.
     */
    private EventHeaderBasePresenter mPresenter;
    private SportsUtils.Sports mSportType;
    /**
     * Starts true and changes only in headerChangingState; expandHeaderClicked reads it to choose
     * a direction.
     */
    private boolean mExpanded = true;
    private int mEventId;

    /**
     * Cast from the constructor's Context, so a Context that does not implement
     * OnHeaderInteractionListener makes construction throw ClassCastException.
     */
    private OnHeaderInteractionListener mListener;

    /**
     * Non-null only while a clock is scheduled; setMatchClock replaces it and onDetachedFromWindow
     * cancels it.
     */
    private Timer mMatchClockTimer;
    /**
     * Kept for onEventUpdateReady, which casts it to Activity to reach runOnUiThread.
     */
    private Context mContext;

    /**
     * Order matters here. Inflating with attachToRoot true adds the layout's children to this
     * view, inject then binds the fields, and initViews needs mIndicatorView bound. init lets the
     * presenter call view methods that need every field. mListener is assigned last, so any
     * headerChangingState call made during presenter.init() finds it null and skips the listener.
     */
    public GenericEventHeaderView(Context context, SportsUtils.Sports sportType, int eventId) {
        super(context);
        mEventId = eventId;
        mSportType = sportType;
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);

        // Inflate generic view for all sports
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.generic_event_header_view, this, true);
        ButterKnife.inject(this, view);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        initViews();

        init();

        mListener = (OnHeaderInteractionListener)context;

    }

    private void initViews() {
        // The image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException during construction.
        mLiveIndicatorAnimation = (AnimationDrawable) mIndicatorView.getDrawable();
    }

    @Override
    public void init() {
        // Init presenter
        mPresenter = EventHeaderPresenterFactory.getHeaderPresenter(mSportType, this, mEventId);
        mPresenter.init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach subscribes and the matching detach unsubscribes, so the view can be attached
        // and detached repeatedly with the calls staying paired.
        mPresenter.subscribeToPubNub();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.unsubscribeToPubNub();

        // Stop clock
        if (mMatchClockTimer !=null ) {
            mMatchClockTimer.cancel();
            mMatchClockTimer = null;
        }
    }

    /**
     * mExpanded is not flipped here; it changes only when headerChangingState is called. Two
     * clicks before that call both choose the same direction.
     */
    @Override
    public void expandHeaderClicked() {
        if (mExpanded) {
            collapseHeader();
        } else {
            expandHeader();
        }
    }

    /**
     * expandHeader and collapseHeader only forward to the presenter and change nothing on screen
     * themselves.
     */
    @Override
    public void expandHeader() {
        mPresenter.headerExpanding();
    }

    @Override
    public void collapseHeader() {
        mPresenter.headerCollapsing();
    }

    /**
     * Records the new state for the next expandHeaderClicked and tells the host listener; with no
     * listener the state is still recorded.
     */
    @Override
    public void headerChangingState(boolean isExpanding) {
        mExpanded = isExpanding;
        if (mListener != null) {
            if (isExpanding) {
                mListener.headerExpanding();
            } else {
                mListener.headerCollapsing();
            }
        }
    }

    @Override
    public void setHomeScore(String score) {
        mHomeScoreTextView.setText(score);
    }

    @Override
    public void showTeamsScore() {
        mHomeScoreTextView.setVisibility(View.VISIBLE);
        mAwayScoreTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAwayScore(String score) {
        mAwayScoreTextView.setText(score);
    }

    /**
     * Reads avatar.url, so avatar must not be null. Glide loads asynchronously: the image is
     * center-cropped, rounded by ImageUtils.RoundImageTransform and cross-faded in. The
     * placeholder drawable is shown while loading and also if the load fails.
     */
    @Override
    public void showHomeAvatar(Avatar avatar) {
        String url = avatar.url;

        Glide.with(getContext())
                .load(url)
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(getContext()))
                .placeholder(R.drawable.fanzone_placeholder)
                .error(R.drawable.fanzone_placeholder)
                .crossFade()
                .into(mHomeAvatarImageView);
    }


    @Override
    public void showAwayAvatar(Avatar avatar) {
        String url = avatar.url;

        Glide.with(getContext())
                .load(url)
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(getContext()))
                .placeholder(R.drawable.fanzone_placeholder)
                .error(R.drawable.fanzone_placeholder)
                .crossFade()
                .into(mAwayAvatarImageView);
    }

    /**
     * Makes the badge visible with a red card background and white text when isRed, otherwise with
     * a yellow background and brand black text. The number appears only above one: cardsNumber 3
     * shows "3", while 1 or 0 shows an empty badge that is still visible.
     */
    @Override
    public void showHomeTopCardIndicator(int cardsNumber, boolean isRed) {
        mHomeTopCardIndicatorTextView.setVisibility(View.VISIBLE);
        mHomeTopCardIndicatorTextView.setBackgroundResource(isRed ? R.drawable.red_card_event_large : R.drawable.yellow_card_event_large);
        mHomeTopCardIndicatorTextView.setTextColor(ContextCompat.getColor(getContext(), isRed?R.color.white:R.color.brand_black));

        if (cardsNumber > 1) {
            mHomeTopCardIndicatorTextView.setText(String.valueOf(cardsNumber));
        } else {
            mHomeTopCardIndicatorTextView.setText("");
        }
    }

    @Override
    public void showAwayTopCardIndicator(int cardsNumber, boolean isRed) {
        mAwayTopCardIndicatorTextView.setVisibility(View.VISIBLE);
        mAwayTopCardIndicatorTextView.setBackgroundResource(isRed ? R.drawable.red_card_event_large : R.drawable.yellow_card_event_large);
        mAwayTopCardIndicatorTextView.setTextColor(ContextCompat.getColor(getContext(), isRed?R.color.white:R.color.brand_black));

        if (cardsNumber > 1) {
            mAwayTopCardIndicatorTextView.setText(String.valueOf(cardsNumber));
        } else {
            mAwayTopCardIndicatorTextView.setText("");
        }
    }

    /**
     * Unlike the top indicator, this leaves the background as the layout defines it. cardsNumber
     * is an Integer unboxed by the comparison, so null throws NullPointerException; 2 shows "2"
     * and 1 shows an empty badge.
     */
    @Override
    public void showHomeBottomCardIndicator(Integer cardsNumber) {
        mHomeBottomCardIndicatorTextView.setVisibility(View.VISIBLE);

        if (cardsNumber > 1) {
            mHomeBottomCardIndicatorTextView.setText(String.valueOf(cardsNumber));
        } else {
            mHomeBottomCardIndicatorTextView.setText("");
        }
    }

    @Override
    public void showAwayBottomCardIndicator(int cardsNumber) {
        mAwayBottomCardIndicatorTextView.setVisibility(View.VISIBLE);

        if (cardsNumber > 1) {
            mAwayBottomCardIndicatorTextView.setText(String.valueOf(cardsNumber));
        } else {
            mAwayBottomCardIndicatorTextView.setText("");
        }
    }

    /**
     * The tag text, its color and the container background always come from EventUtils for the
     * event. The live branch needs isLive true and isInNonLiveStatus false; isLive true with
     * isInNonLiveStatus true takes the else branch. When the event is live but showPeriod is
     * false, the period view keeps whatever visibility it already had.
     */
    @Override
    public void setStatus(Event event, boolean isLive, boolean isInNonLiveStatus, boolean showPeriod) {

        // General teams status
        mStatusTextView.setText(EventUtils.getEventStatusTag(event));
        mStatusTextView.setTextColor(ContextCompat.getColor(getContext(), EventUtils.getEventHeaderTagTextColor(event)));
        mStatusContainerLayout.setBackgroundResource(EventUtils.getEventHeaderTagBackgroundDrawable(event));

        if (isLive && !isInNonLiveStatus) {
            mIndicatorView.setVisibility(View.VISIBLE);
            mLiveIndicatorAnimation.start();

            if (showPeriod) {
                mStatusPeriodTextView.setVisibility(View.VISIBLE);
                mStatusPeriodTextView.setText(EventUtils.getEventPeriod(event));
            }
        } else {
            mStatusPeriodTextView.setVisibility(View.GONE);

            // INVISIBLE keeps the indicator's space so the status row does not shift, while the
            // period view above is removed with GONE.
            mIndicatorView.setVisibility(View.INVISIBLE);
            mLiveIndicatorAnimation.stop();
        }
    }

    @Override
    public void setHomeTeamName(String teamName) {
        mHomeTeamNameTextView.setText(teamName);
    }

    @Override
    public void setAwayTeamName(String teamName) {
        mAwayTeamNameTextView.setText(teamName);
    }

    /**
     * GONE takes the whole team name area out of the layout, so the content below moves up.
     */
    @Override
    public void hideTeamNames() {
        mTeamNamesLayout.setVisibility(View.GONE);
    }

    @Override
    public void showTeamNames() {
        mTeamNamesLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPenalties(String penalties) {
        mPenaltiesTextView.setText(penalties);
    }

    @Override
    public void showPenalties() {
        mPenaltiesTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePenalties() {
        mPenaltiesTextView.setVisibility(View.GONE);
    }

    @Override
    public void setAggregate(String aggregate) {
        mAggregateTextView.setText(aggregate);
    }

    @Override
    public void showAggregate() {
        mAggregateTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAggregate() {
        mAggregateTextView.setVisibility(View.GONE);
    }

    @Override
    public void setCompetion(String competion) {
        mCompetionTextView.setText(competion);
    }

    @Override
    public void showCompetition() {
        mCompetionTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCompetition() {
        mCompetionTextView.setVisibility(View.GONE);
    }

    @Override
    public void setPlaceAndDate(String placeAndDate) {
        mPlaceAndDateTextView.setText(placeAndDate);
    }

    @Override
    public void showPlaceAndDate() {
        mPlaceAndDateTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlaceAndDate() {
        mPlaceAndDateTextView.setVisibility(View.GONE);
    }

    @Override
    public void showPostponedText(String postponedText) {
        mPostponedTextView.setText(postponedText);
        mPostponedTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGoalscorersLayout() {
        // Show layout containing the whole goalscorers area
        mGoalscorersLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGoalscorersLayout() {
        // Hide layout containing the whole goalscorers area
        mGoalscorersLayout.setVisibility(View.GONE);
    }

    /**
     * Makes every row in the home list visible, then reveals the whole area only if the list has
     * at least one row. With zero rows the area's visibility is left as it is, not hidden. For
     * example, with two rows where one is GONE, both become visible and the area is shown.
     */
    @Override
    public void showAllHomeGoalscorers() {
        // Show Goalscorers section and individual text views if any home goalscorer have been added
        int goalscorerstotal = mHomeGoalscorersLayout.getChildCount();

        for (int i = 0; i < goalscorerstotal; i++) {
            View goalscorerTextView = mHomeGoalscorersLayout.getChildAt(i);
            if (!(goalscorerTextView.getVisibility() == View.VISIBLE)) {
                goalscorerTextView.setVisibility(View.VISIBLE);
            }
        }

        // Show whole goalscorers section
        if (goalscorerstotal > 0 && mGoalscorersLayout.getVisibility() != View.VISIBLE) {
            mGoalscorersLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule for the away list; either this call or the home one can reveal the shared area.
     */
    @Override
    public void showAllAwayGoalscorers() {
        // Show Goalscorers section and individual text views if any away goalscorer have been added
        int goalscorerstotal = mAwayGoalscorersLayout.getChildCount();

        for (int i = 0; i < goalscorerstotal; i++) {
            View goalscorerTextView = mAwayGoalscorersLayout.getChildAt(i);
            if (!(goalscorerTextView.getVisibility() == View.VISIBLE)) {
                goalscorerTextView.setVisibility(View.VISIBLE);
            }
        }

        // Show whole goalscorers section
        if (goalscorerstotal > 0  && mGoalscorersLayout.getVisibility() != View.VISIBLE) {
            mGoalscorersLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one right-aligned row to the home list with left padding 16 and bottom margin 8,
     * both in pixels, while the text size 14 is in sp. It then forces the area visible. Rows
     * accumulate: a repeated name adds another row, and only resetView removes rows.
     */
    @Override
    public void addHomeGoalscorers(String goalscorer) {
        // Create a new Goalscorers textview
        CustomFontTextView textView = new CustomFontTextView(getContext());

        // Apply margins
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 8);

        // Apply style to this new TextView
        textView.setPadding(16,0,0,0);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.RIGHT);
        textView.setText(goalscorer);
        textView.setTypeface(FontUtils.getRobotoRegularFont());
        textView.setIncludeFontPadding(false);
        textView.setTextSize(14);
        textView.setTextColor(getResources().getColor(R.color.event_header_content_color_secondary));

        mHomeGoalscorersLayout.addView(textView);
        mGoalscorersLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of addHomeGoalscorers: the row is left-aligned and its 16 padding sits on the right.
     */
    @Override
    public void addAwayGoalscorers(String goalscorer) {
        // Create a new Goalscorers textview
        CustomFontTextView textView = new CustomFontTextView(getContext());

        // Apply margins
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 8);

        // Apply style to this new TextView
        textView.setPadding(0,0,16,0);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.LEFT);
        textView.setText(goalscorer);
        textView.setTypeface(FontUtils.getRobotoRegularFont());
        textView.setIncludeFontPadding(false);
        textView.setTextSize(14);
        textView.setTextColor(getResources().getColor(R.color.event_header_content_color_secondary));

        mAwayGoalscorersLayout.addView(textView);
        mGoalscorersLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRedCardsLayout() {
        // Show layout containing the whole red cards area
        mRedCardsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRedCardsLayout() {
        // Hide layout containing the whole red cards area
        mRedCardsLayout.setVisibility(View.GONE);
    }

    /**
     * Same rule as showAllHomeGoalscorers, applied to the home red card rows and the red cards
     * area.
     */
    @Override
    public void showAllHomeRedCards() {
        // Show red cards section and individual text views if any home red card has been added
        int redcardstotal = mHomeRedCardsLayout.getChildCount();

        for (int i = 0; i < redcardstotal; i++) {
            View redcardTextView = mHomeRedCardsLayout.getChildAt(i);
            if (!(redcardTextView.getVisibility() == View.VISIBLE)) {
                redcardTextView.setVisibility(View.VISIBLE);
            }
        }

        // Show whole red cards section
        if (redcardstotal > 0  && mRedCardsLayout.getVisibility() != View.VISIBLE) {
            mRedCardsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAllAwayRedCards() {
        // Show red cards section and individual text views if any away red card has been added
        int redcardstotal = mAwayRedCardsLayout.getChildCount();

        for (int i = 0; i < redcardstotal; i++) {
            View redcardTextView = mAwayRedCardsLayout.getChildAt(i);
            if (!(redcardTextView.getVisibility() == View.VISIBLE)) {
                redcardTextView.setVisibility(View.VISIBLE);
            }
        }

        // Show whole red cards section
        if (redcardstotal > 0  && mRedCardsLayout.getVisibility() != View.VISIBLE) {
            mRedCardsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a home red card row with the small red card icon after the text (right compound
     * drawable, 6 px gap), vertically centered and right-aligned. It then appends the row and
     * forces the red cards area visible; rows accumulate until resetView.
     */
    @Override
    public void addHomeRedCards(String redcard) {
        // Create a new redcard textview
        CustomFontTextView textView = new CustomFontTextView(getContext());

        // Apply margins
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 8);

        // Apply style to this new TextView
        textView.setLayoutParams(layoutParams);
        textView.setPadding(16,0,0,0);
        textView.getCompoundDrawables();
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.red_card_event_small, 0);
        textView.setCompoundDrawablePadding(6);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        textView.setText(redcard);
        textView.setTypeface(FontUtils.getRobotoRegularFont());
        textView.setIncludeFontPadding(false);
        textView.setTextSize(14);
        textView.setTextColor(getResources().getColor(R.color.event_header_content_color_secondary));

        mHomeRedCardsLayout.addView(textView);
        mRedCardsLayout.setVisibility(View.VISIBLE);// Show whole red cards section
    }

    /**
     * The away variant puts the icon before the text (left compound drawable), aligns left and
     * pads on the right.
     */
    @Override
    public void addAwayRedCards(String redcard) {
        // Create a new redcard textview
        CustomFontTextView textView = new CustomFontTextView(getContext());

        // Apply margins
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 8);

        // Apply style to this new TextView
        textView.setLayoutParams(layoutParams);
        textView.setPadding(0,0,16,0);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_card_event_small, 0, 0, 0);
        textView.setCompoundDrawablePadding(6);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setText(redcard);
        textView.setTypeface(FontUtils.getRobotoRegularFont());
        textView.setIncludeFontPadding(false);
        textView.setTextSize(14);
        textView.setTextColor(getResources().getColor(R.color.event_header_content_color_secondary));

        mAwayRedCardsLayout.addView(textView);
        mRedCardsLayout.setVisibility(View.VISIBLE);// Show whole red cards section
    }

    @Override
    public void setSummary(String summary) {
        mSummaryTextView.setText(summary);
    }

    @Override
    public void showSummary() {
        mSummaryTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSummary() {
        mSummaryTextView.setVisibility(View.GONE);
    }

    /**
     * The host decides how to navigate: the fanzone id goes straight to the listener set in the
     * constructor.
     */
    @Override
    public void launchTeamFanzone(int fanzoneId) {
        mListener.goToFanzoneScreen(fanzoneId);
    }

    /**
     * These methods are the targets of the debounced listeners the injector attaches, and both
     * only delegate to the presenter.
     */
    @OnClick(R.id.home_avatar_image_view) public void homeAvatarClicked() {mPresenter.homeAvatarClicked();}
    @OnClick(R.id.away_avatar_image_view) public void awayAvatarClicked() {mPresenter.awayAvatarClicked();}

    /**
     * Marked to run off the main thread. The update is posted through the Activity so
     * presenter.updateEvent runs on the UI thread. The event parameter is final so the Runnable
     * can capture it.
     */
    @Override
    @WorkerThread
    public void onEventUpdateReady(final Event event) {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            public void run() {
                mPresenter.updateEvent(event);
            }
        });
    }

    /**
     * Clears only the rows added at runtime: both goalscorer lists and both red card lists are
     * emptied and their areas hidden. Texts, scores and indicators keep their current state.
     */
    @Override
    public void resetView() {
        mHomeGoalscorersLayout.removeAllViews();
        mAwayGoalscorersLayout.removeAllViews();
        hideGoalscorersLayout();
        mHomeRedCardsLayout.removeAllViews();
        mAwayRedCardsLayout.removeAllViews();
        hideRedCardsLayout();
    }

    /**
     * Any running timer is cancelled first, so at most one clock runs and a call with false just
     * stops it. With true, the first tick comes after REFRESH_TIME and later ones follow every
     * 60000 ms with fixed delay. Timer runs on its own thread, so each tick is posted to the
     * Handler, which calls presenter.updateMatchClock on the Handler's thread. A tick already
     * posted before a cancel can still run.
     */
    @Override
    public void setMatchClock(boolean isMatchLive) {
        if (mMatchClockTimer !=null ) {
            mMatchClockTimer.cancel();
            mMatchClockTimer = null;
        }
        if (isMatchLive) {
            // Schedule a timer
            mMatchClockTimer = new Timer();
            // Handler() binds to the calling thread's Looper, so setMatchClock must be called on a
            // thread that has one, such as the main thread, or this constructor throws.
            final Handler mHandler = new Handler();
            mMatchClockTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.updateMatchClock();
                        }
                    });
                }
            }, REFRESH_TIME, REFRESH_TIME);
        }
    }

    /**
     * INVISIBLE hides the badge but keeps its space so the row does not shift; the matching show
     * method makes it visible again.
     */
    @Override
    public void hideHomeBottomCardIndicator() {
        mHomeBottomCardIndicatorTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideHomeTopCardIndicator() {
        mHomeTopCardIndicatorTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideAwayBottomCardIndicator() {
        mAwayBottomCardIndicatorTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideAwayTopCardIndicator() {
        mAwayTopCardIndicatorTextView.setVisibility(View.INVISIBLE);
    }
}
