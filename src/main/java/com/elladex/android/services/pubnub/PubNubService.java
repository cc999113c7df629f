/*
 * Wraps a PubNub client and tracks, in channels, the channel names this instance has subscribed
 * to, so that a repeat subscription to the same name is skipped. The constructor fills the
 * configuration from application settings. init must run before any subscribe or unsubscribe call,
 * because those calls use the client it creates. The unsubscribe methods remove names from the
 * list and tell PubNub to leave them, and unsubscribeUnpresent keeps only the channels that match
 * the given events. Static helpers build channel names of the form "v2-70|events|<id>", optionally
 * followed by a suffix.
 */
package com.elladex.android.services.pubnub;

import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.R;
import com.elladex.android.model.models.events.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PubNubService
{
    /**
     * Records subscriptions made through this object; PubNub itself is not asked what it is
     * subscribed to.
     */
    ArrayList<String> channels = new ArrayList<>();
    private PNConfiguration pnConfiguration = new PNConfiguration();
    private PubNub pubNubClient;

    public PubNubService()
    {
        pnConfiguration.setSubscribeKey(EllaDexApplication.getInstance().getPubNubSubscribe());
        pnConfiguration.setPublishKey(EllaDexApplication.getInstance().getPubNubPublish());
        // The PubNub server to use is a setting (pubnub_origin), as the API server is.
        pnConfiguration.setOrigin(EllaDexApplication.getInstance().getString(R.string.pubnub_origin)).setSecure(false);
    }

    public void init()
    {
        pubNubClient = new PubNub(pnConfiguration);
    }

    /**
     * The callback is attached only when the channel is new, so a second callback passed for a
     * channel that is already tracked is never added.
     */
    public void subscribe(String channel, SubscribeCallback callback)
    {
        if(!channels.contains(channel))
        {
            channels.add(channel);
            // addListener takes no channel, so the callback is attached to the whole client and
            // hears messages from every subscribed channel until removeListener is called.
            pubNubClient.addListener(callback);
            pubNubClient.subscribe().channels(Arrays.asList(channel)).execute();
        }
    }

    public void unsubscribe(String channel)
    {
        if(channel.contains(channel))
        {
            channels.remove(channel);
        }
        // The unsubscribe request is sent whether or not the name was in the list.
        pubNubClient.unsubscribe().channels(Arrays.asList(channel)).execute();
    }

    public void removeListener(SubscribeCallback callback)
    {
        pubNubClient.removeListener(callback);
    }

    public synchronized void unsubscribeEvent(Event event)
    {
        if( channels.contains(event.getPubNubChannel()))
        {
            channels.remove(event.getPubNubChannel());
        }
        // As in unsubscribe, PubNub is told to leave the channel even when it was not tracked.
        pubNubClient.unsubscribe().channels(Arrays.asList(event.getPubNubChannel())).execute();
    }

    public synchronized void unsubscribeAll()
    {
        try
        {
            List<String> tempChannels = new ArrayList<>(channels);
            for(String channel : tempChannels)
            {
                // Sends one unsubscribe request per tracked channel.
                pubNubClient.unsubscribe().channels(Arrays.asList(channel)).execute();
            }
            // The list is cleared only after every request has been issued; if any request throws,
            // the exception is swallowed and the list is left unchanged.
            channels.clear();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * With channels [A, B, C] and events on A and C, the loop moves A and C into tempChannels and
     * leaves [B], unsubscribeAll then leaves B, and the list becomes [A, C]. Events whose channel
     * is not tracked are ignored rather than subscribed.
     */
    public synchronized void unsubscribeUnpresent(ArrayList<Event> events)
    {
        ArrayList<String> tempChannels = new ArrayList<>();
        for(Event event : events)
        {
            if( channels.contains(event.getPubNubChannel()))
            {
                tempChannels.add(event.getPubNubChannel());
                channels.remove(event.getPubNubChannel());
            }
        }
        unsubscribeAll();
        // Restores the matching channels, which were never unsubscribed at PubNub, as the tracked
        // set.
        channels = tempChannels;
    }

    /**
     * For eventID "42" this returns "v2-70|events|42".
     */
    public static String pubnubChannelNameForEventID(String eventID)
    {
        return new StringBuilder()
                .append("v2-70")
                .append("|").append("events")
                .append("|").append(eventID)
                .toString();
    }

    /**
     * For eventID "42" this returns "v2-70|events|42|messages".
     */
    public static String pubnubChannelNameForMessagesForEventID(String eventID)
    {
        return new StringBuilder()
                .append("v2-70")
                .append("|").append("events")
                .append("|").append(eventID)
                .append("|").append("messages")
                .toString();
    }

    public static String pubnubChannelNameForActivitiesForEventID(String eventID)
    {
        return new StringBuilder()
                .append("v2-70")
                .append("|").append("events")
                .append("|").append(eventID)
                .append("|").append("activities")
                .toString();
    }

    /**
     * Uses the leaderboards segment, so leaguesID "7" gives "v2-70|leaderboards|7|activities".
     */
    public static String pubnubChannelNameForActivitiesForPredictionLeaguesID(String leaguesID)
    {
        return new StringBuilder()
                .append("v2-70")
                .append("|").append("leaderboards")
                .append("|").append(leaguesID)
                .append("|").append("activities")
                .toString();
    }
}
