package com.elladex.android.components.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.elladex.android.R;
import com.elladex.android.analytics.AnalyticsEvents;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.utils.GooglePlayStoreUtils;

/**
 * Shown when the API no longer accepts this version of the app: the only way on is the update in
 * the Play Store, so the dialog cannot be cancelled.
 */
public class UpdateDialog extends DialogFragment {

    public static UpdateDialog newInstance() {
        UpdateDialog dialog = new UpdateDialog();
        // Set on the fragment, which applies it to its dialog, so back presses and taps outside do
        // not dismiss the prompt.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.get_the_latest_app)
                .setMessage(R.string.update_app_message)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tracked before the store opens, so the click is counted even if the user
                        // then leaves the app.
                        MixpanelAnalyticsProvider.trackMixPannel(AnalyticsEvents.CLICKED_TO_UPDATE_APP);
                        GooglePlayStoreUtils.goToGooglePlayStore(getActivity());
                    }
                })
                .create();
    }
}
