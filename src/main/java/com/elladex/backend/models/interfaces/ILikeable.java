package com.elladex.backend.models.interfaces;

import com.elladex.backend.models.responses.LikeDetailsResponse;

import java.util.ArrayList;

/**
 * Exposes a like count and the list of likes. getUserLiked returns a boxed Boolean, so it may be
 * null.
 */
public interface ILikeable {
    int getLikeCount();
    Boolean getUserLiked();
    ArrayList<LikeDetailsResponse> getLikes();
}
