/*
 * Builds a POST request to the leaderboard join path, sending either a leaderboard id or a private
 * code. Each newBuilder overload fills one argument and passes null for the other, and null
 * arguments are left out of the parameters.
 */
package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class JoinLeaderBoardRequestBuilder extends PostBaseRequestBuilder {


    /**
     * Called directly with both arguments null, it sends no identifying field; with both set, it
     * sends both.
     */
    public JoinLeaderBoardRequestBuilder(Integer leaderBoardId, String privateCode) {

        if(leaderBoardId!= null){
            params.add(new BasicNameValuePair("id", leaderBoardId.toString()));
        }
        if(privateCode!= null){
            params.add(new BasicNameValuePair("private_code", privateCode));
        }

        url += "/leaderboard/join";
    }

    public static JoinLeaderBoardRequestBuilder newBuilder(String privateCode){
        return new JoinLeaderBoardRequestBuilder(null, privateCode);
    }


    /**
     * A literal null matches both the String and the Integer overloads, so newBuilder(null) does
     * not compile unless the caller casts it.
     */
    public static JoinLeaderBoardRequestBuilder newBuilder(Integer leaderBoardId){
        return new JoinLeaderBoardRequestBuilder(leaderBoardId, null);
    }

}
