package com.elladex.android.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.AppTestBase;
import com.elladex.backend.builders.BaseRequestBuilder;

/** Reads what the stand-in kept, through one of the app's request builders. */
final class Fetch {

    private Fetch() {
    }

    @SuppressWarnings("unchecked")
    static <T> T answer(BaseRequestBuilder builder, Class<T> type) {
        final Object[] answer = new Object[1];
        builder.setResponseListener(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                answer[0] = response;
            }
        }, type).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                answer[0] = error;
            }
        }).setTag("test").build().execute();
        AppTestBase.settle();
        if (!type.isInstance(answer[0])) {
            throw new AssertionError("no answer: " + answer[0]);
        }
        return (T) answer[0];
    }
}
