/*
 * Shows an untitled, undimmed, frameless dialog at the top end of the screen, just below an anchor
 * view, and closes it on the first finger lift. A lift inside the anchor's on-screen bounds also
 * notifies the TouchCallback before closing. Every dismissal, however triggered, records in
 * preferences that the upload-cover-photo tooltip has been completed.
 */
package com.elladex.android.main.home.tooltip;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elladex.android.R;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.android.utils.ViewUtils;

public class UploadCoverPhotoTooltip extends Dialog {

    /** Tooltip left margin */
    private static final int LEFT_MARGIN = 10;
    /** Tooltip top margin */
    private static final int TOP_MARGIN = 10;
    private TouchCallback touchCallback;
    private View anchorView;

    public UploadCoverPhotoTooltip(TouchCallback callback, Activity activity, View anchorView) {
        super(activity, R.style.NoMarginDialogTheme);
        this.anchorView = anchorView;
        touchCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.upload_cover_photo_tooltip);
        setDialogPosition();
    }

    /**
     * Tricky solution to set Dialog position
     */
    private void setDialogPosition() {
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.END | Gravity.TOP);

        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A fully transparent background removes the default dialog frame around the tooltip
        // layout.
        window.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.copyFrom(window.getAttributes());

        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        // getLocationOnScreen fills [x, y]. With TOP gravity, y is the offset from the top, so an
        // anchor at y 200 that is 48 px tall puts the tooltip at 248.
        wmlp.y = anchorLoc[1] + anchorView.getHeight(); // place the tooltip just below the anchor

        window.setAttributes(wmlp);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is acted on. Other events return false and never reach the dialog's
        // normal dispatch, so no content view inside the tooltip receives touches.
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (ViewUtils.isPointInsideView((int)ev.getRawX(), (int)ev.getRawY(), anchorView)) {
                    touchCallback.dispatchTouchEvent();
                    dismiss();
                    handled = true;
                } else {
                    dismiss();
                }
                break;
        }
        return handled;
    }

    @Override
    public void dismiss() {
        PreferencesHelper.setHasCompletedUploadCoverPhotoToolTip(true);
        super.dismiss();
    }

    public interface TouchCallback {
        void dispatchTouchEvent();
    }
}
