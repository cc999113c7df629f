/*
 * Builds the GET request for the leaderboard carousel, optionally narrowed by a last key and an
 * id. The three factories differ only in which of these they supply. Each takes the gambling flag
 * from PlatformUtils rather than from the caller.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.utils.PlatformUtils;

import org.apache.http.message.BasicNameValuePair;

public class LeaderBoardPredictionsRequestBuilder extends GetBaseRequestBuilder {

    public static LeaderBoardPredictionsRequestBuilder newBuilder(int limit,
                                                                  int id,
                                                                  String key) {
        // The factory's argument order (limit, id, key) differs from the constructor's (key,
        // count, id, gambling), and limit becomes the value sent under the limit key.
        return new LeaderBoardPredictionsRequestBuilder(key, limit, id, PlatformUtils.isElladex());
    }

    public static LeaderBoardPredictionsRequestBuilder newBuilder(int limit,
                                                                  int id) {
        return new LeaderBoardPredictionsRequestBuilder(null, limit, id, PlatformUtils.isElladex());
    }

    /**
     * Passes id 0, which the constructor treats as no id, so this request carries neither last_id
     * nor id.
     */
    public static LeaderBoardPredictionsRequestBuilder newBuilder(int limit) {
        return new LeaderBoardPredictionsRequestBuilder(null, limit, 0, PlatformUtils.isElladex());
    }

    public LeaderBoardPredictionsRequestBuilder(String key,
                                                int count,
                                                int id,
                                                boolean gambling) {
        // last_key is sent only for a non-null key, and id only when it is not 0, so an id of 0 is
        // never sent. The gambling flag goes out as "true" or "false".
        if (key != null) {
            params.add(new BasicNameValuePair("last_key", key));
        }
        if (id != 0) {
            params.add(new BasicNameValuePair("id", String.valueOf(id)));
        }
        params.add(new BasicNameValuePair("gambling", String.valueOf(gambling)));
        params.add(new BasicNameValuePair("limit", String.valueOf(count)));
        params.add(new BasicNameValuePair("fixed_client", String.valueOf(true)));
        params.add(new BasicNameValuePair("channel", PlatformUtils.getPlatformGroup()));
        url += "/leaderboard/carousel";
    }

}
