/*
 * Turns live event updates from PubNub into AlertEvent posts on the default EventBus. The single
 * instance owns a PubNubService, which the constructor initialises once, and subscribes to one
 * channel per event id, named by PubNubService.pubnubChannelNameForEventID. Each message that
 * arrives on a subscribed channel goes to getNewEventFromPubnubObject. That method parses it with
 * EventUtils and posts an AlertEvent for each event it gets back.
 */
package com.elladex.android.model.singletons;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.pubnub.api.PubNub;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.elladex.android.model.events.AlertEvent;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.services.pubnub.PubNubService;
import com.elladex.android.utils.EventUtils;
import com.elladex.backend.models.responses.PubNubIncidentResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class EventUpdates {

    private static EventUpdates sInstance;
    private final ArrayList<PubNubIncidentResponse> alerts;
    private PubNubService pubNubService;

    private EventUpdates() {
        alerts = new ArrayList<>();
        pubNubService = new PubNubService();
        pubNubService.init();
    }

    /**
     * The first call also creates and initialises the PubNub service.
     */
    public static EventUpdates getInstance(){
        if (sInstance == null){
            sInstance = new EventUpdates();
        }
        return sInstance;
    }

    /**
     * Subscribes only to events whose hasLiveUpdates() is true; the others are skipped.
     */
    public void subscribeEvents(ArrayList<Event> events) {
        for (Event event : events) {
            if (event.hasLiveUpdates()) {
                subscribeEvent(event.getId());
            }
        }
    }

    public void subscribeEvent(int eventId) {
        // The id becomes a string by concatenation with an empty string. Each subscription gets
        // its own callback instance.
        String channel = PubNubService.pubnubChannelNameForEventID(eventId + "");
        pubNubService.subscribe(channel, new SubscribeCallback());
    }

    public void unsubscribeEvent(int eventId) {
        String channel = PubNubService.pubnubChannelNameForEventID(eventId + "");
        pubNubService.unsubscribe(channel);
    }

    private class SubscribeCallback extends com.pubnub.api.callbacks.SubscribeCallback {
        @Override
        public void status(PubNub pubnub, PNStatus status)
        {
            // Status changes are only logged, with operation and status code; nothing else reacts
            // to them.
            Log.i("Pubnub", "Operation: " + status.getOperation().toString() + " Code: " + status.getStatusCode());
        }

        @Override
        public void message(PubNub pubnub, PNMessageResult message)
        {
            JsonNode json = message.getMessage();
            getNewEventFromPubnubObject(json);
        }

        /**
         * Presence events are ignored.
         */
        @Override
        public void presence(PubNub pubnub, PNPresenceEventResult presence)
        {

        }
    }

    /**
     * A JSON array is handled element by element, each element turned back into a string and
     * parsed on its own; a JSON object is parsed whole. Null input and other node types, such as
     * text or a number, post nothing. A parse that returns null is skipped.
     */
    private void getNewEventFromPubnubObject(JsonNode object) {
        if (object != null) {
            JsonNodeType nodeType = object.getNodeType();
            if (nodeType == JsonNodeType.ARRAY || nodeType == JsonNodeType.OBJECT) {
                if (nodeType == JsonNodeType.ARRAY) {
                    for (int i = 0; i < object.size(); i++) {
                        if (object.get(i) != null) {
                            String jsonObject = object.get(i).toString();
                            if (jsonObject != null) {
                                Event event = EventUtils.parsePubNubEvent(jsonObject);
                                if (event != null) {
                                    AlertEvent alertEvent = new AlertEvent(event);
                                    EventBus.getDefault().post(alertEvent);
                                }
                            }
                        }
                    }
                } else if (nodeType == JsonNodeType.OBJECT) {
                    String jsonObject = object.toString();
                    if (jsonObject != null) {
                        Event event = EventUtils.parsePubNubEvent(jsonObject);
                        if (event != null) {
                            AlertEvent alertEvent = new AlertEvent(event);
                            EventBus.getDefault().post(alertEvent);
                        }
                    }
                }
            }
        }
    }

}
