/*
 * Renders a tennis event's header and acts as the passive view for a TennisEventHeaderPresenter,
 * which drives the setters below. The constructor inflates the layout, binds the fields, then
 * creates and starts the presenter. The presenter fills names, avatars, scores and status, and
 * switches between the pre/post and live sections. Its live subscription follows the window: it
 * starts on attach and stops on detach. Updates arriving off the main thread go through
 * onEventUpdateReady, which hands them to the presenter on the UI thread. Avatar taps and
 * expand/collapse changes come back to the hosting context as an OnHeaderInteractionListener.
 */
package com.elladex.android.main.event.headers.tennis;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.WorkerThread;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elladex.android.main.event.headers.EventHeaderInteractor;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.SportsUtils;
import com.elladex.android.utils.ViewUtils;

/**
 * The hosting Context must be an Activity that implements OnHeaderInteractionListener. The
 * constructor casts it to the listener, and onEventUpdateReady casts it to Activity.
 */
public class TennisEventHeaderView extends EventHeaderBaseView implements TennisEventHeaderMvp.View {

    /**
     * The bound fields are package-visible so the injector can assign them. They are null before
     * ButterKnife.inject runs and after the injector's reset.
     */
    @InjectView(R.id.summary_text_view)
    TextView mSummaryTextView;

    @InjectView(R.id.place_and_date_text_view)
    TextView mPlaceAndDateTextView;

    @InjectView(R.id.competion_text_view)
    TextView mCompetionTextView;

    /**
     * Only the first avatar on each side has a click handler (see onHomePlayerAvatarClicked). The
     * second ones are for the doubles partner and are shown or hidden by
     * setDoubleAvatarsVisibility.
     */
    @InjectView(R.id.home_player_avatar_image_view1)
    ImageView mHomePlayerAvatarImageView1;

    @InjectView(R.id.away_player_avatar_image_view1)
    ImageView mAwayPlayerAvatarImageView1;

    @InjectView(R.id.home_player_avatar_image_view2)
    ImageView mHomePlayerAvatarImageView2;

    @InjectView(R.id.away_player_avatar_image_view2)
    ImageView mAwayPlayerAvatarImageView2;

    /**
     * Bound to the layout id local_player_sets_score_text_view. It is shown and hidden together
     * with the away score by setPrePostScoreVisibility.
     */
    @InjectView(R.id.local_player_sets_score_text_view)
    TextView mHomeSetsScoreTextView;

    @InjectView(R.id.away_player_sets_score_text_view)
    TextView mAwaySetsScoreTextView;

    @InjectView(R.id.home_player_name_text_view1)
    TextView mHomePlayerNameTextView1;

    @InjectView(R.id.away_player_name_text_view1)
    TextView mAwayPlayerNameTextView1;

    @InjectView(R.id.home_player_name_text_view2)
    TextView mHomePlayerNameTextView2;

    @InjectView(R.id.away_player_name_text_view2)
    TextView mAwayPlayerNameTextView2;

    @InjectView(R.id.pre_post_players_names_area_layout)
    LinearLayout mPrePostPlayerNamesLayout;

    @InjectView(R.id.pre_post_doubles_players_names_area_layout)
    LinearLayout mPrePostDoublesPlayerNamesAreaLayout;

    @InjectView(R.id.status_text_view)
    TextView mStatusTextView;

    @InjectView(R.id.status_container_layout)
    RelativeLayout mStatusContainerLayout;

    @InjectView(R.id.tennis_header_pre_post_players_section)
    LinearLayout mPrePostPlayersSection;

    /* Live Overview section start */

    @InjectView(R.id.tennis_header_live_score_overview_section)
    RelativeLayout mLiveScoreOverviewSectionLayout;

    @InjectView(R.id.live_home_player_avatar_image_view)
    ImageView mLiveHomePlayerAvatarImageView;

    @InjectView(R.id.live_away_player_avatar_image_view1)
    ImageView mLiveAwayPlayerAvatarImageView;

    @InjectView(R.id.live_home_player_current_set_text_view)
    TextView mLiveHomePlayerCurrentSetScoreTextView;

