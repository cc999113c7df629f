package com.elladex.backend.models.interfaces;

import com.elladex.backend.models.responses.UserFullResponse;

/**
 * Exposes the user behind an item and that user's id, with a muted flag and a mutable flag that
 * can each be read and set.
 */
public interface IMutable {
    UserFullResponse getUser();
    int getUserId();
    boolean getUserMuted();
    void setUserMuted(boolean userMuted);
    boolean isMutable();
    void setIsMutable(boolean isMutable);
}
