/*
 * Builds a POST to /user/set_taxonomies that carries the given ids as one comma-joined
 * taxonomy_ids value, in the collection's iteration order.
 */
package com.elladex.backend.builders.get;

import android.support.annotation.NonNull;

import com.elladex.backend.builders.post.PostBaseRequestBuilder;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.message.BasicNameValuePair;

public class TaxonomiesSetRequestBuilder extends PostBaseRequestBuilder {

    public TaxonomiesSetRequestBuilder(Collection<Long> ids) {
        // Ids 4 and 9 become "4,9"; join adds no trailing comma, so no trimming is needed.
        params.add(new BasicNameValuePair("taxonomy_ids", StringUtils.join(ids, ",")));
        url += "/user/set_taxonomies";
    }

    public static TaxonomiesSetRequestBuilder newBuilder(@NonNull Collection<Long> ids) {
        return new TaxonomiesSetRequestBuilder(ids);
    }
}
