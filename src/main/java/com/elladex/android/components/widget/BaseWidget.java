/*
 * An abstract RecyclerView view holder for a card widget bound to one taxonomy, with a title
 * header, an item area, an error/retry layout and a footer. The constructor stores the taxonomy,
 * context and callback, then init injects the views and calls the subclass's setEmptyState. Header
 * and footer clicks log an analytics event and start the subclass's intent with the taxonomy
 * attached, but only when headerFooterClickable is true. Retry resets to the empty state and
 * forces a reload. Subclasses supply the title, icon, footer, analytics name, loading and target
 * intent.
 */
package com.elladex.android.components.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

public abstract class BaseWidget extends RecyclerView.ViewHolder implements BaseWidgetView {

    static public interface WidgetCallback {
        void onCollapse(int tag);
    }

    /**
     * 0 is never a valid Android resource id, so getTitleIcon returns it to mean no icon, and
     * initView then leaves the avatar untouched.
     */
    protected final static int UNKOWN_RESOURCE = 0;
    protected LayoutInflater mInflater;

    protected Context mContext;

    @InjectView(R.id.widgetContainer)
    protected LinearLayout widgetContainer;

    @InjectView(R.id.cardTitleAvatar)
    protected ImageView mCardTitleAvatar;

    @InjectView(R.id.cardTitleText)
    protected TextView mCardTitleText;

    @InjectView(R.id.cardTitleTextsub)
    protected TextView mCardTitleTextSub;

    @InjectView(R.id.cardItemsLayout)
    protected LinearLayout mCardItemsLayout;

    @InjectView(R.id.errorLayout)
    protected LinearLayout mErrorLayout;

    @InjectView(R.id.cardFooterText)
    protected TextView mCardFooterText;

    @InjectView(R.id.retryButton)
    protected TextView mRetryText;

    @InjectView(R.id.titleShimmerViewContainer)
    protected ShimmerFrameLayout mTitleShimmerViewContainer;

    @InjectView(R.id.footerLayout)
    protected ShimmerFrameLayout mFooterShimmerViewContainer;

    @InjectView(R.id.widgetArrowImageView)
    protected ImageView mWidgetArrowImageView;

    @InjectView(R.id.widgetDivider)
    protected View mWidgetDivider;

    protected TaxonomyBaseResponse mTaxonomy;

    private View mEmptyStateView;

    protected WidgetCallback mWidgetCallback;

    //whether title and footer trigger navigation
    protected boolean headerFooterClickable;


    /**
     * init runs from this constructor, so a subclass's setEmptyState executes before the
     * subclass's own constructor body and field initializers.
     */
    public BaseWidget(TaxonomyBaseResponse taxonomy, View view, WidgetCallback widgetCallback) {
        super(view);
        mTaxonomy = taxonomy;
        mContext = view.getContext();
        mWidgetCallback = widgetCallback;
        init(view);
    }


    @OnClick(R.id.headerLayout)
    public void cardTitleTextClick() {
        if (headerFooterClickable) {
            // The analytics label takes the form "Fanzone - <name> - Heading", and the footer uses
            // "- See All Button" instead.
            MixpanelAnalyticsProvider.tappedWidgetHeading("Tap", "Fanzone - " + getAnalyticsWidgetName() + " - Heading");
            openSeeAll();
        }
    }

    @OnClick(R.id.footerLayout)
    public void cardFooterTextClick() {
        if (headerFooterClickable) {
            MixpanelAnalyticsProvider.usedSeeAllButton("Tap", "Fanzone - " + getAnalyticsWidgetName() + " - See All Button");
            openSeeAll();
        }
    }

    protected void openSeeAll() {
        final Intent detail = getIntent();
        // getIntent must return a non-null intent, since the taxonomy is put on it under the key
        // "taxonomy-extra" before starting the activity.
        detail.putExtra("taxonomy-extra", mTaxonomy);
        mContext.startActivity(detail);
    }

    @OnClick(R.id.retryButton)
    public void retryTextClick() {
        // Shows the empty state first, then asks the subclass to reload and bypass any cached
        // content.
        setEmptyState();
        loadList(true);
    }

    protected abstract String getAnalyticsWidgetName();

    /**
     * Implemented by subclasses to load the widget content.
     *
     * @param forceReload
     */
    protected abstract void loadList(boolean forceReload);

    protected abstract int getTitleIcon();

    protected abstract String getTitle();

    protected abstract String getFooter();

    protected abstract void setEmptyState();

    /**
     * The empty-state layout, inflated into widgetContainer on the first call; later calls reuse it.
     */
    protected View emptyStateView(int layoutId) {
        if (mEmptyStateView == null) {
            mEmptyStateView = LayoutInflater.from(mContext).inflate(layoutId, widgetContainer, false);
            widgetContainer.addView(mEmptyStateView);
        }
        return mEmptyStateView;
    }

    protected abstract Intent getIntent();


    protected void init(View view) {
        mInflater = (LayoutInflater) view.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );

        // Injection must come before setEmptyState so the bound view fields are set when the
        // subclass uses them.
        ButterKnife.inject(this, view);
        setEmptyState();
    }

    protected void initView() {
        mCardTitleText.setText(getTitle());
        if (getTitleIcon() != UNKOWN_RESOURCE) {
            mCardTitleAvatar.setImageResource(getTitleIcon());
            mCardTitleAvatar.setVisibility(View.VISIBLE);
        }

        mCardFooterText.setText(getFooter());
    }

    protected void hideFooter() {
        mFooterShimmerViewContainer.setVisibility(View.GONE);
    }

    protected void hideTitle() {
        mTitleShimmerViewContainer.setVisibility(View.GONE);
    }


    protected void startShimmerAnimation() {
    }

    protected void stopShimmerAnimation() {
    }

    @Override
    public void collapseWidget() {
        // The item views are dropped and the container's height is set to 0; the cast requires
        // widgetContainer's parent to be a FrameLayout, or it throws ClassCastException.
        mCardItemsLayout.removeAllViews();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) widgetContainer.getLayoutParams();
        lp.height = 0;
        widgetContainer.setLayoutParams(lp);
    }

    @Override
    public void hideHeaderArrow() {
        mWidgetArrowImageView.setVisibility(View.GONE);
    }

    @Override
    public void setHeaderAndFooterClickable(boolean isClickable) {
        headerFooterClickable = isClickable;
    }
}
