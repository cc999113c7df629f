package com.elladex.android;

/**
 * Holds the C2D_MESSAGE permission name.
 */

public final class Manifest
{
    public static final class permission
    {
        /**
         * Permission name used for push messages.
         */
        public static final String C2D_MESSAGE =
                ".services.push.permission.C2D_MESSAGE";
    }
}
