/*
 * Turns highlight responses into rows for a sticky-header list. Each row gets a label from
 * getHighlightLabel (minute, event type, player names), an icon chosen by type, and right
 * alignment when the row's team_name equals awayTeamName. Headers are keyed by
 * ResultFootballDetailsResponse.getPeriodID(period), so neighbouring rows with the same period
 * share one header. Section data is computed once in the constructor from dataprovider. The caller
 * sets homeTeamName and awayTeamName after construction and before rows are drawn.
 */
package com.elladex.android.components.event.football;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.utils.SpanFormatter;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.ResultFootballDetailsResponse;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter displaying football match highlights grouped by period.
 */
public class FootballHighlightsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer{

	public final Context context;

	public final LayoutInflater inflater;
	/**
	 * Rows of the list, indexed by adapter position.
	 */
	public ArrayList<ResultFootballDetailsResponse> dataprovider;
	public String homeTeamName, awayTeamName;
	/**
	 * Holds as many elements as sectionIndices, all of them null.
	 */
	private final String[] sectionTitles;
	/**
	 * Positions at which a period not seen before first appears, in ascending order.
	 */
	private final int[] sectionIndices;
	/**
	 * Normalised periods already met while building sectionIndices; alreadyStoredPeriod appends to
	 * it as a side effect.
	 */
	ArrayList<String> storedPeriods;


	public FootballHighlightsAdapter(Context context,ArrayList<ResultFootballDetailsResponse> dataprovider) {
		this.context = context;
		this.dataprovider = dataprovider;
		
		// Has to exist before getSectionIndices runs, since alreadyStoredPeriod reads and appends
		// to it.
		storedPeriods = new ArrayList<>();

		inflater = LayoutInflater.from(context);

		// Order matters: the titles array takes its length from sectionIndices, so the indices
		// must be computed first.
		sectionIndices = getSectionIndices();
		sectionTitles = getSectionTitles();
	}

	/**
	 * Scans from index 1 and records each index whose normalised period is new. Example with
	 * periods "First Half", "First Half", "Second Half", "second half": i=1 "firsthalf" is new, so
	 * 1; i=2 "secondhalf" is new, so 2; i=3 is a repeat, giving [1, 2]. storedPeriods is never
	 * cleared, so a second call finds every period stored and returns an empty array.
	 */
	public int[] getSectionIndices() {
		ArrayList<Integer> sectionIndices = new ArrayList<>();

		for (int i = 1; i < dataprovider.size(); i++) {
			String period = dataprovider.get(i).period;
			if (!alreadyStoredPeriod(period)) {
				sectionIndices.add(i);
			}
		}

		// Copies the boxed list into a primitive int array.
		int[] sections = new int[sectionIndices.size()];
		for (int i = 0; i < sectionIndices.size(); i++) {
			sections[i] = sectionIndices.get(i);
		}

		return sections;
	}

	public String[] getSectionTitles() {
		return new String[sectionIndices.length];
	}
	
