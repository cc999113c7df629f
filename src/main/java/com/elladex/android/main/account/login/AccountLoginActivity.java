/*
 * Runs the email login screen: username and password sign-in, a forgot-password form shown in
 * place of the login form, and entry points to AccountLoginSignUpFacebookActivity and
 * AccountLoginTwitterActivity. initView inflates the layout and has ButterKnife fill the view
 * fields, then attaches listeners, validation and a layout-based keyboard detector. submit
 * validates the username field and checks connectivity before handing the credentials to the
 * inherited login, and failures come back through the onLoginError overrides. forgotPassword sends
 * a request whose Volley listeners report the outcome, and onActivityResult routes results from
 * the child sign-in activities by request code and result code.
 */
package com.elladex.android.main.account.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.GoogleAnalyticsUtils;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.buttons.CustomFontButton;
import com.elladex.android.main.account.login.interfaces.OnKeyboardVisibilityListener;
import com.elladex.android.main.account.signup.SignUpProcessActivity;
import com.elladex.android.utils.AccountLoginSignupUtils;
import com.elladex.android.utils.AmazonUtils;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.EditTextValidationUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.backend.builders.post.UserForgotPasswordRequestBuilder;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.utils.PlatformUtils;

import java.util.ArrayList;

public class AccountLoginActivity extends BaseAccountLoginActivity implements OnKeyboardVisibilityListener {
	public static final String TYPE = "type";
	public static final int TYPE_LOGIN = 0;
	public static final int TYPE_SIGNUP = 1;

	/**
	 * Custom result codes from child activities; onActivityResult acts on three of them, and only
	 * under request code 0, where each starts a different activity.
	 */
	public static final int RESULT_LOGIN_VIA_EMAIL = 3;
	public static final int RESULT_CREATE_VIA_FACEBOOK = 4;
	public static final int RESULT_CREATE_VIA_TWITTER = 5;
	public static final int RESULT_CREATE_VIA_EMAIL = 6;

	public static final String TAG = AccountLoginActivity.class.getSimpleName();
	/**
	 * Updated from a child's result extras under request code 0; twitterErrorCount is passed to
	 * AccountLoginTwitterActivity as ERROR_COUNT.
	 */
	public int facebookErrorCount, twitterErrorCount;

	/**
	 * The view fields are package-visible so that AccountLoginActivity$$ViewInjector can assign
	 * them, and they stay null until initView calls ButterKnife.inject.
	 */
	@InjectView(R.id.signInProgress)
	ProgressBar signInProgress;

	@InjectView(R.id.signInButton)
	CustomFontButton signinButton;
	@InjectView(R.id.usernameTextView)
	EditText usernameTextView;
	@InjectView(R.id.passwordTextView)
	EditText passwordTextView;

	@InjectView(R.id.forgotPasswordProgress)
	ProgressBar forgotPasswordProgress;
	@InjectView(R.id.usernamePasswordRestTextView)
	EditText usernamePasswordRestTextView;
	@InjectView(R.id.forgotPasswordButton)
	TextView forgotPasswordButton;

	@InjectView(R.id.account_login_trouble_bottom_text)
	TextView accountLoginTroubleBottomText;
	@InjectView(R.id.account_login_bottom_text)
	TextView accountLoginBottomText;

	@InjectView(R.id.layout_login_facebook_twitter_email)
	LinearLayout layoutLoginFacebookTwitterEmail;
	@InjectView(R.id.layout_login_email)
	LinearLayout layoutLoginEmail;
	@InjectView(R.id.layout_login_email_forgot_password)
	LinearLayout layoutLoginEmailForgotPassword;
	@InjectView(R.id.signInFacebook)
	TextView facebookSignInButton;
	@InjectView(R.id.signInTwitter)
	TextView twitterSignInButton;

	/**
	 * Set to true when a child sign-in activity returns RESULT_OK, either under request code 1 or
	 * under request code 0 without an error-count extra.
	 */
	private boolean hasAccount;

