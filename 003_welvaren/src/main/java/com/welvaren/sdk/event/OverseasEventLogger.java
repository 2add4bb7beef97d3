package com.welvaren.sdk.event;

import android.content.Context;

import com.welvaren.sdk.third.af.AppsFlyerEntry;
import com.welvaren.sdk.third.google.GoogleEntry;

/**
 * Region variant that adds a Google login event after registration and an AppsFlyer create-role
 * event.
 */
class OverseasEventLogger extends ThirdEventLogger {

    @Override
    void registerEvent(Context paramActivity)
    {
        super.registerEvent(paramActivity);
        // This runs after the base register events, which already include an AppsFlyer login.
        GoogleEntry.getInstance().loginEvent(paramActivity);
    }

    @Override
    void createRoleEvent(Context paramActivity, String userId)
    {
        super.createRoleEvent(paramActivity, userId);
        // The base createRoleEvent sends to Google, Facebook and Adjust only. AppsFlyer is added
        // here.
        AppsFlyerEntry.getInstance().createRoleEvent(paramActivity, userId);
    }
}
