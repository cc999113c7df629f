/*
 * Forwards the intent it was started with to TaxonomyListActivity, adding the FROM_POST and
 * TAKE_USER_TO_CREATED_LOB flags, then finishes itself. getIntent is overridden so each call
 * returns the intent with its target class switched.
 */
package com.elladex.android.components.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elladex.android.components.taxonomyList.TaxonomyListActivity;

public class NativeShareActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent i = getIntent();
    i.putExtra("FROM_POST", true);
    i.putExtra("TAKE_USER_TO_CREATED_LOB", true);
    startActivity(i);
    finish();
  }

  @Override
  public Intent getIntent() {
    Intent i = super.getIntent();
    i.setClass(this, TaxonomyListActivity.class);
    return i;
  }
}
