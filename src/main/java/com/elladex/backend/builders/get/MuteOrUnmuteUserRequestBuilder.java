/*
 * Builds the POST request that mutes or unmutes a user, choosing the path from a flag while
 * sending the same id and fixed user type either way.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.builders.post.PostBaseRequestBuilder;

import org.apache.http.message.BasicNameValuePair;

public class MuteOrUnmuteUserRequestBuilder extends PostBaseRequestBuilder {

    public static MuteOrUnmuteUserRequestBuilder newBuilder(int id, Boolean muteOrUnmute) {
        return new MuteOrUnmuteUserRequestBuilder(id, muteOrUnmute);
    }

    /**
     * The constructor is private, so instances come only from newBuilder. A null flag throws when
     * it is unboxed in the if.
     */
    private MuteOrUnmuteUserRequestBuilder(int id, Boolean muteOrUnMute) {
        params.add(new BasicNameValuePair("id", String.valueOf(id)));
        params.add(new BasicNameValuePair("type", "user"));
        if (muteOrUnMute) {
            url += "/user/mute";
        } else {
            url += "/user/unmute";
        }
    }

}
