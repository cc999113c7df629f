/*
 * Keeps the invite candidates for a ListView, with a checkbox on each row, letter sections for a
 * quick-scroll bar and a name filter. It holds two lists: the adapter's shown items and
 * originalList, the full list. The overridden addAll and clear change both lists and drop the
 * cached sections. superAddAll and superClear change only the shown items, so search and filter
 * results can replace what is shown without losing the full list. clearSearchResults brings back
 * the full list, adding any search result the user checked, and each checkbox change is written
 * into its item and reported to an OnCheckedChangedListener.
 */
package com.elladex.android.main.invitefriends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.andraskindler.quickscroll.Scrollable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.utils.ImageUtils;
import com.elladex.backend.models.requests.InviteFriendsRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Allows the uppercasing in getIndicatorForPosition to use the default locale.
 */
@SuppressLint("DefaultLocale")
public class InviteFriendsAdapter extends ArrayAdapter<InviteFriendsRequest> implements SectionIndexer, Scrollable {

	/**
	 * The full list that the filter searches and clearSearchResults restores; addAll and
	 * clearSearchResults grow it and clear empties it.
	 */
	private ArrayList<InviteFriendsRequest> originalList = new ArrayList<InviteFriendsRequest>();
	private CustomQuickScroll quickScroll;
	private CustomFilter mFilter;
	private OnCheckedChangedListener onCheckedChangedListener;
	private int avatarSize;
	/**
	 * Cached section letters; null means getSections rebuilds them on its next call.
	 */
	private Object[] sections;

	public InviteFriendsAdapter(Context context, List<InviteFriendsRequest> values) {
		super(context, R.layout.account_invite_friends_row, values);
		avatarSize = context.getResources().getDimensionPixelSize(R.dimen.invite_friends_avatar);
		// Builds the section cache from the initial values; every name must be non-null and
		// non-empty, because charAt(0) is read from each one.
		getSections();
	}

	@Override
	public Object[] getSections() {
		// Sections are the distinct uppercased first letters in order of first appearance, not
		// sorted: "bob", "Ann", "brian" give [B, A]. Only addAll and clear reset the cache, so
		// superAddAll, superClear and filtering leave it unchanged.
		if (sections == null) {
			int count = getCount();
			ArrayList<Character> ch = new ArrayList<Character>();
			for (int x = 0; x < count; x++) {
				Character letter = Character.toUpperCase(getItem(x).name.charAt(0));
				if (!ch.contains(letter)) {
					ch.add(letter);
				}
			}
			sections = ch.toArray();
			
			// A bar attached through setQuickScrollAdapter is laid out again so it picks up the
			// new letters.
			if(quickScroll!=null){
				quickScroll.requestLayout(); 
			}
		}
		return sections;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		Object[] secs = getSections();
		for (int i = 0; i < this.getCount(); i++) {
			Character letter = Character.toUpperCase(getItem(i).name.charAt(0));
			if (secs[sectionIndex].equals(letter)) {
				return i;
			}
		}
		return 0;

	}

	@Override
	public int getSectionForPosition(int position) {
		// A position past the end, such as the footer row, or a letter missing from the cache,
		// gives section 0.
		if (this.getCount() > position) {
			Object[] secs = this.getSections();
			int size = getSections().length;
			Character letter = Character.toUpperCase(getItem(position).name
					.charAt(0));
			for (int i = 0; i < size; i++) {
				if (secs[i].equals(letter)) {
					return i;
				}
			}
		}
		return 0;
	}

	public void setQuickScrollAdapter(CustomQuickScroll customQuickScroll) {
		this.quickScroll = customQuickScroll;
	}
	
	public void setOnCheckedChangedListener(OnCheckedChangedListener onCheckedChangedListener) {
		this.onCheckedChangedListener = onCheckedChangedListener;
	}
	
	/**
	 * Appends rather than replaces, so successive search pages add up; the caller clears the shown
	 * items first.
	 */
	public void showSearchResults(ArrayList<InviteFriendsRequest> search) {
		superAddAll(search);
		notifyDataSetChanged();
	}
	