    @InjectView(R.id.live_away_player_current_set_text_view)
    TextView mLiveAwayPlayerCurrentSetScoreTextView;

    @InjectView(R.id.live_home_player_global_sets_score_text_view)
    TextView mLiveHomePlayerGlobalSetsScoreTextView;

    @InjectView(R.id.live_away_player_global_sets_score_text_view)
    TextView mLiveAwayPlayerGlobalSetsScoreTextView;

    @InjectView(R.id.live_home_player_name_text_view)
    TextView mLiveHomePlayerNameTextView;

    @InjectView(R.id.live_away_player_name_text_view)
    TextView mLiveAwayPlayerNameTextView;

    /**
     * Both service indicators are hidden with INVISIBLE rather than GONE (see the setters below),
     * so their space stays reserved.
     */
    @InjectView(R.id.live_away_player_service_indicator_view)
    View mLiveAwayPlayerServiceIndicatorView;

    @InjectView(R.id.live_home_player_service_indicator_view)
    View mLiveHomePlayerServiceIndicatorView;

    /* Live Overview section end */


    /* Live Detailed Score section start */
    @InjectView(R.id.tennis_header_live_post_score_detailed_section)
    LinearLayout mLivePostDetailedScoreLinearLayout;
    /* Live Detailed Score section end */

    private TennisEventHeaderPresenter mPresenter;

    /**
     * Starts true, so the first expandHeaderClicked collapses the header. The flag changes only
     * when headerChangingState reports a transition, not when expand or collapse is requested.
     */
    private boolean mExpanded = true;

    /**
     * Handed to the presenter in init as the event it works on.
     */
    private int mEventId;
    private SportsUtils.Sports mSportType;
    /**
     * Kept alongside getContext(). It is used to build the set views and to reach the UI thread,
     * and it is also cast to the listener in the constructor.
     */
    private Context mContext;

    private OnHeaderInteractionListener mListener;


    /**
     * Order matters here: inflate, bind, then init, then assign the listener. Each step relies on
     * the one before it, except the listener, which is still null while init runs.
     */
    public TennisEventHeaderView(Context context, SportsUtils.Sports sportType, int eventId){
        super(context);
        mEventId = eventId;
        mSportType = sportType;
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the layout's contents become children of this vertical
        // LinearLayout, and the returned view is this object.
        View view = inflater.inflate(R.layout.tennis_event_header_view,this, true);
        // init starts the presenter, and the setters it may call write to these fields, so binding
        // has to come first.
        ButterKnife.inject(this,view);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        init();
        // Throws ClassCastException when the context does not implement
        // OnHeaderInteractionListener. Because this runs after init, anything the presenter
        // triggers during init sees mListener as null.
        mListener = (OnHeaderInteractionListener) context;
    }

    @Override
    public void init() {
        // A fresh interactor is created for each header. The presenter receives this view as the
        // target of its callbacks.
        mPresenter = new TennisEventHeaderPresenter(this,new EventHeaderInteractor(),mEventId);
        mPresenter.init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription is tied to window attachment, so a header that is detached and
        // reattached unsubscribes and then subscribes again.
        mPresenter.subscribeToPubNub();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the subscribe in onAttachedToWindow, so no live updates reach a header that is
        // off the window.
        mPresenter.unsubscribeToPubNub();
    }

    /**
     * Records the new state before notifying, so expandHeaderClicked already sees it if the
     * listener triggers a further toggle.
     */
    @Override
    public void headerChangingState(boolean isExpanding){
        mExpanded = isExpanding;
        // Guards the window before the constructor assigns mListener, for example a state report
        // that comes during presenter init.
        if (mListener != null){
            if (isExpanding){
                mListener.headerExpanding();
            } else{
                mListener.headerCollapsing();
            }
        }
    }

    @Override
    public void expandHeaderClicked(){
        if (mExpanded){
            collapseHeader();
        }else{
            expandHeader();
        }
    }

    @Override
    public void expandHeader() {
        // Only asks the presenter. mExpanded changes later, when the presenter calls
        // headerChangingState.
        mPresenter.headerExpanding();
    }

