// Stand-in for ActionBar-PullToRefresh's PullToRefreshLayout (only 0.5, another API, is served):
// dragging a pullable child down from its top by a third of the layout's height starts a refresh:
// a progress bar shows at the top and the listener's onRefreshStarted is called, until
// setRefreshComplete (or setRefreshing(false)).
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

import java.util.List;
import java.util.Map;

/**
 * Unlike the library, which shows its refresh header over the Activity's action bar and lets the
 * pull distance be configured, this stub adds a plain indeterminate horizontal ProgressBar as its
 * own top child and always needs a drag of a third of the layout's height to start a refresh.
 */
public class PullToRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private ProgressBar progressBar;
    private List<View> pullableViews;
    private Map<Class<?>, ViewDelegate> delegates;
    private OnRefreshListener listener;
    private View pulledView;
    private float downY;
    private boolean refreshing;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setUp(List<View> pullableViews, Map<Class<?>, ViewDelegate> delegates, OnRefreshListener listener) {
        this.pullableViews = pullableViews;
        this.delegates = delegates;
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            if (progressBar == null) {
                progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setIndeterminate(true);
            }
            if (progressBar.getParent() == null) {
                addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            } else {
                bringChildToFront(progressBar);
            }
            progressBar.setVisibility(VISIBLE);
        } else if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }

    /** The pullable child under the touch point, when it is at its top; otherwise null. */
    private View readyChildAt(float x, float y) {
        Rect rect = new Rect();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.getHitRect(rect);
            if (child == progressBar || child.getVisibility() != VISIBLE || !rect.contains((int) x, (int) y)
                    || (pullableViews != null && !pullableViews.contains(child))) {
                continue;
            }
            ViewDelegate delegate = null;
            for (Map.Entry<Class<?>, ViewDelegate> entry : delegates.entrySet()) {
                if (entry.getKey().isInstance(child)) {
                    delegate = entry.getValue();
                }
            }
            boolean ready = delegate != null
                    ? delegate.isReadyForPull(child, x - child.getLeft(), y - child.getTop())
                    : child instanceof AbsListView ? !child.canScrollVertically(-1) : child.getScrollY() <= 0;
            return ready ? child : null;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (listener == null || refreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulledView = readyChildAt(event.getX(), event.getY());
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pulledView != null
                && event.getY() - downY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || refreshing) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulledView = readyChildAt(event.getX(), event.getY());
                return pulledView != null;
            case MotionEvent.ACTION_MOVE:
                if (pulledView != null && event.getY() - downY > getHeight() / 3f) {
                    View view = pulledView;
                    pulledView = null;
                    setRefreshing(true);
                    listener.onRefreshStarted(view);
                }
                return true;
            default:
                pulledView = null;
                return true;
        }
    }
}
