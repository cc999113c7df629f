/*
 * Reads a link, title and description from the launching intent, logs in through FacebookHelper
 * and shares that content once login succeeds. Control moves from onCreate to login, then
 * loginSuccess, then shareContent, and this activity is the share callback. The activity finishes
 * when login fails and when the share succeeds, is cancelled or errors. Activity results are
 * passed to the helper so that both flows can finish.
 */
package com.elladex.android.main.facebook;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.elladex.android.main.BaseActivity;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.utils.FacebookHelper;

public class FacebookShareActivity extends BaseActivity implements
    FacebookHelper.FacebookListener, FacebookCallback<Sharer.Result> {

  public static final String INTENT = "elladex.facebook.intent.action.SEND";
  public static final String URL = "extra_url";
  public static final String TITLE = "extra_title";
  public static final String DESCRIPTION = "extra_description";

  private String url;
  private String title;
  private String desctiption;

  FacebookHelper facebookHelper;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    facebookHelper = new FacebookHelper(this, this);
    // The extras are read before login starts because loginSuccess uses them; any missing extra is
    // null.
    url = getIntent().getStringExtra(URL);
    title = getIntent().getStringExtra(TITLE);
    desctiption = getIntent().getStringExtra(DESCRIPTION);
    facebookHelper.login();
  }

  @Override public void loginFailed() {
    finish();
  }

  @Override public void inProgress() {

  }

  @Override public void loginSuccess(UserResponse user) {
    facebookHelper.shareContent(url, title, desctiption, this);
  }

  @Override public void verified() {

  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The Facebook login and share dialogs return here, so the helper must receive every result.
    facebookHelper.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onSuccess(Sharer.Result result) {
    finish();
  }

  @Override public void onCancel() {
    finish();
  }

  @Override public void onError(FacebookException error) {
    finish();
  }
}
