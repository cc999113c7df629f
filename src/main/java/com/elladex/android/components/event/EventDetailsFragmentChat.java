/*
 * Shows an event's comments in a pull-to-refresh list. onCreateView reads the event from the
 * fragment arguments, builds the comment list and then wraps it in the refresh layout. onResume
 * loads the first page once, or for a live event starts a timer that reloads it every 10 seconds,
 * and onPause cancels that timer. The fragment also serves as the list's listeners: it ends the
 * refresh indicator when comments load, counts newly made comments, and updates a comment's reply
 * count from reply-screen results delivered over the event bus.
 */
package com.elladex.android.components.event;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.comments.CommentList;
import com.elladex.android.components.comments.CommentReplyActivity;
import com.elladex.android.model.events.ActivityResultEvent;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.models.responses.CommentDetailsResponse;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

/**
 * Fragment which contains chat component for events
 */
public class EventDetailsFragmentChat extends Fragment
		implements CommentList.CommentListListener, OnRefreshListener, ViewDelegate, CommentList.CommentsLoadedListener {

	/**
	 * Event being shown
	 */
	private EventBaseResponse event;

	/**
	 * List view for comments
	 */
	private CommentList commentList;

	/**
	 * Pull to refresh wrapper around the comment list
	 */
	private PullToRefreshLayout refreshLayout;

	/**
	 * Both the timer and its task are created fresh in each onResume for a live event, because a
	 * cancelled Timer or TimerTask cannot be scheduled again.
	 */
	private Timer updateCommentsTimer;

	private TimerTask updateCommentsTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		event = getArguments().getParcelable("EVENT");

		// The comment list must exist before initRefreshLayout, which registers it as the pullable
		// child and adds it to the layout.
		initCommentList();
		initRefreshLayout();

		return refreshLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (event.isLive()) {
			updateComments();
		}
		else {
			commentList.getComments(1);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (updateCommentsTask != null && updateCommentsTimer != null) {
			updateCommentsTask.cancel();
			updateCommentsTimer.cancel();
		}
	}

	/**
	 * Sets up and initializes the comment list with its properties.
	 */
	private void initCommentList() {
		try {
			commentList = new CommentList(getActivity());
		}
		catch (Exception e) {
		}

		// With no comments yet, an empty view prompting the first comment fills the list area;
		// otherwise the list's initial full-screen progress bar is used.
		if (event.comment_count == 0) {
			View emptyView = getActivity().getLayoutInflater()
					.inflate(R.layout.event_details_empty, null);
			((TextView) emptyView.findViewById(R.id.empty)).setHint(R.string.be_first_to_comment);
			((ImageView) emptyView.findViewById(R.id.image))
					.setImageResource(R.drawable.event_comment_empty);
			commentList.setEmptyView(emptyView,
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		else commentList.fullscreenProgressBarInitial();

		commentList.initFromEventChat(event, this, false);
		commentList.setOnCommentsLoadedListener(this);
	}

	private PullToRefreshLayout initRefreshLayout() {
		refreshLayout = new PullToRefreshLayout(getActivity());
		ActionBarPullToRefresh.from(getActivity()).theseChildrenArePullable(commentList)
				.useViewDelegate(CommentList.class, this).listener(this)
				.setup(refreshLayout);
		refreshLayout.addView(commentList);
		return refreshLayout;
	}

	/**
	 * Reloads the comments every 10 seconds on the UI thread while the event is live
	 */
	private void updateComments() {
		// The Handler is bound to the thread calling updateComments, which is the main thread when
		// called from onResume, so the Timer's background thread posts each reload back to the UI
		// thread.
		final Handler handler = new Handler();

		updateCommentsTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Checked on every tick, so once the event stops being live the timer
						// keeps firing but no longer reloads.
						if (event.isLive())
							commentList.getComments(1);
					}
				});
			}
		};

		updateCommentsTimer = new Timer();
		// The first run happens immediately, then repeats every 10,000 ms.
		updateCommentsTimer.schedule(updateCommentsTask, 0, 10 * 1000);
	}

	@Override
	public void commentMade() {
		// keep the activity's event comment count in sync with this one
		if (getActivity() instanceof EventActivity) {
			((EventActivity) getActivity()).getEvent().comment_count++;
		}
		// Counts locally too, so this fragment's event stays in step with the host activity's
		// event object.
		event.comment_count++;
	}

	@Override
	public void onRefreshStarted(View view) {
		commentList.getComments(1);
	}

	/**
	 * For refresh layout view delegate
	 */
	@Override
	public boolean isReadyForPull(View view, float v, float v2) {
		// Pulling is allowed when the list is empty, or when its first row is at the top and not
		// scrolled partly out of view (its top offset is 0 or more).
		if (commentList.getCount() == 0) return true;
		if (commentList.getList().getFirstVisiblePosition() == 0) {
			View firstVisibleChild = commentList.getList().getChildAt(0);
			return !(firstVisibleChild == null || firstVisibleChild.getTop() < 0);
		}
		return false;
	}

	@Override
	public void commentsLoaded() {
		refreshLayout.setRefreshComplete();
	}

	@Subscribe
	public void onActivityResultFromEventBus(ActivityResultEvent activityResultEvent) {
		switch (activityResultEvent.getRequestCode()) {
			// Only the reply screen's result is handled; other codes are ignored.
			case LaunchActivityUtils.LAUNCH_REPLY_REQUEST:
				if (activityResultEvent.getResultCode() == Activity.RESULT_OK) {
					// Both extras default to 0 when absent; an id that matches no loaded comment
					// leaves the list unchanged.
					int id = activityResultEvent.getData().getIntExtra(CommentReplyActivity.EXTRA_COMMENT_ID_RESULT, 0);
					int numberOfReply = activityResultEvent.getData().getIntExtra(CommentReplyActivity.EXTRA_NUMBER_OF_REPLIES_RESULT, 0);

					CommentDetailsResponse commentDetailsResponse = commentList.getItemById(id);
					// Refreshes the list only when the reply count actually changed.
					if (commentDetailsResponse != null && numberOfReply != commentDetailsResponse.reply_count) {
						commentDetailsResponse.reply_count = numberOfReply;
						commentList.notifyDataSetChanged();
					}
				}
				break;
		}
	}
}
