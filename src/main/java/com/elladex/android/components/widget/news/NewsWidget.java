/*
 * Shows a card of up to three news rows for a taxonomy, with shimmering placeholder rows while
 * loading. Loading is handed to a NewsWidgetPresenter built in init. The presenter calls back
 * updateList, showConnectionError or showEmptyState, each of which stops the shimmer and replaces
 * the placeholders. Header and footer become unclickable when a load starts and clickable again
 * only when a non-empty list arrives. The footer intent opens the full article feed.
 */
package com.elladex.android.components.widget.news;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.components.widget.BaseWidget;
import com.elladex.android.main.navolution.seeall.news.ArticlesFeedActivity;
import com.elladex.android.model.models.news.News;
import com.elladex.android.utils.ViewUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.List;

public class NewsWidget extends BaseWidget implements NewsWidgetView {

    private NewsWidgetPresenter mPresenter;

    public NewsWidget(TaxonomyBaseResponse taxonomy, View view, WidgetCallback widgetCallback) {
        super(taxonomy, view, widgetCallback);
    }

    @Override
    protected String getAnalyticsWidgetName() {
        return "News Widget";
    }

    @Override
    protected void init(View rootView) {
        super.init(rootView);
        // mPresenter is created only here, so loadList depends on init having run first.
        mPresenter = new NewsWidgetPresenter(
                this, mTaxonomy, new NewsWidgetInteractor(mTaxonomy));

    }

    @Override
    protected void setEmptyState() {
        startShimmerAnimation();
        mErrorLayout.setVisibility(View.GONE);
        mCardItemsLayout.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated calls from stacking placeholders.
        mCardItemsLayout.removeAllViews();

        LayoutInflater layoutInflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One placeholder for each item the presenter can return, three in all.
        for (int k = 0; k < NewsWidgetPresenter.MAX_NUM_ITEMS; k++) {
            View itemView =
                    layoutInflater.inflate(R.layout.news_widget_empty_row, mCardItemsLayout, false);

            // 16 dp converted to pixels for the device density, applied to every side of each row.
            int padding = ViewUtils.pxFromDp(EllaDexApplication.getAppContext(), 16);
            itemView.setPadding(padding, padding, padding, padding);

            mCardItemsLayout.addView(itemView);

        }
    }

    @Override
    protected Intent getIntent() {

        Intent intent = new Intent(mContext, ArticlesFeedActivity.class);
        intent.putExtra("feed_type", mContext.getString(R.string.see_all_news_title));
        // The extras carry the see-all title string as feed_type and set open_recent_news to true
        // for ArticlesFeedActivity to read.
        intent.putExtra("open_recent_news", true);
        return intent;
    }

    @Override
    public void loadList(boolean refresh) {

        // Stays disabled until updateList gets a non-empty list, so the header and footer can't be
        // tapped mid-load.
        setHeaderAndFooterClickable(false);
        UserProfileModel userProfileModel =
                UserProfileModel.getInstance();

        // The user id is passed every time, but the presenter uses it only when the taxonomy
        // covers all fanzones.
        mPresenter.loadList(userProfileModel.id, refresh);
    }


    protected int getTitleIcon(){
        return R.drawable.news_widget_icon;
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.news_widget_title);
    }

    @Override
    public String getFooter() {
        return mContext.getResources().getString(R.string.see_all_news);
    }

    @Override
    public void updateList(List<News> modelsList) {

        stopShimmerAnimation();
        // Old rows and placeholders are removed, then one NewsItemLayout is added per item, in
        // list order.
        mCardItemsLayout.removeAllViews();

        for (News newsItem : modelsList) {
            NewsItemLayout newsItemLayout =
                    new NewsItemLayout(mContext, newsItem);
            mCardItemsLayout.addView(newsItemLayout);
        }

        initView();

        // An empty list leaves the header and footer disabled from loadList.
        if(!modelsList.isEmpty()) {
            setHeaderAndFooterClickable(true);
        }
    }

    @Override
    public void showConnectionError(Throwable error) {

        stopShimmerAnimation();
        mCardItemsLayout.removeAllViews();
        // The items layout is hidden and the error layout is shown in its place.
        mCardItemsLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        initView();
    }

    @Override
    public void showEmptyState() {

        stopShimmerAnimation();

        // The divider and, below, the footer are hidden along with the items layout.
        mWidgetDivider.setVisibility(View.GONE);
        mCardItemsLayout.removeAllViews();
        mCardItemsLayout.setVisibility(View.GONE);

        initView();
        hideFooter();

        // Inflated into widgetContainer, not the items layout, which is hidden above; once only,
        // later calls reuse it.
        emptyStateView(R.layout.news_widget_empty_state);
    }


}
