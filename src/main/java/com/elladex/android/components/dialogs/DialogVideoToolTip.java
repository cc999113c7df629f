/*
 * A tooltip dialog placed relative to an anchor view. Its left edge sits 7dp right of the anchor's
 * left, and its top sits 127dp above the anchor's top, with no dimming and a transparent
 * background. A touch-up on the anchor fires the callback, dismisses and consumes the event; a
 * touch-up anywhere else only dismisses.
 */
package com.elladex.android.components.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elladex.android.R;
import com.elladex.android.utils.ViewUtils;

public class DialogVideoToolTip extends Dialog {
    public interface TouchCallback {
        void dispatchTouchEvent();
    }

    private View anchorView;
    private TouchCallback touchCallback;
    private static final int RIGHT_MARGIN = 7;
    /**
     * Both margins are in dp and converted with pxFromDp when the position is computed.
     */
    private static final int BOTTOM_MARGIN = 127;

    public DialogVideoToolTip(TouchCallback touchCallback, Activity activity, View view) {
        super(activity);
        this.anchorView = view;
        this.touchCallback = touchCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.video_tooltip);

        setDialogPosition();
    }

    private void setDialogPosition() {
        Window window = getWindow();

        window.setGravity(Gravity.LEFT | Gravity.TOP);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = window.getAttributes();
        params.copyFrom(window.getAttributes());

        final int[] viewScreenposition = new int[2];
        anchorView.getLocationOnScreen(viewScreenposition);
        int toolTipX = viewScreenposition[0] + ViewUtils.pxFromDp(getContext(), RIGHT_MARGIN);
        // For example, an anchor at (100, 900) at density 2 gives x = 100 + 14 = 114 and y = 900 -
        // 254 = 646.
        int toolTipY = viewScreenposition[1] - ViewUtils.pxFromDp(getContext(), BOTTOM_MARGIN);
        params.x = toolTipX;
        params.y = toolTipY;
        window.setAttributes(params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consumed = false;
        // super.dispatchTouchEvent is never called, so the tooltip's views receive no touches.
        // Only ACTION_UP is handled, by hit-testing the anchor with raw coordinates.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
            if (ViewUtils.isPointInsideView((int) ev.getRawX(), (int) ev.getRawY(), anchorView)) {
                touchCallback.dispatchTouchEvent();
                dismiss();
                consumed = true;
                break;
            }
            dismiss();
            break;
        }
        return consumed;
    }
}
