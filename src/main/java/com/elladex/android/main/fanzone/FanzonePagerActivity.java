/*
 * Hosts the fanzone grid pager behind a custom action bar with back and edit buttons, sliding in
 * from below and out downward. The edit button and the back key both drive the fragment's editing
 * flag and keep the edit icon in step with it. Back leaves editing mode before it closes the
 * activity.
 */
package com.elladex.android.main.fanzone;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.SimpleFragmentActivity;

public class FanzonePagerActivity extends SimpleFragmentActivity {
	
	private ImageButton editButton;
	private FanzoneGridPagerFragment fanzonePagerFragment;
	
	/**
	 * Shows the accept icon while editing and the edit icon otherwise.
	 */
	public void setIsEditingInActionbar(boolean editing)
	{
		if (editing)
			editButton.setImageResource(R.drawable.ic_action_accept_light);
		else
			editButton.setImageResource(R.drawable.ic_action_edit);
	}
	
	@Override
	public void onBackPressed()
	{
		// The first back press only ends editing; the next one finishes the activity with the
		// slide-down animation.
		if (fanzonePagerFragment.isEditing()) {
			fanzonePagerFragment.setEditing(false);
			setIsEditingInActionbar(false);
		}
		else {
			super.onBackPressed();
			overridePendingTransition(R.anim.no_movement, R.anim.slide_out_down);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Pairs with the slide-out-down transition in onBackPressed so the screen enters and
		// leaves vertically.
		overridePendingTransition(R.anim.slide_in_up, R.anim.no_movement);
		LayoutInflater inflater = LayoutInflater.from(FanzonePagerActivity.this);
		View customView = inflater.inflate(R.layout.main_action_bar_fanzones, null);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setCustomView(customView);
		
		ImageButton backButton = (ImageButton) customView.findViewById(R.id.mainActionBarIcon1);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		editButton = (ImageButton) customView.findViewById(R.id.mainActionBarIcon2);
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads isEditing again after toggling, so the icon matches the fragment's actual
				// state.
				fanzonePagerFragment.setEditing(!fanzonePagerFragment.isEditing());
				setIsEditingInActionbar(fanzonePagerFragment.isEditing());
			}
		});
		
		TextView actionBarTitleTextView = (TextView) customView.findViewById(R.id.actionbar_textview);
		actionBarTitleTextView.setText(getTitle());
		getWindow().getDecorView().setBackgroundResource(R.color.event_ticker_background);
		
	}
	
	@Override
	protected Fragment getFragment() {
		// Kept in a field because the back and edit handlers act on this fragment instance.
		fanzonePagerFragment = new FanzoneGridPagerFragment();
		return fanzonePagerFragment;
	}


	
}
