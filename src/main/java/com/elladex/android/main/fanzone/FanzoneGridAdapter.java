/*
 * Adapts one page of taxonomy items to grid cells, each showing a name, an avatar, an edit-mode
 * minus badge and a spinner. The hosting fragment sets the page index, the editing flag and the
 * cell size. On page 0, position 0 is drawn as a join cell with a plus image, whatever item is
 * stored there.
 */
package com.elladex.android.main.fanzone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.utils.ImageUtils;
import com.elladex.backend.models.responses.TaxonomyResponse;

import java.util.List;

public class FanzoneGridAdapter extends ArrayAdapter<TaxonomyResponse> {


	/**
	 * Kept so getCount and getItem read the same list handed to ArrayAdapter.
	 */
	private final List<TaxonomyResponse> objects;
	/**
	 * Read by the fragment's click listener to choose between opening a fanzone and asking to
	 * leave it.
	 */
	public boolean isEditing;
	/**
	 * Zero means the cell size has not been measured yet, and getView then keeps the layout's own
	 * params.
	 */
	private int itemHeight = 0;
	private int itemWidth = 0;
	private String LOG_TAG = FanzoneGridAdapter.class.getName();

	/**
	 * Only page 0 has the join cell at position 0.
	 */
	private int page = 0;

	public FanzoneGridAdapter(Context context, List<TaxonomyResponse> objects) {
		super(context, R.layout.fanzone_grid_cell, objects);
		this.objects = objects;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getCount() {
		return objects.size();
	}

	/**
	 * {@inheritDoc}
	 */
	public TaxonomyResponse getItem(int position) {
		return objects.get(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated once per recycled cell; the holder stored as the tag saves the
		// lookups on reuse.
		if (convertView == null) {
			holder = new ViewHolder();	
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflate a new view and setup the view holder for future use
			convertView = inflater.inflate(R.layout.fanzone_grid_cell, parent, false);
			holder.avatar = (ImageView) convertView.findViewById(R.id.fanzoneGridAvatar);
			holder.title = (TextView) convertView.findViewById(R.id.fanzoneGridCellName);
			holder.minusImageView = (ImageView) convertView.findViewById(R.id.fanzoneGridAvatarMinus);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.fanzoneGridProgress);

			convertView.setTag(holder);			
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only height is checked; the fragment sets width and height together, so a positive
		// height means the width is set too.
		if(itemHeight > 0 ){
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
		}
		//if is the first page and the first cell, show join fanzones option
		if (position==0 && page == 0) {
			holder.title.setText(getContext().getResources().getString(R.string.fanzone_grid_join_fanzones));
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_grid_plus, holder.avatar, ImageUtils.getFanzoneImageOptions(true, true));
			holder.minusImageView.setVisibility(View.GONE);
		} 
		else {
			TaxonomyResponse taxonomy = getItem(position);
			holder.title.setText(taxonomy.name);
			// The avatar is requested at the avatar dimension in pixels, used for both width and
			// height.
			int size = getContext().getResources().getDimensionPixelSize(R.dimen.fanzoneAvatarSize);
			ImageLoader.getInstance().displayImage(taxonomy.getAvatarUrl(size, size), holder.avatar, ImageUtils.getFanzoneImageOptions(true, true));
			if (isEditing) {
				holder.minusImageView.setVisibility(View.VISIBLE);		
			}
			else {
				holder.minusImageView.setVisibility(View.GONE);	
			}

            // A leave in progress overrides edit mode: the spinner is shown and the minus badge is
            // hidden. INVISIBLE keeps the spinner's space in the cell.
            if (taxonomy.joinInProgress()) {
                holder.progress.setVisibility(View.VISIBLE);
				holder.minusImageView.setVisibility(View.GONE);
            }
            else {
                holder.progress.setVisibility(View.INVISIBLE);
            }
		}

		return convertView;
	}

	/**
	 * Takes effect only on the next getView, so callers follow it with notifyDataSetChanged.
	 */
	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;			
	}

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	/**
	 * View Holder used to reduce the number of calls to {@link android.view.View#findViewById(int)}
	 */
	private class ViewHolder {

		public TextView title;
		public ImageView avatar;
		public ImageView minusImageView;
		public ProgressBar progress;
	}
}
