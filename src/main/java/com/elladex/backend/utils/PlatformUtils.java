/*
 * Fixed platform facts for this build: group name, API version from resources, and terms and
 * privacy links. It also derives two user checks, one from the shared profile and one from a user
 * type.
 */
package com.elladex.backend.utils;

import android.content.Context;
import android.net.Uri;

import com.elladex.backend.R;
import com.elladex.backend.models.singletons.UserProfileModel;

public final class PlatformUtils {

    public static String getPlatformGroup() {
        return "Elladex";
    }

    public static String getApiVersion(Context context) {
        return context.getString(R.string.api_version);
    }

    public static boolean isElladex() {
        return true;
    }

    public static Uri getTermsAndConditionUrl(String host) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http").authority(host).appendPath("terms");
        return builder.build();
    }

    public static Uri getPrivacyUrl(String host) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http").authority(host).appendPath("privacy");
        return builder.build();
    }


    public static boolean isGambling() {
        // True unless the shared profile's gamblingCategory is exactly "BLACK". A null category
        // therefore counts as gambling.
        return isElladex() && !"BLACK".equals(UserProfileModel.getInstance().gamblingCategory);
    }


    public static final String ELLADEX_USER_VERIFIED = "ElladexVerified";

    public static boolean isUserVerified(String userType) {
        // userType must not be null, since equals is called on it.
        return isElladex() && userType.equals(ELLADEX_USER_VERIFIED);
    }


}
