package com.elladex.android.main.leaderboards.joincreate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.model.events.OverlayEvent;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.backend.builders.post.UserFlagCreateRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.utils.EventBusProvider;

/**
 * The get-started overlay shown after the user's first league is joined or created. It is shown on
 * construction; once dismissed the user's flag is set, so it does not come again, and an
 * OverlayEvent tells the league screens to move on.
 */
public class FirstLeaderBoardTutorialDialog extends AlertDialog {

    /**
     * The flag LeaderBoardContainerFragment checks before showing this overlay.
     */
    private static final String USER_FLAG = "PredictionLeagueGetStartedOverlay";

    public FirstLeaderBoardTutorialDialog(Context context) {
        super(context);
        setTitle(R.string.leaderboard_tutorial_overlay_title);
        setMessage(context.getString(R.string.leaderboard_tutorial_overlay_text));
        // The button has no listener of its own: a tap only dismisses, which runs the dismiss
        // listener below. The cast picks the OnClickListener overload of setButton, which a bare
        // null could not.
        setButton(BUTTON_POSITIVE, context.getString(R.string.leaderboard_tutorial_overlay_button), (OnClickListener) null);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The local preference is set before the request, so the device keeps it even if
                // the request fails.
                PreferencesHelper.setShowUserTheOverlay(true);
                UserFlagCreateRequestBuilder.newBuilder(USER_FLAG)
                        .setErrorListener(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A failed flag request is only logged and never retried.
                                Log.i(error);
                            }
                        })
                        .setResponseListener(new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                            }
                        }, Object.class)
                        .setTag("UserFlagCreate")
                        .build()
                        .execute();
                // Posted at once, without waiting for the flag request to answer.
                EventBusProvider.getInstance().post(new OverlayEvent(true));
            }
        });
        // The dialog shows itself, so callers only construct it and must not call show() again.
        show();
    }
}
