// Stand-in for MaterialShowcaseView (not served): a full-screen mask over the activity with a round
// hole on a target (a view or a point in window coordinates), a text and a dismiss button. It is
// shown after its delay, reports display and dismissal to its listeners, and with singleUse(id)
// it shows only once: the id is remembered as fired in SharedPreferences (PrefsManager).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no title text and no rectangle shape here, both of which the library's builder offers;
 * the hole is always a circle.
 */
public class MaterialShowcaseView extends FrameLayout {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final List<IShowcaseListener> listeners = new ArrayList<>();
    private final LinearLayout content;
    private final TextView contentTextView;
    private final TextView dismissButton;
    private View targetView;
    private Point targetPoint;
    private int radius;
    private boolean useAutoRadius = true;
    private long delay;
    private PrefsManager singleUse;

    public MaterialShowcaseView(Activity activity) {
        super(activity);
        setWillNotDraw(false);
        maskPaint.setColor(0xDD335075);
        radius = dp(64);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(24), dp(16), dp(24), dp(16));
        contentTextView = new TextView(activity);
        contentTextView.setTextColor(Color.WHITE);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        dismissButton = new TextView(activity);
        dismissButton.setTextColor(Color.WHITE);
        dismissButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        dismissButton.setPadding(0, dp(16), 0, 0);
        dismissButton.setGravity(Gravity.START);
        content.addView(contentTextView);
        content.addView(dismissButton);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void addShowcaseListener(IShowcaseListener listener) {
        listeners.add(listener);
    }

    void removeShowcaseListener(IShowcaseListener listener) {
        listeners.remove(listener);
    }

    void setDelay(long delay) {
        this.delay = delay;
    }

    /** Shows the showcase over the activity after its delay; false when single use and already fired. */
    boolean show(final Activity activity) {
        if (singleUse != null && singleUse.hasFired()) {
            return false;
        }
        // After the delay the view is added at once, while the library fades it in by default.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || getParent() != null) {
                    return;
                }
                ((ViewGroup) activity.getWindow().getDecorView()).addView(MaterialShowcaseView.this,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                for (IShowcaseListener listener : new ArrayList<>(listeners)) {
                    listener.onShowcaseDisplayed(MaterialShowcaseView.this);
                }
            }
        }, delay);
        return true;
    }

    /**
     * Removes the view at once, while the library fades it out first by default.
     */
    private void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (singleUse != null) {
            singleUse.setFired();
        }
        for (IShowcaseListener listener : new ArrayList<>(listeners)) {
            listener.onShowcaseDismissed(this);
        }
    }

    /** The hole's centre in this view's coordinates. */
    private Point holeCentre() {
        int[] own = new int[2];
        getLocationInWindow(own);
        if (targetView != null) {
            int[] location = new int[2];
            targetView.getLocationInWindow(location);
            return new Point(location[0] - own[0] + targetView.getWidth() / 2,
                    location[1] - own[1] + targetView.getHeight() / 2);
        }
        if (targetPoint != null) {
            return new Point(targetPoint.x - own[0], targetPoint.y - own[1]);
        }
        return new Point(getWidth() / 2, getHeight() / 2);
    }

    private int holeRadius() {
        if (useAutoRadius && targetView != null) {
            return Math.max(targetView.getWidth(), targetView.getHeight()) / 2 + dp(10);
        }
        return radius;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The text goes below the hole when the hole is in the upper half, above it otherwise.
        Point centre = holeCentre();
        int r = holeRadius();
        int height = content.getMeasuredHeight();
        int y = centre.y < (bottom - top) / 2 ? centre.y + r : centre.y - r - height;
        y = Math.max(0, Math.min(bottom - top - height, y));
        content.layout(0, y, right - left, y + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Point centre = holeCentre();
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addCircle(centre.x, centre.y, holeRadius(), Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mask takes every touch: only the dismiss button ends the showcase.
        return true;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public static class Builder {

        private final Activity activity;
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.targetView = target;
            view.targetPoint = null;
            return this;
        }

        public Builder setTarget(Point target) {
            view.targetPoint = target;
            view.targetView = null;
            return this;
        }

        public Builder setUseAutoRadius(boolean useAutoRadius) {
            view.useAutoRadius = useAutoRadius;
            return this;
        }

        public Builder setRadius(int radius) {
            view.radius = radius;
            return this;
        }

        public Builder setContentText(int resId) {
            return setContentText(activity.getString(resId));
        }

        public Builder setContentText(CharSequence text) {
            view.contentTextView.setText(text);
            return this;
        }

        public Builder setDismissText(int resId) {
            return setDismissText(activity.getString(resId));
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissButton.setText(text);
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            view.maskPaint.setColor(maskColour);
            return this;
        }

        public Builder setTypefaceButton(Typeface typeface) {
            view.dismissButton.setTypeface(typeface);
            return this;
        }

        public Builder setDelay(int delayMillis) {
            view.delay = delayMillis;
            return this;
        }

        public Builder singleUse(String showcaseID) {
            view.singleUse = new PrefsManager(activity, showcaseID);
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }

        public MaterialShowcaseView show() {
            view.show(activity);
            return view;
        }
    }
}
