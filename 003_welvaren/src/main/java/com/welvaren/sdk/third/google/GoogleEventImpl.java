/*
 * Sends game events to Firebase Analytics, and during init starts a Remote Config fetch whose
 * result PredictListener turns into extra analytics events. init stores the FirebaseAnalytics
 * instance in the package-visible analytics field, which PredictListener also reads. Every event
 * method checks that field for null, so calls made before init are dropped silently. Most event
 * names are constants, while roleLevelEvent and logFbEvent build names at call time. speakWorld
 * and marryEvent send nothing.
 */
package com.welvaren.sdk.third.google;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.event.EventManager;
import com.welvaren.sdk.third.api.ThirdEventApi;
import com.welvaren.sdk.util.SdkUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GoogleEventImpl implements ThirdEventApi {

    private final static String TAG = "GoogleEventImpl";
    /**
     * Fixed event names sent to Firebase; changing one changes how the event appears in reports.
     */
    private final static String LOGINROLE = "LoginRole";
    private final static String LOGIN = "login";
    private final static String SELECTSERVER = "Server";
    private final static String REGISTER = "Register";
    private final static String CREATEROLE = "CreateRole";
    private final static String LEVEL = "level";
    private final static String FINISHGUIDE = "FinishGuide";
    private final static String JOINGANGS = "JoinGangs";
    private final static String PURCHASE = "Purchase";


    /**
     * Package-private so PredictListener can log through it; null until init.
     */
    FirebaseAnalytics analytics ;

    @SuppressLint("MissingPermission")
    @Override
    public boolean init(Context context, SsjjHaiWaiParams sdkInitParams) {

        // analytics is set before the Activity cast below, so events still work even if that cast
        // throws.
        analytics = FirebaseAnalytics.getInstance(context);
        // The context must be an Activity, both for this uncaught cast and because the fetch
        // listener is bound to that Activity.
        initRemoteConfig((Activity) context);
        return true;
    }

    @Override
    public boolean hasLib() {
        try {
            // Only the Analytics class is checked; Remote Config has its own class check in
            // initRemoteConfig.
            Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Like the other methods here, does nothing before init. logRoleLogin behaves the same.
     */
    @Override
    public void selectServer(Context context, String params) {
        if (analytics == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("serverId",params);
        analytics.logEvent(SELECTSERVER,bundle);
        SdkUtil.logInfo(TAG,"fireBase 选服日志:"+params);
    }

    @Override
    public void logRoleLogin(Context context, String roleId, String roleName) {
        if (analytics == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("roleId",roleId);
        bundle.putString("roleName",roleName);
        SdkUtil.logInfo(TAG,"fireBase 角色登录日志:"+roleId+","+roleName);
        analytics.logEvent(LOGINROLE,bundle);
    }

    @Override
    public void onStartEvent(Context context) {
        if (analytics !=null){
            Bundle bundle = new Bundle();
            // The standard APP_OPEN constant with an empty bundle.
            analytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);
            SdkUtil.logInfo(TAG,"fireBase 打开日志");
        }

    }

    @Override
    public void installEvent(Context context) {
        if (analytics != null){
            Bundle bundle = new Bundle();
            // Uses the custom name "own_install", matching the Facebook install event.
            analytics.logEvent("own_install",bundle);
            SdkUtil.logInfo(TAG,"fireBase 安装日志");
        }

    }

    @Override
    public void registerEvent(Context context) {
        if (analytics !=null){
            Bundle bundle = new Bundle();
            analytics.logEvent(REGISTER,bundle);
        }
    }

    @Override
    public void loginEvent(Context context) {
        if (analytics !=null){
            Bundle bundle = new Bundle();
            analytics.logEvent(LOGIN,bundle);
        }
    }

    @Override
    public void createRoleEvent(Context context, String roleName) {
        if (analytics !=null){
            Bundle bundle = new Bundle();
            analytics.logEvent(CREATEROLE,bundle);
        }
    }

    @Override
    public void roleLevelEvent(Context context, String roleLevel) {
        if (analytics !=null){
            Bundle bundle = new Bundle();
            String levelName = LEVEL + roleLevel;
            // The level is appended with no separator, so roleLevel "12" gives "level12", unlike
            // Facebook's "level_12".
            analytics.logEvent(levelName,bundle);
        }
    }

    @Override
    public void finishGuideEvent(Context context, String guideParams) {
        if (analytics !=null){
            Bundle bundle = new Bundle();
            // The guide text is sent as parameter "content"; a null value is simply put into the
            // bundle.
            bundle.putString("content", guideParams);
            analytics.logEvent(FINISHGUIDE,bundle);
        }
    }

    @Override
    public void joinGangsEvent(Context context) {
        if (analytics !=null){
            Bundle bundle = new Bundle();
            analytics.logEvent(JOINGANGS,bundle);
        }
    }

    @Override
    public void purchaseEvent(Context context, String orderId, String productId) {
        if (analytics !=null){
            try {
                Bundle bundle = new Bundle();
                // orderId is parsed as a double and used as both value and price; for example,
                // "4.99" gives value 4.99 and price 4.99. Null or non-numeric text throws, is
                // caught below, and no event is logged.
                bundle.putDouble("value",Double.parseDouble(orderId));
                // The currency code comes from EventManager's shared setting, the same one the
                // Facebook purchase uses.
                bundle.putString("currency", EventManager.getInstance().getCurrency());
                bundle.putDouble("price",Double.parseDouble(orderId));
                analytics.logEvent(PURCHASE,bundle);
            }catch (Exception ee){
                ee.printStackTrace();
            }
        }
    }

    @Override
    public void speakWorld(Context context) {


    }

    @Override
    public void marryEvent(Context context) {

    }

    @Override
    public void logFbEvent(Context context, String eventName) {
        // Returns without logging for a null name or before init.
        if( (eventName ==null) || (analytics ==null) ) return;
        // Removes separators from the name, so "Join_Gang - 1" is logged as "JoinGang1".
        eventName = stripSeparators(eventName);
        Log.i(TAG,"eventName:"+eventName);
        Bundle bundle = new Bundle();
        analytics.logEvent(eventName,bundle);
    }

    //初始化预测信息
    private void initRemoteConfig(Activity activity){

        FirebaseRemoteConfig mPredictRemoteConfig;

        try {
            // Throws ClassNotFoundException when Remote Config is not packaged, which the catch
            // below absorbs, so analytics keeps working without it.
            Class.forName("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
            SdkUtil.logInfo("GoogleEventImpl","初始化google预测");
            // 初始化Remote Config
            mPredictRemoteConfig = FirebaseRemoteConfig.getInstance();
            // 1. 配置Remote Config
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();
            // Runs asynchronously, and its completion is not awaited before the fetch is started.
            mPredictRemoteConfig.setConfigSettingsAsync(configSettings);
            // 2. 获取Remote Config参数
            Task task = mPredictRemoteConfig.fetchAndActivate();
            // The listener is scoped to the Activity, so the Task API drops it if that Activity
            // stops before the fetch completes.
            task.addOnCompleteListener(activity, new PredictListener(this ,mPredictRemoteConfig));
            SdkUtil.logInfo("GoogleEventImpl","初始化remote config 成功");
        } catch (Exception e) {
            SdkUtil.logWarn("GoogleEventImpl","初始化remote config 失败");
            e.printStackTrace();
        }
    }

    private static String stripSeparators(String string) {
        String str ="";
        // A null input returns an empty string.
        if(string !=null){
            // Matches underscores, hyphens, whitespace runs, tabs and line breaks; replaceAll
            // deletes each match.
            Pattern p = Pattern.compile("_|-|\\s*|\t|\r|\n");
            Matcher m = p.matcher(string);
            str = m.replaceAll("");
        }
        return str;
    }
}
