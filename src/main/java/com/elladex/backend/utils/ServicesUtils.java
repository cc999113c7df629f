package com.elladex.backend.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.elladex.backend.BackendApplication;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.NameValuePair;

public class ServicesUtils {

    // When checking the response we should first check the status code
    // and than look in the response body for the data returned from service
    // this constant define should indicate the start of that data
    public static final String DATA_START_CHAR_SEQ = "\"data\":";

    // Is "data" json object returned is an array or just a sample object
    // In case of array response we expect that the last character
    // of the "data" object is ']' square bracket
    // in case of simple object returned we expect that the last carracter
    // of the "data object is '}' curly bracket
    public static final String LAST_DATA_CHAR_SQUARE_BRACKET = "]";
    public static final String LAST_DATA_CHAR_CURLY_BRACKET = "}";
    public static final String FIRST_DATA_CHAR_SQUARE_BRACKET = "[";
    public static final String STATUS_SUCCESS = "\"status\":\"success\"";

    /**
     * Returns the response unchanged when the success marker is missing. Otherwise it cuts from
     * the start of the data value: an array keeps its closing ']', while for an object the last
     * '}' in the whole response is excluded, which drops the outer wrapper's closing brace.
     */
    public static String getDataString(String serviceResponse) {

        String strippedResponse = serviceResponse;

        // check the status
        if (serviceResponse.contains(STATUS_SUCCESS)) {
            int startDataSequenceIndex = serviceResponse.indexOf(DATA_START_CHAR_SEQ);
            startDataSequenceIndex += DATA_START_CHAR_SEQ.length();
            int startIndex = startDataSequenceIndex;

            char beginChar = serviceResponse.charAt(startIndex);

            int endIndex = -1;

            if (Character.toString(beginChar).equals(FIRST_DATA_CHAR_SQUARE_BRACKET)) {
                endIndex = serviceResponse.lastIndexOf(LAST_DATA_CHAR_SQUARE_BRACKET) + 1;
            } else {
                endIndex = serviceResponse.lastIndexOf(LAST_DATA_CHAR_CURLY_BRACKET);
            }

            strippedResponse = serviceResponse.substring(startIndex, endIndex);

        }
        return strippedResponse;
    }

    /**
     * Decompressing the data recived from the service
     **/
    public static String getGzipString(NetworkResponse response) throws IOException {
        GZIPInputStream gStream;
        InputStreamReader reader;
        BufferedReader in;
        // Reads the body line by line, so line breaks in the decompressed text are dropped.
        gStream = new GZIPInputStream(new ByteArrayInputStream(response.data));
        reader = new InputStreamReader(gStream);
        in = new BufferedReader(reader);
        String jsonString = "";
        String read;
        while ((read = in.readLine()) != null) {
            jsonString += read;
        }
        reader.close();
        in.close();
        gStream.close();

        return jsonString;

    }

    public static HashMap<String, String> ListToHashTable(List<NameValuePair> textBodies) {
        HashMap<String, String> params = new HashMap<>();
        int size = textBodies.size();

        for (int i = 0; i < size; i++) {
            params.put(textBodies.get(i).getName(), textBodies.get(i).getValue());
        }
        return params;

    }


    /**
     * Caches regardless of the server's cache headers: served fresh for 3 minutes, then served
     * while refreshing in the background, and fully expired after 24 hours.
     */
    public static Cache.Entry parseIgnoreCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        serverEtag = headers.get("ETag");

        final long cacheHitButRefreshed = 3 * 60 * 1000; // in 3 minutes cache will be hit, but also
        // refreshed on background
        final long cacheExpired = 24 * 60 * 60 * 1000; // in 24 hours this cache entry expires
        // completely
        final long softExpire = now + cacheHitButRefreshed;
        final long ttl = now + cacheExpired;

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = ttl;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;

        return entry;
    }


    public static final int DATA_VALIDITY_TIME = 300000; // 5 * 60 * 1000 - re-use old
                                                         // response
    // if timeframe is less than


    public static boolean reloadData(long cashed_time, Context context) {

        boolean reloadData = System.currentTimeMillis() - cashed_time > DATA_VALIDITY_TIME;
        if (!DeviceUtils.isConnected(context)) {
            reloadData = false;
        }

        return reloadData;
    }

    public static Boolean reloadData(long cashed_time) {

        return System.currentTimeMillis() - cashed_time > DATA_VALIDITY_TIME;
    }


    public static Account getElladexAccount() {

        AccountManager account = AccountManager.get(BackendApplication.getAppContext());
        Account[] accountList = account.getAccountsByType(BackendApplication.getAccountType());
        // Returns null when there are no accounts of this type or more than one.
        if (accountList != null && accountList.length == 1) {
            return accountList[0];
        } else {
            return null;
        }
    }


}
