/*
 * Fans out game analytics events to the AppsFlyer, Facebook, Adjust and Google wrappers, and adds
 * install retention, role retention and play-time milestone events on top. init must run first. It
 * splits dash-separated manifest metadata into the level, game-time, retention-day and
 * role-login-day arrays, loads the event_config asset, and initialises the wrappers. Retention
 * events are sent once each, using boolean flags stored under welvaren_Log and role first-login
 * times under sp_third_log. Play-time events form a chain: scheduleGameTime posts a GameTimeTask
 * on a Handler, and each task schedules the next mark.
 */
package com.welvaren.sdk.event;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.third.adjust.AdjustEntry;
import com.welvaren.sdk.third.af.AppsFlyerEntry;
import com.welvaren.sdk.third.fb.FacebookEntry;
import com.welvaren.sdk.third.google.GoogleEntry;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.ReflectUtil;
import com.welvaren.sdk.util.common.StringUtil;
import com.welvaren.sdk.util.common.DateUtil;
import com.welvaren.sdk.util.common.app.AppUtil;
import com.welvaren.sdk.util.common.file.FileUtils;
import com.welvaren.sdk.util.common.prefs.PrefsReader;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 支持接入第三方的统计分析类
 */
abstract class ThirdEventLogger {

    /**
     * Level strings from level_log metadata. A first entry of uk means every level is reported.
     */
    private String[] levelList = null;
    /**
     * Minute marks from game_time_log, package-private because GameTimeTask reads it to find the
     * next mark. They must be ascending, since scheduleGameTime waits only the difference from the
     * previous mark.
     */
    String[] gameTimeList = null;
    /**
     * Install retention days from preserve_log. When this is null or empty, logDefaultRetention's
     * fixed day list is used instead.
     */
    private String[] preserveDays = null;
    /**
     * Role retention days from role_login_log, compared as strings with the days since a role's
     * first login.
     */
    private String[] roleLoginDays = null;
    /**
     * event_config entries keyed by type; a later entry with the same type replaces an earlier
     * one.
     */
    private Map configs;
    /**
     * Created on the first scheduleGameTime call, so it is bound to the Looper of the thread
     * making that call.
     */
    private Handler handler;
    /**
     * Filled from com.welvaren.appsflyer.currency metadata during init, and empty before that.
     */
    private String currency = "";

    /**
     * loadConfigs must come before logInstallRetention, which reads preserveDays. initThirdSdks
     * casts the context to Activity, so the context passed here must be an Activity.
     */
    public void init(Context context) {
        loadConfigs(context);
        initThirdSdks(context);
        if(AppsFlyerEntry.getInstance().getIsOldAFSdk()) {
            logInstallRetention(context);
        }
    }

    void openGameEvent(Context mContext) {
        // AppsFlyer gets the open event only with the old SDK, while Adjust and Google always get
        // it.
        if(AppsFlyerEntry.getInstance().getIsOldAFSdk()) {
            AppsFlyerEntry.getInstance().openGameEvent(mContext);
        }
        AdjustEntry.getInstance().openGameEvent(mContext);
        GoogleEntry.getInstance().openGameEvent(mContext);
        SdkUtil.logInfo("WelvarenPlatEvent","openGameEvent");
    }

    void installEvent(Context mContext) {
        // The install_log flag limits this to once per stored preferences. The flag is written
        // only after every wrapper call returns, so an exception in one of them leaves it unset.
        if(!PrefsReader.getBoolean(mContext,"welvaren_Log","install_log",false)) {
            if(AppsFlyerEntry.getInstance().getIsOldAFSdk()) {
                AppsFlyerEntry.getInstance().installEvent(mContext);
            }
            FacebookEntry.getInstance().installEvent(mContext);
            GoogleEntry.getInstance().installEvent(mContext);
            SdkUtil.putBooleanPref(mContext,"welvaren_Log","install_log",true);
        }
        SdkUtil.logInfo("WelvarenPlatEvent","installEvent");
    }

    void logInstallRetention(Context context) {
        if(preserveDays != null && preserveDays.length > 0) {
            logPreserveRetention(context);
            SdkUtil.logInfo("WelvarenPlatEvent","采用后台配置的安装留存打点");
        } else {
            logDefaultRetention(context);
            SdkUtil.logInfo("WelvarenPlatEvent","采用默认安装留存打点");
        }
    }


