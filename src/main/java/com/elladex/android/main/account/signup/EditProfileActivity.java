/*
 * Drives a profile form that serves both a new account's details and edits to an existing profile,
 * gathering names, email, password, date of birth, gender, location, bio, phone and avatar or
 * cover images into one UserResponse held in editUser. onCreate picks where the starting values
 * come from. A USER extra prefills the form, an EDIT_USER extra does the same and also records the
 * saved phone and switches to edit texts, and with neither extra the device's contact profile and
 * accounts are used. Picker dialogs and image crop results write back into the fields and
 * editUser. The update menu item validates the form and either saves at once or first passes the
 * new phone number to the presenter. A successful save stores the response in the UserProfileModel
 * singleton, requests a profile sync, sets RESULT_OK and finishes.
 */
package com.elladex.android.main.account.signup;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.analytics.GoogleAnalyticsUtils;
import com.elladex.android.components.dialogs.DialogCamera;
import com.elladex.android.components.dialogs.DialogGender;
import com.elladex.android.components.dialogs.DialogLocation;
import com.elladex.android.main.account.digittwitter.DigitsTwitterUtils;
import com.elladex.android.main.account.login.BaseAccountLoginActivity;
import com.elladex.android.main.account.signup.interfaces.EditProfileActivityInterface;
import com.elladex.android.main.account.signup.presenter.EditProfileActivityPresenter;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.EditTextValidationUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.builders.post.UserEditProfileRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.ErrorResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.FormattingUtils;
import com.elladex.backend.utils.ServicesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as the date picker callback, the camera dialog callback and the view side of
 * EditProfileActivityPresenter, which receives this activity and can call back into updateProfile.
 */
public class EditProfileActivity extends BaseAccountLoginActivity implements DatePickerDialog.OnDateSetListener, DialogCamera.ICamera, EditProfileActivityInterface
{
    /**
     * Fixed file names under getFilesDir() for the cropped images, so each new crop overwrites the
     * previous file of the same kind.
     */
    public static final String ELLADEX_COVER_PNG = "elladex-cover.png";
    public static final String SPORTLOBTSER_AVATAR_PNG = "sportlobtser-avatar.png";
    private static final String TAG = "EditProfileActivity";

    /**
     * Intent extra keys: USER only prefills the form, EDIT_USER also switches to edit mode, and
     * SHOW_TOAST asks for a success toast after saving in edit mode.
     */
    public static String USER = "USER";
    public static String EDIT_USER = "EDIT_USER";
    public static String SHOW_TOAST = "SHOW_TOAST";

    /**
     * Rebuilt from scratch on every setValidation call; its order decides which invalid field gets
     * focus first in checkAllFields.
     */
    private ArrayList<EditTextValidationUtils> formFieldsValidationList;
    /**
     * Collects every value that updateProfile sends; starts as an empty UserResponse and is
     * replaced by the intent's USER or EDIT_USER parcel when present.
     */
    private UserResponse editUser;

    // Layout Fields
    private ImageView signupAvatarImageView;
    private ImageView signupCoverImageView;
    private EditText signupFieldFirstName;
    private EditText signupFieldLastName;
    private EditText signupFieldUserName;
    private EditText signupFieldPassword;
    private EditText signupFieldEmail;
    private EditText signupFieldDOB;
    private EditText signupFieldGender;
    private EditText signupFieldLocation;
    private EditText editFieldBio;
    private EditText signupPhone;
    private LinearLayout manageDigitAccount;
    private ProgressDialog progressDialog;
    private EditProfileActivityPresenter presenter;

    // Avatar and cover
    private boolean forAvatar;
    /**
     * Path of the crop output file and the source image Uri; onSaveInstanceState keeps both so a
     * result arriving in a recreated activity still finds them.
     */
    private String selectedCroppedImagePath;
    private Uri selectedCroppedImageUri;
    private String prepopulatedUserFirstName = "";
    private String prepopulatedUserLastName = "";
    private String prepopulatedUserEmail = "";

    /**
     * Fallback start date for the picker when the DOB field is empty; the month is zero-based like
     * DatePickerDialog's, so 1 here is February.
     */
    private int default_year = 1990;
    private int default_month = 1;
    private int default_day = 1;

