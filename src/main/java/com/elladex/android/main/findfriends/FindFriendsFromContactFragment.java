/*
 * Reads the e-mail addresses of the device contacts in the background and sends them to the server
 * as one comma-separated string, together with their count. The matching users go to the shared
 * list through showUsers.
 */
package com.elladex.android.main.findfriends;

import com.android.volley.Response;
import com.elladex.android.services.contacts.ContactsHelper;
import com.elladex.android.utils.StringUtils;
import com.elladex.backend.builders.get.GetUserProfileFromContactsRequestBuilder;
import com.elladex.backend.models.responses.UserFullResponse;

import java.util.Arrays;
import java.util.List;

/**
 * People in the device contacts who are on Elladex, matched by e-mail address.
 */
public class FindFriendsFromContactFragment extends FindFriendsListFragment {

    @Override
    protected void load() {
        ContactsHelper.getContactsEmailInBackground(new ContactsHelper.Listener() {
            @Override
            public void onEmailsReady(List<String> emails) {
                // With no addresses, no request is made; showUsers(null) ends the spinner and
                // shows the none-found message.
                if (emails == null || emails.isEmpty()) {
                    showUsers(null);
                    return;
                }
                // Failures go to the shared error listener, and the tag lets onDestroyView cancel
                // this request.
                GetUserProfileFromContactsRequestBuilder.newBuilder(StringUtils.listOfStringsToCsvFormat(emails), emails.size())
                        .setResponseListener(new Response.Listener<UserFullResponse[]>() {
                            @Override
                            public void onResponse(UserFullResponse[] response) {
                                showUsers(Arrays.asList(response));
                            }
                        }, UserFullResponse[].class)
                        .setErrorListener(errorListener)
                        .setTag(volleyTag)
                        .build()
                        .execute();
            }
        });
    }
}
