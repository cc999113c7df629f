/*
 * Builds the GET request for the list of muted users, paging by a last id rather than by a page
 * number.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class MutedUsersRequestBuilder extends GetBaseRequestBuilder{

    public static final String VALUE_TYPE = "user";

    public static MutedUsersRequestBuilder newBuilder(Integer id) {
        return new MutedUsersRequestBuilder(id);
    }

    public MutedUsersRequestBuilder(Integer id) {

        // A null id leaves out last_id entirely; any other value is sent as its decimal string.
        if (id != null) {
            params.add(new BasicNameValuePair("last_id", Integer.toString(id)));
        }
        params.add(new BasicNameValuePair("type", VALUE_TYPE));

        addUserPermission();
        url += "/user/get_muted";
    }


    private void addUserPermission() {
        params.add(new BasicNameValuePair("options", RequestFields.VERIFIED));
    }

}
