/*
 * Holds the string keys and values used with Branch share links: the channel and feature tags, the
 * desktop-URL and deep-link-path keys, the data key, the clicked-link flag and a fallback base for
 * share URLs.
 */
package com.elladex.android.constants;

public class BranchConstants {

    //Branch properties
    public static final String BRANCH_CHANNEL_VALUE = "Android";
    public static final String BRANCH_SHARING_FEATURE_VALUE = "Sharing";
    public static final String BRANCH_DESKTOP_URL_KEY = "$desktop_url";
    public static final String BRANCH_DEEP_LINK_PATH_KEY = "$deeplink_path";
    public static final String BRANCH_DATA_KEY = "data";

    // Branch link click key
    public static final String BRANCH_LINK_CLICKED_KEY = "+clicked_branch_link";

    public static final String BRANCH_FALLBACK_SHARE_BASE_URL = "https://fanhub.example/link/";
}
