/*
 * Wraps one API call as a Volley request typed by its response class. The constructor sets the
 * tag, caching and a Jackson mapper that uses the given date format. When sending, Volley calls
 * getHeaders and getBody, which writes a form or a multipart body depending on whether images are
 * attached. For an answer it counts as a success it calls parseNetworkResponse, and for a failed
 * one parseNetworkError. deliverResponse then passes the parsed value to the listener. execute
 * queues the request on the shared VolleySingleton queue.
 */
package com.elladex.backend.network;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elladex.backend.BackendApplication;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.requests.EntityBodyImageRequest;
import com.elladex.backend.models.responses.ErrorBodyResponse;
import com.elladex.backend.models.responses.ErrorResponse;
import com.elladex.backend.utils.ServicesUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A request to the API: sends the device, user agent and bearer token headers, and the params as
 * a form (or as a multipart form when images are attached). A "status":"success" answer has its
 * "data" parsed by Jackson into the response type; an answer carrying an "error" (with any HTTP
 * status) reaches the error listener as an ErrorResponse.
 */
public class EllaDexRequest<T> extends Request<T> {

    /**
     * getBodyContentType announces this boundary and getBody writes it between the parts, so both
     * must use this same constant.
     */
    private static final String BOUNDARY = "EllaDexRequestBoundary";
    private static final String LINE_END = "\r\n";

