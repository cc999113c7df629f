/*
 * Lays out notification settings as rows with a name, a switch and a spinner, grouped by category
 * for the sticky-header list. addAll flattens each category's options into rows and stamps each
 * row with its category, whose hash then groups rows under one header. A switch flipped by touch
 * updates the row model at once, marks it in progress and sends an update request. The reply
 * either stores the server's value or, on failure, flips the value back and raises an error, and
 * each path redraws through notifyDataSetChanged. The section-indexer methods return fixed values.
 */
package com.elladex.android.main.preferences;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.SwitchCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.model.exceptions.ElladexAPIException;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.builders.get.UpdateNotificationSettingBuilderRequest;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.PushNotificationOptionsResponse;
import com.elladex.backend.models.responses.PushNotificationSettingResponse;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

class PushNotificationSettingsAdapter extends ArrayAdapter<PushNotificationSettingResponse> implements StickyListHeadersAdapter, SectionIndexer {

  private static final String TAG = "NotificationSettingsAdapter";
  private static final String ANNOUNCEMENTS_SETTING = "Announcements";

  /**
   * Kept in the row's tag so recycled rows skip view lookups; the switch is built in code, not
   * found in the layout.
   */
  private static class ViewHolder {
    TextView name;
    SwitchCompat settings;
    ProgressBar progress;
  }

  /**
   * Header padding in pixels, read once from a dimension resource; headers use half of it for top
   * and bottom.
   */
  private int padding;

  public PushNotificationSettingsAdapter(Context context, ArrayList<PushNotificationSettingResponse> objects) {
    super(context, R.layout.notification_row, objects);
    padding = getContext().getResources().getDimensionPixelSize(R.dimen.notificationLineItemPadding);
  }

  @Override
  public Object[] getSections() {
    return null;
  }

  @Override
  public int getPositionForSection(int sectionIndex) {
    return 0;
  }

  @Override
  public int getSectionForPosition(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final View view;
    final ViewHolder holder;
    // A fresh row gets a new switch appended to its LinearLayout; a recycled row keeps the switch
    // it already has.
    if (convertView == null){
      view = View.inflate(getContext(), R.layout.notification_row, null);
      holder = new PushNotificationSettingsAdapter.ViewHolder();
      holder.name = (TextView)view.findViewById(R.id.notificationName);
      holder.settings = getSwitchCompat();
      holder.progress = (ProgressBar)view.findViewById(R.id.notificationProgress);
      LinearLayout layout = (LinearLayout)view;
      layout.addView(holder.settings);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (PushNotificationSettingsAdapter.ViewHolder)view.getTag();
    }
    final PushNotificationSettingResponse setting = getItem(position);
    holder.name.setText(setting.name);
    // Only changes made by the user's touch are sent to the server
    holder.settings.setTag(false);
    // The tag was just set to false, so this programmatic change cannot trigger an update, even
    // though the recycled row's old listener is still attached at this point.
    holder.settings.setChecked(setting.setting);
    holder.progress.setVisibility(setting.inProgress ? View.VISIBLE : View.INVISIBLE);
    // Any touch marks the switch as user-driven; returning false lets the switch still handle the
    // touch and toggle.
    holder.settings.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        holder.settings.setTag(true);
        return false;
      }
    });
    holder.settings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is cleared before updating, so the redraws that follow do not count as user
        // changes.
        if ((boolean)holder.settings.getTag()){
          holder.settings.setTag(false);
          // Only the announcements setting is reported to analytics, matched by name ignoring
          // case.
          if (ANNOUNCEMENTS_SETTING.equalsIgnoreCase(setting.name)){
            MixpanelAnalyticsProvider.trackAnnouncementSetting(holder.settings.isChecked());
          }
          updateSetting(setting, isChecked);
        }
      }
    });
    return view;
  }

  private SwitchCompat getSwitchCompat(){
    ContextThemeWrapper ctw = new ContextThemeWrapper( getContext(), R.style.SwitchCompatTheme );
    SwitchCompat settings = new SwitchCompat(ctw);
    settings.setShowText(false);
    // Converts 8 dp to pixels for the left padding; at a density of 2.0 that gives 16 px.
    int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getContext().getResources().getDisplayMetrics());
    settings.setPadding(px, 0, 0, 0);
    settings.setChecked(false);
    return settings;
  }

  private void updateSetting(final PushNotificationSettingResponse pushSetting, boolean isChecked){
    Log.d("updateSetting isChecked==" + isChecked);
    // No request is sent when the value already matches the model, so repeating the current state
    // does nothing.
    if (isChecked != pushSetting.setting){
      pushSetting.setting = isChecked;
      pushSetting.inProgress = true;
      notifyDataSetChanged();
      // Sends 1 for on and 0 for off. The tag joins the adapter tag, the new value and the setting
      // id, so id 7 turned on gives "NotificationSettingsAdaptertrue7".
      UpdateNotificationSettingBuilderRequest.newBuilder(pushSetting.id, isChecked ? 1 : 0, pushSetting._type)
        .setErrorListener(new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            pushSetting.inProgress = false;
            // Reverses the value set before the request, so the next redraw shows the switch in
            // its earlier state.
            pushSetting.setting = !pushSetting.setting;
            ErrorUtils.dispatchError(new ElladexAPIException(getContext().getString(R.string.error_updating_setting)));
            notifyDataSetChanged();
          }
        })
        .setResponseListener(new Response.Listener<PushNotificationSettingResponse>() {
          @Override
          public void onResponse(PushNotificationSettingResponse response) {
            pushSetting.inProgress = false;
            // A null reply keeps the value set before the request.
            if (response != null){
              pushSetting.setting = response.setting;
            }
            notifyDataSetChanged();
          }
        }, PushNotificationSettingResponse.class)
        .setTag(TAG + String.valueOf(isChecked) + pushSetting.id)
        .build()
        .execute();
    }
  }

  @Override
  public View getHeaderView(int position, View convertView, ViewGroup parent) {
    TextView header;
    // New headers are styled once; recycled headers keep their styling and only get new text.
    if (convertView == null){
      header = new TextView(getContext());
      header.setBackgroundColor(getContext().getResources().getColor(R.color.light_grey));
      header.setPadding(padding, padding / 2, padding, padding / 2);
      header.setTextColor(getContext().getResources().getColor(R.color.black_sixty_transparent));
      header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    } else {
      header = (TextView)convertView;
    }
    PushNotificationSettingResponse setting = getItem(position);
    header.setText(setting.category);
    return header;
  }

  @Override
  public long getHeaderId(int position) {
    // Rows with equal category strings get the same id and so share one header; addAll gives every
    // row of a group the same string.
    return getItem(position).category.hashCode();
  }
  public void addAll(ArrayList<PushNotificationOptionsResponse> response){
    int size = response.size();
    for (int i = 0; i < size;i++){
      for (PushNotificationSettingResponse set : response.get(i).options){
        // Lower-cases the category, then upper-cases its first character, so "GENERAL ALERTS"
        // becomes "General alerts". The category must have at least one character for setCharAt(0)
        // to work.
        StringBuilder builder = new StringBuilder(response.get(i).category.toLowerCase());
        builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));

        set.category = builder.toString();
      }
      // Appends this group's rows through ArrayAdapter's own addAll after their categories are
      // set, so headers read the formatted text.
      this.addAll(response.get(i).options);
    }

  }
}
