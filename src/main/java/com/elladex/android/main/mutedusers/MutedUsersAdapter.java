/*
 * Backs the muted-users list and lets each row be muted or unmuted in place. getView binds a row's
 * avatar, name, username, verified badge and mute button. A tap on the button marks the item as in
 * progress, swaps the button for a spinner and sends a mute or unmute request. Every outcome
 * passes through muteResult, which clears the in-progress flag, stores the resulting state in the
 * item, restores the button and shows a toast. A successful call also updates MutedUsersManager
 * and posts a MutedUserEvent on EventBus. The context sits in a static field shared by all
 * instances and is cast to Activity for croutons.
 */
package com.elladex.android.main.mutedusers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.model.events.MutedUserEvent;
import com.elladex.android.model.models.user.User;
import com.elladex.android.model.singletons.HomeModel;
import com.elladex.android.model.singletons.MutedUsersManager;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.ToastUtils;
import com.elladex.backend.builders.get.MuteOrUnmuteUserRequestBuilder;
import com.elladex.backend.models.responses.MuteResponse;
import com.elladex.backend.models.responses.MutedUsersContainerResponse;
import com.elladex.backend.models.responses.UserFullResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MutedUsersAdapter extends BaseAdapter {

    /**
     * Used as the Volley tag on every mute and unmute request.
     */
    private static final String TAG = "MutedUsersAdapter";

    /**
     * Internal classes
     */

    public static class ViewHolder {
        protected LinearLayout container;
        protected ImageView avatar;
        protected TextView name;
        protected TextView username;
        protected ImageButton muted;
        protected ProgressBar progress;
        protected ImageView verified;
    }

    /**
     * Vars
     */

    private static Context context;
    /**
     * Only addAll and clear change this list; positions in it are the list rows.
     */
    private ArrayList<MutedUsersContainerResponse> list = new ArrayList<>();

    /**
     * Constructor
     */

    public MutedUsersAdapter(Context context) {
        // Because the field is static, each new adapter replaces the context that every instance's
        // requests use.
        MutedUsersAdapter.context = context;
    }

    /**
     * Api Calls
     */

    private static void mute(final ViewHolder viewHolder, final MutedUsersContainerResponse mutedUsersContainerResponse) {
        // The true flag asks for a mute; unMute passes false to the same builder.
        MuteOrUnmuteUserRequestBuilder.newBuilder(mutedUsersContainerResponse.user.id, true)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorUtils.dispatchVolleyError(error);
                        // The item's mute field is still the value before the tap, so this
                        // restores the old button and clears the spinner.
                        muteResult(context, viewHolder, mutedUsersContainerResponse.user.mute, mutedUsersContainerResponse);
                        CroutonUtils.error((Activity) context, R.string.user_mute_error_crouton);
                    }
                })
                .setResponseListener(new Response.Listener<MuteResponse>() {
                    @Override
                    public void onResponse(MuteResponse response) {
                        if (response != null) {
                            int mutedCount = response.muted_count;
                            // The success crouton appears only when muted_count is exactly 1; any
                            // other count still applies the muted state.
                            if (mutedCount == 1) {
                                CroutonUtils.success((Activity) context, context.getString(R.string.user_muted_crouton));
                            }
                            muteResult(context, viewHolder, true, mutedUsersContainerResponse);
                            // The manager entry uses the muted_id returned by the server,
                            // converted to a string, not the row's own user ID.
                            MutedUsersManager.getInstance().addUser(new User(String.valueOf(response.muted_id)));
                            EventBus.getDefault().post(new MutedUserEvent(response.muted_id, true));
                        } else {
                            // A null body counts as a failure: the previous state is restored and
                            // an error crouton is shown.
                            muteResult(context, viewHolder, mutedUsersContainerResponse.user.mute, mutedUsersContainerResponse);
                            CroutonUtils.error((Activity) context, R.string.user_mute_error_crouton);
                        }
                    }
                }, MuteResponse.class)
                .setTag(TAG).build().execute();
    }

    private static void unMute(final ViewHolder viewHolder, final MutedUsersContainerResponse mutedUsersContainerResponse) {
        MuteOrUnmuteUserRequestBuilder.newBuilder(mutedUsersContainerResponse.user.id, false)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorUtils.dispatchVolleyError(error);
                        muteResult(context, viewHolder, mutedUsersContainerResponse.user.mute, mutedUsersContainerResponse);
                        CroutonUtils.error((Activity) context, R.string.user_mute_error_crouton);
                    }
                })
                .setResponseListener(new Response.Listener<MuteResponse>() {
                    @Override
                    public void onResponse(MuteResponse response) {
                        if (response != null) {
                            // The unmute path uses the row's user ID for the home model, the
                            // manager and the event, since no ID is read from the response.
                            muteResult(context, viewHolder, false, mutedUsersContainerResponse);
                            // Unmuting posts the same event as muting, with false, and the row's
                            // user ID.
                            HomeModel.getInstance().updateMutedUserPosts(mutedUsersContainerResponse.user.id, false);
                            MutedUsersManager.getInstance().removeUser(new User(String.valueOf(mutedUsersContainerResponse.user.id)));
                            EventBus.getDefault().post(new MutedUserEvent(mutedUsersContainerResponse.user.id, false));
                        } else {
                            muteResult(context, viewHolder, mutedUsersContainerResponse.user.mute, mutedUsersContainerResponse);
                            CroutonUtils.error((Activity) context, R.string.user_unmute_error_crouton);
                        }
                    }
                }, MuteResponse.class)
                .setTag(TAG).build().execute();
    }

    /**
     * Clearing the flag before the redraw lets getView show the button again for this item, and
     * writing muted into the item makes the next tap pick the opposite request. The toast follows
     * the final state, so a failed mute shows the unmuted toast next to the error crouton.
     */
    private static void muteResult(Context context, ViewHolder viewHolder, boolean muted, MutedUsersContainerResponse mutedUsersContainerResponse) {
        mutedUsersContainerResponse.setMutingInProgress(false);
        mutedUsersContainerResponse.user.mute = muted;
        viewHolder.muted.setImageResource(muted ? R.drawable.muted_profile_selector : R.drawable.mute_profile_selector);
        viewHolder.muted.setVisibility(View.VISIBLE);
        viewHolder.progress.setVisibility(View.GONE);
        if (muted) {
            ToastUtils.showMutedBezelToast(context, Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showUnmutedBezelToast(context, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Implement BaseAdapter methods
     */

    @Override
    public int getCount() {
        // The count covers only loaded items; the fragment's footer is not part of it.
        return list.size();
    }

    @Override
    public MutedUsersContainerResponse getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reads the item for this position; the row's view may be recycled from another position.
        final MutedUsersContainerResponse mutedUsersContainerResponse = getItem(position);
        final ViewHolder holder;
        final UserFullResponse user = mutedUsersContainerResponse.user;
        // If empty set layout
        if (convertView == null) {
            // New rows are inflated with the adapter's static context and no parent.
            convertView = View.inflate(context, R.layout.comp_list_people_muted_row, null);
            holder = new ViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.compListPeopleRowContainer);
            holder.avatar = (ImageView) convertView.findViewById(R.id.compListPeopleRowImage);
            holder.name = (TextView) convertView.findViewById(R.id.compListPeopleRowName);
            holder.username = (TextView) convertView.findViewById(R.id.compListPeopleRowUsername);
            holder.muted =  (ImageButton) convertView.findViewById(R.id.mutedListRowMuteBtn);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.findFriendsProgress);
            holder.verified = (ImageView) convertView.findViewById(R.id.compListPeopleRowVerified);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bound item is kept in the name view's tag, and both click handlers read it back from
        // there.
        holder.name.setTag(mutedUsersContainerResponse);
        // Set name
        holder.name.setText(
                UserProfileModel.getInstance().id == user.id ?
                        context.getString(R.string.user_reference) :
                        user.display_name
        );
        // Set username
        if (user.username != null) {
            // The username is shown with an @ prefix and hidden when null, so a recycled row never
            // keeps an old handle.
            holder.username.setVisibility(View.VISIBLE);
            holder.username.setText("@"+user.username);
        } else {
            holder.username.setVisibility(View.GONE);
        }
        // Set verified
        boolean verified = (user.permissions != null && user.permissions.verified) || user.verified_account;
        holder.verified.setVisibility(verified ? View.VISIBLE : View.GONE);
        // Set avatar
        int imageSize = context.getResources().getDimensionPixelSize(R.dimen.peopleListAvatarDiameter);
        // Asks for an avatar sized to the list's avatar diameter in pixels, equal in width and
        // height.
        String profilePicURL = ImageUtils.getImageURLWithDimensionsInPixels(user.profile_image_resize_url, imageSize, imageSize);
        ImageLoader.getInstance().displayImage(profilePicURL, holder.avatar, ImageUtils.getAvatarOptionsLowQuality());
        // Clears any background on the row spinner, which is shown while a mute request is
        // pending.
        holder.progress.setBackground(null);
        // A tap on the row opens the profile of the user whose item is bound to this row.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MutedUsersContainerResponse user = (MutedUsersContainerResponse) holder.name.getTag();
                LaunchActivityUtils.launchUserProfile(context, user.user.username, null);
            }
        });

        // Mute/unmute button
        if (mutedUsersContainerResponse.getMutingInProgress()) {
            // A row whose request is still pending keeps its spinner after it scrolls out and
            // back, and its button stays hidden.
            holder.muted.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
        } else {
            holder.progress.setVisibility(View.GONE);
            holder.muted.setVisibility(View.VISIBLE);
            // The drawable reflects the item's stored state: the muted selector when user.mute is
            // true.
            holder.muted.setImageResource(user.mute ? R.drawable.muted_profile_selector : R.drawable.mute_profile_selector);
            holder.muted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MutedUsersContainerResponse user = (MutedUsersContainerResponse) holder.name.getTag();
                    // The flag is stored on the item, not the view, so the spinner comes back if
                    // the row is rebound before the reply.
                    user.setMutingInProgress(true);
                    holder.muted.setVisibility(View.GONE);
                    holder.progress.setVisibility(View.VISIBLE);
                    // An unmuted user gets a mute request, and a muted user gets an unmute
                    // request.
                    if (!user.user.mute) {
                        mute(holder, mutedUsersContainerResponse);
                    } else {
                        unMute(holder, mutedUsersContainerResponse);
                    }
                }
            });
        }

        // The holder is set as the tag for both new and reused rows.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Methods
     */

    public void addAll(ArrayList<MutedUsersContainerResponse> items) {
        // Appends after the existing rows and notifies the list so the new page appears.
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the backing list without calling notifyDataSetChanged.
        list.clear();
    }

}
