/*
 * Supplies sticky date-and-tournament headers for the results list, on top of the row handling in
 * ResultsBaseAdapter. For each event row, getHeaderId builds a numeric key from the event's date
 * digits followed by a grouping id. The sticky-headers library puts one header over each run of
 * adjacent rows that share a key. onBindHeaderViewHolder then fills that header's title and date
 * from the same event. Both methods must pick the same case for each event (multi-day cricket,
 * golf, motorsport, or other) so that a header's text matches the rows grouped under it.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.viewmodels.ResultEventViewModel;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ResultsAdapter extends ResultsBaseAdapter implements StickyRecyclerHeadersAdapter<ResultsBaseAdapter.DateHeaderViewHolder> {

    public ResultsAdapter(Context context, TaxonomyBaseResponse taxonomy, List<ResultListItem> resultsList) {
        super(context, taxonomy, resultsList);
    }

    /**
     * Rows that are not events, or events with no data, return -1. The sticky-headers library
     * treats a negative id as "no header" for that row.
     */
    @Override
    public long getHeaderId(int position) {
        ResultListItem result = getItem(position);
        if (result != null) {
            int type = result.getItemType();
            if (type == ResultListItem.ViewType.EVENT.ordinal()) {
                Event event = ((ResultEventViewModel) result).mEvent;
                if (event != null) {
                    // Multi-day cricket uses a ddMMddMM start/end key with the tournament id
                    // appended, e.g. 05030803 followed by tournament 42 gives 0503080342.
                    if (event.isCricket() && !isEventOneDay(event)) {
                        return getIdFromMultipleDateAndTournament(event.startTime, event.endTime, event.tournament.id);
                    } else if (event.isGolf()) {
                        // Golf swaps the tournament id for the fixed 1000. Every golf event
                        // starting on the same day therefore shares one header whatever its
                        // tournament, keyed as ddMMyyyy digits followed by 1000.
                        return getIdFromDateAndTournament(event.startTime, String.valueOf(HEADER_GOLF_ID));
                    } else if (event.isMotorsport()) {
                        return getIdFromDateAndTournament(event.startTime, String.valueOf(HEADER_MOTORSPORT_ID));
                    } else {
                        // Other sports key by start day and tournament, so two tournaments on the
                        // same day get separate headers.
                        return getIdFromDateAndTournament(event.startTime, event.tournament.id);
                    }
                }
            }
        }
        return -1L;
    }

    @Override
    public DateHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_date_header, parent, false);
        return new DateHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(DateHeaderViewHolder holder, int position) {
        ResultListItem result = getItem(position);

        if (result.getItemType() == ResultListItem.ViewType.EVENT.ordinal()) {
            Event event = ((ResultEventViewModel) result).mEvent;
            if (event != null) {
                TextView titleText = holder.getTitleText();
                // Visibility is reset to visible first because header holders are reused, and an
                // earlier golf or motorsport header may have hidden the title.
                titleText.setVisibility(View.VISIBLE);
                if (event.isGolf()) {
                    // Golf and motorsport headers show a sport name only when the taxonomy covers
                    // all fanzones. In a single-sport view the title is hidden and only the date
                    // shows.
                    if (mTaxonomy.isAllFanzones()) {
                        titleText.setText(StringUtils.upperCase(mContext.getString(R.string.golf)));
                    } else {
                        titleText.setVisibility(View.GONE);
                    }
                } else if (event.isMotorsport()) {
                    if (mTaxonomy.isAllFanzones()) {
                        titleText.setText(StringUtils.upperCase(mContext.getString(R.string.formula1)));
                    } else {
                        titleText.setVisibility(View.GONE);
                    }
                } else {
                    titleText.setText(StringUtils.upperCase(event.tournament.name));
                }
                TextView dateText = holder.getDateText();
                // Uses the same multi-day cricket test as getHeaderId, so a header keyed on start
                // and end day also shows the start-to-end range.
                if (event.isCricket() && !(isEventOneDay(event))) {
                    String startDateString = FormattingUtils.getBeautyFormattedDateWithYear(event.startTime, mContext.getResources());
                    String endDateString = FormattingUtils.getBeautyFormattedDateWithYear(event.endTime, mContext.getResources());
                    String displayString = startDateString + " - " + endDateString;
                    dateText.setText(displayString);
                } else {
                    dateText.setText(FormattingUtils.getBeautyFormattedDateWithYear(event.startTime, mContext.getResources()));
                }
            }
        }
    }

    /**
     * Concatenates the digits and parses them as a long, so the key is the decimal number formed
     * by the date string followed by the id.
     */
    private long getIdFromDateAndTournament(Date date, String tournamentId) {
        String stringDateTournament = getStringFromDate(date);
        return Long.valueOf(stringDateTournament + tournamentId);
    }

    private long getIdFromMultipleDateAndTournament(Date startDate, Date endDate, String tournamentId) {
        String stringDateTournament = getStringFromMultipleDates(startDate, endDate);
        return Long.valueOf(stringDateTournament + tournamentId);
    }

    /**
     * A new SimpleDateFormat is built on each call, using the default locale and time zone. The
     * pattern gives day, then month, then the four-digit year.
     */
    private String getStringFromDate(Date date) {
        DateFormat df = new SimpleDateFormat("ddMMyyyy");
        return df.format(date);
    }

    private String getDayAndMonthSpecificStringFromDate(Date date) {
        DateFormat df = new SimpleDateFormat("ddMM");
        return df.format(date);
    }

    /**
     * Yields eight digits, start ddMM then end ddMM, with no year.
     */
    private String getStringFromMultipleDates(Date startDate, Date endDate) {
        String startDateString = getDayAndMonthSpecificStringFromDate(startDate);
        String endDateString = getDayAndMonthSpecificStringFromDate(endDate);
        return startDateString + endDateString;
    }

    /**
     * Same day means equal year and equal day of year in the default-time-zone calendar. If either
     * time is missing it returns false, so such cricket events take the multi-day path in both
     * header methods.
     */
    private boolean isEventOneDay(Event event) {
        if (event.startTime != null && event.endTime != null) {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal1.setTime(event.startTime);
            cal2.setTime(event.endTime);
            boolean isTheSameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
            if (isTheSameDay) {
                isTheSameDay = cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
            }
            return isTheSameDay;
        }
        return false;
    }
}
