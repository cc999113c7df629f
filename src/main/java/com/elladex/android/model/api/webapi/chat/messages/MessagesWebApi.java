/*
 * Exposes a single-message fetch by id, backed by a MessagesRequestsInterface proxy that the
 * constructor creates once from the inherited mRetrofit.
 */
package com.elladex.android.model.api.webapi.chat.messages;

import com.elladex.android.model.api.webapi.WebApiBase;
import com.elladex.android.model.api.webapi.chat.messages.request.MessagesRequestsInterface;
import com.elladex.android.model.models.messages.Message;

import rx.Observable;

public class MessagesWebApi extends WebApiBase {

    private MessagesRequestsInterface mRequestsService;

    public MessagesWebApi() {
        getRequestsService();
    }

    @Override
    protected void getRequestsService() {
        mRequestsService = mRetrofit.create(MessagesRequestsInterface.class);
    }

    /**
     * The id is passed through unchanged, and the request interface places it in the URL path.
     */
    public Observable<Message> getSingleMessage(int commentId) {
        return mRequestsService.getSingleMessage(commentId);
    }
}
