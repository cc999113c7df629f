package com.elladex.android.main.event.stats;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elladex.backend.BackendApplication;

/**
 * Stats tab of the event page: the event's stats web widget, served under the new API for the
 * event id.
 */
public class EventNavolutionStatsWebWidgetFragment extends Fragment {

    private static final String EVENT_ID = "event_id";

    /**
     * The id is kept in the arguments, so it survives when the fragment is recreated.
     */
    public static EventNavolutionStatsWebWidgetFragment newInstance(String eventId) {
        EventNavolutionStatsWebWidgetFragment fragment = new EventNavolutionStatsWebWidgetFragment();
        Bundle args = new Bundle();
        args.putString(EVENT_ID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare WebView is the whole view; no layout is inflated.
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // Links inside the widget stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        // E.g. event id 42 loads the new API url followed by events/42/stats, so that url must end
        // with a slash.
        webView.loadUrl(BackendApplication.getInstance().getNewAPIurl() + "events/" + getArguments().getString(EVENT_ID) + "/stats");
        return webView;
    }
}
