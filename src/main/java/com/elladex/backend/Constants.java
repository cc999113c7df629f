/*
 * Application-wide constants: client identifiers and keys, the Logger tag, and the keys under
 * which server choices are kept in the default SharedPreferences.
 */
package com.elladex.backend;

public interface Constants {
    String CLIENT_ID = "elladex-android-phone";
    String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    String ELLADEX_SECRET = "YOUR_ELLADEX_SECRET";
    int ELLADEX_OFFICIAL_ID = 7282;
    String YOUTUBE_DEVELOPER_KEY = "YOUR_YOUTUBE_DEVELOPER_KEY";
    String APPS_FLYER_KEY = "YOUR_APPS_FLYER_KEY";

    public static final String TAG = "ELLADEX";

    public String SERVER_KEY = "prefsServer" ;
    public String SERVER_NEW_KEY = "prefsNewServer" ;
    public String SERVER_NAME = "prefsServerName" ;
    public String WEB_URL_KEY = "prefsWebKey" ;
}
