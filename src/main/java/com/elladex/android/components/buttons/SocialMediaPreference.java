/*
 * A settings row with a title, a username hint, a progress spinner and a themed switch for linking
 * a social account. Each setter stores its value in a field and also applies it to the views when
 * they exist, so callers may set state before or after the row is inflated. onCreateView builds
 * the views, adds the switch, then replays the stored username, progress, checked state and
 * listener onto them. The switch's listener keeps the checked field in step with the user's taps
 * before forwarding to the caller's listener.
 */
package com.elladex.android.components.buttons;

import android.content.Context;
import android.preference.Preference;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elladex.android.R;

public class SocialMediaPreference extends Preference {

	/**
	 * These four fields hold state set before the view exists; onCreateView copies them onto the
	 * views it creates.
	 */
	private boolean checked = false;
	private String username = "";
	private boolean inProgress = false;
	private TextView usernameTextView;
	private CompoundButton.OnCheckedChangeListener listener;
	private ProgressBar progressBar;
	private SwitchCompat switch_;

	public SocialMediaPreference(Context context) {
		super(context);
	}

	public SocialMediaPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SocialMediaPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// The layout must be set before super.onCreateView, which inflates whichever layout
		// resource is current.
		setLayoutResource(R.layout.social_media_preference);
		View view = super.onCreateView(parent);

		// Setup social text
		TextView socialText = (TextView) view.findViewById(R.id.prefsLinkSocialText);
		socialText.setText(getTitle());

		// Setup username textview and progress bar
		usernameTextView = (TextView) view.findViewById(R.id.prefsLinkSocialUsername);
		progressBar = (ProgressBar) view.findViewById(R.id.prefsLinkSocialProgress);

		// Setup switch
		ContextThemeWrapper ctw = new ContextThemeWrapper(getContext(), R.style.SwitchCompatTheme);
		switch_ = new SwitchCompat(ctw);
		switch_.setShowText(false);

		// Add some padding
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getContext().getResources().getDisplayMetrics());
		switch_.setPadding(px, 0, 0, 0);
		switch_.setChecked(checked);

		ViewGroup vg = (ViewGroup) view.findViewById(R.id.social_media_layout);
		vg.addView(switch_);

		// We can update the preference if it's been set before inflating.
		setUsername(username);
		setInProgress(inProgress);
		setChecked(checked);
		setOnCheckedChangeListener(listener);

		return view;
	}

	public void setUsername(String username) {
		// A null name is stored as an empty string, while the hint below uses the argument as
		// given.
		this.username = username != null ? username : "";
		if (usernameTextView != null) {
			usernameTextView.setHint(username);
		}
	}

	public void setInProgress(boolean inProgress) {
		this.inProgress = inProgress;
		// Before inflation only the flag is kept; onCreateView applies it later. The spinner and
		// username take each other's place rather than showing together.
		if (progressBar == null || usernameTextView == null) return;
		if (inProgress) {
			progressBar.setVisibility(View.VISIBLE);
			usernameTextView.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
			usernameTextView.setVisibility(View.VISIBLE);
		}
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener_) {
		listener = listener_;
		if (switch_ != null) {
			// The wrapper records the new value in checked before forwarding, so isChecked and a
			// later re-inflation see what the user chose. It reads the listener field on every
			// change, so the latest one set is used.
			switch_.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					checked = b;
					if (listener != null) {
						listener.onCheckedChanged(compoundButton, b);
					}
				}
			});
		}
	}

	public boolean isChecked() {
		// Reads the live switch once the view exists, and the stored flag before that.
		return switch_ != null ? switch_.isChecked() : this.checked;
	}

	/**
	 * Unlike the switch's own listener, this updates the stored flag, so the value survives a
	 * later onCreateView. With the listener already attached, setting the switch here fires it.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		if (switch_ != null) {
			switch_.setChecked(checked);
			switch_.invalidate();
		}
	}

	public boolean isProgress() {
		return inProgress;
	}
}
