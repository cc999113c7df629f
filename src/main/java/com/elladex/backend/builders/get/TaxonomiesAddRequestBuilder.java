/*
 * Builds a POST to /user/add_taxonomies that sends the given ids as one comma-joined taxonomy_ids
 * value.
 */
package com.elladex.backend.builders.get;

import android.support.annotation.NonNull;

import com.elladex.backend.builders.post.PostBaseRequestBuilder;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.message.BasicNameValuePair;

public class TaxonomiesAddRequestBuilder extends PostBaseRequestBuilder {

    public TaxonomiesAddRequestBuilder(Collection<Long> ids) {
        // StringUtils.join puts commas only between elements, so ids 4 and 9 give "4,9" and an
        // empty collection gives an empty string.
        params.add(new BasicNameValuePair("taxonomy_ids", StringUtils.join(ids, ",")));
        url += "/user/add_taxonomies";
    }

    public static TaxonomiesAddRequestBuilder newBuilder(@NonNull Collection<Long> ids) {
        return new TaxonomiesAddRequestBuilder(ids);
    }
}
