/*
 * Sends a reordered list of taxonomy ids to the backend through the same set request the chooser
 * interactor uses, tags it with the caller's string and reports the outcome to a two-method
 * Callback.
 */
package com.elladex.android.main.fanzone.interactor;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.backend.builders.get.TaxonomiesSetRequestBuilder;
import com.elladex.backend.models.responses.TaxonomyResponse;

import java.util.Collection;

public class FanzoneReorderFragmentInteractor  {
    /**
     * The builder receives the ids in the collection's iteration order, so pass an ordered
     * collection such as a List; the response body is ignored and success carries no data.
     */
    public void submitTaxonomiesOrder(Collection<Long> ids, String tag, final Callback callback) {
        TaxonomiesSetRequestBuilder.newBuilder(ids)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.setTaxonomiesError(error);
                    }
                })
                .setResponseListener(
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                callback.setTaxonomiesSuccess();
                            }
                        }, TaxonomyResponse[].class)
                .setTag(tag)
                .build().execute();
    }

    public interface Callback {
        void setTaxonomiesSuccess();

        void setTaxonomiesError(VolleyError error);
    }
}
