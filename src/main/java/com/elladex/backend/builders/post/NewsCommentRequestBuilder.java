package com.elladex.backend.builders.post;

import com.elladex.backend.models.enums.ContentTypeEnum;

import org.apache.http.message.BasicNameValuePair;

public class NewsCommentRequestBuilder extends PostBaseRequestBuilder {

    /**
     * Comments on a post, share, event or news/blog entry, as a reply when parentId is set. The
     * paths match GetNewsCommentRequestBuilder's; any other type leaves the URL with no path.
     */
    public NewsCommentRequestBuilder(Integer id, Integer parentId, String comment, ContentTypeEnum contentTypeEnum) {
        // String.valueOf turns a null Integer into the text "null", so id must be set. A top-level
        // comment leaves parent_id out entirely.
        params.add(new BasicNameValuePair("id", String.valueOf(id)));
        if (parentId != null) {
            params.add(new BasicNameValuePair("parent_id", String.valueOf(parentId)));
        }
        params.add(new BasicNameValuePair("comment", comment));

        // A null contentTypeEnum throws NullPointerException here. BLOG and NEWS share one path.
        switch (contentTypeEnum) {
            case POST:
                url += "/post/comment";
                break;
            case SHARE:
                url += "/share/comment";
                break;
            case EVENT:
                url += "/event/comment";
                break;
            case BLOG:
            case NEWS:
                url += "/news/comment";
                break;
        }
    }

    public static NewsCommentRequestBuilder newBuilder(Integer id, Integer parentId, String comment, ContentTypeEnum contentTypeEnum) {
        return new NewsCommentRequestBuilder(id, parentId, comment, contentTypeEnum);
    }

}