    void loginEvent(Context context) {
        AppsFlyerEntry.getInstance().loginEvent(context);
        FacebookEntry.getInstance().loginEvent(context);
        AdjustEntry.getInstance().loginEvent(context);
        GoogleEntry.getInstance().loginEvent(context);

        SdkUtil.logInfo("WelvarenPlatEvent","loginEvent");
    }

    void registerEvent(Context paramActivity)
    {
        SdkUtil.logInfo("WelvarenPlatEvent","registerEvent");
        AppsFlyerEntry.getInstance().registerEvent(paramActivity);
        GoogleEntry.getInstance().registerEvent(paramActivity);
        FacebookEntry.getInstance().registerEvent(paramActivity);
        AdjustEntry.getInstance().registerEvent(paramActivity);
        // AppsFlyer also receives a login right after the registration.
        AppsFlyerEntry.getInstance().loginEvent(paramActivity);
    }

    void logRoleRetention(Context context,String roleId) {
        // A new role's first login time is stored before it is read back below, so a role's first
        // call reads the time just saved and gives day 0.
        logFirstRoleLogin(context,roleId);
        long firstLoginTime = 0;
        long now = DateUtil.currentTimeMillis();
        firstLoginTime = PrefsReader.getLong(context, "sp_third_log", firstLoginKey(roleId),0);

        // Whole days since the role's first login, rounded down: 50 hours gives 2.
        int daysFromInstall = (int) ((now - firstLoginTime) / (3600 * 1000*24));

        SdkUtil.logInfo("WelvarenPlatEvent","调用角色留存打点");
        SdkUtil.logInfo("WelvarenPlatEvent","roleId:" + roleId + ",firstLoginTime:" + firstLoginTime + ",daysFromInstall:" + daysFromInstall);
        if(roleLoginDays != null && roleLoginDays.length > 0) {
            for(int i = 0 ; i < roleLoginDays.length ; i++) {
                String roleDay = roleLoginDays[i];
                // The comparison is by string, so a configured 03 does not match day 3.
                if(roleDay.equalsIgnoreCase(daysFromInstall + "")) {//这一天有此配置，打印此事件
                    // On day 3 the event is 3D_retained and the flag key is 3D_retained_<roleId>,
                    // so each role logs each day at most once.
                    logRetentionIfAbsent(context,daysFromInstall + "D_retained",buildKey(daysFromInstall + "D_retained",roleId));//第几天留存
                    return;
                }
            }
            //后台没有配置，不打
        } else {
            SdkUtil.logWarn("配置的角色留存为空，不打角色留存");
        }
    }

    void logGameTime(Context context) {
        // A first entry of uk turns play-time events off; otherwise the chain starts with the mark
        // at index 0.
        if(gameTimeList != null && gameTimeList.length > 0 && !"uk".equalsIgnoreCase(gameTimeList[0])) {
            SdkUtil.logInfo("WelvarenPlatEvent","开始计算用户玩游戏时间");
            scheduleGameTime(context,gameTimeList[0],0);//第一个时间点
        }
    }

    void createRoleEvent(Context paramActivity, String userId)
    {
        SdkUtil.logInfo("WelvarenPlatEvent","createRoleLog event ： " + userId);
        GoogleEntry.getInstance().createRoleEvent(paramActivity, userId);

       FacebookEntry.getInstance().createRoleEvent(paramActivity, userId);
        AdjustEntry.getInstance().createRoleEvent(paramActivity, userId);
    }

    void selectServer(Context context, final String severId)
    {

        // Nothing is sent to any platform when the context or server id is null.
        if(context == null || severId == null)
            return;
        FacebookEntry.getInstance().selectServer(context, severId);
        GoogleEntry.getInstance().selectServer(context, severId);

        AppsFlyerEntry.getInstance().selectServer(context, severId);

        SdkUtil.logInfo("WelvarenPlatEvent","selectServer event ： severId = " + severId);

    }

    void logRoleLogin(Context paramActivity, String userId, String userLevel)
    {
        // The third argument arrives as the role name from EventManager.logRoleLogin. Nothing is
        // sent when the context or role id is null.
        if(paramActivity == null || userId == null)
            return;
        FacebookEntry.getInstance().logRoleLogin(paramActivity, userId, userLevel);
        GoogleEntry.getInstance().logRoleLogin(paramActivity, userId, userLevel);
        AppsFlyerEntry.getInstance().logRoleLogin(paramActivity, userId, userLevel);
        SdkUtil.logInfo("WelvarenPlatEvent","logRoleLogin event ： roleId =" + userId + ",roleName:" + userLevel);
    }

