/*
 * Forwards the SDK's game events to the Facebook App Events logger. These events include
 * registration, install, login, level-up, role creation, purchase and guide completion. hasLib
 * probes the classpath so callers can tell whether the Facebook library is packaged. init
 * activates the app through the host Activity's Application. Every event method creates a fresh
 * logger with newLogger(context) and keeps no state between calls. Events without parameters go
 * through logFbEvent and events with a Bundle go through logBundleEvent, and both print and
 * swallow any exception, so a logging failure never reaches the caller.
 */
package com.welvaren.sdk.third.fb;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.event.EventManager;
import com.welvaren.sdk.third.api.ThirdEventApi;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * 类名称:FB打点类
 * 类功能:进行FB的打点逻辑实现，采用的是newLogger的方式.
 */
public class FacebookEventEntry implements ThirdEventApi {

    @Override
    public boolean init(Context context,SsjjHaiWaiParams params) {
        // The context must be an Activity, because any other Context type throws
        // ClassCastException here and nothing catches it. When the cast succeeds, the method
        // returns true.
        AppEventsLogger.activateApp(((Activity) context).getApplication());
        return true;
    }

    @Override
    public boolean hasLib() {
        try {
            // Only class loading is checked; ClassNotFoundException means the Facebook library is
            // not on the classpath.
            Class.forName("com.facebook.appevents.AppEventsLogger");
            SdkUtil.logInfo("FacebookEventEntry", "has facebook event libs");
            return true;
        } catch (ClassNotFoundException e) {
            SdkUtil.logWarn("FacebookEventEntry", "facebook event libs is empty!");
            return false;
        }
    }

    @Override
    public void selectServer(Context context, String serverId) {
        try {
            //打点
            Bundle parameters = new Bundle();
            // The server id is sent as parameter fb_server_id on an event named "Server".
            parameters.putString("fb_server_id", serverId);
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent("Server", parameters);
        }catch (Exception ee){
            ee.printStackTrace();
        }
    }

    @Override
    public void logRoleLogin(Context context, String playerId, String playerName) {
        try {
            Bundle parameters = new Bundle();
            parameters.putString("fb_role_id", playerId);
            parameters.putString("fb_role_name", playerName);
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            // Any exception from building or sending this event is dropped without printing,
            // unlike the other event methods, which print the stack trace.
            logger.logEvent("Login role", parameters);
        }catch (Exception ee){}
    }

    /**
     * Game start logs nothing for this backend.
     */
    @Override
    public void onStartEvent(Context context) {
    }

    @Override
    public void registerEvent(Context context) {
        SdkUtil.logInfo("FacebookEventEntry","进行FB注册打点...");
        // Sent without parameters under the standard registration-completed event name.
        logFbEvent(context ,"fb_mobile_complete_registration");
    }

    @Override
    public void installEvent(Context context) {
        SdkUtil.logInfo("FacebookEventEntry","进行FB安装打点...");
        // The custom name "own_install" is the same one GoogleEventImpl uses for its install
        // event.
        logFbEvent(context,"own_install");
    }

    @Override
    public void loginEvent(Context context) {
        SdkUtil.logInfo("FacebookEventEntry","进行FB登录打点...");
        logFbEvent(context,"Login");
    }

    @Override
    public void roleLevelEvent(Context context, String roleLevel) {
        // The level is joined into the event name, so each level becomes its own event; for
        // example, roleLevel "12" gives "level_12", and a null roleLevel gives "level_null".
        String levelEvent = "level_"+roleLevel;
        SdkUtil.logInfo("FacebookEventEntry","进行FB角色升级打点...");
        logFbEvent(context,levelEvent);
    }

    @Override
    public void joinGangsEvent(Context context){
        SdkUtil.logInfo("FacebookEventEntry","进行FB加入帮派打点...");
        Bundle parameters = new Bundle();
        // The parameter key repeats the event name and carries an empty string value.
        parameters.putString("Join Gangs", "");
        logBundleEvent(context,"Join Gangs",parameters);
    }

    @Override
    public void createRoleEvent(Context context, String playerName) {
        SdkUtil.logInfo("FacebookEventEntry","进行FB创角打点...");
        Bundle parameters = new Bundle();
        // The player name goes under the key "Create role", the same text as the event name.
        parameters.putString("Create role", playerName);
        logBundleEvent(context,"Create role",parameters);
    }

    @Override
    public void purchaseEvent(Context context ,String price ,String productId ) {
        SdkUtil.logInfo("FacebookEventEntry","进行FB充值打点...");

        try {
            // The price passes through a double first, so "0.99" becomes the exact binary
            // expansion of the nearest double rather than exactly 0.99. A null or non-numeric
            // price throws, is caught below, and no purchase is logged.
            BigDecimal purchaseAmount = new BigDecimal(Double.parseDouble(price));
            Bundle parameters = new Bundle();
            // Adds the send time in epoch milliseconds, as a string, to the purchase parameters.
            parameters.putString("time", String.valueOf(System.currentTimeMillis()));
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            // EventManager's currency must be a valid ISO 4217 code, or Currency.getInstance
            // throws and the purchase is skipped through the catch below.
            logger.logPurchase(purchaseAmount, Currency.getInstance(EventManager.getInstance().getCurrency()), parameters);
            SdkUtil.logInfo("FacebookEventEntry", "FB充值事件:" + price + ",单位：" + EventManager.getInstance().getCurrency());
        }catch (Exception ee){
            ee.printStackTrace();
        }
    }

    @Override
    public void finishGuideEvent(Context context ,String guideId ) {

        SdkUtil.logInfo("FacebookEventEntry","进行FB新手引导打点...");
        Bundle parameters = new Bundle();
        // A guideId that StringUtil.isEmpty reports as empty is sent as an empty string under
        // fb_content_id.
        parameters.putString("fb_content_id", StringUtil.isEmpty(guideId)?"":guideId);
        logBundleEvent(context,"fb_mobile_tutorial_completion",parameters);
    }

    @Override
    public void speakWorld(Context context) {
        SdkUtil.logInfo("FacebookEventEntry","进行FB向世界说话打点...");
        Bundle parameters = new Bundle();
        parameters.putString("speak", "");
        logBundleEvent(context,"speak",parameters);
    }

    @Override
    public void marryEvent(Context context) {
        SdkUtil.logInfo("FacebookEventEntry","进行FB结婚打点...");
        Bundle parameters = new Bundle();
        parameters.putString("Marry", "");
        logBundleEvent(context,"Marry",parameters);
    }

    /**
     * Fb事件打点。
     * @param eventName
     */
    @Override
    public void logFbEvent(Context context,String eventName) {

        try {
            // Logs the bare event name with no parameters on a new logger, and prints any
            // exception instead of propagating it.
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent(eventName);
            SdkUtil.logInfo("FacebookEventEntry", "FB 事件名称：" + eventName);
        }catch (Exception ee){
            ee.printStackTrace();
        }
    }

    /**
     * Fb事件打点：带参数。
     * @param eventName
     */
    private void logBundleEvent(Context context,String eventName ,Bundle parameters ) {

        try {
            // Same as logFbEvent, but it passes the caller's Bundle as the event parameters.
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent(eventName, parameters);
            SdkUtil.logInfo("FacebookEventEntry", "FB 事件名称：" + eventName);
        }catch (Exception ee){
            ee.printStackTrace();
        }
    }
}