	/**
	 * checkAllFields walks these validators in list order; setValidation fills the list with the
	 * username validator alone.
	 */
	private ArrayList<EditTextValidationUtils> formFieldsValidationList;

	private Drawable drawableError;
	/**
	 * The destination passed on after a successful sign-in is read from the intent in onCreate.
	 * When an extra is absent, navigateToClass is null and navigateToId and itemId are 0.
	 */
	private int navigateToId;
	private Class navigateToClass;
	private int itemId;
	/**
	 * Read from the IS_BANNER extra, false by default, and only forwarded to the
	 * MixpanelAnalyticsProvider click events.
	 */
	private boolean isBanner;

	/**
	 * Outcome of the forgot-password request: true shows a success message and logs the entered
	 * address, false shows a failure message. In both cases the spinner that forgotPassword showed
	 * is hidden again.
	 */
	private Response.Listener<Boolean> listener = new Response.Listener<Boolean>() {

		@Override
		public void onResponse(Boolean response) {
			if (response)
			{
				CroutonUtils.infoLogin(AccountLoginActivity.this, getString(R.string.forgot_password_success), R.id.rootLayoutAccountLoginEmailActivity);
				MixpanelAnalyticsProvider.forgotPasswordForm(usernamePasswordRestTextView.getText().toString());

			}
			else
			{
				CroutonUtils.errorLogin(AccountLoginActivity.this, getString(R.string.forgot_password_failure), R.id.rootLayoutAccountLoginEmailActivity);
			}
			forgotPasswordProgress.setVisibility(View.GONE);
		}
	};

