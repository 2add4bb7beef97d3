/*
 * Defines the three operations each AppsFlyer version wrapper provides; every init implementation
 * shown here calls startTracking right after initializing the library.
 */
package com.welvaren.sdk.third.af.core;

import android.content.Context;

import java.util.Map;

public abstract class AppsFlyerVersionBase {

    protected abstract void init(Context context, String appsFlyerKey);

    protected abstract void trackEvent(Context context, String eventName, Map eventValues);

    protected abstract void startTracking(Context context);
}
