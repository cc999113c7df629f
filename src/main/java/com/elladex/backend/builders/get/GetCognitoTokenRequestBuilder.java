/*
 * Builds a parameterless GET to /global/cognito with the base class's check-params flag cleared.
 */
package com.elladex.backend.builders.get;

/**
 * Request for getting authentication token
 *
 */
public class GetCognitoTokenRequestBuilder extends GetBaseRequestBuilder {

    public GetCognitoTokenRequestBuilder() {
        setCheckParamsFlag(false);
        url += "/global/cognito";
    }

    public static GetCognitoTokenRequestBuilder newBuilder() {
        return new GetCognitoTokenRequestBuilder();
    }
}
