/*
 * Lets the user set or change the account email together with a password, under a title built from
 * the source passed to show. On creation it builds a UserResponse from the shared profile, and on
 * submit the form fields are validated and written into it. When the profile had no email yet, the
 * server is first asked whether the new address is taken, and only a free address goes on to the
 * profile edit request. A successful edit replaces the shared profile, closes the dialog and
 * notifies the listener. Requests carry the dialog's tag and are cancelled in onDestroy.
 */
package com.elladex.android.main.preferences;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.components.buttons.TwoToneIconButton;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.EditTextValidationUtils;
import com.elladex.backend.builders.get.UserExistsRequestBuilder;
import com.elladex.backend.builders.post.UserEditProfileRequestBuilder;
import com.elladex.backend.models.responses.ErrorResponse;
import com.elladex.backend.models.responses.UserExistsResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.network.VolleySingleton;

import java.util.ArrayList;

public class UpdateEmailDialogFragment extends DialogFragment {

  private static final String LOG_TAG = "UpdateEmailDialogFragment";
  private static final String TAG = "UpdateEmailDialogFragment";

  @InjectView(R.id.email)         EditText email;
  @InjectView(R.id.password)      EditText password;
  @InjectView(R.id.submit)        TwoToneIconButton submit;
  @InjectView(R.id.progress)      ProgressBar progress;
  @InjectView(R.id.updateEmailTitle) TextView updateEmailTitle;

  private OnUpdatedListener listener;
  /**
   * Text inserted into the dialog title; set only through show.
   */
  private String source;
  /**
   * True when the profile already had an email, which skips the availability check on submit.
   */
  private boolean emailAlreadySet;
  private UserResponse user;
  private ArrayList<EditTextValidationUtils> formFieldsValidationList;

  /**
   * Sets the listener and source on the new instance before showing it; both stay null if the
   * dialog is created any other way.
   */
  public static void show (FragmentManager fragmentManager, OnUpdatedListener listener, String source){
    FragmentTransaction ft = fragmentManager.beginTransaction();
    UpdateEmailDialogFragment newFragment = new UpdateEmailDialogFragment();
    newFragment.setOnUpdatedListener(listener);
    newFragment.setUnlinkingSource(source);
    newFragment.show(ft, TAG);
  }

  private void setOnUpdatedListener (OnUpdatedListener listener){
    this.listener = listener;
  }

  private void setUnlinkingSource (String source){
    this.source = source;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Builds the UserResponse that checkAllFields fills and the edit request sends.
    user = new UserResponse(UserProfileModel.getInstance());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Requesting a window feature has to happen before the dialog's content is set, which is why
    // it comes before the view is returned.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().setCanceledOnTouchOutside(false);
    View v = inflater.inflate(R.layout.account_update_email, container, false);
    ButterKnife.inject(this, v);
    // The title string takes the source as its format argument.
    updateEmailTitle.setText(getString(R.string.update_email_title, source));
    if (UserProfileModel.getInstance().email_address != null){
      emailAlreadySet = true;
      email.setText(UserProfileModel.getInstance().email_address);
    }
    // Runs after inject, since the validators wrap the injected EditTexts.
    setValidation();
    return v;
  }


  @Override
  public void onDestroy() {
    // Cancels any pending availability or edit request with this tag, so their callbacks do not
    // run after the dialog is destroyed.
    VolleySingleton.getInstance().getRequestQueue().cancelAll(TAG);
    super.onDestroy();
  }

  private void setValidation(){
    formFieldsValidationList = new ArrayList<>();
    // Minimum lengths are 1 for email and 5 for password; the third argument names the
    // UserResponse field each value is written to.
    setValidationToField(email, 1, "email_address");
    setValidationToField(password, 5, "password");
  }

  private void setValidationToField(EditText _field, int _minLength, String _userSignupField){
    EditTextValidationUtils formFieldValidation = new EditTextValidationUtils(_field, _minLength, _userSignupField, true);
    formFieldsValidationList.add(formFieldValidation);
  }

  @OnClick(R.id.submit)
  public void submit(){
    // Progress is shown before validation so the inputs lock at once; every path that does not end
    // in a request turns it off again.
    showProgress(true);
    if (checkAllFields()){
      if (emailAlreadySet){
        EditTextValidationUtils.setOK(true, email);
        updateEmailAndPassword();
      } else {
        UserExistsRequestBuilder.newBuilder(user.email_address)
          .setResponseListener(new Response.Listener<UserExistsResponse>() {
            @Override
            public void onResponse(UserExistsResponse response) {
              // A free address continues to the edit request; a taken one marks the email field
              // with an error and unlocks the form.
              if (!response.exists) {
                EditTextValidationUtils.setOK(true, email);
                updateEmailAndPassword();
              } else {
                EditTextValidationUtils.setError(email, email.getContext().getString(R.string.error_email_exists));
                email.requestFocus();
                showProgress(false);
              }
            }
          }, UserExistsResponse.class)
          .setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
              // When the check itself fails, the email error is cleared and the form unlocked, and
              // no edit is sent.
              EditTextValidationUtils.setOK(true, email);
              showProgress(false);
            }
          })
          .setTag(TAG)
          .build().execute();
      }
    } else {
      showProgress(false);
    }
  }

  private void showProgress(boolean progress){
    submit.setEnabled(!progress);
    email.setEnabled(!progress);
    password.setEnabled(!progress);

    this.progress.setVisibility(progress ? View.VISIBLE : View.GONE);
  }

  private Boolean checkAllFields(){
    for (EditTextValidationUtils formField: formFieldsValidationList){
      // An empty field is stored as null, not as an empty string. Each value is written into the
      // user before it is checked, and the loop stops at the first invalid field and focuses it,
      // so later fields stay unwritten.
      String fieldValue = formField.editText.getText().toString().length() > 0 ? formField.editText.getText().toString() : null;
      user.setFieldFromName(formField.modelField, fieldValue);
      if (!formField.checkIfFieldIsValid(null)){
        formField.editText.requestFocus();
        return false;
      }
    }
    return true;
  }
  private void updateEmailAndPassword(){
    UserEditProfileRequestBuilder.newBuilder(user)
      .setErrorListener(new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
          // Shows the server's error text when the failure is an ErrorResponse, otherwise a
          // generic message.
          if (volleyError instanceof ErrorResponse){
            CroutonUtils.error(getActivity(), ((ErrorResponse)volleyError).error);
          } else {
            CroutonUtils.error(getActivity(), getString(R.string.unknown_error));
          }
          showProgress(false);
        }
      })
      .setResponseListener(new Response.Listener<UserProfileModel>() {
        @Override
        public void onResponse(UserProfileModel response) {
          showProgress(false);
          // Replaces the shared profile with the server's version, so the new email is seen by
          // other code that reads it.
          UserProfileModel.getInstance().setInstance(response);
          Toast.makeText(getActivity(), R.string.profile_update_success, Toast.LENGTH_SHORT).show();
          // The listener runs after dismiss, and only when one was set.
          dismiss();
          if (listener != null){
            listener.onUpdated();
          }
        }
      }, UserProfileModel.class)
      .setTag(TAG)
      .build()
      .execute();
  }

  public interface OnUpdatedListener {
    public void onUpdated();
  }
}