    void roleLevelEvent(Context paramActivity, final String userLevel)
    {
        if(levelList != null && levelList.length > 0) {
            // When the first entry is uk, every level is reported. Otherwise only listed levels
            // are reported, compared ignoring case, and the loop does not stop at a match, so a
            // level listed twice is sent twice.
            if("uk".equalsIgnoreCase(levelList[0])) {
                SdkUtil.logInfo("WelvarenPlatEvent","打AF，FB角色升级日志：" + userLevel);
                AppsFlyerEntry.getInstance().roleLevelEvent(paramActivity, userLevel);
                FacebookEntry.getInstance().roleLevelEvent(paramActivity, userLevel);
                GoogleEntry.getInstance().roleLevelEvent(paramActivity, userLevel);
            } else { //配置了要打的等级
                for(int i = 0 ; i < levelList.length ; i++) {
                    if(userLevel.equalsIgnoreCase(levelList[i])) {//是需要打的级别要打点
                        SdkUtil.logInfo("WelvarenPlatEvent","打AF，FB角色升级日志：" + userLevel);
                        AppsFlyerEntry.getInstance().roleLevelEvent(paramActivity, userLevel);
                        FacebookEntry.getInstance().roleLevelEvent(paramActivity, userLevel);
                        GoogleEntry.getInstance().roleLevelEvent(paramActivity, userLevel);
                    }
                }
            }
        } else {
            SdkUtil.logInfo("WelvarenPlatEvent","不需要打点AF FB角色升级日志" + userLevel);
        }
    }

    void purchaseEvent(Context paramActivity, final String userId, final String userLevel)
    {
        // AppsFlyer receives the purchase only when the isUseAfPurchaseEvent value read through
        // ReflectUtil is true. Facebook, Adjust and Google always receive it.
        if((Boolean)ReflectUtil.getField("com.lanvelor.fnsdk.platform.FNConfigHR", "isUseAfPurchaseEvent", true)) {
            AppsFlyerEntry.getInstance().purchaseEvent(paramActivity, userId, userLevel);
        }
        FacebookEntry.getInstance().purchaseEvent(paramActivity, userId, userLevel);
        AdjustEntry.getInstance().purchaseEvent(paramActivity, userId, userLevel);
        GoogleEntry.getInstance().purchaseEvent(paramActivity, userId, userLevel);
        SdkUtil.logInfo("WelvarenPlatEvent","purchaseEvent");
    }

    void finishGuideEvent(Context context,String guideName) {
        AppsFlyerEntry.getInstance().finishGuideEvent(context,guideName);
        FacebookEntry.getInstance().finishGuideEvent(context,guideName);
        AdjustEntry.getInstance().finishGuideEvent(context,guideName);
        GoogleEntry.getInstance().finishGuideEvent(context, guideName);

        SdkUtil.logInfo("WelvarenPlatEvent","finishGuideEvent");
    }

    void marryEvent(Context paramActivity)
    {
        FacebookEntry.getInstance().marryEvent(paramActivity);
        SdkUtil.logInfo("WelvarenPlatEvent","marryEvent");
    }

    void joinGangsEvent(Context paramActivity)
    {

        FacebookEntry.getInstance().joinGangsEvent(paramActivity);
        AppsFlyerEntry.getInstance().joinGangsEvent(paramActivity);
        GoogleEntry.getInstance().joinGangsEvent(paramActivity);
        SdkUtil.logInfo("WelvarenPlatEvent","joinGangsEvent");
    }

    void speakWorld(Context paramActivity)
    {
        FacebookEntry.getInstance().speakWorld(paramActivity);
        SdkUtil.logInfo("WelvarenPlatEvent","speakWorld");
    }

    void logAllEvents(Context context,String eventName) {
        // Adjust is not included here. Retention and play-time events all go out through this
        // method.
        logAppsFlyerEvent(context,eventName);
        logFacebookEvent(context,eventName);
        logGoogleEvent(context,eventName);
    }


    void logFacebookEvent(Context context,final String eventName)
    {
        FacebookEntry.getInstance().eventFBLog(context, eventName);
    }

    void logAppsFlyerEvent(Context context, String eventName)
    {
        AppsFlyerEntry.getInstance().eventAFLog(context, eventName);
    }

