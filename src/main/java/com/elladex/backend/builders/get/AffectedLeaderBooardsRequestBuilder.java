/*
 * Builds a GET to /leaderboard/list for the current user's leaderboards tied to one event, capped
 * at count entries, with the verified options flag always attached.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class AffectedLeaderBooardsRequestBuilder extends GetBaseRequestBuilder {

    public AffectedLeaderBooardsRequestBuilder(int eventId, int count) {

        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        params.add(new BasicNameValuePair("event_ids", String.valueOf(eventId)));
        // my_leaderboards is fixed to the text true, so the list is always limited to the user's
        // own boards.
        params.add(new BasicNameValuePair("my_leaderboards", String.valueOf(true)));
        addUserPermission();
        url += "/leaderboard/list";
    }

    public static AffectedLeaderBooardsRequestBuilder newBuilder(int eventId, int count) {
        return new AffectedLeaderBooardsRequestBuilder(eventId,count);
    }

    /**
     * Called once from the constructor, so every instance carries exactly one options pair set to
     * RequestFields.VERIFIED.
     */
    private void addUserPermission(){
        params.add( new BasicNameValuePair("options", RequestFields.VERIFIED));
    }

}
