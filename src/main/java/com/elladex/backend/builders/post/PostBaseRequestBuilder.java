/*
 * Base for the backend's POST requests. The constructor fixes the method and seeds the shared
 * params list with the client credentials, and subclasses then add their own fields. build checks
 * the preconditions and turns the collected builder state into an EllaDexRequest.
 */
package com.elladex.backend.builders.post;

import com.android.volley.Request;
import com.elladex.backend.Constants;
import com.elladex.backend.builders.BaseRequestBuilder;
import com.elladex.backend.models.requests.RequestFields;
import com.elladex.backend.network.EllaDexRequest;
import com.elladex.backend.utils.ServicesUtils;

import org.apache.http.message.BasicNameValuePair;

public class PostBaseRequestBuilder extends BaseRequestBuilder {

    /**
     * Every POST carries the client id and secret; these are the params checkPreconditions counts
     * as always present.
     */
    public PostBaseRequestBuilder() {
        setMethod(Request.Method.POST);
        params.add(new BasicNameValuePair(RequestFields.FIELD_CLIENT_ID, Constants.CLIENT_ID));
        params.add(new BasicNameValuePair(RequestFields.FIELD_CLIENT_SECRET, Constants.CLIENT_SECRET));
    }

    /**
     * Adds the param only when it has a value, for builders that send the fields that are set.
     */
    protected void addParamIfNotNull(String name, String value) {
        // An empty string is not null, so it is still sent.
        if (value != null) {
            params.add(new BasicNameValuePair(name, value));
        }
    }

    /**
     * The params go in the body, with the images as multipart parts when there are any.
     */
    @Override
    public EllaDexRequest build() {
        // Preconditions are checked before the request exists. The params list becomes a table
        // through ServicesUtils.ListToHashTable, and every other field is passed on exactly as it
        // was set on the builder.
        checkPreconditions();
        return new EllaDexRequest<>(url, method, listener, responseType, errorListener, ServicesUtils.ListToHashTable(params), imageBodies, tag, allowFromCache, dateFormat);
    }

}
