/*
 * Serves as the InvocationHandler behind the AppsFlyer 4.x conversion listener proxy. It
 * dispatches on the invoked method's name and does nothing but log: loaded install conversion
 * data, attribution maps, and the two failure messages. Every call returns null.
 */
package com.welvaren.sdk.third.af.core.impl;

import android.content.Context;

import com.welvaren.sdk.util.SdkUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

public class ConversionInvocationHandler implements InvocationHandler {
    private Context context;
    final AppsFlyerVersion4 owner;

    public ConversionInvocationHandler(AppsFlyerVersion4 owner, Context context) {
        this.owner = owner;
        this.context = context;
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // A first argument that is not a Map, or any other exception, is swallowed silently.
        if ("onInstallConversionDataLoaded".equals(method.getName())) {
            try {
                Map conversionData = (Map) args[0];
                if (conversionData != null) {
                    SdkUtil.logInfo("appsFlyer", "conversionData:" + conversionData.toString());
                }

            } catch (Exception e) {
            }
        }
        if ("onConversionDataFail".equals(method.getName())) {
            // The instanceof test also rejects a null message, so nothing is logged for it.
            if (args[0] instanceof String) {
                String errorMessage = (String) args[0];
                SdkUtil.logInfo("appsFlyer", "error getting conversion data: " + errorMessage);
            }
        }
        if ("onAppOpenAttribution".equals(method.getName())) {
            try {
                Map conversionData = (Map) args[0];
                // A null map throws inside the try and is swallowed, so nothing is logged.
                for (String attrName : (Set<String>) conversionData.keySet()) {
                    SdkUtil.logInfo("appsFlyer", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            } catch (Exception e) {
            }
        }
        if ("onAttributionFailure".equals(method.getName())) {
            // Same guard as above: only a non-null String message is logged.
            if (args[0] instanceof String) {
                String errorMessage1 = (String) args[0];
                SdkUtil.logInfo("appsFlyer", "error onAttributionFailure : " + errorMessage1);
            }
        }
        // Null is also returned for any method name not matched above.
        return null;
    }
}
