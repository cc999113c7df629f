package com.elladex.android.utils;

import com.elladex.android.main.oldhome.HomeArrayAdapter;
import com.elladex.android.main.userprofile.UserProfileImageAdapter;
import com.elladex.android.model.events.DeletedPostEvent;
import com.elladex.android.model.events.MutedUserEvent;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.interfaces.IMutable;
import com.elladex.backend.models.responses.CommentResponse;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.HomeBaseResponse;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.ShareResponse;
import com.elladex.backend.models.responses.UserPredictionDetailsResponse;
import com.elladex.backend.models.responses.UserPredictionGroupResponse;

import java.util.ArrayList;

public class HomeFeedUtils {

    private static final String LOG_TAG = "utils.HomeFeedUtils";

    /**
     * Remove a deleted post/share from the adapter
     *
     * @param adapter adapter to remove from
     * @param event   deleted post event with postID from the post/share that should be deleted
     */
    public static void removePostOrShareFromAdapter(HomeArrayAdapter adapter, DeletedPostEvent event) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof PostResponse) {
                PostResponse post = (PostResponse) adapter.getItem(i);

                // IDs are primitive ints compared by value. Posts and shares are matched against
                // the same postId, so one event can remove either kind.
                if (post.id == event.postId) {
                    adapter.remove(post);
                    adapter.notifyDataSetChanged();
                }

            } else if (adapter.getItem(i) instanceof ShareResponse) {
                ShareResponse share = (ShareResponse) adapter.getItem(i);

                if (share.id == event.postId) {
                    adapter.remove(share);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Remove the selected PostID from the (user-)profile images adapter
     *
     * @param imageAdapter adapter to remove image from
     * @param event        deleted post event to be removed
     */
    public static void removePostFromImageAdapter(UserProfileImageAdapter imageAdapter, DeletedPostEvent event) {
        for (int i = 0; i < imageAdapter.getCount(); i++) {
            if (imageAdapter.getItem(i) instanceof PostResponse) {
                // This adapter's getItem already returns PostResponse, so no cast is needed. The
                // instanceof check still filters out null items.
                PostResponse post = imageAdapter.getItem(i);

                if (post.id == event.postId) {
                    imageAdapter.remove(post);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Remove all items with invalid data types from parsed JSON from the server
     *
     * @param data parsed JSON from the server
     */
    public static ArrayList<HomeBaseResponse> removeInvalid(ArrayList<HomeBaseResponse> data) {
        Log.i("removeInvalid items.");
        int count = data.size();
        for (int i = 0; i < count; i++) {
            // The list is changed in place, and the same instance is returned.
            if (data.get(i)._type.equalsIgnoreCase("invalid")) {
                data.remove(i);
                // Stepping back after a removal revisits index i, which now holds the next
                // element. Lowering count keeps the bound equal to the shrunken size, so no
                // element is skipped and no index runs past the end.
                i--;
                count--;
            }
        }
        return data;
    }

    /**
     * Remove all duplicates (based on ID, not on type) from the list.
     *
     * @param data         list with possible duplicate items
     * @param compareArray list of items that are already in the data set
     */
    public static ArrayList<HomeBaseResponse> removeDuplicates(ArrayList<HomeBaseResponse> data, ArrayList<HomeBaseResponse> compareArray) {
        // A null data always yields a new empty list, never null.
        ArrayList<HomeBaseResponse> ret = new ArrayList<>();
        if (data != null) {
            if (compareArray == null) {
                // With no reference list, the input list itself is returned, not a copy, so later
                // changes to the result also change data.
                ret = data;
            } else {
                // An empty reference list switches to self-comparison: every copy of an ID that
                // occurs more than once in data is dropped. For example, IDs 5, 7, 5 give only 7.
                if (compareArray.size() == 0) {
                    for (int i = 0; i < data.size(); i++) {
                        int count;
                        count = isAlreadyInArray(data, data.get(i));
                        Log.d(i + " > " + getHomeBaseID(data.get(i)) + " already in array? count: " + count);
                        if (count == 1)
                        //nothing to compare against: only keep items whose ID occurs once in data
                        {
                            ret.add(data.get(i));
                        }
                    }
                } else
                //check and remove duplicates
                {
                    for (int i = 0; i < data.size(); i++) {
                        int count;
                        count = isAlreadyInArray(compareArray, data.get(i));
                        Log.d(i + " > " + getHomeBaseID(data.get(i)) + " already in array? count: " + count);
                        // With a reference list, an item is kept only when its ID is absent there.
                        // Duplicates inside data itself are not compared against each other in
                        // this branch.
                        if (count == 0) {
                            //add if it's not already in the array
                            ret.add(data.get(i));
                        }
                        //else, do not add
                    }
                }
                Log.d("removeDuplicates: done: " + ret.size() + " items.");
            }
        }
        return ret;
    }

    /**
     * Check if the item has already been added previously
     *
     * @param homeBaseResponse item
     * @return count
     */
    private static int isAlreadyInArray(ArrayList<HomeBaseResponse> array, HomeBaseResponse homeBaseResponse) {
        // This counts matches instead of stopping at the first one. The empty-reference branch of
        // removeDuplicates relies on a count of exactly 1, meaning the item matched only itself.
        int ret = 0;
        for (int i = 0; i < array.size(); i++) {
            if (getHomeBaseID(array.get(i)) == getHomeBaseID(homeBaseResponse)) {
                ret++;
            }
        }
        return ret;
    }

    /**
     * Get the ID number from the HomeBaseResponse class
     *
     * @param homeBaseResponse any data class derived from HomeBaseResponse
     * @return ID number
     */
    private static int getHomeBaseID(HomeBaseResponse homeBaseResponse) {
        // Types not listed below keep -1, so all such items share one ID and count as duplicates
        // of each other.
        int ret = -1;
        if (homeBaseResponse instanceof PostResponse) {
            ret = ((PostResponse) homeBaseResponse).id;
        } else if (homeBaseResponse instanceof ShareResponse) {
            ret = ((ShareResponse) homeBaseResponse).id;
        } else if (homeBaseResponse instanceof CommentResponse) {
            ret = ((CommentResponse) homeBaseResponse).id;
        } else if (homeBaseResponse instanceof NewsResponse) {
            ret = ((NewsResponse) homeBaseResponse).id;
        } else if (homeBaseResponse instanceof UserPredictionDetailsResponse) {
            ret = ((UserPredictionDetailsResponse) homeBaseResponse).id;
        } else if (homeBaseResponse instanceof UserPredictionGroupResponse) {
            ret = ((UserPredictionGroupResponse) homeBaseResponse).id;
        } else if (homeBaseResponse instanceof EventBaseResponse) {
            ret = ((EventBaseResponse) homeBaseResponse).id;
        }
        return ret;
    }

    /**
     * When an user got muted or unmuted, the state in the adapter is updated here.
     *
     * @param listAdapter adapter with the items
     * @param event       MutedUserEvent with UserID and mute flag
     */
    public static void updateAdapterAfterMuteEvent(HomeArrayAdapter listAdapter, MutedUserEvent event) {
        // A null or empty adapter is left untouched and is not notified.
        if (listAdapter != null && listAdapter.getCount() > 0) {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                //only set IMutable, all others can't be muted/unmuted
                if (listAdapter.getItem(i) instanceof IMutable) {
                    // Every item by the muted user is updated, not just the first, because one
                    // user can own many feed items.
                    if (((IMutable) listAdapter.getItem(i)).getUserId() == event.userID) {
                        ((IMutable) listAdapter.getItem(i)).setUserMuted(event.mute);
                    }
                }
            }
            //notify the data set changes
            listAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Get the current global ad units setting and return if we need to show it
     *
     * @return true if we should show ad units
     */
    public static boolean showAdvertising() {
        // This reads the stored preference on every call, so a changed setting applies the next
        // time it is checked.
        return PreferencesHelper.getAdUnitsEnabled();
    }
}
