/*
 * Abstract fluent builder that collects listeners, tag, method, parameters and options for an
 * EllaDexRequest. The constructor seeds the base URL from getAPIurl and creates empty lists,
 * adding one debug parameter in debuggable builds. Each public setter returns this so calls can be
 * chained. Subclasses implement build, with checkPreconditions, which rejects incomplete setups,
 * and encodeParams, which puts the parameters on the URL, available as protected helpers.
 */
package com.elladex.backend.builders;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
import com.elladex.backend.BackendApplication;
import com.elladex.backend.models.requests.EntityBodyImageRequest;
import com.elladex.backend.network.EllaDexRequest;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public abstract class BaseRequestBuilder {

    protected String tag;
    protected Class responseType;
    protected Response.ErrorListener errorListener;
    protected Response.Listener listener;
    protected String url;
    protected int method;
    protected boolean allowFromCache;
    protected List<NameValuePair> params;
    protected List<EntityBodyImageRequest> imageBodies;
    protected String dateFormat;

    private boolean checkParams = true;

    protected BaseRequestBuilder() {

        // The base URL is read once here, so a server preference changed later does not affect an
        // existing builder.
        this.url = BackendApplication.getInstance().getAPIurl();
        // -1 means no method has been set yet
        this.method = -1;
        this.allowFromCache = false;

        this.params = new LinkedList<>();
        this.imageBodies = new LinkedList<>();

        // Netbeans debug
        if (BackendApplication.getInstance().isDebug()) {
            // This extra entry is why checkPreconditions asks for one more parameter in debuggable
            // builds.
            this.params.add(new BasicNameValuePair("XDEBUG_SESSION_START", "netbeans-xdebug"));
        }

        this.dateFormat = "yyyy-MM-dd HH:mm:ss";
    }

    public BaseRequestBuilder setResponseListener(final Response.Listener listener, Class responseType) {
        this.listener = listener;
        this.responseType = responseType;
        return this;
    }

    public BaseRequestBuilder setErrorListener(final Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    protected BaseRequestBuilder setMethod(int method) {
        this.method = method;
        return this;
    }

    public BaseRequestBuilder setTag(final String tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequestBuilder allowCache(boolean allow) {
        this.allowFromCache = allow;
        return this;
    }

    public BaseRequestBuilder setFormatDate(String format) {
        this.dateFormat = format;
        return this;
    }

    /**
     * Appends a question mark and the form-encoded parameters to url. For example, a=1 and q=x y
     * add ?a=1&q=x+y, and an empty list leaves a bare question mark. Each call appends again, so
     * it belongs once per builder.
     */
    protected void encodeParams() {
        String query = URLEncodedUtils.format(params, Charsets.UTF_8.name());
        this.url += "?" + query;

    }

    /**
     * Passing false makes checkPreconditions skip only the parameter-count checks.
     */
    public void setCheckParamsFlag(boolean flag) {
        this.checkParams = flag;
    }

    /**
     * A missing listener, response type, error listener or tag throws NullPointerException, and an
     * unset method throws IllegalArgumentException.
     */
    protected void checkPreconditions() {

        Preconditions.checkNotNull(this.listener, "listener not set");
        Preconditions.checkNotNull(this.responseType, "responseType not set");
        Preconditions.checkNotNull(this.errorListener, "errorListener not set");
        Preconditions.checkNotNull(this.tag, "tag not set");

        Preconditions.checkArgument(this.method != -1, "method not set");
        if (checkParams) {
            // POST needs more than two parameters, or more than three with the debug entry; other
            // methods need at least one, or two with it. For example, a release POST with exactly
            // two parameters fails here.
            if (method == Request.Method.POST) {
                if (BackendApplication.getInstance().isDebug()) {
                    Preconditions.checkArgument(this.params.size() > 3, "no params have been set");
                } else {
                    Preconditions.checkArgument(this.params.size() > 2, "no params have been set");
                }

            } else {
                if (BackendApplication.getInstance().isDebug()) {
                    Preconditions.checkArgument(this.params.size() > 1, "no params have been set"); // the debug param does not count
                } else {
                    Preconditions.checkArgument(this.params.size() > 0, "no params have been set");
                }
            }
        }
    }

    public abstract EllaDexRequest build();

    @Override
    public String toString() {
        // Any method other than POST is printed as GET, including the unset value -1.
        return "url:" + this.url + " params size:" + this.params.size()
                + " tag:" + this.tag + " method:" + ((this.method == Request.Method.POST) ? "POST" : "GET");
    }
}
