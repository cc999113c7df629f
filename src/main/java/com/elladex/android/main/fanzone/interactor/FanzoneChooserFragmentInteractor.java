/*
 * Wraps the network calls behind the fanzone chooser screen: loading the user profile, creating a
 * user flag, searching and paging taxonomies, and adding or setting the user's selected
 * taxonomies. Each method builds a request with a backend request builder and attaches listeners
 * that forward the outcome to one success method or one error method of the caller's Callback. It
 * then tags the request with the caller's string and executes it. The class keeps no state;
 * results arrive only through the Callback, and cancelSearchRequest uses the tag to drop requests
 * still in the Volley queue.
 */
package com.elladex.android.main.fanzone.interactor;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.backend.builders.get.TaxonomiesAddRequestBuilder;
import com.elladex.backend.builders.get.TaxonomiesSetRequestBuilder;
import com.elladex.backend.builders.get.TaxonomyListRequestBuilder;
import com.elladex.backend.builders.get.TaxonomySearchRequestBuilder;
import com.elladex.backend.builders.get.UserProfileRequestBuilder;
import com.elladex.backend.builders.post.UserFlagCreateRequestBuilder;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.network.VolleySingleton;

import java.util.Collection;

public class FanzoneChooserFragmentInteractor {
    /**
     * Delivers the parsed UserProfileModel to getUserRequestSuccess, or the VolleyError to
     * getUserRequestError.
     */
    public void getUser(String tag, final Callback callback) {
        UserProfileRequestBuilder.newBuilder()
                .setResponseListener(new Response.Listener<UserProfileModel>() {
                    @Override
                    public void onResponse(UserProfileModel response) {
                        callback.getUserRequestSuccess(response);
                    }
                }, UserProfileModel.class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.getUserRequestError(error);
                    }
                })
                .setTag(tag)
                .build().execute();
    }

    /**
     * Sends the given flag; the response is parsed as a plain Object and discarded, so success
     * carries no data.
     */
    public void setUserFlag(String flag, String tag, final Callback callback) {
        UserFlagCreateRequestBuilder.newBuilder(flag)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.setUserFlagError(error);
                    }
                })
                .setResponseListener(new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        callback.setUserFlagSuccess();
                    }
                }, Object.class)
                .setTag(tag)
                .build()
                .execute();
    }

    /**
     * Cancels every request in the shared queue that carries this tag, not only searches; in
     * Volley a cancelled request calls neither of its listeners, so a superseded search reports
     * nothing back.
     */
    public void cancelSearchRequest(String volleySearchTag) {
        VolleySingleton.getInstance().getRequestQueue().cancelAll(volleySearchTag);
    }

    /**
     * Requests one page of search results for query, with page passed to the builder as a string.
     * The request does not use the paginated flag; it is echoed unchanged to both callbacks so the
     * receiver can tell results of paginated calls from those of non-paginated ones.
     */
    public void search(String query, String volleySearchTag, String page, final boolean paginated, final Callback callback) {
        TaxonomySearchRequestBuilder.newBuilder(query, page)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.searchRequestError(error, paginated);
                    }
                })
                .setResponseListener(
                        new Response.Listener<TaxonomyResponse[]>() {
                            @Override
                            public void onResponse(TaxonomyResponse[] response) {
                                callback.searchRequestSuccess(response, paginated);
                            }
                        }, TaxonomyResponse[].class)
                .setTag(volleySearchTag)
                .build().execute();
    }

    /**
     * Loads one page of the taxonomy list; as with search, paginated is echoed back unchanged.
     */
    public void taxonomyListRequest(String page, String tag, final boolean paginated, final Callback callback) {
        // A failed page also reports its paginated flag, through onTaxonomyListRequestError.
        TaxonomyListRequestBuilder.newBuilder(page)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onTaxonomyListRequestError(error, paginated);
                    }
                })
                .setResponseListener(
                        new Response.Listener<TaxonomyResponse[]>() {
                            @Override
                            public void onResponse(TaxonomyResponse[] response) {
                                callback.onTaxonomyListRequestSuccess(response, paginated);
                            }
                        }, TaxonomyResponse[].class)
                .setTag(tag)
                .build().execute();
    }

    /**
     * Sends the selected ids through the add builder; the body is read as TaxonomyResponse[], but
     * the listener ignores it and only signals addTaxonomiesSuccess.
     */
    public void addTaxonomies(Collection<Long> selectedChildrenIds, String tag, final Callback callback) {
        TaxonomiesAddRequestBuilder.newBuilder(selectedChildrenIds)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.addTaxonomiesError(error);
                    }
                })
                .setResponseListener(
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                callback.addTaxonomiesSuccess();
                            }
                        }, TaxonomyResponse[].class)
                .setTag(tag)
                .build().execute();
    }

    /**
     * Same shape as addTaxonomies but uses the set builder and reports to the setTaxonomies
     * callbacks; the reorder interactor uses this same builder to submit an order.
     */
    public void setTaxonomies(Collection<Long> selectedChildrenIds, String tag, final Callback callback) {
        TaxonomiesSetRequestBuilder.newBuilder(selectedChildrenIds)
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

    /**
     * Receives each request's outcome; every request method above reports through exactly one
     * success method and one error method here, and search and taxonomy-list results also carry
     * back the caller's paginated flag.
     */
    public interface Callback {
        void getUserRequestSuccess(UserProfileModel user);

        void getUserRequestError(VolleyError error);

        void setUserFlagSuccess();

        void setUserFlagError(VolleyError error);

        void searchRequestSuccess(TaxonomyResponse[] response, boolean paginated);

        void searchRequestError(VolleyError error, boolean paginated);

        void onTaxonomyListRequestSuccess(TaxonomyResponse[] response, boolean paginated);

        void onTaxonomyListRequestError(VolleyError error, boolean paginated);

        void addTaxonomiesSuccess();

        void addTaxonomiesError(VolleyError error);

        void setTaxonomiesSuccess();

        void setTaxonomiesError(VolleyError error);
    }
}
