/*
 * Hosts a BaseWebviewFragment for the URL in the launching intent's "url" extra and offers a close
 * button. Back first steps through the web view's history and leaves the activity only when there
 * is none. Both leaving paths use the same slide-and-fade transition.
 */
package com.elladex.android.main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elladex.android.R;

public class BaseWebviewActivity extends AppCompatActivity {

    public static final String URL = "url";
    private FragmentManager mFragmentManager;
    private BaseWebviewFragment mBaseWebviewFragment;
    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.inject(this);
        Bundle extras = getIntent().getExtras();
        // Without extras, mUrl stays null and is passed to the fragment unchanged.
        if (extras != null) {
            mUrl = extras.getString(URL);
        }

        mFragmentManager = getSupportFragmentManager();
        // The fragment is made only when none is tagged yet; otherwise the restored one is kept.
        mBaseWebviewFragment = (BaseWebviewFragment) mFragmentManager.findFragmentByTag(BaseWebviewFragment.TAG);
        if (mBaseWebviewFragment == null) {
            mBaseWebviewFragment = BaseWebviewFragment.newInstance(mUrl);
            mFragmentManager.beginTransaction().replace(R.id.frameLayout, mBaseWebviewFragment, BaseWebviewFragment.TAG).commit();
        }
    }

    @OnClick(R.id.closeWebView)
    public void closeWebView() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.fadeout);
    }

    @Override
    public void onBackPressed() {
        // Each getWebView result is null-checked, since the fragment may have no web view at this
        // point.
        if (mBaseWebviewFragment != null && mBaseWebviewFragment.getWebView() != null &&
                mBaseWebviewFragment.getWebView().canGoBack()) {
            mBaseWebviewFragment.getWebView().goBack();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.fadeout);
        }
    }
}
