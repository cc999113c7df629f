/*
 * Keeps three in-memory home feeds (my, everyone's, followers') as one shared instance, each
 * paired with the time in milliseconds it was last filled. Bulk adds append a page and stamp the
 * current time; single adds prepend a new item; clears swap in an empty list and reset the stamp
 * to 1. The my-feed stamp is mirrored into HomeContentProvider.lastDataCall, so the two stay equal
 * through each add and clear shown here. Helpers mute a user's entries in all three feeds, drop a
 * user's entries from my feed, or drop a post from every feed.
 */
package com.elladex.android.model.singletons;

import com.elladex.android.services.home.HomeContentProvider;
import com.elladex.backend.models.responses.HomeBaseResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.UserFullResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeModel {
    // region Singleton Implementation
    private static HomeModel instance = new HomeModel();

    public static HomeModel getInstance() {
        if (instance == null) {
            instance = new HomeModel();
        }

        return instance;
    }
    // endregion

    // region Properties
    private ArrayList<HomeBaseResponse> myFeed = new ArrayList<>();
    private ArrayList<HomeBaseResponse> everyonesFeed = new ArrayList<>();
    private ArrayList<HomeBaseResponse> followersFeed = new ArrayList<>();

    /**
     * Each stamp starts at 1, the same value the clear methods restore, so an untouched feed and a
     * cleared one look alike.
     */
    private long everyonesFeedLastDataCall = 1;
    private long myFeedLastDataCall = 1;
    private long followersLastDataCall = 1;

    // endregion

    // region Constructor
    private HomeModel() {
    }
    // endregion

    // region Add to lists

    public void addToMyFeed(List<HomeBaseResponse> items) {
        // A null page is ignored and leaves the stamp as it was; an empty page still refreshes it.
        if (items != null) {
            myFeed.addAll(items);
            setMyFeedLastUpdateTime(System.currentTimeMillis());
        }
    }

    // keeps the content provider's timestamp in sync with my feed
    void setMyFeedLastUpdateTime(long ms) {
        myFeedLastDataCall = ms;
        HomeContentProvider.lastDataCall = ms;
    }

    public void addToMyFeed(HomeBaseResponse item) {
        // An item is put at index 0 only when the feed already has entries; with an empty feed it
        // is not stored.
        if (item != null && myFeed != null && !myFeed.isEmpty()) myFeed.add(0, item);
    }

    public void addToEveryoneFeed(ArrayList<HomeBaseResponse> items) {
        if (items != null) {
            everyonesFeed.addAll(items);
            setEveryoneLastUpdateTime(System.currentTimeMillis());
        }
    }

    /**
     * Unlike the my-feed setter, this touches no content-provider stamp.
     */
    void setEveryoneLastUpdateTime(long ms) {
        everyonesFeedLastDataCall = ms;
    }

    public void addToEveryoneFeed(HomeBaseResponse item) {
        if (item != null && everyonesFeed != null && !everyonesFeed.isEmpty()) {
            everyonesFeed.add(0, item);
        }
    }

    public void addToFollowersFeed(ArrayList<HomeBaseResponse> items) {
        if (items != null) {
            followersFeed.addAll(items);
            setFollowersLastUpdateTime(System.currentTimeMillis());
        }
    }

    void setFollowersLastUpdateTime(long ms){
        followersLastDataCall = ms;
    }

    public void addToFollowersFeed(HomeBaseResponse item) {
        if (item != null && followersFeed != null && !followersFeed.isEmpty()) followersFeed.add(0, item);
    }

    /**
     * Only my feed is filtered. After a removal the next element shifts into slot i, so i and len
     * both step back; for example, removing index 2 of 5 rechecks index 2 with len 4.
     */
    public void removeUserContent(int userID) {
        if (myFeed != null && !myFeed.isEmpty()) {
            for (int i = 0, len = myFeed.size(); i < len; i++) {
                UserFullResponse user = HomeBaseResponse.getUser(myFeed.get(i));

                if (user != null && user.id == userID) {
                    myFeed.remove(i);
                    i--;
                    len--;
                }
            }
        }
    }

    /**
     * Entries are kept in place; the mute flag is set on the user object of each matching entry in
     * all three feeds.
     */
    public void updateMutedUserPosts(int userID, boolean mute) {
        if (myFeed != null && !myFeed.isEmpty()) {
            for (int i = 0, len = myFeed.size(); i < len; i++) {
                UserFullResponse user = HomeBaseResponse.getUser(myFeed.get(i));

                if (user != null && user.id == userID) user.mute = mute;
            }
        }
        if (everyonesFeed != null && !everyonesFeed.isEmpty()) {
            for (int i = 0, len = everyonesFeed.size(); i < len; i++) {
                UserFullResponse user = HomeBaseResponse.getUser(everyonesFeed.get(i));

                if (user != null && user.id == userID) user.mute = mute;
            }
        }
        if (followersFeed != null && !followersFeed.isEmpty()) {
            for (int i = 0, len = followersFeed.size(); i < len; i++) {
                UserFullResponse user = HomeBaseResponse.getUser(followersFeed.get(i));

                if (user != null && user.id == userID) user.mute = mute;
            }
        }
    }

    // endregion

    // region Clear data

    public void clearData() {
        clearMyFeed();
        clearEveryoneFeed();
        clearFollowersFeed();

        HomeContentProvider.lastDataCall = 1;
    }

    public void clearMyFeed() {
        // A fresh list is assigned rather than cleared, so a list a caller got earlier from
        // getMyFeed keeps its old items.
        myFeed = new ArrayList<>();
        setMyFeedLastUpdateTime(1);
    }

    public void clearEveryoneFeed() {
        everyonesFeed = new ArrayList<>();
        setEveryoneLastUpdateTime(1);
    }

    public void clearFollowersFeed() {
        followersFeed = new ArrayList<>();
        setFollowersLastUpdateTime(1);
    }

    // endregion

    // region Getters


    public ArrayList<HomeBaseResponse> getMyFeed() {
        // The live list is returned, so changes made by a caller alter the model.
        return myFeed;
    }

    public ArrayList<HomeBaseResponse> getEveryonesFeed() {
        return everyonesFeed;
    }

    public ArrayList<HomeBaseResponse> getFollowersFeed() {
        return followersFeed;
    }

    public long getEveryonesFeedLastDataCall() {
        return everyonesFeedLastDataCall;
    }

    public long getMyFeedLastDataCall() {
        return myFeedLastDataCall;
    }

    public long getFollowersLastDataCall() {
        return followersLastDataCall;
    }

    public void removeItem(PostResponse post) {
        // remove(Object) matches by equals and drops only the first equal entry in each feed.
        if (myFeed != null && myFeed.contains(post)) myFeed.remove(post);
        if (everyonesFeed != null && everyonesFeed.contains(post)) everyonesFeed.remove(post);
        if (followersFeed != null && followersFeed.contains(post)) followersFeed.remove(post);
    }

    // endregion
}