    void logGoogleEvent(Context context,final String eventName) {
        GoogleEntry.getInstance().eventLog(context, eventName);
    }

    String getCurrency() {
        return currency;
    }

    private void loadConfigs(Context context) {
        loadLevelList(context);
        loadGameTimeList(context);
        loadPreserveDays(context);
        loadRoleLoginDays(context);
    }

    private void loadRoleLoginDays(Context context) {
        String days = MetaDataReader.getString(context, "role_login_log");
        SdkUtil.logInfo("WelvarenPlatEvent","角色登录留存时间表：" + days);
        // Empty metadata leaves roleLoginDays null, so logRoleRetention only logs a warning.
        if(!SdkUtil.isEmpty(days)) {
            try {
                roleLoginDays = days.split("-");
            }catch (Exception e) {

            }
        }
    }


    /*********************************** 第三方SDK初始化 *********************************************/

    private void initThirdSdks(Context context) {
        // configs is rebuilt here, so a second init drops the earlier entries.
        configs = new HashMap();
        String afKey = MetaDataReader.getString(context, "com.welvaren.appsflyer.key");
        currency = MetaDataReader.getString(context,"com.welvaren.appsflyer.currency");
        loadEventMappings(context);
        // Adjust and Facebook take an Activity, which is why init needs an Activity context.
        AdjustEntry.getInstance().initEvent((Activity) context);
        AppsFlyerEntry.getInstance().initEvent(context, afKey);
        FacebookEntry.getInstance().initEvent((Activity) context);
        GoogleEntry.getInstance().initEvent(context);
    }

    private void loadPreserveDays(Context context) {
        String preserve = MetaDataReader.getString(context, "preserve_log");
        SdkUtil.logInfo("WelvarenPlatEvent","安装留存队列：" + preserve);
        if(!StringUtil.isEmpty(preserve)) {
            try {
                preserveDays = preserve.split("-");
            } catch (Exception e) {

            }
        }
    }

