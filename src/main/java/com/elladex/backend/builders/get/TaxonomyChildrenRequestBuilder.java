/*
 * Builds the /taxonomy/children query. It selects either a parent node by id or a root by root_id,
 * and adds optional level, page and count.
 */
package com.elladex.backend.builders.get;

import org.apache.http.message.BasicNameValuePair;

public class TaxonomyChildrenRequestBuilder extends GetBaseRequestBuilder {
    public TaxonomyChildrenRequestBuilder(String taxonomyID, String taxonomyLevel, Integer parentId, Integer page, Integer count) {
        // A non-null parentId wins: it is sent as id and taxonomyID is ignored. taxonomyID is sent
        // as root_id only when parentId is null, and level follows in either branch when given.
        if (parentId != null) {
            params.add(new BasicNameValuePair("id", parentId.toString()));
            if (taxonomyLevel != null)
                params.add(new BasicNameValuePair("level", taxonomyLevel));
        } else {
            params.add(new BasicNameValuePair("root_id", taxonomyID));
            if (taxonomyLevel != null)
                params.add(new BasicNameValuePair("level", taxonomyLevel));
        }
        // A null page or count leaves that parameter out.
        if (page != null)
            params.add(new BasicNameValuePair("page", page.toString()));
        if (count != null)
            params.add(new BasicNameValuePair("count", count.toString()));

        url += "/taxonomy/children";
    }

    public static TaxonomyChildrenRequestBuilder newBuilder(String taxonomyID, String taxonomyLevel, Integer parentId, Integer page, Integer count) {
        return new TaxonomyChildrenRequestBuilder(taxonomyID, taxonomyLevel, parentId, page, count);
    }
}
