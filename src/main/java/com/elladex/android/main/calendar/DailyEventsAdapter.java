/*
 * Binds a day's events to list rows grouped under sticky headers by sport name. addAll sorts items
 * by sport name so each sport's rows sit together under one header, keyed by the name's hash.
 * getView shows live, finished or start-time status, then either both sides with scores or a
 * single summary. It also sets a sport glyph. Tapping a row starts the event screen for a result
 * through whichever Activity or Fragment was passed in. The section-indexer methods report no
 * sections.
 */
package com.elladex.android.main.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.EventFootballResponse;
import com.elladex.backend.models.responses.EventGenericResponse;
import com.elladex.backend.models.responses.ResultBaseResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class DailyEventsAdapter extends ArrayAdapter<EventBaseResponse> implements StickyListHeadersAdapter, SectionIndexer {
    static class ViewHolder {
        protected TextView taxonomy;
        protected TextView time;
        protected TextView player1;
        protected TextView player2;
        protected TextView player1Score;
        protected TextView player2Score;
    	protected View playerSeperator;
    }

    private Context context;
    private DateFormat df;
    private static final String timePattern = "HH:mm";
    private Object activityResult;

    /**
     * activityResult should be an Activity or a support Fragment, or row clicks do nothing.
     */
    public DailyEventsAdapter(Context cntxt, Object activityResult) {
        super(cntxt, R.layout.calendar_daily_event, R.id.txt_player1);
        context = cntxt;
        this.activityResult = activityResult;
        // Start times are formatted as 24-hour HH:mm using the locale from FormattingUtils.
        df = new SimpleDateFormat("HH:mm", FormattingUtils.gbLocale);
    }

    @Override
    public void addAll(EventBaseResponse... items) {
        super.addAll(items);
        sort(new Comparator<EventBaseResponse>() {
            @Override
            public int compare(EventBaseResponse er1, EventBaseResponse er2) {
                return er1.sport.name.compareTo(er2.sport.name);
            }
        });

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled through a ViewHolder. Every branch below sets each view's text, colour
        // and visibility again so no state leaks from a previous event.
        if (view == null) {
            LayoutInflater inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.calendar_daily_event, null);
            viewHolder = new ViewHolder();
            viewHolder.taxonomy = (TextView)view.findViewById(R.id.calendar_image);
            viewHolder.time = (TextView)view.findViewById(R.id.txt_time);
            viewHolder.player1 = (TextView)view.findViewById(R.id.txt_player1);
            viewHolder.player2 = (TextView)view.findViewById(R.id.txt_player2);
            viewHolder.player1Score = (TextView)view.findViewById(R.id.txt_player1_score);
            viewHolder.player2Score = (TextView)view.findViewById(R.id.txt_player2_score);
            viewHolder.playerSeperator = view.findViewById(R.id.seperator);
            view.setTag(viewHolder);
        } else {
            view.clearAnimation();
            viewHolder = (ViewHolder) view.getTag();
        }

        EventBaseResponse event = getItem(position);

        ResultBaseResponse results;
        boolean generic = (event instanceof EventGenericResponse);
        // Any event that is not the generic type is cast to the football type to read its results.
        if (generic)
            results  = ((EventGenericResponse)event).results;
        else
            results  = ((EventFootballResponse)event).results;

        // Missing results count as not started and not finished.
        boolean finished = (results != null ? results.finished : false);
        boolean started = (results != null ? results.started : false);

        if (finished) {
            viewHolder.time.setText((generic ? R.string.event_generic_finished : R.string.event_livescores_finished));
        } else {
            Date startDate = event.getStartTime();

            viewHolder.time.setText(df.format(startDate.getTime()));
        }

        // A live event shows red backgrounds, and the live text replaces the start time set just
        // above.
        if (started && !finished){
        	viewHolder.taxonomy.setBackgroundColor(context.getResources().getColor(R.color.google_red));
            viewHolder.time.setBackgroundColor(context.getResources().getColor(R.color.google_red));
            viewHolder.time.setText(R.string.event_live_text);
        } else {
        	viewHolder.time.setBackgroundColor(context.getResources().getColor(R.color.elladex_default));
        	viewHolder.taxonomy.setBackgroundColor(context.getResources().getColor(R.color.elladex_default));
        }

        int size = 0;
        if(event.prediction_options != null)
            size = event.prediction_options.size();

        // Two sides are shown only for 1 to 3 options where option 0 has a name, and either 2
        // options with option 1 named or 3 options with option 2 named. With 3 options the third
        // becomes player2; a single option falls to the summary branch.
        if ((size > 0) && (size <= 3) && (event.prediction_options.get(0).name != null
                        && ((size == 2 && event.prediction_options.get(1).name != null)
                            || (size > 2 && event.prediction_options.get(2).name != null)))) {
            // Two-sided event so show both players
            viewHolder.player1.setVisibility(View.VISIBLE);
            viewHolder.player2.setVisibility(View.VISIBLE);
            viewHolder.playerSeperator.setVisibility(View.VISIBLE);
            viewHolder.player1.setText(event.prediction_options.get(0).name);
            viewHolder.player2.setText(event.prediction_options.get((size == 2 ? 1 : 2)).name);
            // Scores appear only after the event has finished, and a missing score shows as empty
            // text.
            if(finished) {
                viewHolder.player1Score.setText(results != null && results.home_score != null ? results.home_score : "");
                viewHolder.player2Score.setText(results != null && results.away_score != null ? results.away_score : "");
                
                viewHolder.player1Score.setVisibility(View.VISIBLE);
                viewHolder.player2Score.setVisibility(View.VISIBLE);
            }else{
            	viewHolder.player1Score.setVisibility(View.GONE);
                viewHolder.player2Score.setVisibility(View.GONE);
            }
        } else {
            // Generic event so show a single summary
        	viewHolder.player1Score.setVisibility(View.GONE);
            viewHolder.player2Score.setVisibility(View.GONE);
        	viewHolder.player1.setVisibility(View.GONE);
            viewHolder.player2.setVisibility(View.VISIBLE);
            viewHolder.playerSeperator.setVisibility(View.GONE);           
            // The summary goes into player2's view, while player1 and the separator are hidden.
            viewHolder.player2.setText(event.summary);
        }

        // The glyph is looked up by the slug with hyphens turned into spaces.
        viewHolder.taxonomy.setText(FontUtils.TAXONOMY_FONT_MAPPING.get(event.getSlug().replace("-", " ")));

        view.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v)
		    {
		        // The item is fetched at click time from the position captured when this row was
		        // last bound.
		        EventBaseResponse selectedEvent = getItem(position);
		        Intent intent = LaunchActivityUtils.makeEventIntent(DailyEventsAdapter.this.getContext(), selectedEvent, null);

		        // Uses request code LAUNCH_EVENT_REQUEST. If activityResult is neither an Activity nor
		        // a Fragment, nothing is launched.
		        if(activityResult instanceof Activity) {
		    		((Activity)activityResult).startActivityForResult(intent, LaunchActivityUtils.LAUNCH_EVENT_REQUEST);
		    	} else if (activityResult instanceof Fragment) {
		    		((Fragment)activityResult).startActivityForResult(intent, LaunchActivityUtils.LAUNCH_EVENT_REQUEST);
		    	}

		    }
		});

        return view;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The header layout's root view is cast straight to a TextView.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.calendar_daily_event_header, parent, false);
        }
        //set header text as the capitalised sport name
        String headerText = getItem(position).getSportName();
        
        ((TextView)convertView).setText(capitilize(headerText));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal sport names get the same id and so share one header; this relies on
        // addAll's sort.
        return getItem(position).getSportName().hashCode();
    }

    /**
     * Upper-cases the first letter of each space-separated word, so "ice hockey" becomes "Ice
     * Hockey". Every word must be non-empty, because an empty string or a double space makes
     * substring(0, 1) throw.
     */
    private String capitilize(String str)
    {
        String word;
        String newStr = "";
        String[] arr = str.split(" ");
        
        for(int i = 0,n = arr.length;i<n;i++)
        {
             word = arr[i];
             newStr += word.substring(0, 1).toUpperCase()+word.substring(1)+" ";
        }
       
        return newStr.trim();
    }
    
    /**
     * Replaces an item found by getPosition at the same index, so its place in the sorted order is
     * kept. Items not in the list are ignored.
     */
    public void update(EventBaseResponse item) {
    	int position = getPosition(item);
    	if (position > -1) {
    		remove(item);
    		insert(item, position);
        	notifyDataSetChanged();
    	}
    }
}
