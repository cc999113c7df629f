/*
 * Builds a GET to /user/suggest_follow_email that sends a list of emails with a result count and
 * the verified options flag.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

public class GetUserProfileFromContactsRequestBuilder extends GetBaseRequestBuilder {

    public GetUserProfileFromContactsRequestBuilder(String emails ,int count) {
        params.add(new BasicNameValuePair("emails", emails));
        params.add(new BasicNameValuePair("count", Integer.toString(count)));
        addUserPermission();
        url += "/user/suggest_follow_email";
    }

    public static GetUserProfileFromContactsRequestBuilder newBuilder(String emails) {
        // The one-argument form defaults count to 20.
        return new GetUserProfileFromContactsRequestBuilder(emails,20);
    }

    public static GetUserProfileFromContactsRequestBuilder newBuilder(String emails,int count) {
        return new GetUserProfileFromContactsRequestBuilder(emails,count);
    }
    /**
     * The constructor calls this once, so each request carries exactly one options pair set to
     * RequestFields.VERIFIED.
     */
    private void addUserPermission(){
        params.add( new BasicNameValuePair("options", RequestFields.VERIFIED));
    }
}
