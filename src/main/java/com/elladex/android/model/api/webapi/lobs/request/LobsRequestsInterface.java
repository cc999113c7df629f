/*
 * Declares the same user and fanzone lob endpoints as the feed interface, with identical paths and
 * query names, but returns RxJava Observables. Retrofit can only produce these when its instance
 * has an RxJava call adapter.
 */
package com.elladex.android.model.api.webapi.lobs.request;

import com.elladex.android.model.models.lob.Lobs;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface LobsRequestsInterface {

    @GET("feeds/{id}/lobs")
    Observable<List<Lobs>> getUserLobs(@Path("id") int userId,
                                       @Query("sort") String sort,
                                       @Query("limit") int limit);

    @GET("fanzones/{id}/lobs")
    Observable<List<Lobs>> getFanzoneLobs(@Path("id") int fanzoneId,
                                          @Query("sort") String sort,
                                          @Query("limit") int limit);
}
