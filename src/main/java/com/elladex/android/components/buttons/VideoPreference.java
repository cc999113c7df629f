/*
 * A SocialMediaPreference that adds an explanation text line under the row and lets callers show
 * or hide it. Before the view exists, displayExplanationText only records the choice in
 * showExplanationText; onCreateView builds the text view, adds it to the row's root and applies
 * that choice. Once the text view exists, the show and hide helpers change its visibility
 * directly.
 */
package com.elladex.android.components.buttons;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.backend.logs.Log;

public class VideoPreference extends SocialMediaPreference {

	/**
	 * Read only by onCreateView, to decide the first visibility of the text.
	 */
	boolean showExplanationText = false;
	TextView explanationTextView;

	public VideoPreference(Context context) {
		super(context);
	}

	public VideoPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		super.onCreateView(parent);
		setLayoutResource(R.layout.social_media_preference);
		View view = super.onCreateView(parent);
		explanationTextView = new TextView(view.getContext());
		explanationTextView.setText("");
		explanationTextView.setTextSize(13);
		// Adds 5 dp of extra spacing between lines, converted to pixels for this screen, with the
		// spacing multiplier left at 1.
		explanationTextView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, parent.getContext().getResources().getDisplayMetrics()), 1);

		// Set regular font to the text view
		Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto_regular.ttf");
		explanationTextView.setTypeface(face);
		// The root of the inflated layout must be a ViewGroup for the text to be added to it.
		ViewGroup vg = (ViewGroup) view;
		vg.addView(explanationTextView);
		// Right padding is 75 raw pixels, not dp, so its visible size changes with screen density.
		explanationTextView.setPadding(0,0,75,0);

		// If showExplanationText was set to true before the view was inflated, show the text
		if (showExplanationText) {
			showExplanationTextView();
		} else {
			hideExplanationTextView();
		}
		return view;
	}

	private void hideExplanationTextView() {
		if (explanationTextView != null) {
			explanationTextView.setVisibility(View.GONE);
			Log.d("hiding text!");
		}
	}

	private void showExplanationTextView() {
		if (explanationTextView != null) {
			explanationTextView.setVisibility(View.VISIBLE);
			Log.d("Showing text!");
		}
	}

	/**
	 * With the text view present, only its visibility changes and showExplanationText keeps its
	 * earlier value, which a later onCreateView reads.
	 */
	public void displayExplanationText(boolean show) {
		if (!show) {
			if (explanationTextView != null) {
				hideExplanationTextView();
			} else {
				showExplanationText = false;
			}
		} else {
			if (explanationTextView != null) {
				showExplanationTextView();
			} else {
				showExplanationText = true;
			}
		}
	}
}
