/*
 * Fills a golf or motorsport row through GolfF1EventItemView. init sets the title, date, live
 * highlight, summary, status, event name as home text, an optional leader or winner line and the
 * taxonomy avatar. Unlike the head-to-head presenters, it sets title and date itself and does not
 * call the base init. Scores do not apply here, so updateScores does nothing.
 */
package com.elladex.android.components.widget.events;

import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.SportsUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.List;

public class GolfF1EventItemPresenter extends EventItemPresenter {

    public GolfF1EventItemPresenter(GolfF1EventItemView view, Event event, TaxonomyBaseResponse taxonomy) {
        super(view, event, taxonomy);
    }

    @Override
    public void init() {
        // template
        final String template = mEvent.template;
        // Only the MOTORSPORT template gets the Formula 1 title; any other template gets the golf
        // title.
        final String title = template.equals(SportsUtils.Sports.MOTORSPORT.name()) ?
                ((GolfF1EventItemView) mView).getF1Title() :
                ((GolfF1EventItemView) mView).getGolfTitle();
        mView.setTitle(title);

        // date
        mView.setDate(mEvent.startTime);

        // live
        if (mEvent.status.equals("LIVE")) {
            mView.highlightBackground();
        }

        // summary
        final String summary = mEvent.summary;
        // Blank summaries such as "  " are skipped, so the summary view is not touched.
        if (summary != null && summary.trim().length() > 0) {
            mView.setSummary(summary);
        }

        // status
        updateStatus();

        // away row layout
        ((GolfF1EventItemView) mView).hideAwayRow();

        // home name
        mView.setHomeText(mEvent.name);

        // leading row
        final List<Participant> participants = mEvent.participants;
        if (participants != null && participants.size() > 0) {
            // home leading name
            final Participant participant = participants.get(0);

            // The first participant is named leader while the event is live or POSTPONED, and
            // winner when it is CONCLUDED. For any other status the leading row stays as it was.
            if (mEvent.isLive() || mEvent.status.equals("POSTPONED")) {
                final String leading = ((GolfF1EventItemView) mView).getStringLeader();
                ((GolfF1EventItemView) mView).setLeadingRowInfo(leading, participant.name);
            } else if (mEvent.status.equals("CONCLUDED")) {
                final String winner = ((GolfF1EventItemView) mView).getStringWinner();
                ((GolfF1EventItemView) mView).setLeadingRowInfo(winner, participant.name);
            }
        }

        // taxonomy avatar
        final String taxonomyAvatarUrl = getTaxonomyAvatarUrl();
        mView.setHomeAvatar(taxonomyAvatarUrl);
    }

    @Override
    protected void updateScores() {
        // nothing
    }

    @Override
    protected void updateStatus() {
        final boolean live = mEvent.getStatus().equals("LIVE");
        final boolean isStatusNonPlaying = EventUtils.isInNonLiveStatus(mEvent);
        // No match clock applies to these sports, so the last flag is passed as false.
        mView.setStatus(mEvent, live, isStatusNonPlaying, false);
    }
}
