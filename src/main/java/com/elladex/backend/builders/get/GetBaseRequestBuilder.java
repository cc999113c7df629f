/*
 * Base for the GET builders: it fixes the HTTP method to GET, and its build turns the params and
 * url that subclass constructors filled into an EllaDexRequest.
 */
package com.elladex.backend.builders.get;

import com.android.volley.Request;
import com.elladex.backend.builders.BaseRequestBuilder;
import com.elladex.backend.network.EllaDexRequest;
import com.elladex.backend.utils.ServicesUtils;

public class GetBaseRequestBuilder extends BaseRequestBuilder  {

    public GetBaseRequestBuilder() {
        setMethod(Request.Method.GET);
    }

    @Override
    public EllaDexRequest build(){
        // Encoding and the precondition check both run at build time, after the subclass
        // constructor has added its params.
        encodeParams();
        checkPreconditions();
        return new EllaDexRequest<>(url, method, listener, responseType, errorListener, ServicesUtils.ListToHashTable(params),tag,allowFromCache,dateFormat);
    }

}
