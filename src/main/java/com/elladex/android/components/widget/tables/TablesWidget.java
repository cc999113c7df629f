/*
 * Hosts the tables card of a fanzone: it wraps a TablesView in the base widget's card, loads one
 * competition through the presenter and interactor, and shows the result or an error. loadList
 * asks the presenter for a competition by id. updateData, one of the TablesWidgetInterface
 * methods, fills the title, avatar and footer and forwards the data to the table view. In
 * competition-ids error mode the card starts on the error layout and retry goes to the supplied
 * listener instead of reloading. The footer opens a standings screen chosen by the competition's
 * template.
 */
package com.elladex.android.components.widget.tables;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.widget.BaseWidget;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SportsUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TablesWidget extends BaseWidget implements TablesView.OnTablesViewDataReturned, TablesWidgetInterface {

    private TablesWidgetInteractor mInteractor = new TablesWidgetInteractor();
    /**
     * The presenter receives this widget as its TablesWidgetInterface and the interactor as its
     * data source.
     */
    private TablesWidgetPresenter mPresenter = new TablesWidgetPresenter(mInteractor, this);
    private TablesView mTablesView;
    private Competition mCompetition;
    private TaxonomyBaseResponse mTaxonomy;
    /**
     * Kept so that a retry can pass the same list on again.
     */
    private List<SubscriberBase> mSubscribersToUnsubscribeOnPause;
    /**
     * True means the competition ids could not be fetched, so the card only shows an error and
     * retry is handed to mListener.
     */
    private boolean mShowErrorGetCompetitionsIds;
    /**
     * Assigned only in error mode.
     */
    private OnRetryOngetCompetitionsIdsFail mListener;

    public interface OnRetryOngetCompetitionsIdsFail{

        void retryOngetCompetitionsIdsFail();
    }

    /**
     * Fields are set before init, which reads the mode and the taxonomy id. mCompetition is still
     * null here, so the first TablesView shows its empty view until data arrives.
     */
    public TablesWidget(TaxonomyBaseResponse taxonomy, View view, WidgetCallback widgetCallback,
                        boolean showErrorGetCompetitionsIds,
                        OnRetryOngetCompetitionsIdsFail onRetryOngetCompetitionsIdsFail,
                        List<SubscriberBase> subscribersToUnsubscribeOnPause){
        super(taxonomy, view, widgetCallback);
        this.mTaxonomy = taxonomy;
        this.mShowErrorGetCompetitionsIds = showErrorGetCompetitionsIds;

        mCardTitleAvatar.setVisibility(View.VISIBLE);

        if (showErrorGetCompetitionsIds) {

            mListener = onRetryOngetCompetitionsIdsFail;
        }
        mSubscribersToUnsubscribeOnPause = subscribersToUnsubscribeOnPause;
        init();
    }

    /**
     * In normal mode it replaces the card content with a fresh TablesView keyed by the taxonomy id
     * as fanzone id; retry calls this again, so each retry builds a new table view.
     */
    private void init(){

        if (!mShowErrorGetCompetitionsIds) {

            mCardItemsLayout.removeAllViews();
            mTablesView = new TablesView(mContext, mTaxonomy.id, this);
            mTablesView.updateData(mCompetition);
            mCardItemsLayout.addView(mTablesView);

        } else {

            showError();
        }
    }

    @Override
    protected String getAnalyticsWidgetName() {

        return null;
    }

    /**
     * No fixed title; updateData sets the title text from the competition name.
     */
    @Override
    protected String getTitle() {

        return null;
    }

    @Override
    protected int getTitleIcon() {

        return 0;
    }

    @Override
    protected String getFooter() {

        return mContext.getString(R.string.see_full_tables_cap);
    }

    /**
     * The base loading path does nothing here; loading goes through the three-argument overload,
     * which supplies the competition.
     */
    @Override
    protected void loadList(boolean refresh) {

    }

    /**
     * Uses the argument when non-null and stores it; otherwise the competition from setCompetition.
     */
    public void loadList(boolean refresh, Competition competition, List<SubscriberBase> subscribersToUnsubscribeOnPause) {

        if (competition != null) {

            this.mCompetition = competition;
        }

        // Disabled here and re-enabled at the end of updateData, which brackets the request.
        setHeaderAndFooterClickable(false);
        // The id comes from the stored competition, and the caller's subscriber list is passed on
        // to the presenter.
        mPresenter.getTableWidgetCompetition(subscribersToUnsubscribeOnPause, mCompetition.id);
    }

    @Override
    protected void setEmptyState() {

        // Shows the loading state: shimmer on, error hidden, card items visible but emptied; on
        // retry init then refills them.
        startShimmerAnimation();
        mErrorLayout.setVisibility(View.GONE);
        mCardItemsLayout.setVisibility(View.VISIBLE);
        mCardItemsLayout.removeAllViews();
    }

    @Override
    protected Intent getIntent() {

        return null;
    }

    @Override
    public void showConnectionError(Throwable e) {

        // A connection failure is shown the same way as any other error.
        showError();
    }

    @Override
    public void dataReturned(String groupName){

        // A null group name leaves the subtitle as it was, whether hidden or showing an earlier
        // name.
        if (groupName != null) {

            mCardTitleTextSub.setVisibility(View.VISIBLE);
            mCardTitleTextSub.setText(groupName);
        }
    }

    @Override
    public void updateData(Competition competition) {

        // Title colour, footer, table contents and clickability are updated even for a null
        // competition, in which case the table view shows its empty view. The avatar loads only
        // when the tournament, its avatar and the URL all exist.
        this.mCompetition = competition;
        if (mCompetition != null) {

            mErrorLayout.setVisibility(View.GONE);
            if (mCompetition.tournament != null) {

                if (mCompetition.tournament.avatar != null && mCompetition.tournament.avatar.url != null) {

                    mCardTitleAvatar.setVisibility(View.VISIBLE);
                    loadThumbnailImage(mCompetition.tournament.avatar.url);
                }
            }
            mCardTitleText.setText(competition.name);
        }
        mCardTitleText.setTextColor(ContextCompat.getColor(mContext, R.color.widget_error_black));
        mCardFooterText.setText(getFooter());
        mTablesView.updateData(competition);
        setHeaderAndFooterClickable(true);
    }

    @Override public void showError() {

        // Removes the table rows before hiding them, so a later init starts from an empty
        // container.
        mCardItemsLayout.removeAllViews();
        mCardItemsLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.retryButton)
    @Override
    public void retryTextClick() {

        // Normal mode rebuilds the table and reloads the last competition; error mode hands the
        // retry to the listener set in the constructor.
        if (!mShowErrorGetCompetitionsIds) {

            setEmptyState();
            init();
            loadList(false, mCompetition, mSubscribersToUnsubscribeOnPause);

        } else {

            mListener.retryOngetCompetitionsIdsFail();
        }
    }

    /**
     * Stores the competition that loadList falls back to when it is called with null.
     */
    public void setCompetition(Competition competition){

        this.mCompetition = competition;
    }

    @OnClick(R.id.cardFooterText)
    @Override
    public void cardFooterTextClick() {

        MixpanelAnalyticsProvider.usedSeeAllButton("Tap", "Fanzone - " + getAnalyticsWidgetName() +
                " - See Full Table Button");
        openSeeAll();
    }

    @Override protected void openSeeAll() {

        // Requires a competition with a tournament id. Golf, tennis, motorsport and American
        // football templates have their own standings screens; any other template except the two
        // excluded opens the event league screen with the template passed along. Example: template
        // TENNIS with tournament id "7" launches tennis standings for 7.
        if (mCompetition != null && mCompetition.tournament != null && mCompetition.tournament.id != null) {

            // Australian football and cricket have no full table screen
            if (!mCompetition.template.equals("AUSTRALIAN_FOOTBALL") &&
                    !mCompetition.template.equals("CRICKET")) {

                if (mCompetition.template.equals(SportsUtils.Sports.GOLF.name())) {

                    LaunchActivityUtils.launchGolfStandingsActivity(mContext, Integer.valueOf(mCompetition.tournament.id));

                } else if (mCompetition.template.equals(SportsUtils.Sports.TENNIS.name())) {

                    LaunchActivityUtils.launchTennisStandingsActivity(mContext, Integer.valueOf(mCompetition.tournament.id));

                } else if (mCompetition.template.equals(SportsUtils.Sports.MOTORSPORT.name())) {

                    LaunchActivityUtils.launchFormulaOneStandingsActivity(mContext, Integer.valueOf(mCompetition.tournament.id));

                } else if (mCompetition.template.equals(SportsUtils.Sports.AMERICAN_FOOTBALL.name())) {

                    LaunchActivityUtils.launchNFLStandingsActivity(mContext, mCompetition);

                } else {
                    LaunchActivityUtils.launchEventLeagueActivity(mContext,
                            Integer.valueOf(mCompetition.tournament.id), mCompetition.template);
                }
            }
        }

    }

    /**
     * Loads the tournament avatar into the title image, centre-cropped with corner radius 3 and
     * margin 0, and shows a light grey colour while loading and on failure.
     */
    public void loadThumbnailImage(String url) {

        Glide.with(mContext)
                .load(url)
                .centerCrop()
                .bitmapTransform(
                        new CenterCrop(mCardTitleAvatar.getContext()),
                        new RoundedCornersTransformation(
                                mCardTitleAvatar.getContext(),
                                3,
                                0))
                .placeholder(R.color.background_grey_lighter)
                .error(R.color.background_grey_lighter)
                .crossFade()
                .into(mCardTitleAvatar);
    }

}
