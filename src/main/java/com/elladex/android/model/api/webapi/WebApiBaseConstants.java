package com.elladex.android.model.api.webapi;

/**
 * Read by WebApiBase to build the Accept header version.
 */
public class WebApiBaseConstants {
    /**
     * Current major version of the API
     */
    public static final String API_MAJOR_VERSION = "2";

    /**
     * Current minor version of the API
     */
    public static final String API_MINOR_VERSION = "70";
}
