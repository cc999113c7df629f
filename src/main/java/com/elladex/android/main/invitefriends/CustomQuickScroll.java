/*
 * Extends a quick-scroll side bar so that dragging selects the list row matching the touch height,
 * shows that row's indicator and draws the section letters down the bar, with the current letter
 * in bold. scroll stores the indicator's first character in currentValue, which onDraw compares
 * against each section. setupFastSearch must supply a SectionIndexer before letters can be drawn,
 * and before a scroll places the indicator by letter, because getCharHeight reads it directly.
 */
package com.elladex.android.main.invitefriends;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.SectionIndexer;

import com.andraskindler.quickscroll.QuickScroll;
import com.andraskindler.quickscroll.ViewHelper;
import com.elladex.android.R;

public class CustomQuickScroll extends QuickScroll {

	private SectionIndexer sectionIndexer;
	private Typeface font;
	private Typeface boldFont;
	private Paint paint;
	public static final int BOTTOM_PADDING = 10;
	public char  currentValue = 0;

	public CustomQuickScroll(Context context) {
		super(context);
		init();
	}

	public CustomQuickScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomQuickScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
		boldFont = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		paint = new Paint();
		paint.setColor(getContext().getResources().getColor(R.color.elladex_default));
		paint.setTextSize(getContext().getResources().getDimension(R.dimen.quickScrollFontSize));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void scroll(float yPos) {
		if (type == 3 || type == 2) {
			handleBar.setSelected(true);
			moveHandlebar(yPos - handleBar.getHeight() / 2);
		}
		// Maps the touch height to a row proportionally. On a 500 px bar with 100 items, yPos 250
		// gives row 50.
		int position = (int)((yPos / (float)getHeight()) *
				(float)itemCount);
		if (listView instanceof ExpandableListView) {
			final int groupPosition = ExpandableListView.getPackedPositionGroup(
					((ExpandableListView) listView).getExpandableListPosition(position));
			if (groupPosition != -1) {
				this.groupPosition = groupPosition;
			}
		}
		// Clamps the row to 0..itemCount-1. For example, a touch just past the bottom that gives
		// 100 of 100 items becomes 99.
		position = position < 0 ? 0 : position >= itemCount ? itemCount - 1 : position;
		final String indicator = scrollable.getIndicatorForPosition(position,
				groupPosition);
		currentValue = indicator.charAt(0);
		scrollIndicatorTextView.setText(String.valueOf(indicator));
		listView.setSelection(scrollable.getScrollPosition(position, groupPosition));
		if (type == 1 || type == 3) {
			float charHeight = getCharHeight();
			int charPos = getCharPosition(scrollable.getIndicatorForPosition(position,
					groupPosition).charAt(0));
			float newHeight = getItemY(charPos, charHeight);

			// Centres the indicator on the letter's slot, then keeps it between 0 and the bar
			// height minus the indicator height.
			float move = newHeight - scrollIndicator.getHeight() / 2;
			if (move < 0) {
				move = 0;
			} else if (move > getHeight() - scrollIndicator.getHeight()) {
				move = getHeight() - scrollIndicator.getHeight();
			}
			ViewHelper.setTranslationY(scrollIndicator, move);
		}
		requestLayout();
	}


	@Override
  	protected void onDraw(Canvas canvas) {
	   	canvas.save();
	   	super.onDraw(canvas);
		canvas.restore();
		if (sectionIndexer != null) {
		    float charHeight = getCharHeight();

		    float widthCenter = getMeasuredWidth() / 2;
		    for (int i = 0; i < sectionIndexer.getSections().length; i++) {
		        // Sections are compared by equals against a boxed char, so only Character sections
		        // can match and be drawn bold.
		        if(sectionIndexer.getSections()[i].equals(currentValue))
		        	paint.setTypeface(boldFont);
		        else
		        	paint.setTypeface(font);
		        
		        canvas.drawText(String.valueOf(sectionIndexer.getSections()[i]), widthCenter,
		                getItemY(i, charHeight), paint);
		    }
		}
	}

    public void setupFastSearch(SectionIndexer mSectionIndexer) {
        sectionIndexer = mSectionIndexer;
    }

	private int getCharPosition(char letter) {
		if (sectionIndexer != null) {
			int size = sectionIndexer.getSections().length;
			for (int i = 0; i < size; i++) {
				if (sectionIndexer.getSections()[i].equals(letter)) {
					return i;
				}
			}
		}
		return 0;
	}

	private int getPaddedHeight() {
        return getHeight() - BOTTOM_PADDING;
    }

    /**
     * Returns the centre of a slot. With charHeight 20, slot 0 is at 10 and slot 3 is at 70.
     */
    public float getItemY(int position, float charHeight) {
        return charHeight / 2 + (position * charHeight);
    }

    public float getCharHeight() {
        int sectionsLength = sectionIndexer.getSections() != null ? sectionIndexer.getSections().length : 0;
		// Splits the height minus BOTTOM_PADDING evenly across the sections. For example, 510 px
		// with 25 sections gives 20 px each.
		return (float)getPaddedHeight() / (float)sectionsLength;
    }
}