    private void loadEventMappings(Context context) {
        if(context == null) return;
        String eventConfig = FileUtils.readAssetText(context,"event_config");
        SdkUtil.logInfo("WelvarenPlatEvent","解析埋点第三方配置文件：" + eventConfig);
        JSONArray eventArray = null;
        try {
            // The asset must be a JSON array of objects. An exception stops the loop and keeps the
            // entries already added.
            eventArray = new JSONArray(eventConfig);
            for(int i = 0 ; i < eventArray.length() ; i++) {
                JSONObject event = eventArray.getJSONObject(i);
                EventConfig c = new EventConfig();
                c.parse(event);
                configs.put(c.type, c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*********************************** 留存事件打点 *********************************************/
    private void logFirstRoleLogin(Context context,String roleId) {
        String selfKey = firstLoginKey(roleId);
        long t = PrefsReader.getLong(context,"sp_third_log",selfKey,-1);
        // Values below 1, including the default -1 for an unknown key, count as no earlier login.
        if(t < 1) { //此角色未登陆过
            long s = SdkUtil.currentTimeMillis();
            SdkUtil.putLongPref(context,"sp_third_log",selfKey,s);
            SdkUtil.logInfo("WelvarenPlatEvent","缓存首次角色登陆时间:" + s);
        } else {
            SdkUtil.logInfo("WelvarenPlatEvent","非首次角色登录:");
        }
    }


    private String firstLoginKey(String roleId) {
        // For role 42 the key is sp_first_log_time_42.
        return "sp_first_log_time_" + roleId;
    }

    private String buildKey(String prefix,String suffix) {
        return prefix + "_" + suffix;
    }

    private void logPreserveRetention(Context context) {
        long appInstallTime = AppUtil.getFirstInstallTime(context);
        Date date = new Date();
        long miliseconds = date.getTime() - appInstallTime;
        // Days since first install, rounded down: 10 days and 5 hours gives 10, so only a
        // configured day 10 fires.
        int daysFromInstall = (int) (miliseconds / (3600 * 1000*24));
        for(int i = 0 ; i < preserveDays.length ; i++) {
            String day = preserveDays[i];
            int interval = -1;
            try {
                // Entries that are not integers fall into the empty catch and are skipped. The
                // event name and flag key are both retention_<day>, the same welvaren_Log key that
                // logRetentionOnce uses for that day.
                interval = Integer.parseInt(day);
                if(interval == daysFromInstall) {
                    logRetentionIfAbsent(context,"retention_"+day,"retention_"+day);
                }
            } catch (Exception e) {
            }
        }
    }

    private void logDefaultRetention(Context context) {
        long time = AppUtil.getFirstInstallTime(context);
        Date date = new Date();
        long miliseconds = date.getTime() - time;

        int daysFromInstall = (int) (miliseconds / (3600 * 1000*24));
        // Only days 1 to 7, 14, 30, 60 and 90 have events; day 0 and every other day log nothing.
        switch (daysFromInstall) {
            case 1:
                logRetentionOnce(context, "retention_1");
                break;
            case 2:
                logRetentionOnce(context, "retention_2");
                break;
            case 3:
                logRetentionOnce(context, "retention_3");
                break;
            case 4:
                logRetentionOnce(context, "retention_4");
                break;
            case 5:
                logRetentionOnce(context, "retention_5");
                break;
            case 6:
                logRetentionOnce(context, "retention_6");
                break;
            case 7:
                logRetentionOnce(context, "retention_7");
                break;
            case 14:
                logRetentionOnce(context, "retention_14");
                break;
            case 30:
                logRetentionOnce(context, "retention_30");
                break;
            case 60:
                logRetentionOnce(context, "retention_60");
                break;
            case 90:
                logRetentionOnce(context, "retention_90");
                break;
        }
    }

    private void logRetentionOnce(Context context,String eventName) {
        // The flag key is the event name itself, so each default retention day is sent once.
        boolean result = SdkUtil.getBooleanPref(context,"welvaren_Log",eventName,false);
        if(!result) {
            logAllEvents(context,eventName);
            SdkUtil.logInfo("WelvarenPlatEvent","打印留存事件:" + eventName);
            SdkUtil.putBooleanPref(context,"welvaren_Log",eventName,true);
        }
    }

    private void logRetentionIfAbsent(Context context,String eventName,String selfKey) {
        // The flag key is passed apart from the event name, so role retention keeps one flag per
        // role while sending a shared event name.
        boolean result = PrefsReader.getBoolean(context,"welvaren_Log",selfKey,false);
        if(!result) {
            logAllEvents(context,eventName);
            SdkUtil.logInfo("WelvarenPlatEvent","打印留存事件:" + eventName);
            SdkUtil.putBooleanPref(context,"welvaren_Log",selfKey,true);
        } else {
            SdkUtil.logInfo("WelvarenPlatEvent","已经打过该留存事件：" + eventName);
        }
    }

    private void loadLevelList(Context context) {
        String levels = MetaDataReader.getString(context, "level_log");
        SdkUtil.logInfo("WelvarenPlatEvent","等级队列为：" + levels);
        try {
            // Only null is skipped here. An empty string splits into one empty entry, so levelList
            // is non-empty and only an empty level string would match.
            if(levels != null) {
                levelList = levels.split("-");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadGameTimeList(Context context) {
        String times = MetaDataReader.getString(context, "game_time_log");
        SdkUtil.logInfo("WelvarenPlatEvent","获取的时间列表：" + times);
        if(times != null) {
            // An empty string gives one empty entry, which fails parseInt in scheduleGameTime and
            // so produces only a warning.
            gameTimeList = times.split("-");
        }
    }

    // Waits for the difference to the previous configured minute mark, then logs the play-time event
    void scheduleGameTime(Context context,String minute,int index) {
        int m,lastValue;
        try {
            // With gameTimeList 5-15-30, index 0 waits 5 minutes, index 1 waits 15 minus 5, which
            // is 10, and index 2 waits 15.
            m = Integer.parseInt(minute);
            lastValue = Integer.parseInt(minute);
            if(index > 0) {
                lastValue = m - Integer.parseInt(gameTimeList[index-1]);
            }
            if(handler == null) {
                // new Handler() uses the calling thread's Looper, so the first call must come from
                // a thread that has one, such as the main thread.
                handler = new Handler();
            }
            SdkUtil.logInfo("WelvarenPlatEvent","此次需要等待的时间为" + lastValue + "分钟");
            // The task runs on the Handler's thread after the delay. A parse failure here,
            // including one for the previous mark, ends the chain with only a warning.
            handler.postDelayed(new GameTimeTask(this,minute,context,index),lastValue*60*1000);
        } catch (Exception e) {
            SdkUtil.logWarn("WelvarenPlatEvent","打点时长解析失败：" + e.getMessage());
        }
    }
}
