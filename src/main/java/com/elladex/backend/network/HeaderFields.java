/*
 * Names of the HTTP headers and the fixed header values used by the network layer.
 */
package com.elladex.backend.network;

public interface HeaderFields {

    String X_DEVICE_NAME = "X-Device-Name";
    String X_DEVICE_UDID = "X-Device-UDID";

    String CONTENT_TYPE = "Content-Type";
    String CONTENT_ENCODING = "Content-Encoding";
    String ACCEPT = "Accept";
    String ENCODING_GZIP = "gzip";
    String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    String USER_AGENT = "User-Agent";
    String AUTHORIZATION = "Authorization";

    /**
     * Ends with a space so a token can be appended directly to form the Authorization value.
     */
    String AUTHORIZATION_BEARER = "Bearer ";

}
