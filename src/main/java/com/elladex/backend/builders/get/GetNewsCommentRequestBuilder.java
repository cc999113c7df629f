/*
 * Builds a GET for the comments on one item, sending the item id, an optional parent id, count,
 * order and a paging cursor, then picking the endpoint from the ContentTypeEnum. Share comments
 * also carry the verified options flag.
 */
package com.elladex.backend.builders.get;

import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.requests.RequestFields;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request for a list of comments on a post, share, event or news/blog entry
 *
 */
public class GetNewsCommentRequestBuilder extends GetBaseRequestBuilder {


    public GetNewsCommentRequestBuilder(Integer post_id, Integer parent_id, Integer count, Integer last_id, Integer page ,String order, ContentTypeEnum contentTypeEnum) {

        // String.valueOf on a null Integer yields the text null, so a null post_id is sent as that
        // text.
        params.add(new BasicNameValuePair("id", String.valueOf(post_id)));

        if (parent_id != null) {
            params.add(new BasicNameValuePair("parent_id", String.valueOf(parent_id)));
        }
        if (count != null) {
            params.add(new BasicNameValuePair("count", String.valueOf(count)));
        }
        // last_id takes priority over page; page is sent only when last_id is null.
        if (last_id != null) {
            params.add(new BasicNameValuePair("last_id", String.valueOf(last_id)));
        }else if(page != null){
            params.add(new BasicNameValuePair("page", String.valueOf(page)));
        }
        if (order != null) {
            params.add(new BasicNameValuePair("order", order));
        }

        // Switching on a null contentTypeEnum throws NullPointerException. A constant with no
        // case, such as COMMENT, leaves url without a path.
        switch (contentTypeEnum){
            case POST:
                url += "/post/comments";
                break;
            case SHARE:
                // Only the SHARE branch adds options, so the pair appears once and only for share
                // comments.
                addUserPermission();
                url += "/share/comments";
                break;
            case EVENT:
                url += "/event/comments";
                break;
            case BLOG:
            case NEWS:
                url += "/news/comments";
                break;
        }
    }

    private void addUserPermission(){
        params.add( new BasicNameValuePair("options",RequestFields.VERIFIED));
    }

    public static GetNewsCommentRequestBuilder newBuilder(Integer post_id, Integer parent_id,Integer count, Integer last_id,Integer page, String order, ContentTypeEnum type) {
        return new GetNewsCommentRequestBuilder(post_id,parent_id,count,last_id,page, order, type);
    }
}
