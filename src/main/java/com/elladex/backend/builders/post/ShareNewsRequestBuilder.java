package com.elladex.backend.builders.post;

import org.apache.http.message.BasicNameValuePair;

public class ShareNewsRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Shares the news item with the given id; with minified true the answer is the minified
     * share.
     */
    public ShareNewsRequestBuilder(String newsId, boolean minified) {
        params.add(new BasicNameValuePair("id", newsId));
        // When minified is false, the param is left out rather than sent as "false". newsId is a
        // String here, not an Integer.
        if (minified) {
            params.add(new BasicNameValuePair("minified", "true"));
        }

        url += "/news/share";
    }

    public static ShareNewsRequestBuilder newBuilder(String newsId, boolean minified) {
        return new ShareNewsRequestBuilder(newsId, minified);
    }

}
