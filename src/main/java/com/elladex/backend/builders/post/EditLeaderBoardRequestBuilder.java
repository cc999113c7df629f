/*
 * Builds a POST request to the leaderboard edit path from an EditLeaderBoardRequest. It sends the
 * name and the id, and adds an image body under "file" when imagePath is non null.
 */
package com.elladex.backend.builders.post;

import com.elladex.backend.models.requests.EditLeaderBoardRequest;
import com.elladex.backend.models.requests.EntityBodyImageRequest;

import org.apache.http.message.BasicNameValuePair;

public class EditLeaderBoardRequestBuilder extends PostBaseRequestBuilder {

    public EditLeaderBoardRequestBuilder(EditLeaderBoardRequest item) {
        params.add(new BasicNameValuePair("name", item.name));
        params.add(new BasicNameValuePair("id",String.valueOf(item.id)));
        // Only null skips the image; an empty path string still adds an image body.
        if(item.imagePath!=null){
            imageBodies.add(new EntityBodyImageRequest(item.imagePath, "file", "photo.png", 1000, 1000));
        }
        url += "/leaderboard/edit";
    }

    public static EditLeaderBoardRequestBuilder newBuilder(EditLeaderBoardRequest item){
        return new EditLeaderBoardRequestBuilder(item);
    }
}
