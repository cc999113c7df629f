/*
 * Backs a list of fanzone rows (TaxonomyResponse items) and lets the user open or join/leave each
 * fanzone from its row. Two lists are kept in step: originalList holds everything added, and
 * listShowing holds what the rows currently display, which CustomFilter replaces with a
 * name-matched subset. getView binds each row through setIsJoined. Tapping the join icon or the
 * row sends an add or remove request via toggleJoin. On success joinStatusChanged flips the item's
 * joined state and fan count, updates the shared UserProfileModel taxonomy list, notifies
 * listeners and triggers a profile sync.
 */
package com.elladex.android.main.fanzone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.model.singletons.FixtureAndResultsModel;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.DataUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.builders.post.AddOrRemoveTaxonomyRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.ServicesUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public class FanzoneListAdapter extends ArrayAdapter<TaxonomyResponse> {

    private FanzoneListCallback fanzoneListCallback;
    private int userId;
    private boolean isUsersFanzones;
    /**
     * Combined with the class name and the fanzone id to build each request's tag.
     */
    private final static String ADD = "ADD";
    private final static String REMOVE = "REMOVE";

    private Context mContext;
    private int avatarSize;
    /**
     * When true a row tap opens the fanzone itself; when false a row tap toggles membership
     * instead.
     */
    private boolean clickToFanzone = true;
    /**
     * Every item ever added and not removed; the filter always searches this list, never
     * listShowing.
     */
    private ArrayList<TaxonomyResponse> originalList = new <TaxonomyResponse> ArrayList();
    /**
     * Drives getCount and getItem, so rows show only the current filter result; publishResults
     * replaces this reference wholesale.
     */
    private ArrayList<TaxonomyResponse> listShowing = new <TaxonomyResponse> ArrayList();
    private FanzoneListViewPagerFragment.FanzonesSelectedListener fanzonesSelectedListener;
    /**
     * When true, top-level fanzones behave like joinable rows (fan count, "all" title, join icon)
     * instead of navigation rows with an arrow.
     */
    private boolean canJoinParent;
    private CustomFilter mFilter;
    /**
     * When set, launches go through this fragment's startActivityForResult so the result returns
     * to it; otherwise activities are started from the context.
     */
    private Fragment fragment;

    public FanzoneListAdapter(Context context, int userId, boolean isUsersFanzones, Fragment fragment) {
        super(context, R.layout.fanzone_row);
        this.mContext = context;
        // Read once and used as both width and height when requesting resized avatar images.
        this.avatarSize = getContext().getResources().getDimensionPixelSize(R.dimen.fanzoneAvatarSmallSize);
        this.userId = userId;
        this.isUsersFanzones = isUsersFanzones;
        this.fragment = fragment;
    }

    public void setFanzoneListCallback(FanzoneListCallback fanzoneListCallback) {
        this.fanzoneListCallback = fanzoneListCallback;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    private static class ViewHolder {
        public ImageView avatar;
        public TextView title;
        public TextView fans;
        public ImageView joined;
        public ProgressBar joinProgress;
    }

    private void setIsJoined(ViewHolder viewHolder, TaxonomyResponse taxonomyBaseResponse) {
        // Top-level rows that are neither the user's own list nor joinable get a "next" arrow;
        // other rows show the joined or join icon according to user_selected.
        viewHolder.joined.setImageResource((taxonomyBaseResponse.isTopLevel() && !isUsersFanzones && !canJoinParent) ? R.drawable.ic_action_next_item : taxonomyBaseResponse.user_selected ? R.drawable.ic_fanzone_joined : R.drawable.ic_join_fanzone_white);
        viewHolder.joined.clearColorFilter();

        // A pending request always shows the spinner instead of the icon, so a second tap can't
        // hit the icon until the request ends.
        if (taxonomyBaseResponse.joinInProgress()) {
            viewHolder.joined.setVisibility(View.GONE);
            viewHolder.joinProgress.setVisibility(View.VISIBLE);

        } else {
            // For example, a top-level row with isUsersFanzones and canJoinParent both false shows
            // the arrow even when canFollow() is false; a non-followable child row hides both
            // views.
            if ((taxonomyBaseResponse.isTopLevel() && !isUsersFanzones && !canJoinParent) || taxonomyBaseResponse.canFollow()) {
                viewHolder.joined.setVisibility(View.VISIBLE);
                viewHolder.joinProgress.setVisibility(View.GONE);

            } else {
                viewHolder.joined.setVisibility(View.GONE);
                viewHolder.joinProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void add(TaxonomyResponse object) {
        Log.i("add: " + object.name);
        // Each item goes into originalList, listShowing and the ArrayAdapter's own storage, so the
        // filter and the base adapter see the same items.
        originalList.add(object);
        listShowing.add(object);
        super.add(object);
    }

    @Override
    public void addAll(Collection<? extends TaxonomyResponse> taxonomiesResponse) {
        // The collection is cast to ArrayList here and below, so callers must pass an ArrayList.
        // Duplicates are dropped before anything is stored.
        taxonomiesResponse = DataUtils.fixDuplicatedTaxonomiesAPIBug((ArrayList) taxonomiesResponse);
        originalList.addAll(taxonomiesResponse);
        listShowing.addAll(taxonomiesResponse);
        for (int i = 0; i < taxonomiesResponse.size(); i++) {
            Log.i("addAll: " + ((ArrayList<TaxonomyResponse>) taxonomiesResponse).get(i).name);
        }
        super.addAll(taxonomiesResponse);
    }

    @Override
    public void remove(TaxonomyResponse object) {
        Log.i("remove: " + object.name);
        originalList.remove(object);
        listShowing.remove(object);
        super.remove(object);
        // Forces a redraw because getCount reads listShowing, which the base class does not know
        // about.
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        originalList.clear();
        listShowing.clear();
        super.clear();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listShowing.size();
    }

    @Override
    public TaxonomyResponse getItem(int position) {
        TaxonomyResponse taxonomyResponse = null;
        // Returns null only when nothing is showing; with items present the position must be
        // within listShowing.
        if (listShowing.size() > 0) {
            taxonomyResponse = listShowing.get(position);
        }
        return taxonomyResponse;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        final ViewHolder viewHolder;
        if (rowView == null) {
            // get new views and cache them
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.fanzone_row, parent, false);
            viewHolder.avatar = (ImageView) rowView.findViewById(R.id.fanzoneAvatar);
            viewHolder.title = (TextView) rowView.findViewById(R.id.fanzoneName);
            viewHolder.fans = (TextView) rowView.findViewById(R.id.fanzoneFans);
            viewHolder.joined = (ImageView) rowView.findViewById(R.id.fanzoneJoined);
            viewHolder.joinProgress = (ProgressBar) rowView.findViewById(R.id.fanzoneJoinProgress);
            rowView.setTag(viewHolder);

        } else {
            // reuse views
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // Every bind reads from listShowing, so the same position can map to a different fanzone
        // after filtering.
        final TaxonomyResponse fanzone = getItem(position);
        String avatarURL = DataUtils.getTaxonomyAvatarImageResizeURL(fanzone);
        if (avatarURL != null) {
            // The resize URL is sized to avatarSize square before loading; no image is requested
            // when the URL is null.
            ImageLoader.getInstance().displayImage(ImageUtils.getImageURLWithDimensionsInPixels(DataUtils.getTaxonomyAvatarImageResizeURL(fanzone), avatarSize, avatarSize), viewHolder.avatar, ImageUtils.getFanzoneImageOptions(true, true));
        }

        Log.i("getView: " + fanzone.name + " position: " + position);

        // Joinable top-level rows use the "all parent" format string with the fanzone name; every
        // other row shows the bare name.
        viewHolder.title.setText((fanzone.isTopLevel() && canJoinParent) ?
                getContext().getString(R.string.all_parent_fanzone, fanzone.name) : fanzone.name);

        // Top-level fanzones hide the fan count unless they can be joined
        if (fanzone.isTopLevel() && (!canJoinParent)) {
            viewHolder.fans.setVisibility(View.GONE);

        } else {
            viewHolder.fans.setVisibility(View.VISIBLE);
            viewHolder.fans.setText(getContext().getResources().getString(R.string.fanzone_fans, fanzone.getFormattedUserCount()));
        }

        setIsJoined(viewHolder, fanzone);

        if (fanzone.canFollow()) {
            viewHolder.joined.setClickable(true);
            // The listener looks the item up by position when tapped, not when bound. The login
            // check runs first, and the icon turns into a spinner before the request answers.
            viewHolder.joined.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountUtils.isLoggedIn(getContext(), true, "Join fanzone", String.valueOf(getItem(position).id))) {
                        getItem(position).setJoinInProgress(true);
                        toggleJoin(position, viewHolder);
                        setIsJoined(viewHolder, getItem(position));
                    }
                }
            });
        } else {
            // Need to prevent the clickable part of the card view when can't join
            viewHolder.joined.setClickable(false);
        }

        // Block joining a top-level fanzone unless joining parents is allowed
        if (fanzone.isTopLevel() && (!canJoinParent)) {
            viewHolder.joined.setClickable(false);
        }

        // A row tap has three outcomes: browse into a top-level fanzone's list, open the fanzone
        // on its own screen, or toggle membership when clickToFanzone is off.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final TaxonomyResponse taxonomyResponse = getItem(position);
                if (taxonomyResponse.isTopLevel() && !isUsersFanzones && (!canJoinParent)) {
                    //Always go to the fanzone list
                    if (fanzoneListCallback != null) {
                        fanzoneListCallback.fanzoneSelected(false, userId, taxonomyResponse, clickToFanzone);
                    } else {
                        if (fragment != null) {
                            Intent intent = LaunchActivityUtils.getLaunchFanzoneListIntent(getContext(), false, userId, taxonomyResponse, taxonomyResponse.name, clickToFanzone, FanzoneListViewPagerFragment.getButtonType(taxonomyResponse), null);
                            fragment.startActivityForResult(intent, 10981);

                        } else {
                            LaunchActivityUtils.launchFanzoneListActivity(getContext(), false, userId, taxonomyResponse, taxonomyResponse.name, clickToFanzone, FanzoneListViewPagerFragment.getButtonType(taxonomyResponse), null);
                        }
                    }
                } else {
                    if (clickToFanzone) {
                        if (fragment != null) {
                            Intent intent = LaunchActivityUtils.getLaunchFanzoneStandAloneIntent(getContext(), taxonomyResponse);
                            fragment.startActivityForResult(intent, 10981);
                            ((Activity) mContext).finish();

                        } else {
                            LaunchActivityUtils.launchFanzoneStandAloneActivity(getContext(), taxonomyResponse);
                            ((Activity) mContext).finish();
                        }
                    } else {
                        // The joinInProgress check keeps repeated row taps from sending
                        // overlapping requests for the same fanzone.
                        if (taxonomyResponse.canFollow() && !taxonomyResponse.joinInProgress()) {
                            getItem(position).setJoinInProgress(true);
                            toggleJoin(position, viewHolder);
                            setIsJoined(viewHolder, getItem(position));
                        }
                    }
                }
            }
        });

        return rowView;
    }

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so every caller shares one filter instance.
        if (mFilter == null) {
            mFilter = new CustomFilter();
        }
        return mFilter;
    }

    private void toggleJoin(final int position, final ViewHolder viewHolder) {
        // The shared profile taxonomy list is handed to the callbacks, which add or remove the
        // fanzone from it once the server agrees.
        final ArrayList<TaxonomyBaseResponse> taxonomiesUpdate = UserProfileModel.getInstance().taxonomies;
        // The item's current joined state picks the direction: a joined fanzone is left, any other
        // is joined.
        if (getItem(position).user_selected) {
            removeTaxonomy(position, viewHolder, taxonomiesUpdate);
        } else {
            addTaxonomy(position, viewHolder, taxonomiesUpdate);
        }
    }

    /**
     * The callbacks act on the item captured when the request starts, so filtering or changing the
     * list while the request runs doesn't move them onto another row.
     */
    private void removeTaxonomy(final int position, final ViewHolder viewHolder, final ArrayList<TaxonomyBaseResponse> taxonomiesUpdate) {
        final TaxonomyResponse taxonomy = getItem(position);
        // The boolean is false here and true in addTaxonomy, which sets the request's direction.
        AddOrRemoveTaxonomyRequestBuilder.newBuilder(String.valueOf(getItem(position).id), false)
                .setResponseListener(new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean response) {
                        // Local state changes only on a true response; leaving happens in the
                        // shared list before joinStatusChanged flips the flag.
                        if (response) {
                            taxonomiesUpdate.remove(taxonomy);
                            MixpanelAnalyticsProvider.leftFanzone(taxonomy.name, taxonomy.id, taxonomiesUpdate);
                            joinStatusChanged(taxonomy, viewHolder);
                        }
                    }
                }, Boolean.class)
                .setTag(FanzoneListAdapter.this.getClass().getSimpleName() + REMOVE + this.getItem(position).id)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the item leaves the in-progress state and the icon returns to
                        // its previous joined or unjoined look.
                        ErrorUtils.dispatchVolleyError(error);
                        taxonomy.setJoinInProgress(false);
                        setIsJoined(viewHolder, taxonomy);
                    }
                })
                .build().execute();
    }

    private void addTaxonomy(final int position, final ViewHolder viewHolder, final ArrayList<TaxonomyBaseResponse> taxonomiesUpdate) {
        final TaxonomyResponse taxonomy = getItem(position);
        // Same flow as removeTaxonomy in the joining direction, with the fanzone captured before
        // the request starts.
        AddOrRemoveTaxonomyRequestBuilder.newBuilder(String.valueOf(getItem(position).id), true)
                .setResponseListener(new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean response) {
                        if (response) {
                            TaxonomyResponse taxonomyResponse = taxonomy;
                            // Added to the shared profile list before analytics runs, so the event
                            // receives the list that already includes this fanzone.
                            taxonomiesUpdate.add(taxonomyResponse);
                            if (taxonomyResponse != null) {
                                MixpanelAnalyticsProvider.joinedFanzone(null, taxonomyResponse.name, taxonomyResponse.id, taxonomiesUpdate);
                                joinStatusChanged(taxonomyResponse, viewHolder);
                            }
                        }
                    }
                }, Boolean.class)
                .setTag(FanzoneListAdapter.this.getClass().getSimpleName() + ADD + this.getItem(position).id)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorUtils.dispatchVolleyError(error);
                        TaxonomyResponse taxonomyResponse = taxonomy;
                        if (taxonomyResponse != null) {
                            taxonomyResponse.setJoinInProgress(false);
                            setIsJoined(viewHolder, taxonomyResponse);
                        }
                    }
                })
                .build().execute();
    }

    private void joinStatusChanged(TaxonomyResponse taxonomy, ViewHolder viewHolder) {
        // Runs only after a successful request, while user_selected still holds the old value, so
        // it decides the direction. For example, a joined fanzone with 120 fans drops to 119 and
        // becomes unjoined.
        if (taxonomy != null) {
            if (taxonomy.user_selected) {
                taxonomy.user_count--;
                if (fanzonesSelectedListener != null) {
                    fanzonesSelectedListener.leftFanzone(taxonomy);
                }
            } else {
                taxonomy.user_count++;
                if (fanzonesSelectedListener != null) {
                    fanzonesSelectedListener.joinedFanzone(taxonomy);
                }
            }
            // The flag is flipped after the count and listener updates, which rely on its old
            // value.
            taxonomy.user_selected = !taxonomy.user_selected;
            // After the local change, the user profile is synced and the cached fixtures list is
            // cleared.
            SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
            FixtureAndResultsModel.getInstance().clearList();
            // Clearing the pending state last lets setIsJoined switch from the spinner to the new
            // icon.
            taxonomy.setJoinInProgress(false);
            setIsJoined(viewHolder, taxonomy);
        }
    }

    public void enableClickToFanzone(boolean clickToFanzone) {
        this.clickToFanzone = clickToFanzone;
    }

    public void setFanzoneSelectedListener(FanzoneListViewPagerFragment.FanzonesSelectedListener fanzonesSelectedListener) {
        this.fanzonesSelectedListener = fanzonesSelectedListener;
    }

    /**
     * Affects icon, title, fan count and click handling only when rows are next bound, so callers
     * must refresh the list afterwards.
     */
    public void setCanJoinParent(boolean canJoinParent) {
        this.canJoinParent = canJoinParent;
    }

    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // NOTE: this function is *always* called from a background thread, and
            // not the UI thread.
            FilterResults results = new FilterResults();
            // Matching is a case-insensitive substring test in the default locale; for example
            // "utd" matches a fanzone named "Leeds Utd".
            if (constraint != null && constraint.length() != 0) {
                String lowerConstraint = constraint.toString().toLowerCase(Locale.getDefault());
                ArrayList<TaxonomyResponse> newValues = new ArrayList<>();
                for (int i = 0; i < originalList.size(); i++) {
                    TaxonomyResponse p = originalList.get(i);
                    if (p.name.toLowerCase(Locale.getDefault()).contains(lowerConstraint)) {
                        newValues.add(p);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            } else {
                // A null or empty constraint yields a new copy of originalList, so listShowing
                // never becomes the same object as originalList, which add() and remove() would
                // otherwise change twice.
                ArrayList<TaxonomyResponse> newValues = new ArrayList<>(originalList);
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Called on the UI thread with the list built in performFiltering; swapping the
            // reference and notifying redraws the rows.
            listShowing = (ArrayList<TaxonomyResponse>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Receives top-level row taps in place of launching the list screen; the adapter always passes
     * false for standAlone.
     */
    public interface FanzoneListCallback {
        void fanzoneSelected(Boolean standAlone, final int userId, final TaxonomyResponse taxonomyResponse, Boolean clickToFanzone);

    }

}
