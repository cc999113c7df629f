/*
 * Declares one Retrofit GET that returns a message by id, for example id 15 requests messages/15.
 */
package com.elladex.android.model.api.webapi.chat.messages.request;

import com.elladex.android.model.models.messages.Message;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface MessagesRequestsInterface {

    @GET("messages/{id}")
    Observable<Message> getSingleMessage(@Path("id") int messageId);
}
