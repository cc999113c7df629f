/*
 * Builds the GET request for the global configuration endpoint. It sends the platform group from
 * PlatformUtils as channel, a fixed android platform, the app's own version name and the API
 * version that PlatformUtils reports for this context.
 */
package com.elladex.backend.builders.get;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.elladex.backend.utils.PlatformUtils;

import org.apache.http.message.BasicNameValuePair;

public class GlobalConfigurationRequestBuilder extends GetBaseRequestBuilder {

    public static GlobalConfigurationRequestBuilder newBuilder(Context context) {
        return new GlobalConfigurationRequestBuilder(context);
    }

    public GlobalConfigurationRequestBuilder(Context context) {
        setCheckParamsFlag(false);
        params.add(new BasicNameValuePair("channel", PlatformUtils.getPlatformGroup()));
        params.add(new BasicNameValuePair("platform", "android"));
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.add(new BasicNameValuePair("version", pInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.add(new BasicNameValuePair("api_version", PlatformUtils.getApiVersion(context)));
        url += "/global/config";
    }
}
