/*
 * Keeps a hidden pill in the feed and, once given the feed's position, polls a count endpoint
 * every minute. The polling runs on a java.util.Timer, and each tick hops to the view's Handler
 * before the request is built. setFeedDetails starts the polling, and calling it again replaces
 * the running timer. cancelTimer is the only thing that stops the polling. The pill turns visible
 * only on a positive count. It is hidden again only by hide() or by a tap, and the tap also calls
 * the listener.
 */
package com.elladex.android.components;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.backend.builders.get.FeedUpdatedCountRequestBuilder;
import com.elladex.backend.logs.Log;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * "New updates" pill over a feed. Once given the feed's newest item, it asks the server at a fixed
 * interval how many items came after it and shows itself when there are any; a tap hides it and
 * tells the listener to reload.
 */
public class NewUpdatesView extends TextView {

    private static final String VOLLEY_TAG = "NEW_UPDATES";
    /**
     * In milliseconds: 60 * 1000 = 60000, which is one minute. It serves as both the first delay
     * and the period.
     */
    private static final long CHECK_INTERVAL = 60 * 1000;

    public interface OnUpdateListener {
        void hasUpdate();
    }

    private OnUpdateListener mListener;
    private Timer mTimer;
    /**
     * Bound to the looper of the thread that builds the view, so the posted checks run on that
     * thread.
     */
    private Handler mHandler = new Handler();
    private int mLastId;
    private Date mLastDataCall;
    private String mFeedFilter;

    public NewUpdatesView(Context context) {
        super(context);
        setText(R.string.new_updates_text);
        setTextColor(Color.WHITE);
        setBackgroundColor(ContextCompat.getColor(context, R.color.elladex_default));
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (mListener != null) {
                    mListener.hasUpdate();
                }
            }
        });
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        mListener = listener;
    }

    /**
     * Restarts the checks from the given newest item, fetch time and feed filter.
     */
    public void setFeedDetails(int lastId, Date lastDataCall, String feedFilter) {
        mLastId = lastId;
        mLastDataCall = lastDataCall;
        mFeedFilter = feedFilter;
        // The old timer is stopped first, so each view runs at most one polling schedule.
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The request is made from the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkForUpdates();
                    }
                });
            }
        }, CHECK_INTERVAL, CHECK_INTERVAL);
    }

    private void checkForUpdates() {
        // Needs setFeedDetails to have run first, since mLastDataCall is read here. Its epoch
        // milliseconds go with the request, together with the newest id and the filter.
        FeedUpdatedCountRequestBuilder.newBuilder(mLastId, mLastDataCall.getTime(), mFeedFilter)
                .setResponseListener(new Response.Listener<Integer>() {
                    @Override
                    public void onResponse(Integer count) {
                        // A count of zero or null leaves the pill as it is. A response never hides
                        // it.
                        if (count != null && count > 0) {
                            setVisibility(View.VISIBLE);
                        }
                    }
                }, Integer.class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("feed update count failed: " + volleyError);
                    }
                })
                .setTag(VOLLEY_TAG)
                .build()
                .execute();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // Set to null so that a second cancel, or a later setFeedDetails, finds no stopped
            // timer to cancel again.
            mTimer = null;
        }
    }
}
