/*
 * Static entry point: events go through the shared AppsFlyerManager so that the version-specific
 * wrapper handles them, while the UID is read directly from AppsFlyerLib whether or not init has
 * run.
 */
package com.welvaren.sdk.third.af.core;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class AppsFlyerTracker {

    public static void trackEvent(Context context, String eventName, Map eventValues) {
        AppsFlyerManager.getInstance().trackEvent(context, eventName, eventValues);
    }

    public static String getUid(Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }
}
