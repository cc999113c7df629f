package com.elladex.android.utils;

import com.elladex.android.model.models.notifications.Group;
import com.elladex.android.model.models.notifications.RelatedUsers;
import com.elladex.backend.utils.PlatformUtils;

/**
 * Facts about a user related to a notification or a tag lookup.
 */
public class RelatedUserUtils {

    /**
     * A user is verified when one of the groups is the platform's verified group.
     */
    public static boolean isVerified(RelatedUsers user) {
        // Null groups count as not verified. The first verified group ends the search.
        if (user.getGroups() != null) {
            for (Group group : user.getGroups()) {
                if (PlatformUtils.isUserVerified(group.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
