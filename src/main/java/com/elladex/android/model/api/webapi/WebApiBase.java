/*
 * Builds the OkHttp client and Retrofit instance that subclasses use to call the backend's
 * versioned API. Each request first passes an interceptor that sets device, user-agent,
 * bearer-token, versioned Accept and JSON content-type headers. It then goes through a BASIC
 * logging interceptor, and at network level through a Stetho interceptor. Responses are parsed by
 * Jackson, which ignores unknown fields, and are exposed through RxJava call adapters.
 */
package com.elladex.android.model.api.webapi;

import android.os.Build;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elladex.backend.BackendApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Base class for WebApi*() classes. Adds the device, authorization and versioned accept headers to every request.
 */
public abstract class WebApiBase {

    public static final int TIME_OUT = 30;

    public static final String ACCEPT_HEADER_VALUE_FORMAT = "application/vnd.elladex.api+json;version=";
    public static final String CONTENT_TYPE_VALUE = "application/json";

    protected OkHttpClient mOkHttpClient;
    protected Retrofit mRetrofit;
    protected HttpLoggingInterceptor mHttpLoggingInterceptor;

    public WebApiBase() {
        initRequestService();
    }

    private void initRequestService() {
        // The token is read once and captured by the interceptor, so every request from this
        // instance carries the value that was current at construction.
        final String authToken = BackendApplication.getAuthToken();
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        okHttpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header() replaces any value the caller already set under the same name, and
                // method() keeps the original verb and body.
                Request newReq = request.newBuilder()
                        .header("X-Device-Name", Build.MANUFACTURER + " " + Build.MODEL)
                        .header("X-Device-UDID",BackendApplication.getDeviceId_2())
                        .header("User-Agent", BackendApplication.getUserAgent())
                        .header("Authorization", "Bearer " + authToken)
                        .header("Accept", getAcceptHeaderString())
                        .header("Content-Type", CONTENT_TYPE_VALUE)
                        .method(request.method(), request.body())
                        .build();

                return chain.proceed(newReq);
            }
        });

        mHttpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC keeps the Authorization header out of the logs
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Added after the header interceptor, so the logged request already carries the added
        // headers.
        okHttpClientBuilder.addInterceptor(mHttpLoggingInterceptor);


        // As a network interceptor, Stetho sees each request as it goes onto the wire, including
        // redirects.
        okHttpClientBuilder.addNetworkInterceptor(new StethoInterceptor());

        // Each of the three timeouts is set separately to 30 seconds.
        mOkHttpClient = okHttpClientBuilder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
        final ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

        mRetrofit = new Retrofit.Builder().client(mOkHttpClient).baseUrl(BackendApplication.getInstance().getNewAPIurl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .build();
    }



    /**
     * Example: major "2" and minor "70" give "application/vnd.elladex.api+json;version=2.70".
     */
    private static String getAcceptHeaderString() {
        return ACCEPT_HEADER_VALUE_FORMAT + WebApiBaseConstants.API_MAJOR_VERSION + "." +
                WebApiBaseConstants.API_MINOR_VERSION;
    }

    protected abstract void getRequestsService();
}
