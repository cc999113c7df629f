/*
 * Fills one page of a fanzone grid, twelve cells, with the logged-in user's profile taxonomies;
 * the page number comes from the "page" argument. Page 0 puts a join-fanzones entry in its first
 * cell, so the slice of every later page is shifted back by one taxonomy. Editing mode starts from
 * the "editing" argument and then follows EditingChangedEvent posts, which arrive only between
 * onResume and onPause.
 */
package com.elladex.android.main.fanzone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elladex.android.R;
import com.elladex.android.components.fanzone.FanzoneGridCell;
import com.elladex.android.utils.AccountUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.EventBusProvider;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FanzoneMeasuredGridFragment extends Fragment{

	/**
	 * The twelve cells in layout order; cell i shows entry i of the page's slice.
	 */
	private ArrayList<FanzoneGridCell> cells;
    private View view;
	private int page;
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Log.i("onCreateView");
    	view = inflater.inflate(R.layout.fragment_fanzone_measured_grid, container, false);
    	page = getArguments().getInt("page", 0);
    	initCells();
    	setupCells();
    	return view;
	}
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	// Registered only while resumed, so editing changes posted while paused are not applied
    	// here.
    	EventBusProvider.getInstance().register(this);
    	Log.i("setList");
    }
    
    @Override
    public void onPause()
    {
    	super.onPause();
    	EventBusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
    	// After this, cells is null, which setEditing checks for.
    	cells.clear();
    	cells = null;
    	super.onDestroy();
    }
    
    private void initCells()
    {
    	cells = new ArrayList<FanzoneGridCell>();
    	
    	// Both branches take cell 0; only page 0 marks it as the add-fanzone cell.
    	if (page == 0) {
    		FanzoneGridCell firstCell = ((FanzoneGridCell) view.findViewById(R.id.fanzoneGridCell0));
    		firstCell.setAddFanzone(true);
    		cells.add(0, firstCell);
    	}
    	else {
    		FanzoneGridCell firstCell = ((FanzoneGridCell) view.findViewById(R.id.fanzoneGridCell0));
    		firstCell.setAddFanzone(false);
    		cells.add(0, firstCell);
    	}
			
    	cells.add(1, (FanzoneGridCell) view.findViewById(R.id.fanzoneGridCell1));
    	cells.add(2, (FanzoneGridCell) view.findViewById(R.id.fanzoneGridCell2));
    	cells.add(3, (FanzoneGridCell) view.findViewById(R.id.fanzoneGridCell3));
    	cells.add(4, (FanzoneGridCell) view.findViewById(R.id.fanzoneGridCell4));
    	cells.add(5, (FanzoneGridCell) view.findViewById(R.id.fanzoneGridCell5));
    	cells.add(6, (FanzoneGridCell) view.findViewById(R.id.fanzoneGridCell6));
    	cells.add(7, (FanzoneGridCell) view.findViewById(R.id.fanzoneGridCell7));
    	cells.add(8, (FanzoneGridCell) view.findViewById(R.id.fanzoneGridCell8));
    	cells.add(9, (FanzoneGridCell) view.findViewById(R.id.fanzoneGridCell9));
    	cells.add(10, (FanzoneGridCell) view.findViewById(R.id.fanzoneGridCell10));
    	cells.add(11, (FanzoneGridCell) view.findViewById(R.id.fanzoneGridCell11));
    }
    
    
    private void setupCells()
    {

    	int startIndex;
    	int lastIndex;
    
    	if (page == 0) {
			startIndex = 0;
			// Page 0 reserves one slot for the join entry, so it takes one taxonomy fewer; with 12
			// per page it takes subList(0, 11) plus the join entry, and page 1 starts at index 11.
			lastIndex = startIndex + (FanzoneGridPagerFragment.NUM_ITEMS_PER_PAGE-1);
		}else{
			/**
	    	 * Start index for first cell
	    	 */
	    	startIndex = page * FanzoneGridPagerFragment.NUM_ITEMS_PER_PAGE -1;
			/**
			 * Last index for last cell
			 */
	        lastIndex = startIndex + FanzoneGridPagerFragment.NUM_ITEMS_PER_PAGE;
		}

    	// The default slice is this empty list, so when logged out or without taxonomies, page 0
    	// shows only the join entry and other pages show nothing.
    	ArrayList<TaxonomyBaseResponse> taxonomyList = new ArrayList<TaxonomyBaseResponse>();
    	List<TaxonomyBaseResponse> taxonomyBaseList = taxonomyList;
        if(AccountUtils.isLoggedIn(getActivity(), false, null, null) && UserProfileModel.getInstance()!=null && UserProfileModel.getInstance().taxonomies!=null){
                // Clamps the end to the list size; e.g. with 12 per page and 15 taxonomies, page 1
                // takes subList(11, 15), indices 11 to 14.
                if(lastIndex > UserProfileModel.getInstance().taxonomies.size()){
                        lastIndex = UserProfileModel.getInstance().taxonomies.size();
                }
                // Works on a copy because the join entry inserted below into the sublist writes
                // through to its backing list, which is then this copy and not the profile's list.
                taxonomyList = (ArrayList<TaxonomyBaseResponse>) UserProfileModel.getInstance().taxonomies.clone();
                taxonomyBaseList = taxonomyList.subList(startIndex, lastIndex);
        }
    	
    	/**
    	 * Add join fanzones cell to merged array
    	 */
    	if (page == 0) {
            TaxonomyBaseResponse addTaxonomy = new TaxonomyBaseResponse();
    		addTaxonomy.name = getResources().getString(R.string.fanzone_grid_join_fanzones);
    		taxonomyBaseList.add(0, addTaxonomy);
    	}

    	// Cells beyond the slice length are left without a taxonomy.
    	for (int i=0; i<taxonomyBaseList.size(); i++) {
    		cells.get(i).setTaxonomy(taxonomyBaseList.get(i));
    	}
    	
    	setEditing(getArguments().getBoolean("editing"));
    }
    
    public void setEditing(boolean editing)
    {
    	if (cells!=null) {
			for(FanzoneGridCell cell : cells)
	    		cell.setEditing(editing);
		}
    	else {
			Log.i("cells are null");
		}
    	
    }
    
    @Subscribe public void onEditingChangedEvent(FanzoneGridPagerFragment.EditingChangedEvent event)
    {
    	setEditing(event.isEditing);
    }
}
