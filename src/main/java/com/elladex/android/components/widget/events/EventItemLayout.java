/*
 * A single event row widget showing title, date, team names, avatars, status tag, live indicator
 * and scores, which opens the event when tapped. A subclass supplies the presenter and calls init,
 * which inflates the row layout into this view, binds the fields, creates the handler and takes
 * the live indicator's animation; the presenter then drives the row through the EventItemView
 * methods. setStatus posts its updates to the Handler made in init, so they run on the thread that
 * called init, and EventBus alerts are forwarded to the presenter.
 */
package com.elladex.android.components.widget.events;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elladex.android.R;
import com.elladex.android.model.events.AlertEvent;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.ViewUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public abstract class EventItemLayout extends LinearLayout implements EventItemView {
    /* DATA */
    protected Context mContext;
    /**
     * Only the three-argument constructor sets mContext, mTaxonomy, mEvent and mLayoutInflater;
     * the AttributeSet constructors leave them null.
     */
    protected LayoutInflater mLayoutInflater;
    protected TaxonomyBaseResponse mTaxonomy;
    protected Event mEvent;
    protected EventItemPresenter mPresenter;
    /**
     * Taken from mIndicatorView's drawable in init; setStatus starts and stops it, so setStatus
     * needs init to have run first.
     */
    private AnimationDrawable mLiveIndicatorAnimation;

    /* VIEWS */
    @InjectView(R.id.eventWidgetItemLinearLayout)
    public LinearLayout mEventWidgetItemLinearLayout;
    @InjectView(R.id.awayRowLayout)
    public LinearLayout mAwayRowLayout;
    @InjectView(R.id.leadingRowLayout)
    public LinearLayout mLeadingRowLayout;
    @InjectView(R.id.titleTextView)
    public TextView mTitleTextView;
    @InjectView(R.id.dateTextView)
    public TextView mDateTextView;
    @InjectView(R.id.leadingInfoTextView)
    public TextView mLeadingInfoTextView;
    @InjectView(R.id.leadingNameTextView)
    public TextView mLeadingNameTextView;
    // live indicator & tag
    @InjectView(R.id.status_container_layout)
    public RelativeLayout mStatusContainerLayout;
    @InjectView(R.id.status_period_text_view)
    public TextView mStatusPeriodTextView;
    @InjectView(R.id.liveIndicatorImageView)
    public ImageView mIndicatorView;
    // home & away rows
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
    @InjectView(R.id.status_text_view)
    public TextView mStatusTextView;
    @InjectView(R.id.summaryTextView)
    public TextView mSummaryTextView;

    /**
     * The no-argument Handler is bound to the looper of the thread that calls init.
     */
    protected Handler mHandler;

    public EventItemLayout(Context context, TaxonomyBaseResponse taxonomy, Event event) {
        super(context);
        mContext = context;
        mTaxonomy = taxonomy;
        mEvent = event;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressWarnings("unused")
    public EventItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public EventItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // initialize widget item view
    protected void init() {
        // Width fills the parent and height wraps content, so the row stretches across its
        // container.
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Inflation attaches the row layout to this view; ButterKnife.inject must follow, since
        // the ids exist only after inflation.
        inflate(getContext(), R.layout.event_widget_item, this);
        ButterKnife.inject(this, this);

        mHandler = new Handler();

        // The cast assumes the layout gives the indicator an AnimationDrawable; any other drawable
        // makes init throw ClassCastException.
        mLiveIndicatorAnimation = (AnimationDrawable) mIndicatorView.getDrawable();
    }

    @OnClick(R.id.eventWidgetItemLinearLayout)
    public void eventWidgetItemButtonClick() {
        // The event id is parsed with Integer.valueOf, so a non-numeric id throws
        // NumberFormatException on tap.
        LaunchActivityUtils.launchEvent(mContext, Integer.valueOf(mEvent.id), true);
    }

    protected void loadImageView(String imageUrl, ImageView imageView) {
        // Glide loads the image center-cropped and rounded, shows the placeholder while loading
        // and on failure, then cross-fades the result into the view.
        Glide.with(getContext())
                .load(imageUrl)
                .centerCrop()
                .transform(new BitmapTransformation[]{new ImageUtils.RoundImageTransform(imageView.getContext())})
                .placeholder(R.drawable.fanzone_placeholder)
                .error(R.drawable.fanzone_placeholder)
                .crossFade()
                .into(imageView);
    }

    // EventItemView interface methods
    @Override
    public void setTitle(String title) {
        // StringUtils.upperCase returns null for a null title instead of throwing.
        mTitleTextView.setText(StringUtils.upperCase(title));
    }

    @Override
    public void setDate(Date startTime) {
        mDateTextView.setText(FormattingUtils.getBeautyFormattedDateWithYear(
                startTime, mContext.getResources()));
    }

    @Override
    public void setHomeText(String homeName) {
        mHomeTextView.setText(homeName);
    }

    @Override
    public void setAwayText(String awayName) {
        mAwayTextView.setText(awayName);
    }

    @Override
    public void setSummary(String summary) {
        mSummaryTextView.setVisibility(VISIBLE);
        mSummaryTextView.setText(summary);
    }

    @Override
    public void hideSummary() {
        mSummaryTextView.setVisibility(GONE);
    }

    @Override
    public void setStatus(final Event event, final boolean isLive, final boolean isStatusNonPlaying, final boolean showPeriod) {
        // make sure it's on the UI thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mStatusTextView.setText(EventUtils.getEventStatusTag(event));
                mStatusTextView.setTextColor(ContextCompat.getColor(getContext(), EventUtils.getEventTagTextColor(event)));
                mStatusContainerLayout.setBackgroundResource(EventUtils.getEventTagBackgroundDrawable(event));

                // The pulsing indicator shows only for live events that are not at a half-time or
                // full-time break.
                if (isLive && !isStatusNonPlaying) {
                    mIndicatorView.setVisibility(VISIBLE);
                    mLiveIndicatorAnimation.start();

                    // With showPeriod false the period label keeps whatever visibility it had,
                    // rather than being hidden.
                    if(showPeriod) {
                        mStatusPeriodTextView.setVisibility(VISIBLE);
                        mStatusPeriodTextView.setText(EventUtils.getEventPeriod(event));
                    }
                } else {
                    mStatusPeriodTextView.setVisibility(GONE);
                    // INVISIBLE keeps the indicator's space in the row, while GONE on the period
                    // label removes its space.
                    mIndicatorView.setVisibility(INVISIBLE);
                    mLiveIndicatorAnimation.stop();
                }
            }
        });
    }

    @Override
    public void highlightBackground() {
        mEventWidgetItemLinearLayout.setBackgroundResource(R.drawable.live_widget_item_background);
    }

    @Override
    public void unHighlightBackground() {
        // Resets the row to plain white, undoing highlightBackground.
        mEventWidgetItemLinearLayout.setBackgroundResource(R.color.white);
    }

    @Override
    public void setHomeAvatar(String imageUrl) {
        loadImageView(imageUrl, mHomeTaxonomyImageView);
    }

    @Override
    public void setAwayAvatar(String imageUrl) {
        loadImageView(imageUrl, mAwayTaxonomyImageView);
    }

    @Override
    public int getAvatarDiameter() {
        // getDimensionPixelSize converts the dimension resource to whole pixels for this device.
        return mContext.getResources().getDimensionPixelSize(R.dimen.fanzone_widget_event_avatar_diameter);
    }

    /**
     * Builds a fresh score TextView with a 9dp left margin converted to pixels, the medium widget
     * text size, the widget black color and the Roboto Regular font; callers append it to a score
     * row.
     */
    protected TextView getScoreText(String scoreText) {
        TextView scores = new TextView(mContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ViewUtils.pxFromDp(mContext, 9.0F);
        scores.setLayoutParams(params);
        // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to avoid scaling the
        // size twice.
        scores.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.event_widget_medium_text));
        scores.setTextColor(ContextCompat.getColor(mContext, R.color.widget_error_black));
        String font = mContext.getString(R.string.roboto_regular);
        FontUtils.setCustomFont(scores, font, mContext);
        scores.setText(scoreText);

        return scores;
    }

    /**
     * EventBus calls this for posted AlertEvents once this object is registered; it forwards to
     * the presenter, which must already be set.
     */
    @Subscribe
    public void onAlertEvent(AlertEvent alertEvent) {
        mPresenter.onAlertEvent(alertEvent);
    }
}