	/**
	 * On a request error, shows the same failure message as a false response and hides the spinner
	 * so it does not keep running.
	 */
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			CroutonUtils.errorLogin(AccountLoginActivity.this, getString(R.string.forgot_password_failure), R.id.rootLayoutAccountLoginEmailActivity);
			forgotPasswordProgress.setVisibility(View.GONE);
		}
	};

	/**
	 * Both credential fields share this one watcher, so an edit in either field re-checks the
	 * pair.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// The button is enabled only while both fields are non-empty. For example, username
			// "a" with an empty password keeps it disabled. Whitespace counts toward the length,
			// so a single space is enough.
			if(usernameTextView.getText().toString().length() > 0 && passwordTextView.getText().toString().length() > 0) {
				signinButton.setEnabled(true);
			}else {
				signinButton.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every edit makes the forgot-password button's right padding equal to its left
			// padding again, undoing the extra padding that addPaddingToForgotPassword applies
			// after an error.
			removePaddingFromForgotPassword();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstance) {
		// The soft input mode is set before super.onCreate so that the keyboard starts hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstance);
		GoogleAnalyticsUtils.track(this, "Email Login");

		// These fields are filled only after super.onCreate returns, so any code that runs inside
		// super.onCreate sees them still at null, 0 and false.
		isBanner = getIntent().getBooleanExtra("IS_BANNER", false);
		navigateToClass = (Class) getIntent().getSerializableExtra("NAVIGATION_CLASS");
		navigateToId = getIntent().getIntExtra("NAVIGATION_ID", 0);
		itemId = getIntent().getIntExtra("ITEM_ID", 0);

		// findViewById finds the toolbar only once the content view is set, and
		// getSupportActionBar relies on setSupportActionBar having run first.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void initView() {
		// The layout is inflated first because ButterKnife.inject and restoreUsernamePassword both
		// need the views to exist.
		setContentView(R.layout.account_login_email_activity);
		ButterKnife.inject(this);
		restoreUsernamePassword();

		// Switches to the forgot-password form by swapping which of the two layouts is visible and
		// changing the action bar title; onBackPressed and the up button reverse this.
		forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read from the intent on each click, as onCreate reads the navigateToClass and
				// navigateToId fields.
				Class navigateToClass = (Class) getIntent().getSerializableExtra("NAVIGATION_CLASS");
				int navigateToId = getIntent().getIntExtra("NAVIGATION_ID", 0);
				MixpanelAnalyticsProvider.clickedForgotPassword(navigateToClass, navigateToId);

				getSupportActionBar().setTitle(R.string.login_email_forgot_password_activity_name);
				layoutLoginEmail.setVisibility(View.GONE);
				layoutLoginEmailForgotPassword.setVisibility(View.VISIBLE);

			}
		});
		setValidation();
		usernameTextView.clearFocus();
		passwordTextView.clearFocus();

		// Focusing either credential field hides the social sign-in block;
		// onKeyboardVisibilityChanged shows the block again once the keyboard closes.
		usernameTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean focused) {
				if (focused) {
					layoutLoginFacebookTwitterEmail.setVisibility(View.GONE);
				}
			}
		});

		passwordTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean focused) {
				if (focused) {
					layoutLoginFacebookTwitterEmail.setVisibility(View.GONE);
				}
			}
		});

		// Builds the trouble text as first part, a space, then second part, and makes only the
		// second part bold, underlined and tappable to open contact support. For example, with an
		// 8-character first part and a 10-character second part, the span covers indices 9 to 19.
		String firstPartHavingTrouble = getString(R.string.having_trouble);
		String secondPartHavingTrouble = getString(R.string.having_trouble_contact_us);
		String text = firstPartHavingTrouble + " " + secondPartHavingTrouble;
		SpannableString spannablecontent = new SpannableString(text);
		// indexOf returns the first match, so if the first string contains the second one, the
		// styling falls inside the first part.
		int contactsIndex = text.indexOf(secondPartHavingTrouble);
		spannablecontent.setSpan(new StyleSpan(Typeface.BOLD), contactsIndex, contactsIndex + secondPartHavingTrouble.length(), 0);
		spannablecontent.setSpan(new UnderlineSpan(), contactsIndex, contactsIndex + secondPartHavingTrouble.length(), 0);

		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				LaunchActivityUtils.openContactUs(AccountLoginActivity.this, R.string.support_login_query_subject);
			}
		};

		spannablecontent.setSpan(clickableSpan, contactsIndex, contactsIndex + secondPartHavingTrouble.length(), 0);

		// LinkMovementMethod lets the ClickableSpan receive taps; without it the text would only
		// look like a link.
		accountLoginTroubleBottomText.setMovementMethod(LinkMovementMethod.getInstance());

		accountLoginTroubleBottomText.setText(spannablecontent);

		// The terms and privacy URLs are built from the stored hostname and substituted into the
		// format string, which setBottomTextUnderlined then renders.
		AccountLoginSignupUtils.setBottomTextUnderlined(accountLoginBottomText, getString(R.string.singup_bottom_login, PlatformUtils.getTermsAndConditionUrl(PreferencesHelper.getHostname()).toString(), PlatformUtils.getPrivacyUrl(PreferencesHelper.getHostname()).toString()));

		setKeyboardVisibilityListener(this);
		// Pressing Done in the reset field sends the request at once; returning false leaves the
		// IME's default Done handling to run as well.
		usernamePasswordRestTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					forgotPassword(null);
				}
				return false;
			}
		});

		// The watchers are added after restoreUsernamePassword has filled the username, so that
		// prefill does not change the sign-in button; only later edits do.
		usernameTextView.addTextChangedListener(textWatcher);
		passwordTextView.addTextChangedListener(textWatcher);

	}

	@Override
	protected void linkOAuthThenFinish(Intent intent) {
		setResult(Activity.RESULT_OK, intent);
		isReadyToReturn = true;
	}

	@Override
	protected void onLoginError(String error, int errorCode) {
		// An error of "invalid_grant" or an errorCode of 0 is treated as wrong credentials and
		// marks both fields with the same message and icon; any other error is shown as text in a
		// crouton.
		if (error.equals("invalid_grant") || errorCode == 0) {

			String message = getResources().getString(R.string.auth_error_wrong_password);

			drawableError = ResourcesCompat.getDrawable(getResources(), R.drawable.incorrect_arrow, null);
			// setError with a Drawable expects the drawable's bounds to be set already, so they
			// are set here to its intrinsic size.
			drawableError.setBounds(0, 0, drawableError.getIntrinsicWidth(), drawableError.getIntrinsicHeight());

			usernameTextView.setError(message, drawableError);
			passwordTextView.setError(message, drawableError);
		} else {
			CroutonUtils.errorLogin(this, error, R.id.rootLayoutAccountLoginEmailActivity).show();
		}

		// Every error path restores the idle button label, re-enables the button and hides the
		// spinner that submit showed, then widens the forgot-password button's right padding.
		signinButton.setText(getResources().getString(R.string.login_button_text));
		signinButton.setEnabled(true);
		signInProgress.setVisibility(View.GONE);
		addPaddingToForgotPassword();
	}

	private void restoreUsernamePassword() {
		// Prefills only the email from a NEW_USER extra, such as the one onActivityResult forwards
		// for RESULT_LOGIN_VIA_EMAIL, and leaves the password blank.
		if (getIntent() != null && getIntent().hasExtra("NEW_USER")) {
			UserResponse user = (UserResponse) getIntent().getParcelableExtra("NEW_USER");
			usernameTextView.setText(user.email_address);
			passwordTextView.setText("");
		}
	}

	private void setValidation() {
		// The list is recreated on each call, so calling it again does not add validators twice;
		// the username field is checked with a minimum length argument of 3.
		formFieldsValidationList = new ArrayList<>();
		setValidationToField(usernameTextView, 3, "username_email");
	}

	private void setValidationToField(EditText _field, int _minLength, String _userSignupField) {
		EditTextValidationUtils formFieldValidation = new EditTextValidationUtils(_field, _minLength, _userSignupField);
		formFieldsValidationList.add(formFieldValidation);
	}

	/**
	 * Changes only the right padding, setting it to the dimension resource and keeping the other
	 * three sides as they are.
	 */
	private void addPaddingToForgotPassword() {
		int paddingRight = (int) getResources().getDimension(R.dimen.login_forgot_password_padding_right);
		forgotPasswordButton.setPadding(forgotPasswordButton.getPaddingLeft(), forgotPasswordButton.getPaddingTop(), paddingRight, forgotPasswordButton.getPaddingBottom());
	}

	@OnClick(R.id.signInButton)
	void submit() {

		// Only when validation passes and the device is online does it show the spinner, lock the
		// button with a loading label, hide the keyboard, start the login and disable the social
		// buttons. When offline it only shows a toast and leaves the form as it is.
		if (checkAllFields()) {
			if (DeviceUtils.isConnected(getApplicationContext())) {
				signInProgress.setVisibility(View.VISIBLE);
				signinButton.setEnabled(false);
				signinButton.setText(getResources().getString(R.string.login_button_loading_text));
				DeviceUtils.hideKeyboard(this);
				login(usernameTextView.getText().toString(), passwordTextView.getText().toString());
				setFacebookAndTwitterEnabled(false);
			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_connectivity), Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	protected void onLoginError(String jsonResponse, String error, int errorCode) {
		// The base handling runs first, then both social buttons are re-enabled, undoing what
		// submit disabled.
		super.onLoginError(jsonResponse, error, errorCode);
		setFacebookAndTwitterEnabled(true);
	}

	private void setFacebookAndTwitterEnabled(boolean enabled) {
		twitterSignInButton.setEnabled(enabled);
		facebookSignInButton.setEnabled(enabled);
	}

	@OnClick(R.id.resetPasswordButton)
	void resetPasswordButton() {
		forgotPassword(null);
	}

	/**
	 * Checks that all the form fields are valid.
	 *
	 * @return boolean
	 */
	private Boolean checkAllFields() {
		// Every validator runs because validity is checked before toFocus, but only the first
		// invalid field sets ret to false and takes focus. For example, if A is valid and B and C
		// are invalid, B gets focus; an empty list returns true.
		Boolean ret = true;
		EditText toFocus = null;
		for (EditTextValidationUtils formField : formFieldsValidationList) {
			if (!formField.checkIfFieldIsValid(null) && toFocus == null) {
				ret = false;
				toFocus = formField.editText;
				addPaddingToForgotPassword();
			}
		}
		if (toFocus != null) {
			toFocus.requestFocus();
		}

		return ret;
	}

	private void removePaddingFromForgotPassword() {
		// Copies the left padding into the right padding, making the two sides equal again.
		forgotPasswordButton.setPadding(forgotPasswordButton.getPaddingLeft(), forgotPasswordButton.getPaddingTop(), forgotPasswordButton.getPaddingLeft(), forgotPasswordButton.getPaddingBottom());
	}

	@Override
	public void onBackPressed() {

		// Back first leaves the forgot-password form and restores the login form and its title;
		// only when the login form is showing does it leave the activity.
		if (layoutLoginEmailForgotPassword.isShown()) {
			getSupportActionBar().setTitle(R.string.login_email_activity_name);
			layoutLoginEmailForgotPassword.setVisibility(View.GONE);
			layoutLoginEmail.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		boolean handled;
		// The up button mirrors back: it closes the forgot-password form when that form is shown,
		// and otherwise leaves the item to the base class.
		if (menuItem.getItemId() == android.R.id.home && layoutLoginEmailForgotPassword.isShown()) {
			getSupportActionBar().setTitle(R.string.login_email_activity_name);
			layoutLoginEmailForgotPassword.setVisibility(View.GONE);
			layoutLoginEmail.setVisibility(View.VISIBLE);
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(menuItem);
		}

		return handled;
	}

	private void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
		// Measures the first child of the content frame, which is the root of the inflated layout.
		final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private boolean alreadyOpen;
			private final int defaultKeyboardHeightDP = 100;
			// The threshold is 100dp, raised to 148dp from API 21 on. At a density of 2.0, 148dp
			// becomes 296px.
			private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + (Build.VERSION.SDK_INT >= 21 ? 48 : 0);
			private final Rect rect = new Rect();

			@Override
			public void onGlobalLayout() {
				int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
				parentView.getWindowVisibleDisplayFrame(rect);
				// This is the height the visible frame has lost. For example, a 1920px root with a
				// 1000px visible frame gives 920, which is at least 296, so the keyboard counts as
				// shown.
				int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
				boolean isShown = heightDiff >= estimatedKeyboardHeight;

				// Only changes are reported; alreadyOpen starts false, so a keyboard that is
				// already hidden at the first layout triggers no callback.
				if (isShown == alreadyOpen) {
					Log.i(TAG, "Keyboard state : Ignoring global layout change...");
					return;
				}
				alreadyOpen = isShown;
				onKeyboardVisibilityListener.onKeyboardVisibilityChanged(isShown);
			}
		});
	}

	@Override
	public void onKeyboardVisibilityChanged(boolean visible) {
		// Hides the social block while the keyboard is up and shows it again when the keyboard
		// closes, which overrides what the focus listeners did.
		if (visible) {
			layoutLoginFacebookTwitterEmail.setVisibility(View.GONE);
		} else {
			layoutLoginFacebookTwitterEmail.setVisibility(View.VISIBLE);
		}
	}

	public void forgotPassword(View v) {
		// Shows the spinner and sends the reset request for the text as typed, with no local
		// check; listener or errorListener hides the spinner afterwards.
		forgotPasswordProgress.setVisibility(View.VISIBLE);
		UserForgotPasswordRequestBuilder.newBuilder(usernamePasswordRestTextView.getText().toString()).setResponseListener(listener, Boolean.class)
				.setErrorListener(errorListener).setTag(TAG).build().execute();

	}

	@OnClick(R.id.signInFacebook)
	public void signInFacebook() {
		// Starts the Facebook activity in sign-up mode under request code 1. On RESULT_OK,
		// onActivityResult then chooses between startFanzoneChooser and the stored destination.
		Intent intent = new Intent(this, AccountLoginSignUpFacebookActivity.class);
		intent.putExtra("SIGNUP", true);
		startActivityForResult(intent, 1);
		GoogleAnalyticsUtils.loginFlowAction(AccountLoginActivity.this, "SignupWithFacebook");
		MixpanelAnalyticsProvider.userClickedToSignup(isBanner, "facebook");
	}

	@OnClick(R.id.signInTwitter)
	public void signInTwitter() {
		// Uses request code 0 and passes the current Twitter error count; the result either
		// updates an error count or completes the login.
		Intent intent = new Intent(this, AccountLoginTwitterActivity.class);
		intent.putExtra("ERROR_COUNT", twitterErrorCount);
		startActivityForResult(intent, 0);
		GoogleAnalyticsUtils.loginFlowAction(AccountLoginActivity.this, "LoginWithTwitter");
		MixpanelAnalyticsProvider.userClickedToLogin(isBanner, "twitter");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When another activity started this one for a result, any RESULT_OK is passed straight
		// back and this activity finishes, whatever the request code; the branches below run only
		// otherwise.
		Log.i(TAG, "request:" + requestCode + " resultCode:" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);

		if (getCallingActivity() != null && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		} else if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				hasAccount = true;
				// A missing EXTRA_IS_SIGN_UP counts as a sign-up, which leads to
				// startFanzoneChooser.
				boolean isSignUp = data.getBooleanExtra(EXTRA_IS_SIGN_UP, true);
				if (isSignUp) {
					startFanzoneChooser(navigateToClass, navigateToId, itemId);
				} else {
					LaunchActivityUtils.launchActivity(this, navigateToClass, navigateToId, itemId);
				}

				finish();
			}
		} else if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				// A result that carries an error-count extra, keyed by a child's class name, only
				// updates that count and keeps this screen open; the Twitter key is checked first.
				// Any other RESULT_OK counts as a completed login.
				if (data != null && (data.hasExtra(AccountLoginTwitterActivity.class.getName()) || data.hasExtra(AccountLoginSignUpFacebookActivity.class.getName()))) {
					if (data.hasExtra(AccountLoginTwitterActivity.class.getName())) {
						twitterErrorCount = data.getIntExtra(AccountLoginTwitterActivity.class.getName(), 0);
					} else if (data.hasExtra(AccountLoginSignUpFacebookActivity.class.getName())) {
						facebookErrorCount = data.getIntExtra(AccountLoginSignUpFacebookActivity.class.getName(), 0);
					}
				} else {
					hasAccount = true;
					AmazonUtils.notifyNewLogin();
					finish();
					LaunchActivityUtils.launchActivity(AccountLoginActivity.this, navigateToClass, navigateToId, itemId);
				}

			} else if (resultCode == RESULT_LOGIN_VIA_EMAIL) {
				// Opens a new instance of this activity and forwards any NEW_USER so that
				// restoreUsernamePassword can prefill the email; request code 0 routes its result
				// back into this branch.
				Intent loginIntent = new Intent(this, AccountLoginActivity.class);
				if (data != null && data.hasExtra("NEW_USER")) {
					loginIntent.putExtra("NEW_USER", (Parcelable) data.getParcelableExtra("NEW_USER"));
				}
				startActivityForResult(loginIntent, 0);
			} else if (resultCode == RESULT_CREATE_VIA_FACEBOOK) {
				// Each create result reopens the matching child in sign-up mode under request code
				// 1, so success is then handled the same way as for signInFacebook.
				Intent facebookIntent = new Intent(this, AccountLoginSignUpFacebookActivity.class);
				facebookIntent.putExtra("SIGNUP", true);
				startActivityForResult(facebookIntent, 1);
			} else if (resultCode == RESULT_CREATE_VIA_TWITTER) {
				Intent twitterIntent = new Intent(this, AccountLoginTwitterActivity.class);
				twitterIntent.putExtra("SIGNUP", true);
				startActivityForResult(twitterIntent, 1);
			}

		}
	}

	/**
	 * The parameters shadow the fields of the same names, and both callers pass those fields.
	 */
	private void startFanzoneChooser(Class navigateToClass, int navigateToId, int itemId) {
		Log.d(TAG, "startFanzoneChooser");
		Intent intent = SignUpProcessActivity.getIntent(this, navigateToClass, navigateToId, itemId);
		startActivity(intent);
	}


}
