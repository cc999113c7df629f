/*
 * Shows the user's push notification settings as a list grouped under sticky category headers. The
 * activity sets up the action bar, reports the page view to analytics and supplies the fragment.
 * The fragment builds the list with an empty adapter in onCreateView, then in onViewCreated sends
 * one request for the "push" notification type. The response array fills the adapter and decides
 * whether the empty-state text shows. Request failures go to the shared error dispatcher, and API
 * error events that reach the activity's bus subscriber are shown as an error banner.
 */
package com.elladex.android.main.preferences;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.builders.get.NotificationSettingsRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.PushNotificationOptionsResponse;
import com.elladex.backend.models.responses.PushNotificationSettingResponse;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PushNotificationSettingsActivity extends SimpleFragmentActivity {

  private static final String VOLLEY_TAG = "NotificationSettings";
  private static final String NOTIFICATION_TYPE = "push";

  @Override
  @Subscribe
  public void onElladexAPIError(ElladexAPIErrorEvent event){
    CroutonUtils.error(this, event.message);
  }

  @Override
  public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    Log.i("onCreate");
    // Together with the next line, turns the action bar's home icon into an up control.
    getActionBar().setDisplayHomeAsUpEnabled(true);
    getActionBar().setHomeButtonEnabled(true);
    MixpanelAnalyticsProvider.settingsPageLoaded("Settings", "Push Notifications");
  }
  @Override
  protected Fragment getFragment(){
    return new PushNotificationSettingsFragment();
  }


  public static class PushNotificationSettingsFragment extends Fragment
    implements Response.Listener<PushNotificationOptionsResponse[]>, Response.ErrorListener{
    private PushNotificationSettingsAdapter adapter;
    private TextView empty;
    private ProgressBar progress;

    @Override
    public void onErrorResponse(VolleyError error) {
      ErrorUtils.dispatchVolleyError(error);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
      // Runs after onCreateView, so adapter, empty and progress are already assigned by the time
      // either listener of this request fires.
      NotificationSettingsRequestBuilder.newBuilder(NOTIFICATION_TYPE)
        .setErrorListener(this)
        .setResponseListener(this, PushNotificationOptionsResponse[].class)
        .setTag(VOLLEY_TAG)
        .build()
        .execute();
    }

    @Override
    public void onResponse(PushNotificationOptionsResponse[] response) {
      // Copies the array into an ArrayList because the adapter's grouping addAll takes that type.
      // An empty array leaves the adapter untouched and shows the empty text instead. Either way
      // the spinner is hidden, since loading is over.
      ArrayList<PushNotificationOptionsResponse> list = new ArrayList<>(Arrays.asList(response));
      if (list.size() > 0){
        adapter.addAll(list);
        empty.setVisibility(View.GONE);
      } else {
        empty.setVisibility(View.VISIBLE);
      }
      progress.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
      View view = inflater.inflate(R.layout.generic_stickheaderlistview, container, false);
      StickyListHeadersListView list = (StickyListHeadersListView)view.findViewById(android.R.id.list);
      empty = (TextView)view.findViewById(R.id.empty);
      progress = (ProgressBar)view.findViewById(R.id.progress);
      // Starts empty; rows arrive only through addAll in onResponse.
      adapter = new PushNotificationSettingsAdapter(getActivity(), new ArrayList<PushNotificationSettingResponse>());
      list.setAdapter(adapter);
      return view;
    }
  }
}
