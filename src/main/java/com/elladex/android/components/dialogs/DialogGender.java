package com.elladex.android.components.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.elladex.android.R;
import com.elladex.android.main.account.signup.EditProfileActivity;

/**
 * Lists the genders for the profile. The caller activity must be an EditProfileActivity, which
 * gets the index chosen in gender_array.
 */
public class DialogGender extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // No buttons: tapping an item reports it and closes the list.
        builder.setTitle(R.string.signup_field_hint_gender).setItems(R.array.gender_array, new DialogInterface.OnClickListener() {
            // which is the position in gender_array; showing this dialog from any other activity
            // throws ClassCastException here.
            public void onClick(DialogInterface dialog, int which) {
                ((EditProfileActivity) DialogGender.this.getActivity()).setGender(which);
            }
        });
        return builder.create();
    }
}
