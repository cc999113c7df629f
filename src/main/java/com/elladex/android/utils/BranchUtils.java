package com.elladex.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.elladex.android.R;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Branch utilities, used to build deep link content (can be shared externally too).
 */

public class BranchUtils {
    private static final String LINK_PATH = "link/";
    /**
     * Query prefix, so the shared image URL goes right after "image=".
     */
    private static final String PREDICTION_SHARING_PATH = "prediction-sharing?image=";

    /**
     * Creates a Branch object for external sharing
     *
     * @param contentPath The relative path to the content to show
     * @return The Branch object
     */
    public static BranchUniversalObject createBranchObject(String contentPath) {
        return new BranchUniversalObject()
                .setCanonicalIdentifier(contentPath);
    }

    /**
     * Creates a Branch LinkProperties object
     *
     * @param contentPath The relative path to the content to show
     * @return The Branch LinkProperties object
     */
    public static LinkProperties createBranchLinkProperties(String contentPath, String fallbackUrl, String feature) {
        return new LinkProperties()
                .setChannel("Android")
                .setFeature(feature)
                // Add url params which are passed by Branch.
                // We can use these to build content paths
                .addControlParameter("$desktop_url", fallbackUrl)
                .addControlParameter("$deeplink_path", contentPath);
    }

    /**
     * Gets a fallback URL for a content path
     *
     * @param context     The context
     * @param contentPath The relative path to the content to show
     * @return the redirect URL for the specified content path
     */
    public static String getFallbackUrl(Context context, String contentPath) {
        // Falls back to an empty string, which leaves a relative "link/..." path when no web URL
        // is stored.
        String webUrl = PreferenceManager.getDefaultSharedPreferences(context).getString("prefsWebKey", "");
        return webUrl + LINK_PATH + contentPath;
    }

    /**
     * Gets a fallback URL for a content path for image sharing
     *
     * @param context The context
     * @param url     The relative path to the content to show
     * @return the redirect URL for the specified url
     */
    public static String getFallbackUrlForSharingPredictions(Context context, String url) {
        // url is appended as is; if it holds characters such as '&' it changes the query.
        String webUrl = PreferenceManager.getDefaultSharedPreferences(context).getString("prefsWebKey", "");
        return webUrl + PREDICTION_SHARING_PATH + url;
    }

    /**
     * @param context
     * @param url     The url to test
     * @return whether the specified url is a Branch link or not.
     */
    public static boolean isBranchLink(Context context, String url) {
        String hostBranch = context.getResources().getString(R.string.host_branch_elladex);
        String devHostBranch = context.getResources().getString(R.string.host_dev_branch_elladex);
        // Plain substring match against the live and dev hosts, so any URL that contains a host
        // string counts.
        return url.contains(hostBranch) || url.contains(devHostBranch);
    }

    /**
     * Gets our Branch key via the Manifest
     *
     * @param context
     * @return the Branch key
     */
    public static String getKeyInManifest(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // Null when the manifest has no such entry.
                return appInfo.metaData.getString("io.branch.sdk.BranchKey");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("BranchUtils", "Could not find branch key in manifest metadata");
        }
        return null;
    }

    /**
     * Given that we have a Branch URL, navigate to its location.
     * Executes an HTTP GET to grab the deep link path we wish to get to.
     *
     * @param context
     * @param url     The Branch url
     */
    public static void handleBranchUrl(final Context context, final String url) {
        final String key = BranchUtils.getKeyInManifest(context);

        // Without a key the Branch API cannot resolve the link, so the URL is silently dropped.
        if (key == null) {
            return; // Key is not available, can't do anything
        }

        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                String baseUrl = "https://api.branch.io/v1/url?";
                int timeout = 5000; // 5 second timeout for this request
                // url is encoded, so a url with its own query string stays inside the url
                // parameter.
                return getJsonFromUrl(baseUrl + "url=" + Uri.encode(url) + "&branch_key=" + key, timeout);
            }

            @Override
            protected void onPostExecute(String result) {
                // Null means the request failed or returned a status other than 200 or 201.
                if (result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject data = obj.getJSONObject("data");
                        String deepLinkPath = data.optString("$deeplink_path", "");

                        // Must have deep link path to continue
                        if (!deepLinkPath.equals("")) {
                            // onPostExecute runs on the main thread, so starting the activity from
                            // here is allowed.
                            Intent intent = ContentPathUtils.getContentPathIntent(context, deepLinkPath, false);
                            if (intent != null) {
                                context.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("BranchUtils", e.getMessage());
                    }
                }
            }
        }.execute();
    }

    /**
     * Executes a GET request and returns the JSON string contents
     *
     * @param url
     * @param timeoutMs The timeout latency for the connection
     * @return the response body, or null on failure
     */
    public static String getJsonFromUrl(String url, int timeoutMs) {
        try {
            URL connectionUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) connectionUrl.openConnection();
            connection.setRequestMethod("GET");
            // GET with no body; the zero length header is only informational.
            connection.setRequestProperty("Content-length", "0");
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            connection.setConnectTimeout(timeoutMs);
            // The timeout applies to each of connect and read, so a call can take up to about
            // twice timeoutMs, e.g. 10 seconds for 5000.
            connection.setReadTimeout(timeoutMs);
            connection.connect();

            int status = connection.getResponseCode();

            switch (status) {
                case 200:
                // Only 200 and 201 return a body; every other status falls through to null.
                case 201:
                    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        // readLine drops line endings, so a newline is added back after each line;
                        // the body always ends with "\n".
                        sb.append(line + "\n");
                    }
                    br.close();

                    return sb.toString();
            }
        } catch (Exception e) {
            Log.e("BranchUtils", e.getMessage());
        }
        return null;
    }
}
