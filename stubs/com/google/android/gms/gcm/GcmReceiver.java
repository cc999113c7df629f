// Stand-in for Play services' GcmReceiver (not served): as the library does, it hands a GCM
// message broadcast (com.google.android.c2dm.intent.RECEIVE, its data as extras) on to the app's
// service that declares the same action, awake while it starts.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ResolveInfo service = context.getPackageManager().resolveService(
                new Intent(intent.getAction()).setPackage(context.getPackageName()), 0);
        if (service != null) {
            startWakefulService(context, intent.setClassName(context.getPackageName(), service.serviceInfo.name));
        }
    }
}
