/*
 * Card widget listing up to three events. It shows shimmering placeholder rows, asks
 * EventsWidgetPresenter to load the list for the current user, and then renders event rows, a
 * connection error or an empty state. The presenter calls back through EventsWidgetView and
 * chooses which row layout to create for each event template; the widget builds those layouts with
 * its context and taxonomy. Header and footer clicks are off from loadList until a non-empty list
 * is rendered.
 */
package com.elladex.android.components.widget.events;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.components.widget.BaseWidget;
import com.elladex.android.main.navolution.seeall.resultsupcoming.ResultsUpcomingActivity;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.utils.ViewUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

public class EventsWidget extends BaseWidget implements EventsWidgetView
{
	private EventsWidgetPresenter mPresenter;

	public EventsWidget(TaxonomyBaseResponse taxonomy, View rootView, WidgetCallback callback)
	{
		super(taxonomy, rootView, callback);
	}

	@Override
	protected String getAnalyticsWidgetName()
	{
		return "News Widget";
	}

	@Override
	protected void init(View rootView)
	{
		super.init(rootView);
		mPresenter = new EventsWidgetPresenter(this, mTaxonomy, new EventsInteractor());
	}

	@Override
	public void setEmptyState()
	{
		startShimmerAnimation();
		mErrorLayout.setVisibility(View.GONE);
		mCardItemsLayout.setVisibility(View.VISIBLE);
		mCardItemsLayout.removeAllViews();

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// One placeholder row is added for each item the presenter will request, three with
		// MAX_NUM_ITEMS at 3. Each row gets 16dp padding on every side, converted to pixels.
		for (int i = 0; i < EventsWidgetPresenter.MAX_NUM_ITEMS; i++)
		{
			View emptyView = inflater.inflate(R.layout.event_widget_empty_row, mCardItemsLayout, false);
			int space = ViewUtils.pxFromDp(EllaDexApplication.getAppContext(), 16);
			emptyView.setPadding(space, space, space, space);
			mCardItemsLayout.addView(emptyView);
		}
	}

	@Override
	protected Intent getIntent()
	{
		return new Intent(mContext, ResultsUpcomingActivity.class);
	}

	@Override
	public void loadList(boolean isRefreshing)
	{
		// Clicks stay disabled until updateList receives a non-empty list; an error or the empty
		// state leaves them off.
		setHeaderAndFooterClickable(false);
		UserProfileModel userProfile = UserProfileModel.getInstance();
		mPresenter.loadList(userProfile.id, isRefreshing);
	}

	@Override
	public String getTitle()
	{
		return mContext.getString(R.string.results_upcoming_title);
	}

	@Override
	protected int getTitleIcon()
	{
		return R.drawable.events_widget_icon;
	}

	@Override
	public String getFooter()
	{
		return mContext.getResources().getString(R.string.see_all_events);
	}

	/**
	 * Rows are rebuilt from scratch on each call. A null layout from getEventLayout, meaning an
	 * unknown template, is skipped.
	 */
	@Override
	public void updateList(Event.EventList eventList)
	{
		stopShimmerAnimation();
		mCardItemsLayout.removeAllViews();

		for (Event event : eventList)
		{
			LinearLayout eventLayout = mPresenter.getEventLayout(event);
			if (eventLayout != null)
			{
				mCardItemsLayout.addView(eventLayout);
			}
		}

		initView();

		// An empty list can arrive from the presenter's cached path, which re-renders a stored
		// empty result; the header and footer then stay unclickable.
		if (!eventList.isEmpty())
		{
			setHeaderAndFooterClickable(true);
		}
	}

	@Override
	public void showConnectionError(Throwable e)
	{
		// The error layout replaces the rows; the shimmer started by setEmptyState is stopped
		// here, as in the other result paths.
		stopShimmerAnimation();
		mCardItemsLayout.removeAllViews();
		mCardItemsLayout.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.VISIBLE);
		initView();
	}

	/**
	 * The empty-state layout is inflated into widgetContainer on the first call; later calls
	 * reuse it.
	 */
	@Override
	public void showEmptyState()
	{
		stopShimmerAnimation();
		// Unlike the error path, this path also hides the divider and footer.
		mWidgetDivider.setVisibility(View.GONE);
		mCardItemsLayout.removeAllViews();
		mCardItemsLayout.setVisibility(View.GONE);
		initView();
		hideFooter();
		emptyStateView(R.layout.events_widget_empty_state);
	}

	@Override
	public LinearLayout getFacetToFaceSportEventInstance(Event event)
	{
		// Each call creates a fresh row view for the event; rows are not reused across updateList
		// calls.
		return new FaceToFaceSportEventItemLayout(mContext, mTaxonomy, event);
	}

	@Override
	public LinearLayout getTennisEventInstance(Event event)
	{
		return new TennisEventItemLayout(mContext, mTaxonomy, event);
	}

	@Override
	public LinearLayout getCricketEventInstance(Event event)
	{
		return new CricketEventItemLayout(mContext, mTaxonomy, event);
	}

	@Override
	public LinearLayout getGolfF1EventInstance(Event event)
	{
		return new GolfF1EventItemLayout(mContext, mTaxonomy, event);
	}
}
