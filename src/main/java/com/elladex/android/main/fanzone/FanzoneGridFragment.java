/*
 * Shows one page of the signed-in user's joined fanzones in a fixed grid, with the page index and
 * editing flag taken from the arguments. setupAdapter slices the profile's taxonomy list for that
 * page and adds a join cell on page 0. A one-shot layout listener then divides the view's size by
 * rows and columns so the cells fill the page. Taps open the join list or a fanzone, or in edit
 * mode ask to leave; leaveFanzone marks the cell busy, sends a remove request and resyncs the
 * profile whether it succeeds or fails.
 */
package com.elladex.android.main.fanzone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.builders.post.AddOrRemoveTaxonomyRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.ServicesUtils;

import java.util.ArrayList;
import java.util.List;

public class FanzoneGridFragment extends Fragment {
	private GridView gridview;
	private FanzoneGridAdapter adapter;
	private View view;
	private int mHeight;
	private int mWidth;


	private AdapterView.OnItemClickListener gridViewItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// Matches the adapter's join cell, which only exists at position 0 of page 0.
			if(adapter.getPage() == 0 && position == 0) {
				LaunchActivityUtils.launchFanzoneListActivity(getActivity(), true, UserProfileModel.getInstance().id, null, getString(R.string.fanzone_grid_join_fanzones), true , null, null);
			}
			// In edit mode we open a dialog to confirm leaving the fanzone
			else if(adapter.isEditing) {
				TaxonomyResponse taxonomy = adapter.getItem(position);
				showRemoveFanzoneDialog(taxonomy);
			}
			// In normal mode we open the fanzone
			else {
				TaxonomyResponse taxonomy = adapter.getItem(position);
				LaunchActivityUtils.launchFanzoneStandAloneActivity(getActivity(),taxonomy);
			}
		}
	};


	@SuppressWarnings("deprecation")
	public static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
		// Before Jelly Bean the removal method has the older, deprecated name.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ) {
			v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
		} else {
			v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_fanzone_grid, container, false);
		gridview = (GridView) view.findViewById(R.id.fanzoneGridView);
		gridview.setOnItemClickListener(gridViewItemClickListener);
		gridview.setNumColumns(FanzoneGridPagerFragment.NUM_COLUMNS);

		ProgressBar progress = (ProgressBar) view.findViewById(R.id.fanzoneGridProgressCenter);
		// The spinner is shown only for a signed-in user whose profile or taxonomy list has not
		// loaded yet.
		if (AccountUtils.isLoggedIn(getActivity(), false, null, null)) {
			//If we are logged in but don't have the profile the show progress icon
			if (UserProfileModel.getInstance() == null || UserProfileModel.getInstance().taxonomies == null) {
				progress.setVisibility(View.VISIBLE);
			}
		}

		// Add this to get the width and height of the view and then set adapter parameters
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Called on every layout pass until removed; the log prints the values from before
			// this pass.
			public void onGlobalLayout() {
				Log.i("width: " + mWidth + "   height: " + mHeight);
				mHeight = view.getHeight();
				mWidth = view.getWidth();

				// Wait till we have valid heights before proceeding
				if (mHeight > 0 && mWidth > 0) {
					// Removing the listener once sizes are valid means the sizing runs only once.
					// For example, a 600 by 300 pixel page with 3 rows and 3 columns gives 200 by
					// 100 pixel cells; integer division drops any leftover pixels.
					removeOnGlobalLayoutListener(view, this);
					if (adapter != null) {
						adapter.setItemHeight(mHeight / FanzoneGridPagerFragment.NUM_ROWS);
						adapter.setItemWidth(mWidth / FanzoneGridPagerFragment.NUM_COLUMNS);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});


		// This sets the adapter
		setupAdapter();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws cells on return so changes to shared items, such as the join-in-progress flag,
		// show up.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void setupAdapter() {
		List<TaxonomyResponse> subList;

		Bundle bundle = getArguments();
		// A missing page key is treated as page 0; getArguments must not be null here.
		int page = bundle.getInt("page", 0);

		int start;
		int end;
		// With N items per page, page 0 takes profile indices 0 to N-2 and the join cell fills the
		// Nth slot. Page p starts at N*p-1 because the join cell pushes everything back by one.
		// For N=9, page 0 shows indices 0 to 7, and page 1 runs from 8 up to an exclusive end of
		// 17.
		if (page == 0) {
			start = 0;
			end = start + (FanzoneGridPagerFragment.NUM_ITEMS_PER_PAGE -1);
		}
		else {
			// Minus one because the first page also holds the join fanzones cell
			start = (FanzoneGridPagerFragment.NUM_ITEMS_PER_PAGE * page) - 1;
			end = start + FanzoneGridPagerFragment.NUM_ITEMS_PER_PAGE;
		}

		subList = new ArrayList<TaxonomyResponse>();

		if (AccountUtils.isLoggedIn(getActivity(), false, null, null)) {
			if (UserProfileModel.getInstance() != null && UserProfileModel.getInstance().taxonomies != null) {
				// Only the end is clamped. For example, 12 fanzones with N=9 give page 1 an end of
				// 12, so it shows indices 8 to 11.
				if (end > UserProfileModel.getInstance().taxonomies.size()) {
					end = UserProfileModel.getInstance().taxonomies.size();
				}

				// The shallow copy means adding the join cell changes only the clone, not the
				// profile's list; the TaxonomyResponse items are still shared with the profile.
				ArrayList<TaxonomyResponse> taxonomiesClone = (ArrayList<TaxonomyResponse>) UserProfileModel.getInstance().taxonomies.clone();
				subList = taxonomiesClone.subList(start, end);
			}
		}

		// When the user is signed out or has no loaded list, subList stays empty, so page 0 shows
		// only the join cell.
		if (page == 0) {
			TaxonomyResponse addTaxonomy = new TaxonomyResponse();
			addTaxonomy.name = getResources().getString(R.string.fanzone_grid_join_fanzones);
			subList.add(0, addTaxonomy);
		}

		adapter = new FanzoneGridAdapter(getActivity(), subList);
		// A missing editing key reads as false, which means normal mode.
		adapter.isEditing = bundle.getBoolean("editing");
		adapter.setPage(page);
		gridview.setAdapter(adapter);
	}

	// Shows the leave fanzone dialog
	private void showRemoveFanzoneDialog(final TaxonomyResponse taxonomy) {
		DialogInterface.OnClickListener removeListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button leaves; the negative button and any other choice just
				// close the dialog.
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						leaveFanzone(taxonomy);
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						break;
					default:
						break;
				}
			}
		};

		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.fanzone_grid_leave_fanzone_dialog_title)
				.setMessage(String.format(getActivity().getResources().getString(R.string.fanzone_grid_leave_fanzone_dialog_message), taxonomy.name))
				.setPositiveButton(android.R.string.yes, removeListener)
				.setNegativeButton(android.R.string.no, removeListener)
				.show()
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {

					}
				});
	}

	// Leave fanzone on the server
	public void leaveFanzone(final TaxonomyResponse taxonomy) {

		//show progress icon in the cell
		TaxonomyResponse item = adapter.getItem(adapter.getPosition(taxonomy));
		// Makes getView show the spinner and hide the minus badge for this cell until the list is
		// rebuilt.
		item.setJoinInProgress(true);
		adapter.notifyDataSetChanged();

		// The profile's taxonomy list, updated and sent to MixPanel once the fanzone is left
		final ArrayList<TaxonomyBaseResponse> taxonomiesUpdate = UserProfileModel.getInstance().taxonomies;
		AddOrRemoveTaxonomyRequestBuilder.newBuilder(String.valueOf(taxonomy.id), false)
				.setResponseListener(new Response.Listener<Boolean>() {
					@Override
					public void onResponse(Boolean response) {
						// On a false response the list is not changed, no sync runs, and the item
						// keeps its join-in-progress flag.
						if (response) {
							taxonomiesUpdate.remove(taxonomy);
							MixpanelAnalyticsProvider.leftFanzone(taxonomy.name, taxonomy.id, taxonomiesUpdate);

							SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
						}
					}
				}, Boolean.class)
				.setTag(getClass().getSimpleName())
				.setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors go to the shared error handler first; the sync after it still
						// runs.
						ErrorUtils.dispatchVolleyError(error);
						// Even on error, sync to see whether the fanzone was left
						SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
					}
				})
				.build()
				.execute();
	}
}
