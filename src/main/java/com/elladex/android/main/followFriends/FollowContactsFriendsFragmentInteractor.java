/*
 * Does the slow work for the contacts screen: reads contact emails from the device, asks the
 * backend which of them belong to Elladex users, and follows a set of users. Each method returns
 * at once and later reports to a presenter method: contactsFromDeviceReady, contactsFriendsReady,
 * userDoesNotHaveFriendsInElladex, showError, or goOntoElladex with trackFollowedUsers. The class
 * keeps no state; requests carry Volley tags built from one prefix.
 */
package com.elladex.android.main.followFriends;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.services.contacts.ContactsHelper;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.builders.get.GetUserProfileFromContactsRequestBuilder;
import com.elladex.backend.builders.post.FollowUserRequestBuilder;
import com.elladex.backend.models.responses.UserFullResponse;
import com.elladex.backend.models.responses.UserResponse;

import java.util.ArrayList;
import java.util.List;

public class FollowContactsFriendsFragmentInteractor
{
    private static final String VOLLEY_TAG = "FollowContactsFriendsFragmentInteractor";
    /**
     * Public so other code can name this request, for example to cancel it by tag through Volley.
     */
    public static final String VOLLEY_TAG_GET_CONTACTS_USERS_IN_ELLADEX = VOLLEY_TAG + "GetContactsFriendsList";
    public static final String VOLLEY_TAG_FOLLOW_CONTACTS_USERS = VOLLEY_TAG + "FollowContactUsers";


    public void getContactsFriends(final FollowContactsFriendsFragmentPresenter presenter)
    {
        ContactsHelper.getContactsEmailInBackground(new ContactsHelper.Listener()
        {
            @Override
            public void onEmailsReady(List<String> emails)
            {
                presenter.contactsFromDeviceReady(emails);
            }
        });
    }

    /**
     * emails is one string holding every address, and emailsCount goes to the request builder with
     * it.
     */
    public void getContactsFriendInElladex(String emails, final FollowContactsFriendsFragmentPresenter presenter, int emailsCount)
    {
        if (emails != null && !emails.isEmpty())
        {
            GetUserProfileFromContactsRequestBuilder.newBuilder(emails, emailsCount)
                    .setErrorListener(new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError volleyError)
                        {
                            // The Volley error becomes a message for the presenter, whose
                            // showError may pass it on to the host callback.
                            String errorMsg = ErrorUtils.getVolleyErrorMsg(volleyError);
                            presenter.showError(errorMsg);
                        }
                    })
                    .setResponseListener(new Response.Listener<UserFullResponse[]>()
                    {
                        @Override
                        public void onResponse(UserFullResponse[] response)
                        {
                            // Copies the array into a List of UserResponse; an empty array still
                            // gives an empty list to contactsFriendsReady rather than the
                            // no-friends path.
                            List<UserResponse> friendsList = new ArrayList<>();

                            for (UserFullResponse userResponse : response)
                            {
                                friendsList.add(userResponse);
                            }

                            presenter.contactsFriendsReady(friendsList);

                        }
                    }, UserFullResponse[].class)
                    .setTag(VOLLEY_TAG_GET_CONTACTS_USERS_IN_ELLADEX)
                    .build().execute();

        }
        else
        {
            // A null or empty email string sends no request and goes straight to the no-friends
            // path.
            presenter.userDoesNotHaveFriendsInElladex();
        }
    }

    /**
     * csvIds carries every id to follow in one request.
     */
    public void followContactsUsers(String csvIds, final FollowContactsFriendsFragmentPresenter presenter)
    {

        FollowUserRequestBuilder.newBuilder(csvIds, true).setTag(VOLLEY_TAG_FOLLOW_CONTACTS_USERS)
            .setResponseListener(new Response.Listener<Object>()
            {
                @Override
                public void onResponse(Object response)
                {
                    // Navigation comes before tracking, and both happen only after the follow
                    // request succeeds.
                    presenter.goOntoElladex();
                    presenter.trackFollowedUsers();
                }
            }, Object.class)
            .setErrorListener(new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // Failures go to the shared error dispatcher and not to the presenter, so the
                    // presenter is not told the follow failed.
                    ErrorUtils.dispatchVolleyError(error);
                }
            }).build().execute();


    }
}
