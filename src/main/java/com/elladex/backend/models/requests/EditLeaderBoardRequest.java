/*
 * Builds an edit payload by copying the name and id from a full leaderboard response and pairing
 * them with a new image path.
 */
package com.elladex.backend.models.requests;

import com.elladex.backend.models.responses.leaderboards.LeaderBoardFullResponse;

public class EditLeaderBoardRequest {
    public final String name;
    public final int id;
    public final String imagePath;

    public EditLeaderBoardRequest(LeaderBoardFullResponse item, String tempSelectedCroppedImageUri) {
        name = item.name;
        id = item.id;
        imagePath = tempSelectedCroppedImageUri;
    }
}
