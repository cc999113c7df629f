/*
 * Builds a plain OkHttp client with 30-second connect, write and read timeouts, and a Retrofit
 * instance on top of it for subclasses to create service interfaces from. Unlike WebApiBase, it
 * adds no headers and no interceptors. Retrofit uses RxJava call adapters and a Jackson converter
 * that ignores unknown JSON fields, and it targets the same base URL as WebApiBase.
 */
package com.elladex.android.model.api.webapi;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elladex.backend.BackendApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public abstract class ExternalWebApiBase {

    public static final int TIME_OUT = 30;

    protected OkHttpClient mOkHttpClient;
    protected Retrofit mRetrofit;
    protected HttpLoggingInterceptor mHttpLoggingInterceptor;

    public ExternalWebApiBase() {
        initRequestService();
    }

    private void initRequestService() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        mOkHttpClient = okHttpClientBuilder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
        final ObjectMapper objectMapper = new ObjectMapper();
        // JSON fields with no matching property are skipped instead of failing the whole response.
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

        // The base URL is read once at construction, so a later change to it does not reach an
        // existing instance.
        mRetrofit = new Retrofit.Builder().client(mOkHttpClient).baseUrl(BackendApplication.getInstance().getNewAPIurl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .build();
    }


    protected abstract void getRequestsService();
}
