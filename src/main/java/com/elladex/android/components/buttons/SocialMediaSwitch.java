/*
 * A horizontal row holding a toggle button, whose background shows a service icon, and a progress
 * spinner, both inflated from a layout in init. Callers set the icon, the progress state and a
 * check listener. setChecked changes the toggle without notifying the listener by detaching it for
 * the change and then reattaching the stored one.
 */
package com.elladex.android.components.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import com.elladex.android.R;

public class SocialMediaSwitch extends LinearLayout {


	private ProgressBar progressBar;
	private ToggleButton toggle_;
	private CompoundButton.OnCheckedChangeListener listener;

	public SocialMediaSwitch(Context context)
	{
		super(context, null, R.style.SwitchCompatTheme);
		init();
	}

	public SocialMediaSwitch(Context context, AttributeSet attrs)
	{
		super(context, attrs, R.style.SwitchCompatTheme);
		init();
	}

	public SocialMediaSwitch(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, R.style.SwitchCompatTheme);
		init();
	}

	private void init()
	{
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		// Inflating with this as root adds the children to this row; the two lookups below must
		// come after it.
		LayoutInflater.from(getContext()).inflate(R.layout.comp_social_media_switch, this);
		progressBar = (ProgressBar) this.findViewById( R.id.socialMediaProgress );
		toggle_ = (ToggleButton) this.findViewById( R.id.socialMediaToggle );
	}

	/**
	 * The icon replaces the toggle's whole background, so it is the toggle's visible face.
	 */
	public void setIcon (int resourceId) {
		toggle_.setBackgroundResource(resourceId);
	}

	public void setInProgress (boolean inProgress) {
		if (inProgress) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the spinner's space in the layout, so the toggle does not shift when
			// progress ends.
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	public boolean isChecked () {
		return toggle_.isChecked();
	}

	public void setChecked (boolean checked) {
		// Don't call the listener here
		toggle_.setOnCheckedChangeListener(null);
		toggle_.setChecked(checked);
		// Reattaches whatever listener is stored; if none has been set yet, the toggle is left
		// without one.
		toggle_.setOnCheckedChangeListener(listener);
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		// Stored so setChecked can restore it after its silent update.
		this.listener = listener;
		toggle_.setOnCheckedChangeListener(listener);
	}
}
