/*
 * Builds GET requests for the leaderboard list endpoint in two forms. One form filters by privacy
 * and membership, with can_join fixed to true. The other filters by membership and a comma-joined
 * list of current version names. Both forms add page, count and the verified options value, then
 * append the same path to the inherited url.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.enums.LeaderBoardVersionFilterEnum;
import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class LeaderBoardListRequestBuilder extends GetBaseRequestBuilder {

    public static LeaderBoardListRequestBuilder newBuilder(int pageToload,
                                                           String privacyOpen,
                                                           int count,
                                                           int isMember) {
        return new LeaderBoardListRequestBuilder(pageToload, privacyOpen, count, isMember);
    }

    /**
     * Adds page, privacy, count, my_leaderboards and can_join in that order, turning ints into
     * decimal strings, so an isMember of 1 is sent as "1".
     */
    public LeaderBoardListRequestBuilder(int pageToload,
                                         String privacyOpen,
                                         int count,
                                         int isMember) {
        params.add(new BasicNameValuePair("page", String.valueOf(pageToload)));
        params.add(new BasicNameValuePair("privacy", privacyOpen));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        params.add(new BasicNameValuePair("my_leaderboards", String.valueOf(isMember)));
        params.add(new BasicNameValuePair("can_join", "true"));
        addUserPermission();
        url += "/leaderboard/list";

    }

    public static LeaderBoardListRequestBuilder newBuilder(int pageToload,
                                                           int isMemberOf,
                                                           int count,
                                                           LeaderBoardVersionFilterEnum[] versionArray) {
        return new LeaderBoardListRequestBuilder(pageToload, isMemberOf, count, versionArray);
    }

    /**
     * This form sends no privacy or can_join value. Instead it always adds current_versions, even
     * when the array is null or empty.
     */
    public LeaderBoardListRequestBuilder(int pageToload,
                                         int isMemberOf,
                                         int count,
                                         LeaderBoardVersionFilterEnum[] versionArray) {
        params.add(new BasicNameValuePair("page", String.valueOf(pageToload)));
        params.add(new BasicNameValuePair("my_leaderboards", String.valueOf(isMemberOf)));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        addUserPermission();
        // Joins the enum constant names with commas and no spaces. An array holding constants
        // named X and Y yields "X,Y", and a single constant yields just its name. A null or empty
        // array leaves the empty string, which is still sent.
        String versionListAsCommaSeperatedString = "";

        if (versionArray != null) {
            for (int i = 0; i < versionArray.length; i++) {
                if (i == 0) {
                    versionListAsCommaSeperatedString = versionListAsCommaSeperatedString.concat(versionArray[i].name());
                } else {
                    versionListAsCommaSeperatedString = versionListAsCommaSeperatedString.concat("," + versionArray[i].name());
                }
            }
        }
        params.add(new BasicNameValuePair("current_versions", versionListAsCommaSeperatedString));
        url += "/leaderboard/list";

    }

    /**
     * Adds the options parameter with the shared VERIFIED value from RequestFields; each
     * constructor calls it once before appending the path.
     */
    private void addUserPermission() {
        params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
    }
}