	public void superAddAll(Collection<? extends InviteFriendsRequest> search) {
		super.addAll(search);
	}
	
	/**
	 * Walks the shown items, that is the search results, before they are dropped.
	 */
	public void clearSearchResults() {
		int count = getCount();
		
		// keep checked search results in the full list
		for(int x = 0; x < count; x++) {
			if(getItem(x).invite) {
				originalList.add(getItem(x));
			}
		}
		// Duplicates are found by the item's equals and hashCode, and the first one is kept, so a
		// checked item that is already in the full list appears once.
		removeDuplicates();
		superClear();
		super.addAll(originalList);
	}
	
	private void removeDuplicates() {
		LinkedHashSet<InviteFriendsRequest> hs = new LinkedHashSet<InviteFriendsRequest>();
		hs.addAll(originalList);
		originalList.clear();
		originalList.addAll(hs);
	}
	
	public void superClear() {
		super.clear();
	}
	
	/**
	 * Changes only the shown items and then redraws them.
	 */
	public void selectAll(boolean checked) {
		int count = getCount();
		InviteFriendsRequest i;
		for (int x = 0; x < count; x++) {
			i = getItem(x);
			i.invite = checked;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public void addAll(Collection<? extends InviteFriendsRequest> receivedRequests) {
		super.addAll(receivedRequests);
		originalList.addAll(receivedRequests);
		sections = null;
	}
	
	@Override
	public void clear() {
		super.clear();
		originalList.clear();
		sections = null;
	}

	@Override
	public android.view.View getView(final int position, android.view.View convertView, ViewGroup parent) {
		
		final InviteFriendsRequest afr = getItem(position);

		View rowView = convertView;
		final ViewHolder viewHolder;
		
		if (rowView == null) {
			rowView = android.view.View.inflate(getContext(), R.layout.account_invite_friends_row, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) rowView.findViewById(R.id.inviteFriendsImage);
			viewHolder.networkImage = (ImageView) rowView.findViewById(R.id.inviteFriendsNetworkImage);
			viewHolder.name = (TextView) rowView.findViewById(R.id.inviteFriendsName);
			viewHolder.address = (TextView) rowView.findViewById(R.id.inviteFriendsAddress);
			viewHolder.invite = (CheckBox) rowView.findViewById(R.id.inviteFriendsInvite);	
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}

		// The name view's tag holds the item now bound to this row; the checkbox listener reads it
		// back, so a recycled row updates its current item.
		viewHolder.name.setTag(afr);
		viewHolder.name.setText(afr.name);
		
		if (afr.address != null) {
			viewHolder.address.setVisibility(View.VISIBLE);
			viewHolder.address.setText(afr.address);	
		} else {
			viewHolder.address.setVisibility(View.GONE);
		}
		
		// This runs before the new listener is attached, so a state change fires the previous
		// listener; since the tag already points at this item, that listener only writes the
		// item's own value back and reports the count again.
		viewHolder.invite.setChecked(afr.invite);
		
		viewHolder.invite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				InviteFriendsRequest afr = (InviteFriendsRequest) viewHolder.name.getTag();
				afr.invite = isChecked;
				updateCheckedChangedListener();
			}
		});
	
		// A remote imageUrl wins and is shown in networkImage; otherwise a local image goes into
		// the other view through its string form, or the placeholder is used.
		if (afr.imageUrl != null) {
			viewHolder.image.setVisibility(View.GONE);
			viewHolder.networkImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(afr.imageUrl, viewHolder.networkImage, ImageUtils.getAvatarOptionsLowQuality());
		} else {
			viewHolder.image.setVisibility(View.VISIBLE);
			viewHolder.networkImage.setVisibility(View.GONE);
			if (afr.image != null){
				ImageLoader.getInstance().displayImage(afr.image.toString(), viewHolder.image, ImageUtils.getAvatarOptionsLowQuality());
			} else {
				viewHolder.image.setImageResource(R.drawable.profile_placeholder);
			}
		}
		
		rowView.setTag(viewHolder);
		
		// parent must be the ListView, because updateQuickScroll casts it to read the first
		// visible position.
		updateQuickScroll(parent);
		
