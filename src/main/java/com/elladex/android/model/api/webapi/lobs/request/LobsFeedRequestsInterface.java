/*
 * Declares the Call-returning lob requests for the feed: user and fanzone lob lists by id, sort
 * and limit, plus a next-page fetch.
 */
package com.elladex.android.model.api.webapi.lobs.request;

import com.elladex.android.model.models.lob.Lobs;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LobsFeedRequestsInterface {

    /**
     * Without a leading slash, these paths are appended to the base URL's own path.
     */
    @GET("feeds/{id}/lobs")
    Call<List<Lobs>> getUserLobs(@Path("id") int userId,
                                 @Query("sort") String sort,
                                 @Query("limit") int limit);

    @GET("fanzones/{id}/lobs")
    Call<List<Lobs>> getFanzoneLobs(@Path("id") int fanzoneId,
                                    @Query("sort") String sort,
                                    @Query("limit") int limit);

    @GET
    Call<List<Lobs>> getLobsPaginate(@Url String url);

}
