/*
 * Base RecyclerView holder for one event row in the results and upcoming list, acting as the view
 * side of an EventItemPresenter. The constructor binds the layout views through ButterKnife and
 * keeps the context, taxonomy, a Handler and the live indicator animation. Each bind goes through
 * initView, which stores the event and resets the row; subclasses then create their sport-specific
 * presenter, which drives the row through the setter methods. Status updates are posted to the
 * Handler, avatars load through Glide, and alert events received by the subscriber method are
 * passed on to the presenter.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base.viewholders;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elladex.android.R;
import com.elladex.android.components.widget.events.EventItemPresenter;
import com.elladex.android.components.widget.events.EventItemView;
import com.elladex.android.model.events.AlertEvent;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.ViewUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import org.greenrobot.eventbus.Subscribe;

public abstract class EventViewHolder extends RecyclerView.ViewHolder
        implements EventItemView {

    @InjectView(R.id.eventWidgetItemLinearLayout)
    public LinearLayout mEventWidgetItemLinearLayout;
    @InjectView(R.id.awayRowLayout)
    public LinearLayout mAwayRowLayout;
    @InjectView(R.id.leadingRowLayout)
    public LinearLayout mLeadingRowLayout;
    @InjectView(R.id.leadingInfoTextView)
    public TextView mLeadingInfoTextView;
    @InjectView(R.id.leadingNameTextView)
    public TextView mLeadingNameTextView;
    @InjectView(R.id.status_container_layout)
    public RelativeLayout mStatusContainerLayout;
    @InjectView(R.id.status_period_text_view)
    public TextView mStatusPeriodTextView;
    @InjectView(R.id.liveIndicatorImageView)
    public ImageView mIndicatorView;

    /**
     * Taken from the indicator image in the constructor and started or stopped by setStatus.
     */
    private AnimationDrawable mLiveIndicatorAnimation;

    @InjectView(R.id.homeTaxonomyImageView)
    public ImageView mHomeTaxonomyImageView;
    @InjectView(R.id.homeTextView)
    public TextView mHomeTextView;
    @InjectView(R.id.homeScoresLinearLayout)
    public LinearLayout mHomeScoresLinearLayout;
    @InjectView(R.id.homeCardLayout)
    public FrameLayout mHomeCardLayout;

    @InjectView(R.id.awayTaxonomyImageView)
    public ImageView mAwayTaxonomyImageView;
    @InjectView(R.id.awayTextView)
    public TextView mAwayTextView;
    @InjectView(R.id.awayScoresLinearLayout)
    public LinearLayout mAwayScoresLinearLayout;
    @InjectView(R.id.awayCardLayout)
    public FrameLayout mAwayCardLayout;

    @InjectView(R.id.summaryTextView)
    public TextView mSummaryTextView;
    @InjectView(R.id.status_text_view)
    public TextView mStatusTextView;
    @InjectView(R.id.dayTextView)
    public TextView mDayTextView;

    protected LayoutInflater mLayoutInflater;
    protected Context mContext;
    protected Event mEvent;
    protected TaxonomyBaseResponse mTaxonomy;
    /**
     * Stays null until a subclass initView assigns it; onAlertEvent and the presenter callbacks
     * depend on it.
     */
    protected EventItemPresenter mPresenter;

    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the holder.
     */
    protected Handler mHandler;

    public EventViewHolder(TaxonomyBaseResponse taxonomy, View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mTaxonomy = taxonomy;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must come before any use of the view fields, since inject is what assigns them.
        ButterKnife.inject(this, itemView);

        mHandler = new Handler();

        // The layout's live indicator image must hold an AnimationDrawable, otherwise this cast
        // throws while the holder is created.
        mLiveIndicatorAnimation = (AnimationDrawable) mIndicatorView.getDrawable();

    }

    @OnClick(R.id.eventWidgetItemLinearLayout)
    public void eventWidgetItemButtonClick() {
        // Opens the event from the id of whatever event initView last stored, so the row must be
        // bound before it can be clicked.
        LaunchActivityUtils.launchEvent(mContext, Integer.valueOf(mEvent.id),
                true);
    }

    /**
     * Center-crops, then rounds the image; the same placeholder shows while loading and when
     * loading fails, and crossFade fades the loaded image in over it.
     */
    protected void loadImageView(String url, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(imageView.getContext()))
                .placeholder(R.drawable.fanzone_placeholder)
                .error(R.drawable.fanzone_placeholder)
                .crossFade()
                .into(imageView);
    }

    /**
     * Subclasses call this first and then attach their presenter, so every reset happens before
     * the presenter fills the row.
     */
    public void initView(Event event) {
        mEvent = event;
        resetView();
    }

    /**
     * Undoes what presenters add to a recycled row: score texts are removed, not hidden, because
     * presenters append new ones on each bind.
     */
    public void resetView() {
        mEventWidgetItemLinearLayout.setBackgroundResource(R.color.white);
        mHomeScoresLinearLayout.removeAllViews();
        mAwayScoresLinearLayout.removeAllViews();
        mSummaryTextView.setVisibility(View.GONE);
        mDayTextView.setVisibility(View.GONE);
        mAwayCardLayout.setVisibility(View.GONE);
        // Each card layout must contain a numCardsTextView child; its badge is hidden together
        // with the card.
        mAwayCardLayout.findViewById(R.id.numCardsTextView).setVisibility(View.GONE);
        mHomeCardLayout.setVisibility(View.GONE);
        mHomeCardLayout.findViewById(R.id.numCardsTextView).setVisibility(View.GONE);
    }

    @Override
    public void setHomeText(String titles) {
        mHomeTextView.setText(titles);
    }

    @Override
    public void setAwayText(String titles) {
        mAwayTextView.setText(titles);
    }

    @Override
    public void setSummary(String summary) {
        mSummaryTextView.setVisibility(View.VISIBLE);
        mSummaryTextView.setText(summary);
    }

    @Override
    public void hideSummary() {
        mSummaryTextView.setVisibility(View.GONE);
    }

    @Override
    public void setStatus(final Event event, final boolean isLive,
                          final boolean isStatusNonPlaying, final boolean showPeriod) {
        // The status views change only when the Handler runs this, after the call has returned, so
        // they can lag one message behind the caller.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mStatusTextView.setText(EventUtils.getEventStatusTag(event));
                mStatusTextView.setTextColor(ContextCompat.getColor(mContext,
                        EventUtils.getEventTagTextColor(event)));
                mStatusContainerLayout.setBackgroundResource(EventUtils.getEventTagBackgroundDrawable(event));

                // The indicator shows and animates only for a live event whose status is not a
                // non-playing one; live during a break takes the else branch.
                if (isLive && !isStatusNonPlaying) {
                    mIndicatorView.setVisibility(View.VISIBLE);
                    mLiveIndicatorAnimation.start();

                    // When showPeriod is false the period view keeps whatever visibility it
                    // already had.
                    if (showPeriod) {
                        mStatusPeriodTextView.setVisibility(View.VISIBLE);
                        mStatusPeriodTextView.setText(
                                EventUtils.getEventPeriod(event));
                    }
                } else {
                    mStatusPeriodTextView.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the indicator's space, so the status tag
                    // does not shift when an event stops being live.
                    mIndicatorView.setVisibility(View.INVISIBLE);
                    mLiveIndicatorAnimation.stop();
                }
            }
        });
    }

    /**
     * Highlight the event widget items' background
     */
    @Override
    public void highlightBackground() {
        mEventWidgetItemLinearLayout.setBackgroundResource(R.drawable.live_widget_item_background);
    }

    /**
     * Unhighlight the event widget items' background
     */
    @Override
    public void unHighlightBackground() {
        mEventWidgetItemLinearLayout.setBackgroundResource(R.color.white);
    }

    @Override
    public void setHomeAvatar(String homeAvatarUrl) {
        loadImageView(homeAvatarUrl, mHomeTaxonomyImageView);
    }

    @Override
    public void setAwayAvatar(String awayAvatarUrl) {
        loadImageView(awayAvatarUrl, mAwayTaxonomyImageView);
    }

    @Override
    public int getAvatarDiameter() {
        // Converts the dimension resource to whole pixels for the presenter's avatar sizing.
        return mContext.getResources().
                getDimensionPixelSize(R.dimen.fanzone_widget_event_avatar_diameter);
    }

    /**
     * Builds one score label for the home or away score rows; a new view is created per call and
     * the caller adds it.
     */
    protected TextView getScoreText(String scoreDescription) {
        TextView scoreTxt = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts a 9dp left margin to pixels, which spaces each score from the one before it.
        params.leftMargin = ViewUtils.pxFromDp(mContext, 9f);
        scoreTxt.setLayoutParams(params);
        // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        scoreTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimension(R.dimen.event_widget_medium_text));
        scoreTxt.setTextColor(ContextCompat.getColor(mContext, R.color.widget_error_black));
        String fontString = mContext.getString(R.string.roboto_regular);
        FontUtils.setCustomFont(scoreTxt, fontString, mContext);
        scoreTxt.setText(scoreDescription);

        return scoreTxt;
    }

    /**
     * EventBus calls this for each posted AlertEvent while the holder is registered; it needs a
     * presenter, so it relies on initView having run.
     */
    @Subscribe
    public void onAlertEvent(AlertEvent alertEvent) {
        mPresenter.onAlertEvent(alertEvent);
    }

}