		return rowView;
	}
	
	@Override
	public Filter getFilter() {
		// Created once and reused, and its results always go back to this adapter.
		if (mFilter == null) {
			mFilter = new CustomFilter(this);
		}
		return mFilter;
	}
	
	private void updateCheckedChangedListener() {
		if(onCheckedChangedListener!=null) {
			onCheckedChangedListener.checkedChanged(getCheckedCount());
		}
	}
	
	/**
	 * Takes the letter of the first visible row (position 1 in [bob, Ann] gives index 1 and 'A')
	 * and lays the bar out again only when that letter differs from the one it shows.
	 */
	private void updateQuickScroll(ViewGroup listview) {
		if (quickScroll != null) {
			int index = getSectionForPosition(((ListView) listview)
					.getFirstVisiblePosition());
			Object[] obj = getSections();
			if (obj.length > index) {
				Object value = getSections()[index];
				if (!value.equals(quickScroll.currentValue)) {
					quickScroll.currentValue = (Character) value;
					quickScroll.requestLayout();
				}

			}
		}
	}
	
	/**
	 * Counts only the shown items, so during a search it covers the results and not the full list.
	 */
	public int getCheckedCount() {
		int count = getCount();
		int result = 0;
		for (int x = 0; x < count; x++) {
			if (getItem(x).invite) {
				result += 1;
			}
		}
		return result;
	}

	public String getChecked() {
		String result = "";
		int count = getCount();
		for (int x = 0; x < count; x++) {
			if (getItem(x).invite) {
				result += getItem(x).address == null ? getItem(x).socialId : getItem(x).address + ";";
			}
		}
		return result;
	}
	
	/**
	 * Collects the socialId of each checked shown item, in list order; InviteTwitterFragment
	 * passes these to sendDirectMessage.
	 */
	public ArrayList<Long> getCheckedIds() {
		ArrayList<Long> result = new ArrayList<Long>();
		int count = getCount();
		for (int x = 0; x < count; x++) {
			if (getItem(x).invite) {
				result.add(getItem(x).socialId);
			}
		}
		return result;
	}

	@Override
	public String getIndicatorForPosition(int childposition, int groupposition) {
		// Uses the same uppercased first letter as the sections.
		return getItem(childposition).name.substring(0, 1).toUpperCase();
	}
	
	@Override
	public int getScrollPosition(int childposition, int groupposition) {
		// The list is flat, so the child position is the scroll position and the group is ignored.
		return childposition;
	}
	
	private class CustomFilter extends Filter {
		private InviteFriendsAdapter adapter;
		
		public CustomFilter(InviteFriendsAdapter adapter) {
			super();
			this.adapter = adapter;
		}
		
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			
			// A name matches when its lowercased form contains the constraint, so "ann" matches
			// "Joanna". A null or empty constraint returns the whole full list.
			if (constraint != null && constraint.length() != 0) {
				ArrayList<InviteFriendsRequest> filtered = new ArrayList<InviteFriendsRequest>();
				
				for (int i=0; i < originalList.size(); i++) {
					InviteFriendsRequest afr = originalList.get(i);
					
					if (afr.name.toLowerCase(Locale.getDefault()).contains(constraint)) {
						filtered.add(afr);
					}
				}
				results.values = filtered;
				results.count = filtered.size();
			} else {
				// Copied, so later changes to originalList cannot alter a result already passed to
				// publishResults.
				ArrayList<InviteFriendsRequest> clear = new ArrayList<InviteFriendsRequest>(originalList);
				results.values = clear;
				results.count = clear.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Replaces only the shown items and leaves originalList alone, so clearing the filter
			// can bring everything back.
			adapter.superClear();
			adapter.superAddAll((ArrayList<InviteFriendsRequest>) results.values);
			notifyDataSetChanged();
		}
	}
	
	static class ViewHolder {
		protected ImageView image;
		protected ImageView networkImage;
		protected TextView name;
		protected CheckBox invite;
		protected TextView address;
	}
	
	public interface OnCheckedChangedListener {
		/**
		 * Receives the number of checked shown items after each checkbox change.
		 */
		public void checkedChanged(int checkedCount);
	}
}
