/*
 * Shows the lobs feed sorted by recency. Besides the base load and paginate flow, it asks the
 * presenter every 10 seconds to poll for newer lobs and shows how many arrived in a pop-up banner.
 * A Handler runs a self-reposting runnable. It is started on resume and when the fragment becomes
 * visible to the user, and removed on pause, on becoming invisible, on destroy and after one poll
 * reports more than MAX_NEW_LOBS. Results come back through updatePolledList and
 * showNewFeedItemsPopUp. hideNewFeedItemsPopUp fades the banner and resets the counters.
 * Pull-to-refresh pushes the next poll a full 10 s out and resets the presenter's new-lob list.
 */
package com.elladex.android.main.navolution.seeall.lobs.recent;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elladex.android.R;
import com.elladex.android.main.navolution.seeall.lobs.base.LobsBaseFeedFragment;
import com.elladex.android.main.navolution.seeall.lobs.base.LobsBaseFeedPresenter;
import com.elladex.android.model.events.UserInteractedWithLobEvent;
import com.elladex.android.model.models.lob.Lobs;
import com.elladex.android.utils.StringUtils;
import com.elladex.android.utils.ViewUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LobsRecentFeedFragment extends LobsBaseFeedFragment {

    /**
     * Duration in milliseconds of the banner's slide animation.
     */
    private static final int FADE_OUT_SPEED = 200;
    private static final int POLLING_FREQUENCY = 10000; // in milliseconds
    /**
     * Cap on the count shown; at this value the banner reads "99+".
     */
    private static final int MAX_NEW_LOBS = 99;

    protected LobsRecentFeedInteractor mInteractor;
    private boolean isFragmentVisible = false; // Are we viewing this fragment? (visible to user)
    /**
     * While true, onResume and setUserVisibleHint do not start polling. updatePolledList and
     * hideNewFeedItemsPopUp clear it.
     */
    private boolean maxNewLobsReached = false;
    /**
     * Running total shown on the banner, added to across polls until the banner is hidden.
     */
    private int mNumNewLobs = 0;
    private Handler mLobsHandler = new Handler();
    /**
     * Reschedules itself after each poll, so polling continues until the Handler's callbacks are
     * removed.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.pollForLobs();
            mLobsHandler.postDelayed(this, POLLING_FREQUENCY);
        }
    };

    public static LobsRecentFeedFragment newInstance(TaxonomyBaseResponse taxonomy) {
        LobsRecentFeedFragment lobRecentFragment = new LobsRecentFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("taxonomy", taxonomy);
        lobRecentFragment.setArguments(bundle);
        return lobRecentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling resumes only if the cap was not reached; the first poll comes POLLING_FREQUENCY
        // ms after resume.
        if (!maxNewLobsReached) startHandler();
    }

    @Override
    public void fetchMoreItems() {
        mPresenter.fetchMoreItems();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing pending callbacks here keeps the Handler from calling pollForLobs after the
        // fragment is destroyed.
        stopHandler();
    }

    @Override
    public void init() {
        super.init();
        mInteractor = new LobsRecentFeedInteractor();
        mPresenter = new LobsBaseFeedPresenter(this, mInteractor, mTaxonomy);
        loadList(false);
    }

    @Override
    public void loadList(boolean fromPullToRefresh) {
        super.loadList(fromPullToRefresh);
        // Only pull-to-refresh restarts polling; the initial load from init passes false.
        if (fromPullToRefresh) restartPolling();
    }

    private void restartPolling() {
        // Restarting the handler delays the next poll a full interval from the refresh.
        restartHandler();
        mPresenter.resetNewLobList();
    }

    @Override
    public void showNewFeedItemsPopUp(List<Lobs> lobList) {
        // Example: with mNumNewLobs at 3 and 5 new lobs, the banner shows "8". With 120 new lobs,
        // min gives 99, so it shows "99+", mNumNewLobs stays unchanged and polling stops at the
        // check below.
        int count = lobList.size();
        if (count > 0) {
            int countToShow = Math.min(count, MAX_NEW_LOBS);
            if (countToShow == MAX_NEW_LOBS) {
                mNewFeedItemsPopUp.setCount(String.valueOf(MAX_NEW_LOBS) + '+');
            } else {
                mNumNewLobs += countToShow;
                mNewFeedItemsPopUp.setCount(String.valueOf(mNumNewLobs));
            }
            // The plural title is chosen by mNumNewLobs, which the "99+" branch does not change.
            mNewFeedItemsPopUp.setTitle(getResources().getQuantityString(R.plurals
                    .new_lobs_available, mNumNewLobs));
            // The slide-in and click listener are set up only when the banner first appears; later
            // polls update only its count and title.
            if (mNewFeedItemsPopUp.getVisibility() != View.VISIBLE) {
                int pixels = ViewUtils.pxFromDp(getContext(), 5);
                // Resets Y so the banner slides from the top edge down by 5 dp over FADE_OUT_SPEED
                // ms.
                mNewFeedItemsPopUp.setY(0);
                mNewFeedItemsPopUp.animate().translationY(pixels)
                        .setDuration(FADE_OUT_SPEED);
                mNewFeedItemsPopUp.setVisibility(View.VISIBLE);
                mNewFeedItemsPopUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideNewFeedItemsPopUp();
                        // After hiding the banner, which resets the counters, the list jumps to
                        // the top.
                        mRecyclerView.scrollToPosition(0);
                    }
                });
            }
        }

        // Strictly greater: exactly 99 new lobs shows "99+" but keeps polling.
        if (count > MAX_NEW_LOBS) {
            maxNewLobsReached = true;
            stopHandler();
        }
    }

    @Override
    public void hideNewFeedItemsPopUp() {
        // Only a visible banner is faded and its counters reset. Polling is not restarted here;
        // that waits for the next resume or visibility change.
        if (mNewFeedItemsPopUp.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fadeout);
            mNewFeedItemsPopUp.startAnimation(animation);
            mNewFeedItemsPopUp.setVisibility(View.GONE);
            mNumNewLobs = 0;
            maxNewLobsReached =false;
        }
    }

    /* Updates returned list from polling. Will update list and show popup */
    @Override
    public void updatePolledList(List<Lobs> lobList) {
        // Any polled result clears the cap flag; a null list is ignored after that.
        maxNewLobsReached = false;
        if (lobList != null) {
            showNewItems(lobList);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    @Override
    public void updateList(List<Lobs> lobsList) {
        super.updateList(lobsList);
    }


    // Recent feed doesn't show an empty state
    @Override
    public void showEmptyState() {}

    @Override
    public String getListSort() {
        return "recent";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false before the fragment is added and shown, so hint changes then are
        // ignored and onResume starts polling instead.
        if (isVisible()) {
            if (!isVisibleToUser) {// If we are becoming invisible then...
                isFragmentVisible = false;
                stopHandler();
            } else {
                isFragmentVisible = true;
                if (!maxNewLobsReached) startHandler();
            }
        }
    }

    @Override
    public String getFeedOptionString() {
        return StringUtils.capitalizeFirstLetter(getString(R.string.recent_cap));
    }

    private void startHandler() {
        // Removing the runnable first keeps repeated starts from stacking several polling chains.
        mLobsHandler.removeCallbacks(mRunnable);
        mLobsHandler.postDelayed(mRunnable, POLLING_FREQUENCY);
    }

    private void stopHandler() {
        // A null token removes every callback and message posted to this Handler, including the
        // runnable.
        mLobsHandler.removeCallbacksAndMessages(null);
    }

    private void restartHandler() {
        stopHandler();
        startHandler();
    }

    @Subscribe
    public void onUserInteractedWithLob(UserInteractedWithLobEvent lobEvent) {
        mPresenter.onUserInteractedWithLob(lobEvent, mLobsList);
    }

}
