/*
 * newInstance stores the target URL in the fragment arguments, so it survives recreation. Each
 * onCreateView builds a fresh WebView with JavaScript on and loads that URL.
 */
package com.elladex.android.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page in a WebView; links followed on the page open in the same WebView.
 */
public class BaseWebviewFragment extends Fragment {

    public static final String TAG = BaseWebviewFragment.class.getSimpleName();
    private static final String URL = "url";

    private WebView mWebView;

    /**
     * Create the fragment through this method: onCreateView reads the URL from the arguments and
     * throws NullPointerException when they were never set.
     */
    public static BaseWebviewFragment newInstance(String url) {
        BaseWebviewFragment fragment = new BaseWebviewFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getArguments().getString(URL));
        return mWebView;
    }

    /**
     * Null until onCreateView has run; after the view is recreated it returns the new WebView.
     */
    public WebView getWebView() {
        return mWebView;
    }
}