	private boolean alreadyStoredPeriod(String period) {
		// Normalising makes "2nd Half" and "2nd half" both "2ndhalf"; period must be non-null.
		// toLowerCase uses the default locale.
		String normalizedPeriod = period.replace(" ", "").toLowerCase();
		Boolean already = false;
		
		// The loop has no break, so it always scans the whole list even after a match.
		for (int p = 0; p < storedPeriods.size(); p++) {
			if (storedPeriods.get(p).equals(normalizedPeriod)) {
				already = true;
			}
		}
		
		// Checking and recording happen in one call, so only the first occurrence of a period
		// returns false.
		if (!already) {
			storedPeriods.add(normalizedPeriod);
		}
		return already;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		HeaderViewHolder holder;
		ResultFootballDetailsResponse resultFootballDetailsResponse = dataprovider.get(position);
		// -1 means getPeriodID found no matching period; any other value indexes the
		// footballHighlightsPeriods string array, so it must lie within that array.
		int periodID = ResultFootballDetailsResponse.getPeriodID(resultFootballDetailsResponse.period);

		// Getting and assuring holder consistency
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.main_notifications_list_header, parent,	false);
		} else {
			// A recycled header carries the HeaderViewHolder that was set as its tag below.
			holder = (HeaderViewHolder) convertView.getTag();
		}

		holder.text = (TextView) convertView.findViewById(R.id.homeDrawerListHeaderRendererText);

		// If the process finds a properly defined section header
		if (periodID != -1) {
			String[] periodArray = context.getResources().getStringArray(R.array.footballHighlightsPeriods);
			String headerString = periodArray[periodID];
			holder.text.setText(headerString);
		}

		// Applying tag
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Header ID equals period ID, so adjacent rows sharing a period share one sticky header,
		// and rows with an unknown period all fall under ID -1.
		return ResultFootballDetailsResponse.getPeriodID(dataprovider.get(position).period);
	}

	@Override
	public Object[] getSections() {
		return sectionTitles;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns one less than the index of the first boundary greater than the position. With
		// indices [1, 2]: position 0 gives -1, position 1 gives 0, and position 5 passes every
		// boundary and returns 1.
		for (int i = 0; i < sectionIndices.length; i++) {
			if (position < sectionIndices[i]) {
				return i - 1;
			}
		}

		return sectionIndices.length - 1;
	}

	public class HeaderViewHolder {
		public TextView text;
	}

	@Override
	public int getCount() {
		// Null-safe, so a null list shows as empty.
		return dataprovider == null ? 0 : dataprovider.size();
	}

	@Override
	public Object getItem(int position) {
		return dataprovider.get(position);
	}

	@Override
	public long getItemId(int position) {
		// IDs are positions, so they do not stay with a row if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HighlightRowHolder holder;

		ResultFootballDetailsResponse resultFootballDetailsResponse = dataprovider.get(position);

		// Getting and assuring holder consistency
		if (convertView == null) {
			holder = new HighlightRowHolder();
			convertView = inflater.inflate(R.layout.event_details_football_highlight_row, parent,	false);
			// View lookups run once per inflated row; recycled rows take the holder back from
			// their tag.
			initHolder(holder, convertView);
		} else {
			holder = (HighlightRowHolder) convertView.getTag();
		}

		// Getting text span
		CharSequence label = getHighlightLabel(resultFootballDetailsResponse);
		// When the type is null no label is built, and setText is skipped.
		if (label != null) {
			holder.text.setText(label);
		}
		
		// Stays -1 for any type the switch does not match.
		int iconDrawable = -1;
		String highlightType = resultFootballDetailsResponse.getHighlightType();
		// A switch on a null String throws NullPointerException, so null is mapped to "" and falls
		// through to default.
		switch (highlightType == null ? "" : highlightType) {
		// Matching is exact and case-sensitive: goal types and SECONDYELLOW are upper case, while
		// red, yellow and substitution are lower case.
		case "OWN GOAL":
		case "GOAL":
		case "PENALTY GOAL":
			iconDrawable = R.drawable.football_event_detail_goal;
			break;		
			
		case "red":
			iconDrawable = R.drawable.football_event_detail_red_card;
			break;
		case "yellow":
			iconDrawable = R.drawable.football_event_detail_yellow_card;
			break;			
		case "SECONDYELLOW":
			iconDrawable = R.drawable.football_event_second_yellow;
			break;
		
		case "substitution":
			iconDrawable = R.drawable.football_event_detail_substitution;
			break;
		
		default:
			Log.e("unknown highlight type: " + highlightType);
			break;
		}
		
		// Rows of the away team go right; every other team_name, including the home team, goes
		// left.
		if(isRightAligned(resultFootballDetailsResponse))
			alignItemsRight(holder, iconDrawable);
		else 
			alignItemsLeft(holder, iconDrawable);
		
		// Applying tag
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Initializes holder according to model's description.
	 */
	private void initHolder(HighlightRowHolder holder, View v) {

		holder.container = (LinearLayout) v.findViewById(R.id.eventDetailsFootballHighlightRowContainer);
		holder.text = (TextView) v.findViewById(R.id.eventDetailsFootballHighlightRowText);
		holder.icon = (ImageView) v.findViewById(R.id.eventDetailsFootballHighlightRowIcon);
		holder.icon2 = (ImageView) v.findViewById(R.id.eventDetailsFootballHighlightRowIcon2);

	}

	private CharSequence getHighlightLabel(ResultFootballDetailsResponse resultFootballDetailsVO){

		String highlightType = resultFootballDetailsVO.getHighlightType();
		
		CharSequence label = null;

		if(highlightType == null){
			Log.e("getHighlightLabel: null: resultFootballDetailsVO.type : "+resultFootballDetailsVO.type);
		}
		else {
			// The shown minute is min + 1, so min 44 renders as "45'", coloured with
			// football_highlight_time.
			Spannable timeTextSpan = new SpannableString((resultFootballDetailsVO.min+1)+"'");
			timeTextSpan.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(R.color.football_highlight_time)),
					0,
					timeTextSpan.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			// The "for" text gets the same colour and is only passed to the substitution formats.
			Spannable forTextSpan = new SpannableString(context.getResources().getString(R.string.football_highlight_for));
			forTextSpan.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(R.color.football_highlight_time)),
					0,
					forTextSpan.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Right-aligned rows use the _right variants of each format string; the arguments are
			// the same.
			if (isRightAligned(resultFootballDetailsVO)) {				
				if(highlightType.equals("GOAL"))
					label = SpanFormatter.format(
							context.getString(R.string.football_highlight_goal_text_right),
							timeTextSpan,
							getFirstLetterAndLastName(resultFootballDetailsVO.player));				
				else if(highlightType.equals("OWN GOAL"))
					label = SpanFormatter.format(
							context.getString(R.string.football_highlight_own_goal_text_right),
							timeTextSpan,
							getFirstLetterAndLastName(resultFootballDetailsVO.player));
				else if(highlightType.equals("PENALTY GOAL"))
					label = SpanFormatter.format(
							context.getString(R.string.football_highlight_penalty_goal_text_right),
							timeTextSpan,
							getFirstLetterAndLastName(resultFootballDetailsVO.player));
				else if(highlightType.equals("yellow"))
					label = SpanFormatter.format(
							context.getString(R.string.football_highlight_yellow_card_text_right),
							timeTextSpan,
							getFirstLetterAndLastName(resultFootballDetailsVO.player));
				else if(highlightType.equals("red"))
					label = SpanFormatter.format(
							context.getString(R.string.football_highlight_red_card_text_right),
							timeTextSpan,
							getFirstLetterAndLastName(resultFootballDetailsVO.player));
				else if(highlightType.equals("SECONDYELLOW"))
					label = SpanFormatter.format(
							context.getString(R.string.football_highlight_red_card_text_right),
							timeTextSpan,
							getFirstLetterAndLastName(resultFootballDetailsVO.player));
				else if(highlightType.equals("substitution"))
					label = SpanFormatter.format(
							context.getString(R.string.football_highlight_substitution_text_right),
							timeTextSpan,
							getFirstLetterAndLastName(resultFootballDetailsVO.on),
							getFirstLetterAndLastName(resultFootballDetailsVO.off),
							forTextSpan);	
			} else {
				// Left-aligned variants; a type outside this chain leaves label null.
				if(highlightType.equals("GOAL"))
					label = SpanFormatter.format(
							context.getString(R.string.football_highlight_goal_text),
							timeTextSpan,
							getFirstLetterAndLastName(resultFootballDetailsVO.player));				
				else if(highlightType.equals("OWN GOAL"))
					label = SpanFormatter.format(
							context.getString(R.string.football_highlight_own_goal_text),
							timeTextSpan,
							getFirstLetterAndLastName(resultFootballDetailsVO.player));
				else if(highlightType.equals("PENALTY GOAL"))
					label = SpanFormatter.format(
							context.getString(R.string.football_highlight_penalty_goal_text),
							timeTextSpan,
							getFirstLetterAndLastName(resultFootballDetailsVO.player));
				else if(highlightType.equals("yellow"))
					label = SpanFormatter.format(
							context.getString(R.string.football_highlight_yellow_card_text),
							timeTextSpan,
							getFirstLetterAndLastName(resultFootballDetailsVO.player));
				else if(highlightType.equals("SECONDYELLOW"))
					label = SpanFormatter.format(
							context.getString(R.string.football_highlight_red_card_text),
							timeTextSpan,
							getFirstLetterAndLastName(resultFootballDetailsVO.player));
				else if(highlightType.equals("red"))
					label = SpanFormatter.format(
							context.getString(R.string.football_highlight_red_card_text),
							timeTextSpan,
							getFirstLetterAndLastName(resultFootballDetailsVO.player));
				else if(highlightType.equals("substitution"))
					label = SpanFormatter.format(
							context.getString(R.string.football_highlight_substitution_text),
							timeTextSpan,
							getFirstLetterAndLastName(resultFootballDetailsVO.on),
							getFirstLetterAndLastName(resultFootballDetailsVO.off),
							forTextSpan);	
			}
		}
		
		
		return label;
	}
	
	private boolean isRightAligned(ResultFootballDetailsResponse resultFootballDetailsVO) {
		// team_name must be non-null. The comparison is case-sensitive, and a null awayTeamName
		// always yields false, so the row goes left.
		return resultFootballDetailsVO.team_name.equals(awayTeamName);
	}

	private void alignItemsRight(HighlightRowHolder holder,
			int iconDrawable) {
		// Right alignment shows the second icon and hides the first; alignItemsLeft does the
		// mirror image, so a recycled row never shows both.
		holder.container.setGravity(Gravity.RIGHT);
		holder.icon.setVisibility(View.GONE);
		holder.icon2.setVisibility(View.VISIBLE);
		holder.icon2.setImageResource(iconDrawable);
	}
	
	private void alignItemsLeft(HighlightRowHolder holder,
			int iconDrawable) {
		holder.container.setGravity(Gravity.LEFT);
		holder.icon.setVisibility(View.VISIBLE);
		holder.icon2.setVisibility(View.GONE);
		holder.icon.setImageResource(iconDrawable);
	}
	
	/**
	 * Returns a simple String. If player has a first name, it is cropped
	 * in order to return a string in form of 't. surname'.
	 * 
	 * @param player player whose name is to be displayed.
	 * @return String with a visual representation of player's name according to
	 *         model description.
	 */
	private String getFirstLetterAndLastName(ResultFootballDetailsResponse.PlayerVO player) {

		// Example: first name "Ab" and last name "Cd" give "A. Cd". An empty or null first name
		// gives the last name alone, and both null give an empty string. player itself must be
		// non-null.
		String first_name = "";
		String last_name = "";
		
		// The isEmpty check keeps substring(0, 1) from throwing on an empty first name.
		if (player.first_name != null && !player.first_name.isEmpty()) {
			first_name = player.first_name.substring(0, 1) + ". ";
		}
		if (player.last_name != null) {
			last_name = player.last_name;
		}
		

		return first_name + last_name;
	}

	public class HighlightRowHolder {
		public LinearLayout container;
		public ImageView icon, icon2;
		public TextView text;
	}

}
