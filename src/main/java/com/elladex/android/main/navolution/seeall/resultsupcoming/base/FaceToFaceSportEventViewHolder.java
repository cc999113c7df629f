/*
 * Shows a two-sided sport event row in a list, with home and away scores and red-card indicators.
 * initView creates a FaceToFaceSportEventItemPresenter and gives it this holder as its view. Each
 * setter posts its UI change through mHandler. While the row's view is attached to a window, the
 * holder is registered with the default EventBus, so posted MatchClockEvents reach
 * onMatchClockUpdate, which asks the presenter to refresh.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base;

import android.view.View;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.widget.events.FaceToFaceSportEventItemPresenter;
import com.elladex.android.components.widget.events.FaceToFaceSportEventView;
import com.elladex.android.main.navolution.seeall.resultsupcoming.base.viewholders.EventViewHolder;
import com.elladex.android.model.events.MatchClockEvent;
import com.elladex.android.model.models.events.Event;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FaceToFaceSportEventViewHolder extends EventViewHolder implements FaceToFaceSportEventView{

    public FaceToFaceSportEventViewHolder(TaxonomyBaseResponse taxonomy, View itemView) {
        super(taxonomy, itemView);
        // The tag stores this holder so that the listener registers and unregisters the holder
        // itself, not the View; replacing the tag elsewhere would point the listener at a
        // different object.
        itemView.setTag(this);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Registering on attach and unregistering on detach keeps the two calls paired as
                // rows are recycled. EventBus rejects a subscriber that is registered twice.
                EventBus.getDefault().register(v.getTag());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(v.getTag());
            }
        });
    }


    @Override
    public void initView(Event event) {
        // super.initView runs before the presenter is built from mEvent and mTaxonomy.
        super.initView(event);
        // Each bind creates a new presenter that replaces the previous one.
        mPresenter = new FaceToFaceSportEventItemPresenter(this, mEvent, mTaxonomy);
        mPresenter.init();
    }

    @Override
    public void setHomeParticipantScore(final int score) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The first call adds a text view, and later calls only change the text of child
                // 0. For example, score 2 and then score 3 adds "2" and then changes it to "3";
                // the TextView built on the later calls goes unused.
                final TextView score1TextView = getScoreText(String.valueOf(score));
                if (mHomeScoresLinearLayout.getChildCount() == 0){
                    mHomeScoresLinearLayout.addView(score1TextView);
                }
                else {
                    ((TextView)mHomeScoresLinearLayout.getChildAt(0)).setText(String.valueOf(score));
                }

            }
        });

    }

    @Override
    public void setAwayParticipantScore(final int score) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final TextView score2TextView = getScoreText(String.valueOf(score));
                if (mAwayScoresLinearLayout.getChildCount() == 0){
                    mAwayScoresLinearLayout.addView(score2TextView);
                }
                else {
                    ((TextView)mAwayScoresLinearLayout.getChildAt(0)).setText(String.valueOf(score));
                }

            }
        });

    }

    /**
     * With the default EventBus thread mode, this runs on the thread that posted the event; only
     * the presenter call is made here.
     */
    @Subscribe
    public void onMatchClockUpdate(MatchClockEvent matchClockEvent) {
        mPresenter.onMatchClockUpdate();
    }

    @Override
    public void showAwayRedCard() {mHandler.post(new Runnable() {
        @Override
        public void run() {
            mAwayCardLayout.setVisibility(View.VISIBLE);
            // Both the card layout and its count text are made visible.
            mAwayCardLayout.findViewById(R.id.numCardsTextView).setVisibility(View.VISIBLE);
        }
    });

    }

    @Override
    public void showHomeRedCard() {mHandler.post(new Runnable() {
        @Override
        public void run() {
            mHomeCardLayout.setVisibility(View.VISIBLE);
            mHomeCardLayout.findViewById(R.id.numCardsTextView).setVisibility(View.VISIBLE);
        }
    });

    }

    @Override
    public void setTitle(final String matchTitle) {
    }

    @Override
    public void setDate(Date date) {

    }

    @Override
    public void showHomeRedCardNumber(final int numCards) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The count text is made visible and set; for example, numCards 2 shows "2".
                TextView redcardNumText = ((TextView) mHomeCardLayout.findViewById(R.id.numCardsTextView));
                redcardNumText.setVisibility(View.VISIBLE);
                redcardNumText.setText(String.valueOf(numCards));
            }
        });
    }

    @Override
    public void showAwayRedCardNumber(final int numCards) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                TextView redcardNumText = ((TextView) mAwayCardLayout.findViewById(R.id.numCardsTextView));
                redcardNumText.setVisibility(View.VISIBLE);
                redcardNumText.setText(String.valueOf(numCards));
            }
        });
    }


}