    /**
     * Phone number from the EDIT_USER parcel, the baseline that uppdateMobilePhoneNumber compares
     * the typed number against; stays null in other modes.
     */
    private String userPhoneNumberSaved;

    private boolean showToast;

    /**
     * Shared so it can be detached and reattached: a click removes it before opening the picker,
     * which blocks a second picker from fast repeated taps until the dialog's dismiss or cancel
     * listener puts it back.
     */
    private View.OnClickListener dobListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            signupFieldDOB.setOnClickListener(null);
            showTimePickerDialog();
        }
    };

    // Methods

    @Override
    protected void requestWindowFeatures()
    {
        // Override to not request features
    }

    /**
     * Views must be bound by setLayoutVariables before prepopulateFieldsFromUserResponse writes
     * into them, and the progress dialog created there is what the edit branch retitles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Restores the avatar-or-cover choice and crop file info saved in onSaveInstanceState.
        if (savedInstanceState != null)
        {
            forAvatar = savedInstanceState.getBoolean("forAvatar", false);
            selectedCroppedImagePath = savedInstanceState.getString("selectedCroppedImagePath");
            selectedCroppedImageUri = savedInstanceState.getParcelable("selectedCroppedImageUri");
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // A transparent drawable as icon leaves only the up arrow and title in the action bar.
            actionBar.setIcon(new ColorDrawable(android.R.color.transparent));
        }

        // Gives later writes a target in the branch that has neither extra.
        editUser = new UserResponse();

        // Setup layout
        setContentView(R.layout.account_signup_email_activity);
        setLayoutVariables();
        // The phone rule is left out here; editProfile rebuilds the list with it only when the
        // number changed.
        setValidation(false);
        setOnClickListeners();

        if (getIntent().hasExtra(USER))
        {
            editUser = getIntent().getParcelableExtra(USER);

            prepopulateFieldsFromUserResponse();
        }
        else if (getIntent().hasExtra(EDIT_USER))
        {
            editUser = getIntent().getParcelableExtra(EDIT_USER);

            if (null != editUser)
            {
                // Null-checked because getParcelableExtra can return null even when the key
                // exists.
                userPhoneNumberSaved = editUser.phone;
            }

            showToast = getIntent().getBooleanExtra(SHOW_TOAST, false);

            // checkAllFields skips an empty password, so leaving this field blank keeps the
            // current password.
            signupFieldPassword.setHint(R.string.unchanged_password);

            prepopulateFieldsFromUserResponse();

            progressDialog.setMessage(getString(R.string.updating_profile));

            // Change title
            setTitle(FontUtils.createSpannableStringWithFont(FontUtils.getActionBarFont(), this, getString(R.string.profile_edit)));
        }
        else
        {
            // Without an extra, names come from the device owner's contact profile and the email
            // from device accounts.
            retrieveUserProfile();
            retrieveUserProfileEmail();
        }

        GoogleAnalyticsUtils.track(this, "Edit Profile");

        presenter = new EditProfileActivityPresenter(this, new EditProfileInteractor());
    }

    /**
     * Registers the account on the device, hands the same intent back as the result and closes the
     * screen.
     */
    @Override
    protected void finishLogin(Intent intent)
    {
        finishSignUp(this, intent);
        setResult(RESULT_OK, intent);

        progressDialog.dismiss();
        finish();
    }

    /**
     * Finishes the sign up process by adding the account to the device
     *
     * @param context Application context
     * @param result Result from previous activity
     */
    public static void finishSignUp(Context context, Intent result)
    {
        // Reads the account name, password and type from the standard AccountManager keys of the
        // result intent.
        String accountName = result.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        String accountPassword = result.getStringExtra(AccountManager.KEY_PASSWORD);
        final Account account = new Account(accountName, result.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));

        AccountManager mAccountManager = AccountManager.get(context);
        // With isAddingNewAccount set, the account is created and its token stored under the
        // "FullAccess" type. Otherwise only the password of the account with that name and type is
        // updated.
        Boolean hasAddingExtra = result.getBooleanExtra("isAddingNewAccount", false);
        if (hasAddingExtra)
        {
            final String accessToken = result.getStringExtra(AccountManager.KEY_AUTHTOKEN);

            mAccountManager.addAccountExplicitly(account, accountPassword, null);
            mAccountManager.setAuthToken(account, "FullAccess", accessToken);
        }
        else
        {
            mAccountManager.setPassword(account, accountPassword);
        }
    }

    /**
     * Deliberately empty override of the base activity's hook.
     */
    @Override
    protected void linkOAuthThenFinish(Intent intent)
    {
        // NO-OP
    }

    /**
     * Shows the error label and stops the spinner so the user can retry.
     */
    @Override
    protected void onLoginError(String errorLabel, int errorCode)
    {
        Toast.makeText(getApplicationContext(), errorLabel, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    /* Try to dismiss the dialog if its still spinning */
    @Override
    public void onStop()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Keeps the image target and crop paths across recreation, which can happen while the camera,
     * gallery or crop screen is in front.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("forAvatar", forAvatar);
        outState.putString("selectedCroppedImagePath", selectedCroppedImagePath);
        outState.putParcelable("selectedCroppedImageUri", selectedCroppedImageUri);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent activityResultIntent)
    {
        super.onActivityResult(requestCode, resultCode, activityResultIntent);
        // Request codes REQUEST_PICTURE and REQUEST_IMAGE_CAPTURE mark a picture taken from the
        // gallery or the camera; both go to cropping. PICTURE_CROPPED is the crop result.
        switch (requestCode)
        {
            case ImageUtils.REQUEST_PICTURE:
                if (resultCode == RESULT_OK)
                {
                    // We use the exact same method to crop the image once we choose it from the gallery
                    startCroppingSelectedPicture(activityResultIntent, ImageUtils.REQUEST_PICTURE);
                }

                break;
            case ImageUtils.REQUEST_IMAGE_CAPTURE:
                if (resultCode == RESULT_OK)
                {
                    // We use the exact same method to crop the image once it is captured
                    startCroppingSelectedPicture(activityResultIntent, ImageUtils.REQUEST_IMAGE_CAPTURE);
                }

                break;
            // A failed or cancelled crop is only logged; the image view and editUser keep their
            // previous values.
            case ImageUtils.PICTURE_CROPPED:
                if (resultCode == RESULT_OK)
                {
                    setAvatarOrCoverImageView();
                }
                else
                {
                    Log.e("Error while cropping the image");
                }
                break;
        }
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout.
     */
    private void setLayoutVariables()
    {
        signupAvatarImageView = (ImageView) findViewById(R.id.signupAvatarImageView);
        signupCoverImageView = (ImageView) findViewById(R.id.signupCoverImageView);
        signupFieldFirstName = (EditText) findViewById(R.id.signupFieldFirstName);
        signupFieldLastName = (EditText) findViewById(R.id.signupFieldLastName);
        signupFieldUserName = (EditText) findViewById(R.id.signupFieldUserName);
        signupFieldPassword = (EditText) findViewById(R.id.signupFieldPassword);
        signupFieldEmail = (EditText) findViewById(R.id.signupFieldEmail);
        signupFieldDOB = (EditText) findViewById(R.id.signupFieldDOB);
        signupFieldGender = (EditText) findViewById(R.id.signupFieldGender);
        signupFieldLocation = (EditText) findViewById(R.id.signupFieldLocation);
        editFieldBio = (EditText) findViewById(R.id.edit_bio);
        signupPhone = (EditText) findViewById(R.id.mobile_number);
        manageDigitAccount = (LinearLayout) findViewById(R.id.manage_digit_account);

        // These three fields take values only from dialogs, so they are made non-focusable to keep
        // the keyboard from opening on them.
        signupFieldDOB.setFocusable(false);
        signupFieldGender.setFocusable(false);
        signupFieldLocation.setFocusable(false);

        // Non-cancelable and indeterminate so the user cannot dismiss it while a save is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.signup_in_progress));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
    }

    /**
     * Minimum lengths per field, e.g. two characters for names and location and five for the
     * password; the phone rule with a minimum of 1 is added only when validatePhoneNumber is true.
     */
    private void setValidation(boolean validatePhoneNumber)
    {
        // Assign a validation rule to each input (form field)
        formFieldsValidationList = new ArrayList<EditTextValidationUtils>();
        setValidationToField(signupFieldFirstName, 2, "first_name");
        setValidationToField(signupFieldLastName, 2, "last_name");
        setValidationToField(signupFieldUserName, 3, "username");
        setValidationToField(signupFieldEmail, 1, "email_address");
        setValidationToField(signupFieldPassword, 5, "password");
        setValidationToField(signupFieldDOB, 1, "dob");
        setValidationToField(signupFieldGender, 1, "genderLabel");
        setValidationToField(signupFieldLocation, 2, "location");
        if (validatePhoneNumber)
        {
            setValidationToField(signupPhone, 1, "phone");
        }
    }

    /**
     * The avatar and cover listeners set forAvatar before opening the camera dialog, because
     * setCamera, the crop step and setAvatarOrCoverImageView all read it later.
     */
    private void setOnClickListeners()
    {
        // Camera dialog is where the user can choose photo from gallery
        findViewById(R.id.signupAvatarImageView).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                forAvatar = true;
                DialogCamera.showCameraDialog(EditProfileActivity.this);
            }
        });
        findViewById(R.id.signupCoverImageView).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                forAvatar = false;
                DialogCamera.showCameraDialog(EditProfileActivity.this);
            }
        });
        signupFieldGender.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showGenderDialog();
            }
        });
        // Opens the same dialog when focus arrives instead of a click.
        signupFieldGender.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    showGenderDialog();
                }
            }
        });
        signupFieldLocation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showLocationDialog();
            }
        });
        signupFieldLocation.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    showLocationDialog();
                }
            }
        });
        // Uses the shared dobListener field, not an inline listener, so showTimePickerDialog can
        // reattach it.
        signupFieldDOB.setOnClickListener(dobListener);
        signupFieldDOB.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    showTimePickerDialog();
                }
            }
        });
        // Opens the resource URL in an ACTION_VIEW activity when connected, otherwise shows the
        // no-connectivity toast.
        manageDigitAccount.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (DeviceUtils.isConnected(getApplicationContext()))
                {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(getString(R.string.manage_digit_account_url)));
                    startActivity(i);
                }
                else
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_connectivity), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Html.fromHtml turns HTML entities stored in the names and username into plain text before
     * display.
     */
    private void prepopulateFieldsFromUserResponse()
    {
        signupFieldFirstName.setText(Html.fromHtml(!TextUtils.isEmpty(editUser.first_name) ? editUser.first_name : ""));
        signupFieldLastName.setText(Html.fromHtml(!TextUtils.isEmpty(editUser.last_name) ? editUser.last_name : ""));
        editFieldBio.setText(editUser.about);

        if (!TextUtils.isEmpty(editUser.dob))
        {
            try
            {
                // The date is split on "-" when one is present, otherwise on spaces, and read as
                // year, month, day. For example "1985-07-20" gives year 1985, month index 6 and
                // day 20, the minus one matching the picker's zero-based month.
                String s = editUser.dob.trim().contains("-") ? "-" : " ";
                String[] dateStrings = editUser.dob.split(s);
                default_day = Integer.parseInt(dateStrings[2]);
                default_month = Integer.parseInt(dateStrings[1]) - 1;
                default_year = Integer.parseInt(dateStrings[0]);
                signupFieldDOB.setText(FormattingUtils.getFormattedDate(default_day, default_month, default_year));
                // These tags are where showTimePickerDialog reads the current date, so a reopened
                // picker starts on the stored date.
                signupFieldDOB.setTag(R.id.year_tag, default_year);
                signupFieldDOB.setTag(R.id.month_tag, default_month);
                signupFieldDOB.setTag(R.id.day_tag, default_day);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }

        signupFieldUserName.setText(editUser.username != null ? Html.fromHtml(editUser.username) : "");
        if (editUser != null && editUser.phone != null)
        {
            signupPhone.setText(editUser.phone);
        }
        signupFieldLocation.setText(editUser.location);
        signupFieldGender.setText(editUser.genderLabel);

        // Remote images are requested at the exact pixel sizes of the settings dimensions.
        if (!TextUtils.isEmpty(editUser.avatarPath))
        {
            ImageLoader.getInstance().displayImage(
                    ImageUtils.getImageURLWithDimensionsInPixels(editUser.avatarPath, getResources().getDimensionPixelSize(R.dimen.settingsUserProfileProfilePhotoWidth), getResources().getDimensionPixelSize(R.dimen.settingsUserProfileProfilePhotoHeight)),
                    signupAvatarImageView, ImageUtils.getProfileImageOptions());
        }

        if (!TextUtils.isEmpty(editUser.coverPath))
        {
            ImageLoader.getInstance().displayImage(
                    ImageUtils.getImageURLWithDimensionsInPixels(editUser.coverPath, getResources().getDimensionPixelSize(R.dimen.settingsUserProfileCoverPhotoWidth), getResources().getDimensionPixelSize(R.dimen.settingsUserProfileCoverPhotoHeight)),
                    signupCoverImageView, ImageUtils.getCoverImageOptions());
        }

        // Only a non-empty email overwrites the field.
        if (!TextUtils.isEmpty(editUser.email_address))
        {
            signupFieldEmail.setText(editUser.email_address);
        }

        if (!TextUtils.isEmpty(editUser.email_address))
        {
            signupFieldEmail.setText(editUser.email_address);
        }
    }

    /**
     * Reads the device owner's profile row and proceeds only when exactly one row exists. Every
     * column is logged, but only display_name_reverse is used, to fill the name fields.
     */
    private void retrieveUserProfile()
    {
        Cursor c = getContentResolver().query(ContactsContract.Profile.CONTENT_URI, null, null, null, null);
        if (c != null)
        {
            int count = c.getCount();
            String[] columnNames = c.getColumnNames();
            c.moveToFirst();
            int position = c.getPosition();
            if (count == 1 && position == 0)
            {
                for (String name : columnNames)
                {
                    int columnIndex = c.getColumnIndex(name);
                    String value = c.getString(columnIndex);
                    Log.d("name: " + name + " value: " + value);

                    if (name.equals("display_name_reverse"))
                    {
                        if (!TextUtils.isEmpty(value))
                        {
                            prepopulateFirstLastUserName(value);
                        }
                    }
                }
            }
            else
            {
                Log.i("Can't retrieve user profile!");
            }
            c.close();
        }
    }

    /**
     * Each account whose name matches the email pattern replaces the previous pick, and the loop
     * stops at the first "com.google" account. With a non-Google a@x, then a Google b@y, then a
     * non-Google c@z, the result is b@y; with no Google account the last match wins.
     */
    private void retrieveUserProfileEmail()
    {
        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(getApplicationContext()).getAccounts();
        for (Account account : accounts)
        {
            if (emailPattern.matcher(account.name).matches())
            {
                prepopulatedUserEmail = account.name;

                // if it's google, we break
                if (account.type.equals("com.google"))
                {
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(prepopulatedUserEmail))
        {
            signupFieldEmail.setText(prepopulatedUserEmail);
            Log.d("user email retrieved: " + prepopulatedUserEmail);
        }
        else
        {
            Log.d("user email NOT retrieved.");
        }
    }

    /**
     * Appends one rule pairing the field with its minimum length and the editUser field name it
     * fills.
     */
    private void setValidationToField(EditText _field, int _minLength, String _userSignupField)
    {
        EditTextValidationUtils formFieldValidation = new EditTextValidationUtils(_field, _minLength, _userSignupField, true);
        formFieldsValidationList.add(formFieldValidation);
    }

    /**
     * Shown through the fragment manager under a fixed tag.
     */
    public void showGenderDialog()
    {
        DialogGender dialog = new DialogGender();
        dialog.show(getFragmentManager(), "GenderFragment");
    }

    private void showLocationDialog()
    {
        DialogLocation dialog = new DialogLocation();
        dialog.show(getFragmentManager(), "LocationFragment");
    }

    /**
     * A non-empty DOB field means the date tags were set by prepopulation or onDateSet, so the
     * picker opens on that date; otherwise it opens on the default date.
     */
    private void showTimePickerDialog()
    {
        DatePickerDialog dialog;
        if (!signupFieldDOB.getText().toString().equals(""))
        {
            dialog = new DatePickerDialog(
                    this,
                    this,
                    (Integer) signupFieldDOB.getTag(R.id.year_tag),
                    (Integer) signupFieldDOB.getTag(R.id.month_tag),
                    (Integer) signupFieldDOB.getTag(R.id.day_tag));
        }
        else
        {
            dialog = new DatePickerDialog(this, this, default_year, default_month, default_day);
        }
        // Both dismiss and cancel restore the click listener that dobListener removed, so the
        // field works again however the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                signupFieldDOB.setOnClickListener(dobListener);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                signupFieldDOB.setOnClickListener(dobListener);
            }
        });
        dialog.show();
    }

    /**
     * Splits a "Last, First" value on ", ": "Lee, Sam" gives first name "Sam", last name "Lee" and
     * username "sam.lee". A single part fills only the last name, and more than two parts use the
     * first two but set no username.
     */
    private void prepopulateFirstLastUserName(String columnValue)
    {
        List<String> firstlast = Arrays.asList(columnValue.split(", "));

        if (firstlast.size() > 1)
        {
            prepopulatedUserFirstName = firstlast.get(1);
        }
        if (firstlast.size() > 0)
        {
            prepopulatedUserLastName = firstlast.get(0);
        }

        signupFieldFirstName.setText(prepopulatedUserFirstName);
        signupFieldLastName.setText(prepopulatedUserLastName);

        if (firstlast.size() == 2)
        {
            String prepopulatedUserName = prepopulatedUserFirstName + "." + prepopulatedUserLastName;
            prepopulatedUserName = prepopulatedUserName.toLowerCase();
            signupFieldUserName.setText(prepopulatedUserName);
        }
    }

    /**
     * Crop output goes to a fixed file chosen by forAvatar, and its path is kept for
     * setAvatarOrCoverImageView.
     */
    private void startCroppingSelectedPicture(final Intent intent, int requestCode)
    {
        final File picfile = new File(getFilesDir(), forAvatar ? SPORTLOBTSER_AVATAR_PNG : ELLADEX_COVER_PNG);
        selectedCroppedImagePath = picfile.getAbsolutePath();

        // Only a gallery pick (REQUEST_PICTURE) carries the source in the result data. For a camera
        // capture (REQUEST_IMAGE_CAPTURE) the URI was already stored by setCamera when the capture
        // started.
        if (requestCode == ImageUtils.REQUEST_PICTURE)
        {
            selectedCroppedImageUri = intent.getData();
        }

        // Crops from the chosen source into picfile; the last argument tells the crop whether it
        // is an avatar or a cover.
        ImageUtils.cropImage(this, selectedCroppedImageUri, Uri.fromFile(picfile), forAvatar);
    }

    /**
     * Puts the local crop file path into editUser's avatar or cover path, replacing any path it
     * was prefilled with, and shows that file. Only the avatar branch checks that the file exists.
     */
    private void setAvatarOrCoverImageView()
    {
        File file = new File(selectedCroppedImagePath);

        if (forAvatar)
        {
            editUser.avatarPath = selectedCroppedImagePath;

            if (file.exists())
            {
                ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), signupAvatarImageView, ImageUtils.getAvatarOptionsLowQuality());
            }
            else
            {
                Log.e("cant find file to load");
            }

        }
        else
        {
            editUser.coverPath = selectedCroppedImagePath;

            ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), signupCoverImageView, ImageUtils.getCoverImageOptions());
        }
    }

    /**
     * Dismisses the dialog before finishing so no dialog window outlives the activity.
     */
    @Override
    public void finish()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        super.finish();
    }

    // Date set listener
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        editUser.dob = FormattingUtils.getAPIFormattedDate(dayOfMonth, monthOfYear, year);
        String newDate = FormattingUtils.getFormattedDate(dayOfMonth, monthOfYear, year);

        Log.d("date " + newDate);
        signupFieldDOB.setText(newDate);
        signupFieldDOB.setTag(R.id.year_tag, year);
        signupFieldDOB.setTag(R.id.month_tag, monthOfYear);
        signupFieldDOB.setTag(R.id.day_tag, dayOfMonth);

    }

    /**
     * Index 0 maps to "m" and any other index to "f", while the label is read from gender_array at
     * that index, e.g. which = 1 stores "f" and shows the second label.
     */
    public void setGender(final int which)
    {
        String[] genderStrings = getResources().getStringArray(R.array.gender_array);
        editUser.genderValue = (which == 0) ? "m" : "f";
        signupFieldGender.setText(genderStrings[which]);
    }

    /**
     * Only the field text changes here; checkAllFields copies it into editUser through the
     * "location" rule.
     */
    public void setLocation(final String location)
    {
        signupFieldLocation.setText(location);
    }

    /**
     * Option 0 opens the gallery and option 1 the camera; any other value does nothing. The camera
     * Uri is kept because the capture result is cropped from that Uri, not from the result intent.
     */
    @Override
    public void setCamera(final int option)
    {
        switch (option)
        {
            case 0:
                openPhotoGalleryForCrop(forAvatar);
                break;
            case 1:
                selectedCroppedImageUri = ImageUtils.captureImage(this, forAvatar ? "Avatar" : "Cover");
                break;
        }
    }

    /**
     * Reassigns the same target the click listener already set before the gallery opens.
     */
    private void openPhotoGalleryForCrop(Boolean forAvatar)
    {
        // set the image type (avatar or cover) to crop
        this.forAvatar = forAvatar;
        ImageUtils.getImageFromGallery(this);
    }

    @Override
    public void onDestroy()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Sends RESULT_CANCELED and plays a slide-out animation matching the back direction.
     */
    @Override
    public void onBackPressed()
    {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.profile_update_menu, menu);
        return true;
    }

    /**
     * Saving needs connectivity; without it only a toast is shown and nothing is validated.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_item_update:
                if (DeviceUtils.isConnected(getApplicationContext()))
                {

                    editProfile();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_connectivity), Toast.LENGTH_SHORT).show();
                }
                break;
            case android.R.id.home:
                // Hide the soft keyboard then call finish() to go back
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus() may return null when no view has focus, so it is checked first.
                View focusedView = getCurrentFocus();
                if (focusedView != null)
                {
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }

                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Validation is rebuilt with the phone rule only when the number changed. checkAllFields then
     * copies the fields into editUser, and if all pass an unchanged number saves at once while a
     * changed one goes to presenter.authenticateDigits with the typed number.
     */
    private void editProfile()
    {
        Log.d("edit : " + editUser);
        // If the phone number has changed, validate it
        Boolean uppdateMobilePhoneNumber = uppdateMobilePhoneNumber();
        if (uppdateMobilePhoneNumber)
        {
            setValidation(true);
        }
        else
        {
            setValidation(false);

        }

        // Check everything's valid
        Boolean checkedFields = checkAllFields();
        if(checkedFields)
        {
            if (!uppdateMobilePhoneNumber)
            {
                updateProfile(false, null);
            }
            else
            {
                presenter.authenticateDigits(signupPhone.getText().toString());
            }
        }
    }

    /**
     * The echo URL and auth values are copied into editUser only when a phone update was requested
     * and credentials were supplied; otherwise editUser is sent as it is.
     */
    @Override
    public void updateProfile(boolean updatePhoneNumber, DigitsTwitterUtils.DigitsTwitterOauth digitsTwitterOauth)
    {
        progressDialog.show();

        if (updatePhoneNumber && digitsTwitterOauth != null && editUser != null)
        {
            editUser.echo_url = digitsTwitterOauth.echoUrl;
            editUser.echo_auth = digitsTwitterOauth.echoAuth;
        }

        UserEditProfileRequestBuilder.newBuilder(editUser)
                .setErrorListener(new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        // Server error codes EMAIL_IN_USE and DOB_TOO_YOUNG get their own
                        // messages, any other code is shown as raw text, and a failure that is not
                        // an ErrorResponse shows the unknown-error string.
                        if (volleyError instanceof ErrorResponse)
                        {
                            ErrorResponse errorResponse = (ErrorResponse) volleyError;
                            switch (errorResponse.error)
                            {
                                case "EMAIL_IN_USE":
                                    CroutonUtils.error(EditProfileActivity.this, getString(R.string.error_email_exists));
                                    break;
                                case "DOB_TOO_YOUNG":
                                    CroutonUtils.error(EditProfileActivity.this, getString(R.string.error_dob_too_young));
                                    break;
                                default:
                                    CroutonUtils.error(EditProfileActivity.this, ((ErrorResponse) volleyError).error);
                            }
                        }
                        else
                        {
                            CroutonUtils.error(EditProfileActivity.this, getString(R.string.unknown_error));
                        }
                        progressDialog.hide();
                    }
                })
                .setResponseListener(new Response.Listener<UserProfileModel>()
                {
                    @Override
                    public void onResponse(final UserProfileModel response)
                    {
                        progressDialog.hide();

                        //Set the UserProfileModel edit user profile.
                        UserProfileModel.getInstance().setEditUserProfile(response);

                        // informing syncadapter of a user profile update
                        SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());

                        setResult(RESULT_OK);

                        if (showToast)
                        {
                            Toast.makeText(getApplicationContext(), R.string.profile_update_success, Toast.LENGTH_SHORT).show();
                        }

                        finish();
                    }
                }, UserProfileModel.class).setTag(TAG).build().execute();
    }

    /**
     * Walks the rules in order and copies each field's text into editUser by model field name,
     * with empty text stored as null and the username left out. An empty password is neither
     * validated nor rejected. The first invalid field sets the result to false and later receives
     * focus. Values are copied even when a field fails.
     */
    private Boolean checkAllFields()
    {
        Boolean ret = true;
        EditText toFocus = null;

        EditText usernameField = (EditText) findViewById(R.id.signupFieldUserName);
        for (EditTextValidationUtils formField : formFieldsValidationList)
        {
            String fieldValue = null;
            if (formField.editText.getText().toString().length() > 0)
            {
                fieldValue = formField.editText.getText().toString();
            }

            // we don't set username here (we'll validate it later)
            if (formField.editText != usernameField)
            {
                editUser.setFieldFromName(formField.modelField, fieldValue);
            }

            Log.i("formField.editText != usernameField? " + (formField.editText != usernameField));

            // Validate, but be very nice if the user just Doesnt set a password during edit.
            if ((formField.modelField.equals("password")) && (formField.editText.length() <= 0))
            {
                // Special case: user has a password, but just doesn't want to change it.
                continue;
            }

            // Check the field
            if (formField.editText != usernameField && !formField.checkIfFieldIsValid(null) && (toFocus == null))
            {
                ret = false;
                toFocus = formField.editText;
            }
        }

        // The bio has no rule, so it is copied separately and may be empty.
        editUser.about = editFieldBio.getText().toString();

        if (toFocus != null)
        {
            toFocus.requestFocus();
        }
        // The username is checked only after every other field passes: it must carry no error and
        // be at least three characters long before it is written into editUser.
        if (ret)
        {
            // Validate the username if everything else about this is kosher.
            CharSequence error = usernameField.getError();
            ret = ((error == null) && (usernameField.length() > 2));
            if (ret)
            {
                editUser.setFieldFromName("username", usernameField.getText().toString());
            }
            else
            {
                usernameField.requestFocus();
            }
        }
        return ret;
    }

    /**
     * True only when the typed number differs from the saved one. A saved "555" with typed ""
     * gives true, no saved number with typed "555" gives true, and saved "555" with typed "555"
     * gives false, as does no saved number with an empty field.
     */
    private boolean uppdateMobilePhoneNumber()
    {
        boolean uppdateMobilePhoneNumber = false;
        String phoneNumber = signupPhone.getText().toString();

        if (userPhoneNumberSaved == null && phoneNumber.equals(""))
        {
            uppdateMobilePhoneNumber = false;
        }
        else if ((userPhoneNumberSaved != null) && (phoneNumber.equals("")) ||
                (userPhoneNumberSaved == null) && (!phoneNumber.equals("")) ||
                (userPhoneNumberSaved != null) && (!phoneNumber.equals("")) && (!phoneNumber.equals(userPhoneNumberSaved)))
        {
            uppdateMobilePhoneNumber = true;
        }

        return uppdateMobilePhoneNumber;
    }
}
