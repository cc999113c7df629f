/*
 * Shows a dialog that cannot be dismissed. Its one button logs an analytics event and opens the
 * Play Store, while the dialog stays open.
 */
package com.elladex.android.components.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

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
        // With cancelable set to false, back presses and outside taps do not close it. Setting it
        // here gives every instance the same behavior.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.get_the_latest_app)
                .setMessage(R.string.update_app_message)
                .setPositiveButton(R.string.update, null)
                .create();
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, and getButton returns the button only after that.
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        // With no dialog there is no button to wire.
        if (dialog == null) {
            return;
        }
        // Set here so the button keeps the dialog open after the store is opened.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MixpanelAnalyticsProvider.trackMixPannel(AnalyticsEvents.CLICKED_TO_UPDATE_APP);
                GooglePlayStoreUtils.goToGooglePlayStore(getActivity());
            }
        });
    }
}
