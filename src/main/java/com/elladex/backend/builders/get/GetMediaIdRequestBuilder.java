/*
 * Builds a GET to /media/id with an optional type, offering the IMAGE and VIDEO constants as
 * values and clearing the base class's check-params flag.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request for getting a media id
 *
 */
public class GetMediaIdRequestBuilder extends GetBaseRequestBuilder {

    public static final String IMAGE = "image";
    public static final String VIDEO = "video";

    public GetMediaIdRequestBuilder(String type) {
        setCheckParamsFlag(false);
        url += "/media/id";

        if (type != null) {
            params.add(new BasicNameValuePair("type", type));
        }
    }

    /**
     * The no-argument form defaults the type to VIDEO; passing null to the other form leaves type
     * out entirely.
     */
    public static GetMediaIdRequestBuilder newBuilder() {
        return new GetMediaIdRequestBuilder(VIDEO);
    }

    public static GetMediaIdRequestBuilder newBuilder(String type) {
        return new GetMediaIdRequestBuilder(type);
    }
}
