/*
 * A floating tooltip dialog placed just below the middle of a given anchor view, showing the
 * gambling tooltip text filled in with the hours value from preferences. The window is positioned
 * from the anchor's screen location, with no dimming and a transparent background. Any touch-up
 * closes it. On the anchor it also fires the TouchCallback and consumes the event, and on the
 * how-to button it first opens the how-to-play screen. setHowToVisible must be called before the
 * dialog is created to reveal the how-to section.
 */
package com.elladex.android.components.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.android.utils.ViewUtils;

public class DialogToolTip extends Dialog {

    public interface TouchCallback {
        void dispatchTouchEvent();
    }

    public static final int BOTTOM_TIP_MARGIN = 10;

    private View anchorView;
    private TouchCallback touchCallback;
    /**
     * Read only in onCreate, so later changes have no effect on a dialog already created.
     */
    private boolean howToVisible = false;

    private Context context;
    private ImageView howtoButton;

    public DialogToolTip(TouchCallback touchCallback, Activity activity, View view) {
        super(activity);
        this.context = activity;
        this.anchorView = view;
        this.touchCallback = touchCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.fragment_carousel_accumulator_tooltip);

        final String withinHours = PreferencesHelper.getGamblingWithinHours();

        TextView text = (TextView) findViewById(R.id.text);
        text.setText(EllaDexApplication.getAppContext().getString(R.string.gambling_tooltip, withinHours));

        howtoButton = (ImageView) findViewById(R.id.howToPlayInterrogation);
        if (howToVisible) {
            findViewById(R.id.howToPlay).setVisibility(View.VISIBLE);
        }

        setDialogPosition();
    }

    public void setHowToVisible(boolean howToVisible) {
        this.howToVisible = howToVisible;
    }

    private void setDialogPosition() {
        Window window = getWindow();

        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = window.getAttributes();
        params.copyFrom(window.getAttributes());

        final int[] viewScreenposition = new int[2];
        anchorView.getLocationOnScreen(viewScreenposition);

        // With TOP gravity, y is the offset from the top. For example, an anchor at screen y 400
        // with height 100 gives 400 + 50 + 10 = 460. BOTTOM_TIP_MARGIN is raw pixels, not dp.
        params.y = viewScreenposition[1] + anchorView.getHeight() / 2 + BOTTOM_TIP_MARGIN;
        window.setAttributes(params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consumed = false;
        // super.dispatchTouchEvent is never called, so the dialog's own views get no touches. Taps
        // are resolved only by the raw-coordinate hit tests below, and only on ACTION_UP.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
            // Uses raw screen coordinates, matching how the anchor was located in
            // setDialogPosition.
            if (ViewUtils.isPointInsideView((int) ev.getRawX(), (int) ev.getRawY(), anchorView)) {
                touchCallback.dispatchTouchEvent();
                dismiss();
                consumed = true;
                break;
            } else if (ViewUtils.isPointInsideView((int) ev.getRawX(), (int) ev.getRawY(), howtoButton)) {
                // Opens the how-to screen, then falls through to dismiss. The event is still
                // reported as not consumed.
                LaunchActivityUtils.launchLeaderBoardHowToPlay(context);
            }
            dismiss();
            break;
        }
        return consumed;
    }
}