    private final Response.Listener<T> listener;
    private final Class<T> responseType;
    private final Map<String, String> params;
    private final List<EntityBodyImageRequest> imageBodies;
    private final boolean allowFromCache;
    /**
     * Each request has its own mapper, configured in the constructor before any parse.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    public EllaDexRequest(String url, int method, Response.Listener<T> listener, Class<T> responseType,
                          Response.ErrorListener errorListener, Map<String, String> params, String tag,
                          boolean allowFromCache, String dateFormat) {
        // Delegates with an empty image list, so getBodyContentType and getBody take the plain
        // form path.
        this(url, method, listener, responseType, errorListener, params, Collections.<EntityBodyImageRequest>emptyList(), tag, allowFromCache, dateFormat);
    }

    public EllaDexRequest(String url, int method, Response.Listener<T> listener, Class<T> responseType,
                          Response.ErrorListener errorListener, Map<String, String> params,
                          List<EntityBodyImageRequest> imageBodies, String tag, boolean allowFromCache, String dateFormat) {
        super(method, url, errorListener);
        this.listener = listener;
        this.responseType = responseType;
        this.params = params;
        this.imageBodies = imageBodies;
        this.allowFromCache = allowFromCache;
        setTag(tag);
        // Volley stores an answer only when shouldCache is true, and parseNetworkResponse passes a
        // cache entry only in that same case.
        setShouldCache(allowFromCache);

        // Unknown JSON fields are ignored for every response type; dates are read with the
        // caller's pattern, in the US locale and GMT.
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        objectMapper.setDateFormat(sdf);
    }

    /**
     * Puts the request on the shared queue.
     */
    public void execute() {
        Log.d("execute(): " + getUrl());
        VolleySingleton.getInstance().getRequestQueue().add(this);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put(HeaderFields.X_DEVICE_NAME, Build.MANUFACTURER + " " + Build.MODEL);
        headers.put(HeaderFields.X_DEVICE_UDID, BackendApplication.getDeviceId_2());
        headers.put(HeaderFields.USER_AGENT, BackendApplication.getUserAgent());
        headers.put(HeaderFields.HEADER_ACCEPT_ENCODING, HeaderFields.ENCODING_GZIP);
        // The Authorization header is left out when no token is stored, so requests made before
        // login go without it.
        String token = BackendApplication.getAuthToken();
        if (token != null) {
            headers.put(HeaderFields.AUTHORIZATION, HeaderFields.AUTHORIZATION_BEARER + token);
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map in super.getBody; a null or empty map gives no body there.
        return params;
    }

    @Override
    public String getBodyContentType() {
        // With no images this is Volley's URL-encoded form type; any attached image switches to
        // multipart, even one that later turns out unreadable.
        return imageBodies.isEmpty() ? super.getBodyContentType() : "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (imageBodies.isEmpty()) {
            return super.getBody();
        }
        // Each param becomes a text part: the boundary line, a Content-Disposition naming it, a
        // blank line, then the value. params must not be null here, since its entries are read
        // directly.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> param : params.entrySet()) {
            write(out, "--" + BOUNDARY + LINE_END + "Content-Disposition: form-data; name=\"" + param.getKey() + "\""
                    + LINE_END + LINE_END + param.getValue() + LINE_END);
        }
        for (EntityBodyImageRequest image : imageBodies) {
            byte[] bytes = image.getBytes();
            // An unreadable file, or a path that is a URL, is logged and dropped, and the rest of
            // the body is still sent.
            if (bytes == null) {
                Log.e("getBody(): can't read image " + image.path);
                continue;
            }
            write(out, "--" + BOUNDARY + LINE_END + "Content-Disposition: form-data; name=\"" + image.name + "\"; filename=\""
                    + image.fileName + "\"" + LINE_END + "Content-Type: image/png" + LINE_END + LINE_END);
            out.write(bytes, 0, bytes.length);
            write(out, LINE_END);
        }
        // The boundary with two trailing dashes closes the multipart body.
        write(out, "--" + BOUNDARY + "--" + LINE_END);
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        try {
            // Java always supports UTF-8, so the catch only rethrows.
            byte[] bytes = text.getBytes("UTF-8");
            out.write(bytes, 0, bytes.length);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = getBodyString(response);
            // A quick text check: an answer that contains the success marker skips the error test.
            // Any other body is read as a tree, and one with an "error" field becomes an
            // ErrorResponse even though the HTTP status was a success.
            if (!json.contains(ServicesUtils.STATUS_SUCCESS)) {
                JsonNode node = objectMapper.readTree(json);
                if (node != null && node.has("error")) {
                    return Response.error(new ErrorResponse(objectMapper.treeToValue(node, ErrorBodyResponse.class), response));
                }
            }
            // Answers without an "error" field have their data part read into responseType; a body
            // that is not valid JSON or does not fit the type throws an IOException.
            T result = objectMapper.readValue(ServicesUtils.getDataString(json), responseType);
            // A null cache entry keeps Volley from storing the answer when caching is off.
            return Response.success(result, allowFromCache ? ServicesUtils.parseIgnoreCacheHeaders(response) : null);
        } catch (IOException e) {
            Log.e("parseNetworkResponse(): " + getUrl() + " " + e.getMessage());
            // Parse failures reach the error listener as a ParseError that wraps the Jackson
            // exception.
            return Response.error(new ParseError(e));
        }
    }

    /**
     * An error answer with an "error" body becomes an ErrorResponse; any other failure is passed on
     * as it is.
     */
    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Failures with no network response, such as timeouts or a lost connection, are returned
        // unchanged.
        NetworkResponse response = volleyError.networkResponse;
        if (response != null && response.data != null) {
            try {
                ErrorBodyResponse body = objectMapper.readValue(getBodyString(response), ErrorBodyResponse.class);
                // A JSON body without an "error" field keeps the original Volley error, and so
                // does a body that fails to parse.
                if (body.error != null) {
                    return new ErrorResponse(body, response);
                }
            } catch (IOException e) {
                Log.e("parseNetworkError(): " + getUrl() + " " + e.getMessage());
            }
        }
        return volleyError;
    }

    @Override
    protected void deliverResponse(T response) {
        // Called by Volley only after parseNetworkResponse returned a success.
        listener.onResponse(response);
    }

    private static String getBodyString(NetworkResponse response) throws IOException {
        // Bodies whose Content-Encoding matches ENCODING_GZIP (ignoring case) are unpacked by
        // ServicesUtils; any other body is decoded with the charset from its headers, UTF-8 by
        // default.
        if (HeaderFields.ENCODING_GZIP.equalsIgnoreCase(response.headers.get(HeaderFields.CONTENT_ENCODING))) {
            return ServicesUtils.getGzipString(response);
        }
        return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
    }
}
