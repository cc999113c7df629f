/*
 * Builds a POST request to the leaderboard creation path from a CreateLeaderBoardRequest. It sends
 * the name, opening and closing times, a fixed privacy value and a comma-joined list of taxonomy
 * ids, and adds an image body when a path is set.
 */
package com.elladex.backend.builders.post;

import com.elladex.backend.models.requests.CreateLeaderBoardRequest;
import com.elladex.backend.models.requests.EntityBodyImageRequest;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.utils.FormattingUtils;

import java.util.Calendar;

import org.apache.http.message.BasicNameValuePair;

public class CreateLeaderBoardRequestBuilder extends PostBaseRequestBuilder {

    public CreateLeaderBoardRequestBuilder(CreateLeaderBoardRequest item) {

        params.add(new BasicNameValuePair("name", item.name));

        // Only a null path skips the image; an empty string still adds an image body, unlike the
        // blog builders, which test with TextUtils.isEmpty.
        if (item.imagePath != null) {
            imageBodies.add(new EntityBodyImageRequest(item.imagePath, "file", "photo.png", 1000, 1000));
        }

        // The opening time comes from the device clock at construction, not from the item, while
        // the closing time comes from item.endDate; FormattingUtils formats both.
        params.add(new BasicNameValuePair("opens_at", FormattingUtils.getAPIFormattedDateTime(Calendar.getInstance().getTime())));
        params.add(new BasicNameValuePair("closes_at", FormattingUtils.getAPIFormattedDateTime(item.endDate)));
        params.add(new BasicNameValuePair("privacy", "restricted"));
        String taxonomyIds = "";
        // choosenTaxonomies must be non null because a for-each over null throws. Ids 3 and 8
        // build "3,8,", which the trim below turns into "3,8".
        for (TaxonomyResponse o : item.choosenTaxonomies) {
            taxonomyIds += o.id+",";
        }
        // Drops the trailing comma; an empty taxonomy list leaves an empty string here.
        if (!taxonomyIds.isEmpty()) {
            taxonomyIds = taxonomyIds.substring(0, taxonomyIds.length()-1);
        }
        params.add(new BasicNameValuePair("taxonomy_ids", taxonomyIds));
        url += "/leaderboard/create";
    }

    public static CreateLeaderBoardRequestBuilder newBuilder(CreateLeaderBoardRequest item){
        return new CreateLeaderBoardRequestBuilder(item);
    }
}
