/*
 * A month-grid calendar view whose layout puts a title, seven weekday labels and rows of
 * CheckableLayout cells into this RelativeLayout. init builds the grid once and collects every
 * cell into cells in row-major order. updateCells and addEvents each walk that list with the same
 * counter in three passes: trailing days of the previous month, the days of dateDisplay's month,
 * and leading days of the next month. The two methods must keep these passes in step. Clicking a
 * cell checks it alone, and the next updateCells restores that check from selectedItem.
 */
package com.elladex.android.main.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.utils.FormattingUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class CalendarCard extends RelativeLayout{

	private TextView cardTitle;
	/**
	 * Month being shown. init sets it to now; updateCells and addEvents clone it before changing
	 * fields.
	 */
	private Calendar dateDisplay;
	/**
	 * Read only in init, so changing it later does not affect cells that are already inflated.
	 */
	private int itemLayout = R.layout.calendar_card_item_simple;
	private OnItemRender mOnItemRender;
	private OnCellItemClick mOnCellItemClick;
	/**
	 * Index in this list is the grid position the render loops count through: rows top to bottom,
	 * cells left to right.
	 */
	private ArrayList<CheckableLayout> cells = new ArrayList<CheckableLayout>();
	private OnItemRender mOnItemRenderDefault;
	/**
	 * Last clicked cell's item, used by updateCells to re-check the matching day.
	 */
	private CardGridItem selectedItem;
	
	public CalendarCard(Context context) {
		super(context);
		this.init(context);
	}
	
	public CalendarCard(Context context, AttributeSet attrs){
		super(context, attrs);
		this.init(context);
	}
	
	public CalendarCard(Context context, AttributeSet attrs,int defStyle){
		super(context, attrs,defStyle);
		this.init(context);
	}
	
	private void init(Context ctx){
		// In the layout editor nothing is built, which leaves cardTitle null and cells empty.
		if(!this.isInEditMode()){
			//Inflate the view
			final View layout = LayoutInflater.from(ctx).inflate(R.layout.calendar_card_view, null, false);
			
			//Set todays date
			if(this.dateDisplay == null){
				this.dateDisplay = Calendar.getInstance();
			}
			
			this.cardTitle = (TextView)layout.findViewById(R.id.cardTitle);
			LinearLayout cardGrid =  (LinearLayout)layout.findViewById(R.id.cardGrid);
			
			//Update the date
			this.cardTitle.setText(FormattingUtils.getLastMonthFormattedDate(this.dateDisplay.getTime()));
			
			//Set the first day of the week
			Calendar cal = Calendar.getInstance();
			
			// Labels start at Monday and advance one day per column, matching the Monday-first
			// offsets in getDaySpacing.
			cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			TextView txt = ((TextView)layout.findViewById(R.id.cardDay1));
			txt.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
				
			cal.add(Calendar.DAY_OF_WEEK,1);
			txt = ((TextView)layout.findViewById(R.id.cardDay2));
			txt.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
						
			cal.add(Calendar.DAY_OF_WEEK,1);
			txt = ((TextView)layout.findViewById(R.id.cardDay3));
			txt.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
			
			cal.add(Calendar.DAY_OF_WEEK,1);
			txt = ((TextView)layout.findViewById(R.id.cardDay4));
			txt.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
			
			cal.add(Calendar.DAY_OF_WEEK,1);
			txt = ((TextView)layout.findViewById(R.id.cardDay5));
			txt.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
			
			cal.add(Calendar.DAY_OF_WEEK,1);
			txt = ((TextView)layout.findViewById(R.id.cardDay6));
			txt.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
			
			cal.add(Calendar.DAY_OF_WEEK,1);
			txt = ((TextView)layout.findViewById(R.id.cardDay7));
			txt.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
		
			//Add views
			LayoutInflater la = LayoutInflater.from(ctx);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Every cell receives this one LayoutParams instance, so its 45dp size and margins are
			// shared.
			int baseIconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, metrics);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(baseIconSize, baseIconSize);
			lp.weight = 1;
			int margin = 0;
			// Only XXHIGH (2dp) and XHIGH (3dp) screens get horizontal margins; every other
			// density keeps 0.
			switch(metrics.densityDpi){
				case DisplayMetrics.DENSITY_XXHIGH:
					margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
					break;
				case DisplayMetrics.DENSITY_HIGH:
					break;
			}
			lp.leftMargin = margin;
			lp.rightMargin = margin;
			
			// Each child of cardGrid is cast to a LinearLayout row whose children must all be
			// CheckableLayout cells.
			for(int y = 0; y < cardGrid.getChildCount();y++)
			{
				//Get the row layout
				LinearLayout row = (LinearLayout)cardGrid.getChildAt(y);
				
				for(int x = 0; x < row.getChildCount();x++)
				{
					//Get the cell 
					final CheckableLayout cell = (CheckableLayout)row.getChildAt(x);
					cell.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							// Single selection: all cells are unchecked before the clicked one is
							// checked.
							for(CheckableLayout layout : cells)
							{
								layout.setChecked(false);
							}
							
							((CheckableLayout)v).setChecked(true);
							// The listener receives the cell's current CardGridItem tag, and
							// selectedItem is recorded only when a listener is set.
							if(getOnCellItemClick() != null) 
							{
								getOnCellItemClick().onCellClick(v,(CardGridItem)v.getTag());
								selectedItem = (CardGridItem)v.getTag();
							}
						}
					});
					
					//Inflate the item
					View cellContent = la.inflate(this.itemLayout, cell, false);
					
					//Add cell to layout
					cell.addView(cellContent);
					cell.setLayoutParams(lp);
					
					//Add cell for iteration
					this.cells.add(cell);
				}
			}
			
			//Add the new view
			this.addView(layout);
				
			//Create a default renderer
			this.mOnItemRenderDefault  = new OnItemRender()
			{
				@Override
				public void onRender(CheckableLayout v, CardGridItem item) 
				{
					// The day number goes into child 0, or into child 1 when child 0 is not a
					// TextView.
					TextView view = null;
					try 
					{
						view = (TextView)v.getChildAt(0);
					} 
					catch (ClassCastException ce) 
					{
						view = (TextView)v.getChildAt(1);
					}
					
					view.setText(item.getDayOfMonth().toString());
				}
			};
			
			//Build the calendar
			updateCells();
		}
	}
	
	/**
	 * Cells to fill before day 1 in a Monday-first week: Monday gives 0, Wednesday (4) gives 2,
	 * and Sunday gives 6.
	 */
	private int getDaySpacing(int dayOfWeek){
		return (Calendar.SUNDAY == dayOfWeek) ? 6 : dayOfWeek - 2;
	}
	
	/**
	 * Cells after the last day up to Sunday: Thursday (5) gives 3, Saturday (7) gives 1, and
	 * Sunday gives 0.
	 */
	private int getDaySpacingEnd(int dayOfWeek){
		return (Calendar.SUNDAY == dayOfWeek) ? 0 : 8 - dayOfWeek;
	}
	
	/**
	 * Tags, enables, checks, colours and renders each cell for dateDisplay's month. It then hides
	 * the unused cells. The grid must hold enough cells for the count: a 31-day month starting on
	 * Sunday needs 6 + 31 + 5 = 42.
	 */
	private void updateCells()
	{
		Integer counter = 0;
		
		Calendar cal = null;
		if(dateDisplay != null) {
			cal = (Calendar)dateDisplay.clone();
		} else {
			cal = Calendar.getInstance();
		}
		
		cal.set(Calendar.DAY_OF_MONTH, 1);
		int daySpacing = getDaySpacing(cal.get(Calendar.DAY_OF_WEEK));
		
		// Leading cells show the previous month's last days, disabled and without a date.
		if (daySpacing > 0){
			//Add in the last months values			
			Calendar prevMonth = (Calendar)dateDisplay.clone();
			prevMonth.add(Calendar.MONTH, -1);
			prevMonth.set(Calendar.DATE, prevMonth.getActualMaximum(Calendar.DATE));
			
			int lastDayOfPrevMonth = prevMonth.get(Calendar.DATE);
			
			// Example: the previous month has 31 days and daySpacing is 2, so the cells show 30
			// and 31.
			for(int i = lastDayOfPrevMonth - daySpacing + 1; i < lastDayOfPrevMonth + 1; i++){
				CheckableLayout cell = this.cells.get(counter);
				cell.setTag(new CardGridItem(i).setEnabled(false));
				cell.setEnabled(false);
				cell.setChecked(false);
				
				(mOnItemRender == null ? mOnItemRenderDefault : mOnItemRender).onRender(cell, (CardGridItem)cell.getTag());
				counter = counter + 1;
			}
		}
		
		Calendar today = Calendar.getInstance();
		int firstDay = cal.get(Calendar.DAY_OF_MONTH);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		int lastDay = cal.get(Calendar.DAY_OF_MONTH) + 1;
		Calendar date = null;
		
		for(int i = firstDay; i < lastDay; i++)
		{
			// Setting day i - 1 and adding one to the clone leaves date on day i. For i = 1, day 0
			// rolls back to the previous month's last day and then forward to the 1st.
			cal.set(Calendar.DAY_OF_MONTH, i - 1);
			date = (Calendar)cal.clone();
			
			date.add(Calendar.DAY_OF_MONTH, 1);
			
			CheckableLayout cell = this.cells.get(counter);
			cell.setTag(new CardGridItem(i).setEnabled(true).setDate(date));
			cell.setEnabled(true);
			cell.setVisibility(View.VISIBLE);
			
			// A cell is checked only when its month and day of month equal the selected item's
			// date.
			if(selectedItem != null){
				Calendar selectedCal = selectedItem.getDate();
				if(selectedCal.get(Calendar.MONTH) == date.get(Calendar.MONTH)){
					if(selectedCal.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)){
						cell.setChecked(true);
					}else{
						cell.setChecked(false);
					}
				}else{
					cell.setChecked(false);
				}
			}else{
				cell.setChecked(false);
			}
			
			// The today background is applied when the month and day of month match the current
			// date.
			if (dateDisplay.get(Calendar.MONTH) == today.get(Calendar.MONTH) && i == today.get(Calendar.DAY_OF_MONTH))
				cell.setBackgroundResource(R.drawable.todays_highlight);
			else 
				cell.setBackgroundResource(R.drawable.card_item_bg);
			
			(mOnItemRender == null ? mOnItemRenderDefault : mOnItemRender).onRender(cell, (CardGridItem)cell.getTag());
			
			counter = counter + 1;
		}
		
		cal = null;
		if(dateDisplay != null) {
			cal = (Calendar)dateDisplay.clone();
		} else {
			cal = Calendar.getInstance();
		}		
		
		// Trailing cells are numbered 1, 2, … as the next month's first days, also disabled.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		daySpacing = getDaySpacingEnd(cal.get(Calendar.DAY_OF_WEEK));
		
		if (daySpacing > 0){
			for(int i = 0; i < daySpacing; i++){
				CheckableLayout cell = this.cells.get(counter);
				cell.setTag(new CardGridItem(i + 1).setEnabled(false));
				cell.setEnabled(false);
				cell.setChecked(false);
				cell.setVisibility(View.VISIBLE);
				
				(mOnItemRender == null ? mOnItemRenderDefault : mOnItemRender).onRender(cell, (CardGridItem)cell.getTag());
				counter = counter + 1;
			}
		}
		
		//Hide any cell that is not needed
		if(counter < this.cells.size())
		{
			for(int i = counter; i < this.cells.size();i++)
			{
				this.cells.get(i).setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// Cell height is set to one seventh of the width, for example 700 px gives 100 px, so
		// cells stay square when the view resizes.
		if(changed && this.cells.size() > 0)
		{
			int size = (r - l) / 7;
			for(CheckableLayout cell : this.cells)
			{
				cell.getLayoutParams().height = size;
			}
		}
	}
	
	public int getItemLayout() {
		return itemLayout;
	}

	public void setItemLayout(int itemLayout) {
		this.itemLayout = itemLayout;
	}

	public OnItemRender getOnItemRender() {
		return mOnItemRender;
	}

	/**
	 * Takes effect on the next updateCells; init renders with the default renderer.
	 */
	public void setOnItemRender(OnItemRender mOnItemRender) {
		this.mOnItemRender = mOnItemRender;
	}

	public Calendar getDateDisplay() {
		return dateDisplay;
	}

	/**
	 * Only the field and title change, so the cells keep the old month until notifyChanges or
	 * addEvents runs.
	 */
	public void setDateDisplay(Calendar dateDisplay) {
		this.dateDisplay = dateDisplay;
		this.cardTitle.setText(new SimpleDateFormat("MMMM yyyy",Locale.getDefault()).format(dateDisplay.getTime()));
	}
	
	public OnCellItemClick getOnCellItemClick()
	{
		return this.mOnCellItemClick;
	}
	
	public void setOnCellItemClick(OnCellItemClick onCellItemClick)
	{
		this.mOnCellItemClick = onCellItemClick;
	}

	public void notifyChanges(){
		updateCells();
	}
	
	/**
	 * Marks each day of the shown month that has a positive count in events. Leading and trailing
	 * cells, and days with no count, are cleared. A null map clears every cell. The counter walk
	 * mirrors updateCells so each cell gets its own day.
	 */
	public void addEvents(HashMap<String, Integer> events)
	{
		Integer counter = 0;
		
		Calendar today = Calendar.getInstance();
		
		Calendar cal = null;
		if(this.dateDisplay != null) {
			cal = (Calendar)this.dateDisplay.clone();
		} else {
			cal = Calendar.getInstance();
		}
		
		cal.set(Calendar.DAY_OF_MONTH, 1);
		int daySpacing = getDaySpacing(cal.get(Calendar.DAY_OF_WEEK));
		
		if (daySpacing > 0){
			//Clear the last months cells
			Calendar prevMonth = (Calendar)dateDisplay.clone();
			prevMonth.add(Calendar.MONTH, -1);
			prevMonth.set(Calendar.DATE, prevMonth.getActualMaximum(Calendar.DATE));
			
			int lastDayOfPrevMonth = prevMonth.get(Calendar.DATE);
			
			for(int i = lastDayOfPrevMonth - daySpacing + 1; i < lastDayOfPrevMonth + 1; i++){
				CheckableLayout cell = this.cells.get(counter);
				cell.removeData();
				counter = counter + 1;
			}
		}
		
		int firstDay = cal.get(Calendar.DAY_OF_MONTH);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		int lastDay = cal.get(Calendar.DAY_OF_MONTH) + 1;
		Calendar date = null;
		
		for(int i = firstDay; i < lastDay;i++)
		{
			cal.set(Calendar.DAY_OF_MONTH, i - 1);
			date = (Calendar)cal.clone();
			date.add(Calendar.DAY_OF_MONTH, 1);
			
			CheckableLayout cell = cells.get(counter);
			// Each day's lookup key is the date formatted by getDayMonthFormattedDate, so the
			// caller's keys must use that same format.
			String key = FormattingUtils.getDayMonthFormattedDate(date.getTime());
			Integer eventCount = null;
			
			if(events != null)
				eventCount = events.get(key);

			if(eventCount != null && eventCount > 0)
				cell.addData();
			else
				cell.removeData();
			
			counter = counter + 1;
		}
		
		
		cal = null;
		if(this.dateDisplay != null) {
			cal = (Calendar)this.dateDisplay.clone();
		} else {
			cal = Calendar.getInstance();
		}		
		
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		daySpacing = getDaySpacingEnd(cal.get(Calendar.DAY_OF_WEEK));
		if (daySpacing > 0){
			for(int i = 0; i < daySpacing; i++){
				CheckableLayout cell = this.cells.get(counter);
				cell.removeData();
				counter = counter + 1;
			}
		}
	}
}
