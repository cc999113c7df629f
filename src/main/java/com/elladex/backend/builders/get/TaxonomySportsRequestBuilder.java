/*
 * Builds the /taxonomy/sports request, which adds no parameters and turns the inherited params
 * check flag off.
 */
package com.elladex.backend.builders.get;

public class TaxonomySportsRequestBuilder extends GetBaseRequestBuilder {
    public TaxonomySportsRequestBuilder() {
        setCheckParamsFlag(false);
        url += "/taxonomy/sports";
    }

    public static TaxonomySportsRequestBuilder newBuilder() {
        return new TaxonomySportsRequestBuilder();
    }
}
