/*
 * Caches per-fanzone feeds of five kinds (home feed, news, blogs, fixtures and results), chosen by
 * the type constants. Each kind keeps one map from fanzone id to list and a second map from
 * fanzone id to the time the list was stored. contains checks that time through
 * ServicesUtils.reloadData and evicts entries for which it returns true. The getters do no expiry
 * check of their own and return null for a missing id. Every map keeps at most five fanzones.
 */
package com.elladex.android.model.singletons;

import com.elladex.backend.logs.Log;
import com.elladex.backend.models.interfaces.IDateObject;
import com.elladex.backend.models.responses.HomeBaseResponse;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.utils.ServicesUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FanzonesModel {

    /**
     * Type values for contains and expire; any other value matches no case, so contains returns
     * false and expire does nothing.
     */
    public static final int HOME_FEED = 1;
    public static final int NEWS = 2;
    public static final int BLOGS = 3;
    public static final int FIXTURES = 4;
    public static final int RESULTS = 5;

    private static FanzonesModel instance;

    public static FanzonesModel getInstance()
    {
        if (instance == null)
        {
            instance = new FanzonesModel();
        }
        return instance;
    }

    /**
     * The add methods write each list map and its time map together, and removals drop from both,
     * so each pair holds the same keys in the same insertion order and evicts the same fanzone.
     */
    private final HashMap<Integer, ArrayList<HomeBaseResponse>> homeFeed = new FanzoneCache<Integer, ArrayList<HomeBaseResponse>>();
    private final HashMap<Integer, Long> homeFeedCacheTime = new FanzoneCache<Integer, Long>();
    private final HashMap<Integer, ArrayList<NewsResponse>> newsFeed = new FanzoneCache<Integer, ArrayList<NewsResponse>>();
    private final HashMap<Integer, Long> newsFeedCacheTime = new FanzoneCache<Integer, Long>();
    private final HashMap<Integer, ArrayList<NewsResponse>> blogsFeed = new FanzoneCache<Integer, ArrayList<NewsResponse>>();
    private final HashMap<Integer, Long> blogsFeedCacheTime = new FanzoneCache<Integer, Long>();
    private final HashMap<Integer, ArrayList<IDateObject>> fixturesFeed = new FanzoneCache<Integer, ArrayList<IDateObject>>();
    private final HashMap<Integer, Long> fixturesFeedCacheTime = new FanzoneCache<Integer, Long>();
    private final HashMap<Integer, ArrayList<IDateObject>> resultsFeed = new FanzoneCache<Integer, ArrayList<IDateObject>>();
    private final HashMap<Integer, Long> resultsFeedCacheTime = new FanzoneCache<Integer, Long>();

    /**
     * Insertion-ordered LinkedHashMap that drops its oldest entry whenever a put leaves more than
     * five; storing a sixth fanzone evicts the first one stored. Storing again under an existing
     * key keeps its place in the order.
     */
    class FanzoneCache<K, V> extends LinkedHashMap<K, V>
    {
        private static final int MAX_FANZONE_SIZE = 5;

        @Override
        protected boolean removeEldestEntry(Map.Entry eldest)
        {
            return size() > MAX_FANZONE_SIZE;
        }
    }

    public boolean contains(int fanzoneId, int type)
    {
        boolean contains = false;

        switch (type) {
            case HOME_FEED: contains = containsCachedList(homeFeed, homeFeedCacheTime, fanzoneId); break;
            case NEWS: contains = containsCachedList(newsFeed, newsFeedCacheTime, fanzoneId); break;
            case BLOGS: contains = containsCachedList(blogsFeed, blogsFeedCacheTime, fanzoneId); break;
            case FIXTURES: contains = containsCachedList(fixturesFeed, fixturesFeedCacheTime, fanzoneId); break;
            case RESULTS: contains = containsCachedList(resultsFeed, resultsFeedCacheTime, fanzoneId); break;
        }

        return contains;
    }

    /**
     * Returns true when the id is cached and reloadData is false for its stored time. When
     * reloadData is true, it removes the list and its time and returns false, so a later get for
     * that id returns null.
     */
    private boolean containsCachedList(HashMap list, HashMap cacheTime, int id) {
        if (list.containsKey(id))
        {
            long last = (Long) cacheTime.get(id);
            if (!ServicesUtils.reloadData(last)) {
                return true;
            }
            else {
                list.remove(id);
                cacheTime.remove(id);
                Log.i("Fanzone " + id + " expired in cache");
            }
        }
        return false;
    }

    /**
     * The cases have no break, so control falls through. HOME_FEED clears the fanzone from all
     * five kinds, NEWS clears news through results, and RESULTS clears results only.
     */
    public void expire(int fanzoneId, int type) {

        switch (type) {
            case HOME_FEED: homeFeed.remove(fanzoneId); homeFeedCacheTime.remove(fanzoneId);
            case NEWS: newsFeed.remove(fanzoneId); newsFeedCacheTime.remove(fanzoneId);
            case BLOGS: blogsFeed.remove(fanzoneId); blogsFeedCacheTime.remove(fanzoneId);
            case FIXTURES: fixturesFeed.remove(fanzoneId); fixturesFeedCacheTime.remove(fanzoneId);
            case RESULTS: resultsFeed.remove(fanzoneId); resultsFeedCacheTime.remove(fanzoneId);
        }
    }

    /**
     * Returns null when the fanzone is not cached.
     */
    public ArrayList<HomeBaseResponse> getHomeFeed(int fanzoneId){
        Log.i("Fanzone home feed for " + fanzoneId + " retrieved from cache");
        return homeFeed.get(fanzoneId);
    }

    /**
     * Null or empty lists are not stored, so an empty result never counts as cached. The time
     * stored is the current wall-clock milliseconds, which contains later passes to reloadData.
     */
    public void addHomeFeed(int fanzoneId, ArrayList<HomeBaseResponse> feed){
        if (feed != null && feed.size() > 0)
        {
            homeFeed.put(fanzoneId, feed);
            homeFeedCacheTime.put(fanzoneId, new Date().getTime());
            Log.i("Fanzone home feed for " + fanzoneId + " cached");
        }
    }

    public ArrayList<NewsResponse> getBlogFeed(int fanzoneId){
        Log.i("Fanzone blog feed for " + fanzoneId + " retrieved from cache");
        return blogsFeed.get(fanzoneId);
    }

    public void addBlogFeed(int fanzoneId, ArrayList<NewsResponse> feed){
        if (feed != null && feed.size() > 0)
        {
            blogsFeed.put(fanzoneId, feed);
            blogsFeedCacheTime.put(fanzoneId, new Date().getTime());
            Log.i("Fanzone blog feed for " + fanzoneId + " cached");
        }
    }

    public ArrayList<NewsResponse> getNewsFeed(int fanzoneId){
        Log.i("Fanzone news feed for " + fanzoneId + " retrieved from cache");
        return newsFeed.get(fanzoneId);
    }

    public void addNewsFeed(int fanzoneId, ArrayList<NewsResponse> feed){
        if (feed != null && feed.size() > 0)
        {
            newsFeed.put(fanzoneId, feed);
            newsFeedCacheTime.put(fanzoneId, new Date().getTime());
            Log.i("Fanzone news feed for " + fanzoneId + " cached");
        }
    }

    public ArrayList<IDateObject> getFixtures(int fanzoneId){
        Log.i("Fanzone fixtures feed for " + fanzoneId + " retrieved from cache");
        return fixturesFeed.get(fanzoneId);
    }

    public void addFixtures(int fanzoneId, ArrayList<IDateObject> fixtures){
        if (fixtures != null && fixtures.size() > 0)
        {
            fixturesFeed.put(fanzoneId, fixtures);
            fixturesFeedCacheTime.put(fanzoneId, new Date().getTime());
            Log.i("Fanzone fixtures feed for " + fanzoneId + " cached");
        }
    }

    public ArrayList<IDateObject> getResults(int fanzoneId){
        Log.i("Fanzone results feed for " + fanzoneId + " retrieved from cache");
        return resultsFeed.get(fanzoneId);
    }

    public void addResults(int fanzoneId, ArrayList<IDateObject> results){
        if (results != null && results.size() > 0)
        {
            resultsFeed.put(fanzoneId, results);
            resultsFeedCacheTime.put(fanzoneId, new Date().getTime());
            Log.i("Fanzone results feed for " + fanzoneId + " cached");
        }
    }

    /**
     * Replaces the singleton with a new, empty model. Code still holding the old object keeps its
     * cached data, while later getInstance calls see the new one.
     */
    public void clearData()
    {
        instance = new FanzonesModel();
    }
}
