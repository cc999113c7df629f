/*
 * Shows a modal dialog asking the user to confirm or change their username, but only when the
 * cached profile marks it as unconfirmed. showUsernamePopup is the entry point and reports whether
 * it showed the dialog. The field is prefilled from the profile and checked by
 * EditTextValidationUtils, whose onValid and onInvalid callbacks show or hide the clear button.
 * Submit sends the name only when the field has no error. A true response updates the cached
 * profile, notifies the listener, syncs the profile and dismisses the dialog. Because the dialog
 * cannot be cancelled, it stays open until an update succeeds.
 */
package com.elladex.android.main.account.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.utils.EditTextValidationUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.builders.post.UpdateUsernameRequestBuilder;
import com.elladex.backend.models.responses.UserFullResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.network.VolleySingleton;
import com.elladex.backend.utils.ServicesUtils;

public class UsernameDialog extends Dialog implements View.OnClickListener, EditTextValidationUtils.OnValidationStatusChanged {
    /**
     * A new submit cancels any still-pending update sent under this tag before sending its own.
     */
    private static final String VOLLEY_TAG = "UsernameDialogUpdate";
    private EditText username;
    private ImageView usernameClear;
    private ProgressBar progress;

    /**
     * Every constructor calls init, so the views exist as soon as the dialog is built.
     */
    public UsernameDialog(Context context) {
        super(context);
        init();
    }

    public UsernameDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    protected UsernameDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * The listener may be null. The cached profile decides whether anything is shown.
     */
    public static boolean showUsernamePopup(Activity activity, OnUsernameChangedListener onUsernameChangedListener) {
        if (!UserProfileModel.getInstance().username_confirmed) {
            UsernameDialog dialog = new UsernameDialog(activity);
            dialog.setOnUsernameChangedListener(onUsernameChangedListener);
            dialog.show();
            return true;
        }
        return false;
    }

    private void init() {
        // Must come before setContentView for the title bar to be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.username_dialog);
        // Neither the back button nor a tap outside can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
    }

    private void initViews() {
        progress = (ProgressBar) findViewById(R.id.progress);

        username = (EditText) findViewById(R.id.username);
        username.setText(UserProfileModel.getInstance().username);

        // The minimum length is 3. The validator's result reaches onValid and onInvalid and sets
        // the EditText error that onClick checks.
        final EditTextValidationUtils validation = new EditTextValidationUtils(username, 3, "username", true);
        validation.setOnValidationStatusChanged(this);
        // Runs once, 50 ms after posting, and only when the prefilled name is non-empty, so an
        // empty field is not flagged when the dialog opens.
        username.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (username.getText() != null && username.getText().length() > 0)
                    validation.checkIfFieldIsValid(username.getText().toString());
            }
        }, 50);

        Button updateBtn = (Button) findViewById(R.id.updateButton);
        updateBtn.setText(R.string.submit);
        updateBtn.setOnClickListener(this);

        Drawable d = getContext().getResources().getDrawable(R.drawable.ic_action_remove);
        // Scales the icon to 70% of its intrinsic size, truncated: a 48x48 icon becomes 33x33.
        d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * .7), (int) (d.getIntrinsicHeight() * .7));
        // mutate() keeps the grey tint from changing other users of the same drawable resource.
        d.mutate().setColorFilter(getContext().getResources().getColor(R.color.update_username_grey), PorterDuff.Mode.SRC_ATOP);

        usernameClear = (ImageView) findViewById(R.id.usernameClear);
        usernameClear.setImageDrawable(d);
        usernameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username.setText("");
            }
        });
    }

    /**
     * Called after a successful update, before the dialog is dismissed.
     */
    private OnUsernameChangedListener onUsernameChangedListener;

    public void setOnUsernameChangedListener(OnUsernameChangedListener onUsernameChangedListener) {
        this.onUsernameChangedListener = onUsernameChangedListener;
    }

    /**
     * Shows the clear button and sets the right padding from usernameClearPadding; onInvalid hides
     * the button and sets the padding from usernameNoPadding.
     */
    @Override
    public void onValid() {
        usernameClear.setVisibility(View.VISIBLE);
        username.setPadding(username.getPaddingLeft(), username.getPaddingTop(), getContext().getResources().getDimensionPixelSize(R.dimen.usernameClearPadding), username.getPaddingBottom());
    }

    @Override
    public void onInvalid() {
        usernameClear.setVisibility(View.GONE);
        username.setPadding(username.getPaddingLeft(), username.getPaddingTop(), getContext().getResources().getDimensionPixelSize(R.dimen.usernameNoPadding), username.getPaddingBottom());
    }

    @Override
    public void onClick(View v) {
        // A validation error on the field blocks the request entirely, and the progress bar stays
        // hidden.
        if (username.getError() == null) {
            VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG);
            UpdateUsernameRequestBuilder.newBuilder(username.getText().toString())
                    .setResponseListener(new Response.Listener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            // Only a Boolean TRUE counts as success. False or null just hides the
                            // progress bar and leaves the dialog open for another try.
                            if (Boolean.TRUE.equals(response)) {
                                UserFullResponse user = UserProfileModel.getInstance();
                                // The cached name is overwritten, and the username marked
                                // confirmed, only when the profile already held a username.
                                if (user.username != null) {
                                    user.username = username.getText().toString();
                                    user.username_confirmed = true;
                                }
                                // BaseAccountLoginActivity passes a listener here that finishes
                                // the activity.
                                if (onUsernameChangedListener != null)
                                    onUsernameChangedListener.usernameChanged();
                                SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
                                Toast.makeText(getContext(), R.string.username_updated_success, Toast.LENGTH_SHORT).show();
                                dismiss();
                            } else {
                                progress.setVisibility(View.GONE);
                            }
                        }
                    }, Boolean.class)
                    .setErrorListener(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The progress bar is hidden so the user can edit the name and submit
                            // again.
                            Toast.makeText(getContext(), ErrorUtils.getVolleyErrorMsg(error), Toast.LENGTH_SHORT).show();
                            progress.setVisibility(View.GONE);
                        }
                    })
                    .setTag(VOLLEY_TAG)
                    .build()
                    .execute();
            // Shown after the request is queued; each response path either hides it or dismisses
            // the dialog.
            progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback fired once the server accepts the new username.
     */
    public interface OnUsernameChangedListener {
        void usernameChanged();
    }
}