    @Override
    public void collapseHeader() {
        mPresenter.headerCollapsing();
    }

    @Override
    public void setPlayerAvatar(String url,int playerIndex,boolean homePlayer){
        // Only index 0 (first player) and index 1 (doubles partner) have avatar views. Any other
        // index returns without loading anything.
        if (playerIndex < 0 || playerIndex >= 2){
            return;
        }
        // Example: playerIndex 1 with homePlayer false selects mAwayPlayerAvatarImageView2.
        ImageView targetAvatarImageView = null;
        if (homePlayer) {
            if (playerIndex == 0) {
                targetAvatarImageView = mHomePlayerAvatarImageView1;
            } else {
                targetAvatarImageView = mHomePlayerAvatarImageView2;
            }
        }else{
            if (playerIndex == 0) {
                targetAvatarImageView = mAwayPlayerAvatarImageView1;
            } else {
                targetAvatarImageView = mAwayPlayerAvatarImageView2;
            }
        }
        // The image is cropped to fill the view and then rounded. The placeholder shows while
        // loading and stays on error, so a null or broken url leaves the placeholder in place.
        Glide.with(getContext())
                .load(url)
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(getContext()))
                .placeholder(R.drawable.fanzone_placeholder)
                .error(R.drawable.fanzone_placeholder)
                .crossFade()
                .into(targetAvatarImageView);
    }

    @Override
    public void setHomePlayerName(String firstPlayerName, String secondPlayerName){
        // Each name is written only when non-null, so passing null keeps whatever text the view
        // already shows. Singles matches can pass null for the partner.
        if (firstPlayerName != null) {
            mHomePlayerNameTextView1.setText(firstPlayerName);
        }

        if (secondPlayerName != null) {
            mHomePlayerNameTextView2.setText(secondPlayerName);
        }
    }

    @Override
    public void setAwayPlayerName(String firstPlayerName, String secondPlayerName){
        if (firstPlayerName != null) {
            mAwayPlayerNameTextView1.setText(firstPlayerName);
        }

        if (secondPlayerName != null) {
            mAwayPlayerNameTextView2.setText(secondPlayerName);
        }
    }

    @Override
    public void setPrePostPlayerNamesSectionVisibility(boolean visible){
        // GONE removes the section from layout entirely, so the sections around it close the gap.
        mPrePostPlayerNamesLayout.setVisibility(visible?LinearLayout.VISIBLE:LinearLayout.GONE);
    }

    @Override
    public void setPrePostDoublesPlayerNamesAreaLayoutVisibility(boolean visible){
        mPrePostDoublesPlayerNamesAreaLayout.setVisibility(visible?LinearLayout.VISIBLE:LinearLayout.GONE);
    }

    @Override
    public void setSummary(String summary){
        mSummaryTextView.setText(summary);
    }

    @Override
    public void setPlaceAndDate(String placeAndDate){
        mPlaceAndDateTextView.setText(placeAndDate);
    }

    @Override
    public void setCompetition(String competition){
        mCompetionTextView.setText(competition);
    }

    @Override
    public void setPlaceAndDateVisibility(boolean visible){
        mPlaceAndDateTextView.setVisibility(visible? TextView.VISIBLE : TextView.GONE);
    }

    @Override
    public void setCompetitionVisibility(boolean visible){
        mCompetionTextView.setVisibility(visible? TextView.VISIBLE : TextView.GONE);
    }

    @Override
    public void setSummaryVisibility(boolean visible){
        mSummaryTextView.setVisibility(visible? TextView.VISIBLE : TextView.GONE);
    }

    @Override
    public void setHomeSetsScore(String score){
        mHomeSetsScoreTextView.setText(score);
    }

    @Override
    public void setPrePostScoreVisibility(boolean visible){
        // Both side scores always switch together, keeping the pre/post score display symmetric.
        mHomeSetsScoreTextView.setVisibility(visible? TextView.VISIBLE : TextView.GONE);
        mAwaySetsScoreTextView.setVisibility(visible? TextView.VISIBLE : TextView.GONE);
    }

    @Override
    public void setAwaySetsScore(String score){
        mAwaySetsScoreTextView.setText(score);
    }

    @Override
    public void setStatus(Event event){
        // Text, text colour and background all come from EventUtils for the same event, so one
        // call restyles the whole status badge.
        mStatusTextView.setText(EventUtils.getEventStatusTag(event));
        mStatusTextView.setTextColor(ContextCompat.getColor(getContext(), EventUtils.getEventHeaderTagTextColor(event)));
        mStatusContainerLayout.setBackgroundResource(EventUtils.getEventHeaderTagBackgroundDrawable(event));
    }

    @Override
    public void setLiveHomePlayerName(String playerName){
        mLiveHomePlayerNameTextView.setText(playerName);
    }

    @Override
    public void setLiveAwayPlayerName(String playerName){
        mLiveAwayPlayerNameTextView.setText(playerName);
    }

    @Override
    public void setLiveHomeGlobalSetsScore(String score){
        mLiveHomePlayerGlobalSetsScoreTextView.setText(score);
    }

    @Override
    public void setLiveAwayGlobalSetsScore(String score){
        mLiveAwayPlayerGlobalSetsScoreTextView.setText(score);
    }

    @Override
    public void setLiveHomeCurrentSetScore(String score){
        mLiveHomePlayerCurrentSetScoreTextView.setText(score);
    }

    @Override
    public void setLiveAwayCurrentSetScore(String score){
        mLiveAwayPlayerCurrentSetScoreTextView.setText(score);
    }

    @Override
    public void setLiveHomePlayerAvatar(String url){
        Glide.with(getContext())
                .load(url)
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(getContext()))
                .placeholder(R.drawable.fanzone_placeholder)
                .error(R.drawable.fanzone_placeholder)
                .crossFade()
                .into(mLiveHomePlayerAvatarImageView);
    }

    @Override
    public void setLiveAwayPlayerAvatar(String url){
        Glide.with(getContext())
                .load(url)
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(getContext()))
                .placeholder(R.drawable.fanzone_placeholder)
                .error(R.drawable.fanzone_placeholder)
                .crossFade()
                .into(mLiveAwayPlayerAvatarImageView);
    }

    @Override
    public void setLiveScoreOverviewSectionVisibility(boolean visible){
        mLiveScoreOverviewSectionLayout.setVisibility(visible? RelativeLayout.VISIBLE : RelativeLayout.GONE);
    }

    @Override
    public void setPrePostPlayersSectionVisibility(boolean visible){
        mPrePostPlayersSection.setVisibility(visible? LinearLayout.VISIBLE : LinearLayout.GONE);
    }

    @Override
    public void setLivePostDetailedScoreVisibility(boolean visible){
        mLivePostDetailedScoreLinearLayout.setVisibility(visible? LinearLayout.VISIBLE : LinearLayout.GONE);
    }

    @Override
    public void setLiveHomePlayerServiceIndicatorVisibility(boolean visible){
        // INVISIBLE keeps the indicator's space, so the name and score next to it do not shift
        // when the serve changes sides.
        mLiveHomePlayerServiceIndicatorView.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public void setLiveAwayPlayerServiceIndicatorVisibility(boolean visible){
        mLiveAwayPlayerServiceIndicatorView.setVisibility(visible? View.VISIBLE: View.INVISIBLE);
    }

    @Override
    public void setDoubleAvatarsVisibility(boolean visible){
        mAwayPlayerAvatarImageView2.setVisibility(visible? ImageView.VISIBLE : ImageView.GONE);
        mHomePlayerAvatarImageView2.setVisibility(visible? ImageView.VISIBLE : ImageView.GONE);
    }

    @Override
    public void setLiveAvatarsVisibility(boolean visible){
        mLiveHomePlayerAvatarImageView.setVisibility(visible? ImageView.VISIBLE : ImageView.GONE);
        mLiveAwayPlayerAvatarImageView.setVisibility(visible? ImageView.VISIBLE : ImageView.GONE);
    }

    @Override
    public void launchPlayerFanzone(int playerId){
        // Forwards the player id to the host listener. Unlike headerChangingState, this has no
        // null check.
        mListener.goToFanzoneScreen(playerId);
    }

    @Override
    public void resetView(){
        // Removes every set column. It must run before the finished sets are rebuilt, because each
        // create call appends and would otherwise duplicate earlier sets.
        mLivePostDetailedScoreLinearLayout.removeAllViews();
    }

    @Override
    public void createFinishedSetForLivePostDetailedScore(int setIndex,int homePlayerScore,int awayPlayerScore){
        // Builds one column with the set number in small grey text above a rounded score badge.
        // Text sizes are in sp, and margins and padding are converted from dp.
        CustomFontTextView setIndexTextView = new CustomFontTextView(mContext);
        LinearLayout.LayoutParams setIndexLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setIndexTextView.setLayoutParams(setIndexLayoutParams);
        setIndexTextView.setIncludeFontPadding(false);
        setIndexTextView.setTextColor(ContextCompat.getColor(mContext, R.color.brand_secondary_gray));
        setIndexTextView.setTextSize(12.0f);
        setIndexTextView.setText(String.valueOf(setIndex));

        CustomFontTextView scoreSetTextView = new CustomFontTextView(mContext);
        LinearLayout.LayoutParams detailedScoreLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // 3dp above and below the badge, plus 6dp horizontal and 9dp vertical padding inside it.
        detailedScoreLayoutParams.setMargins(0,ViewUtils.pxFromDp(mContext,3),0,ViewUtils.pxFromDp(mContext,3));
        scoreSetTextView.setLayoutParams(detailedScoreLayoutParams);
        scoreSetTextView.setIncludeFontPadding(false);
        scoreSetTextView.setTextColor(ContextCompat.getColor(mContext,R.color.event_header_tennis_set_detail_score));
        scoreSetTextView.setTextSize(14.0f);
        scoreSetTextView.setPadding(ViewUtils.pxFromDp(mContext,6),
                ViewUtils.pxFromDp(mContext,9),
                ViewUtils.pxFromDp(mContext,6),
                ViewUtils.pxFromDp(mContext,9));
        scoreSetTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        scoreSetTextView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.rounded_rectangle_set_score_detailed));
        // Example: setIndex 2, homePlayerScore 6 and awayPlayerScore 4 give the label "2" above
        // the badge "6 - 4".
        scoreSetTextView.setText(String.valueOf(homePlayerScore +" - "+awayPlayerScore));

        LinearLayout containerLinearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams containerlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every set after the first gets a 5dp start margin, so set 1 sits flush and later columns
        // are spaced from the one before.
        if (setIndex > 1){
            containerlayoutParams.setMargins(ViewUtils.pxFromDp(mContext,5),0,0,0);
        }
        containerLinearLayout.setLayoutParams(containerlayoutParams);
        containerLinearLayout.setOrientation(LinearLayout.VERTICAL);
        containerLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        containerLinearLayout.addView(setIndexTextView);
        containerLinearLayout.addView(scoreSetTextView);
        // Appended after the existing columns, so the sets appear in the order the presenter
        // creates them.
        mLivePostDetailedScoreLinearLayout.addView(containerLinearLayout);
    }


    @OnClick(R.id.home_player_avatar_image_view1)
    public void onHomePlayerAvatarClicked(){
        // Reached through the debounced listener the injector attached to the first home avatar;
        // the presenter decides whether to open a fanzone.
        mPresenter.onHomePlayerAvatarClicked();
    }

    @OnClick(R.id.away_player_avatar_image_view1)
    public void onAwayPlayerAvatarClicked(){
        mPresenter.onAwayPlayerAvatarClicked();
    }

    /**
     * May be called on a background thread. Views can only be touched on the UI thread, so the
     * update is posted there, which requires mContext to be an Activity.
     */
    @Override
    @WorkerThread
    public void onEventUpdateReady(final Event event) {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The event is captured as it was passed in. Several quick updates each run here,
                // in the order they were posted.
                mPresenter.updateEvent(event);
            }
        });
    }
}
