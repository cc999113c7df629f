/*
 * Abstract card widget that lists lobs and switches among its display states. setEmptyState shows
 * shimmering placeholder rows while loading. loadList asks mPresenter for data using the current
 * user's id, and the presenter reports back through updateList, showConnectionError or
 * showEmptyState. Header and footer clicks are disabled when a load starts and re-enabled only
 * once a non-empty list arrives. mPresenter is not assigned in this class, so it must be set
 * before loadList or the empty-state button runs.
 */
package com.elladex.android.components.widget.lobs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.components.widget.BaseWidget;
import com.elladex.android.model.models.lob.Lobs;
import com.elladex.android.utils.DataUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.ViewUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.List;

public abstract class LobsWidget extends BaseWidget implements LobsWidgetView {
    protected LobsWidgetPresenter mPresenter;

    public LobsWidget(TaxonomyBaseResponse taxonomy, View view, WidgetCallback widgetCallback) {
        super(taxonomy, view, widgetCallback);
    }

    @Override
    protected String getAnalyticsWidgetName() {
        return "Lobs Widget";
    }

    /**
     * Get the Widget Icon.
     *
     * @return Returns an Integer which represent a Drawable Res Id.
     */
    @Override
    protected int getTitleIcon() {
        return R.drawable.lobs_widget_icon;
    }

    /**
     * Get the Widget footer title. You have to Override this method in each Widget's
     * WidgetView.
     *
     * @return Returns a String which represent the widget's footer title.
     */
    @Override
    protected String getFooter() {
        return mContext.getString(R.string.see_all_lobs);
    }

    @Override
    protected void setEmptyState() {
        // Placeholder state: the error layout is hidden and one empty row is inflated for each of
        // the MAX_NUM_ITEMS (3) items the presenter loads.
        startShimmerAnimation();

        mErrorLayout.setVisibility(View.GONE);
        mCardItemsLayout.setVisibility(View.VISIBLE);
        mCardItemsLayout.removeAllViews();

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emptyRowLayout;
        for (int i = 0; i < LobsWidgetPresenter.MAX_NUM_ITEMS; i++) {
            emptyRowLayout = layoutInflater.inflate(R.layout.news_widget_empty_row, mCardItemsLayout, false);
            // 16dp is converted to pixels for the current density and used as equal padding on all
            // four sides of each placeholder row.
            int padding = ViewUtils.pxFromDp(EllaDexApplication.getAppContext(), 16f);
            emptyRowLayout.setPadding(padding, padding, padding, padding);
            mCardItemsLayout.addView(emptyRowLayout);
        }
    }

    @Override
    public void loadList(boolean forceReload) {
        // Disabled until updateList receives at least one lob, so the header and footer cannot be
        // clicked while loading or after an empty result.
        setHeaderAndFooterClickable(false);

        UserProfileModel user = UserProfileModel.getInstance();

        mPresenter.loadList(user.id, forceReload);
    }

    @Override
    public void updateList(List<Lobs> modelsList) {
        stopShimmerAnimation();

        // Placeholder rows are cleared before one LobsItemLayout per lob is added, so the rows
        // never accumulate.
        mCardItemsLayout.removeAllViews();

        for (Lobs data : modelsList) {
            LobsItemLayout lobItem = new LobsItemLayout(mContext, data);
            mCardItemsLayout.addView(lobItem);
        }

        initView();

        if (!modelsList.isEmpty()) {
            setHeaderAndFooterClickable(true);
        }
    }

    @Override
    public void showConnectionError(Throwable throwable) {
        stopShimmerAnimation();

        // The items are removed as well as hidden, so a later updateList starts from an empty
        // container.
        mCardItemsLayout.removeAllViews();
        mCardItemsLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);

        initView();
    }

    @Override
    public void showEmptyState() {
        stopShimmerAnimation();
        mWidgetDivider.setVisibility(View.GONE);
        mCardItemsLayout.removeAllViews();
        mCardItemsLayout.setVisibility(View.GONE);
        initView();


        // The empty-state layout is inflated into widgetContainer on the first call; later calls
        // reuse it.
        hideFooter();

        // The button click is handed to the presenter, which decides which screen to open.
        View lobNowButton = emptyStateView(R.layout.lobs_widget_empty_state).findViewById(R.id.lobNowButton);
        hideHeaderArrow();


        lobNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.lobSomethingClicked();
            }
        });
    }

    @Override
    public void openSelectFanzoneScreen() {
        Intent intent = LaunchActivityUtils.getTaxonomy(mContext, false, false,
                null, null, null);
        // Same flag as openPostLobScreen; both extras carry true.
        intent.putExtra("TAKE_USER_TO_CREATED_LOB", true);
        mContext.startActivity(intent);
    }

    @Override
    public void openPostLobScreen(Integer taxonomyId, String taxonomyName) {
        Intent intent = LaunchActivityUtils.getShareOnElladexIntent(mContext,
                false, taxonomyId, taxonomyName,
                DataUtils.getTaxonomyAvatarImageResizeURL(mTaxonomy),
                null, false);

        intent.putExtra("TAKE_USER_TO_CREATED_LOB", true);
        mContext.startActivity(intent);
    }
}
