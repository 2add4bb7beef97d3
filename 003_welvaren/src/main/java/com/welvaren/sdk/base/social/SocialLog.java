/*
 * Builds and sends social analytics events. sendSocialLog gathers device, build and user fields
 * into a flat JSON object. appendSaveLog keeps a listed subset of those fields as "common", next
 * to the caller's event map. sendLog signs the serialized result and hands it to the requester
 * with SdkConfig.socialLogUrl. The payload has the shape {"data":{eventId:[{map
 * entries}],"common":{...}}}. JSON errors while building are only printed, so a partly filled
 * object is still sent.
 */
package com.welvaren.sdk.base.social;

import android.content.Context;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.base.database.ItemBinding;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.RoleInfo;
import com.welvaren.sdk.base.login.ResponseCallback;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.i;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.b.e;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社交相关的log
 */

public class SocialLog {
    /**
     * Created lazily by getInstance and shared by every caller; the class holds no other state.
     */
    private static SocialLog mSocialLog;

    /**
     * The codes below overlap across groups: "1" is CLICK, OPERATE_INVITE, TYPE_FB and SUCCESS. A
     * value therefore only means something through the map key it is stored under. DEFAULT also
     * fills fields that are unknown or unused.
     */
    public static final String DEFAULT = "0";
    public static final String CLICK = "1";
    public static final String OPERATE_INVITE = "1";
    public static final String OPERATE_SHARE = "2";
    // 工具类型
    public static final String TYPE_FB = "1";
    public static final String TYPE_GG = "2";
    public static final String TYPE_VK = "3";
    // 结果
    public static final String SUCCESS = "1";
    public static final String FAILURE = "2";

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static SocialLog getInstance() {
        if (mSocialLog == null) {
            synchronized (SocialLog.class) {
                if (mSocialLog == null) {
                    mSocialLog = new SocialLog();
                }
            }
        }
        return mSocialLog;
    }

    /**
     * eventId becomes the key of the one-element event array, and map supplies that element's
     * fields, such as the social_tool and social_result entries built by FBSocialLogUtils.
     */
    public void sendSocialLog(Context context, String eventId, HashMap map) {
        JSONObject commJson = getCommonJson(context);
        // 拼装服务器SNS埋点上报数据
        String url = SdkConfig.socialLogUrl;
        JSONObject logJson = appendSaveLog(context, commJson, eventId, map);
        sendLog(context, logJson, url);
    }

    /**
     * eventTime is the current time in whole seconds. uid falls back to DEFAULT when nobody is
     * logged in, and serverId falls back to it when DeviceInfo holds an empty one. eventId, ip and
     * areaId are always DEFAULT here. org.json's put removes the key for a null value, so a null
     * device field is simply absent.
     */
    private static JSONObject getCommonJson(Context context) {
        int time = (int)(System.currentTimeMillis() / 1000);
        final DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        final String eventTime = String.valueOf(time);
        ItemBinding binding = LoginManager.getInstance().getCurrentUser();
        JSONObject commJson = new JSONObject();
        try {
            commJson.put("eventId", DEFAULT);
            commJson.put("ip", DEFAULT);
            commJson.put("did", deviceInfo.deviceId);
            commJson.put("appVersion", deviceInfo.appVersion);
            commJson.put("sdkVersion", WelvarenSDK.SDK_VERSION);
            commJson.put("channelId", deviceInfo.channelId);
            commJson.put("gameId", deviceInfo.gameId);
            commJson.put("os", "android");
            commJson.put("osVersion", deviceInfo.osVersion);
            commJson.put("device", deviceInfo.deviceModel);
            commJson.put("deviceType", "android");
            commJson.put("screen", deviceInfo.screenSize);
            commJson.put("mno", deviceInfo.mobileOperator);
            commJson.put("nm", deviceInfo.networkName);
            commJson.put("areaId", DEFAULT);
            commJson.put("android_id", deviceInfo.androidId);
            commJson.put("advertising_id", deviceInfo.advertisingId);
            commJson.put("serverId", SdkUtil.isEmpty(deviceInfo.serverId) ? DEFAULT : deviceInfo.serverId);
            commJson.put("uid", binding == null ? DEFAULT : binding.suid);
            commJson.put("eventTime", eventTime);
            commJson.put("roleName", RoleInfo.roleName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return commJson;
    }

    /**
     * Only keys of commJson that are listed in commKeyArray are copied, so ip and uid from
     * getCommonJson never reach the payload. Listed keys that commJson lacks are just absent.
     * Values are read with getString, so every common value is sent as text.
     */
    public static JSONObject appendSaveLog(Context context, JSONObject commJson, String eventType, HashMap map){
        JSONObject eventJson = null;
        try {
            if (eventJson == null){
                eventJson = new JSONObject();
            }
            String[] commKeyArray = {"client_secret","client_id","did", "device", "areaId", "redirect_uri",
                    "eventId", "appVersion", "sdkVersion", "channelId", "serverId", "os", "response_type", "osVersion",
                    "mac", "mno", "nm", "eventTime", "screen", "gameId", "deviceType", "device_id", "roleName", "android_id", "advertising_id"};

            JSONObject dataJson = null;
            JSONObject commonJson = null;
            JSONArray dataArray = null;

            if (dataJson == null){
                dataJson = new JSONObject();
            }
            if (commonJson == null){
                commonJson = new JSONObject();
            }

            if (dataArray == null){
                dataArray = new JSONArray();
            }

            // 拼装SNS埋点相关数据
            Iterator<String> keys = commJson.keys();
            while (keys.hasNext()){
                String commönKey = keys.next();
                String commÖnValue = commJson.getString(commönKey);
                for (int i = 0 ; i < commKeyArray.length ; i ++) {
                    if (commönKey.equals(commKeyArray[i])) {
                        commonJson.put(commönKey, commÖnValue);
                    }
                }
            }

            // 拼装事件相关数据
            JSONObject itemJson = new JSONObject();
            try {
                // A null map throws outside this JSONException catch. The outer catch then returns
                // eventJson with no data entry.
                Iterator iterator = map.keySet().iterator();
                while (iterator.hasNext()){
                    String key = (String)iterator.next();
                    // Each value is logged in its text form, whatever its type.
                    com.welvaren.sdk.SdkLog.log("social_log", "key= "+ key + " and value= " + map.get(key));
                    itemJson.put(key, map.get(key));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The array always holds exactly one object, even when map is empty.
            dataArray.put(itemJson);

            dataJson.put(eventType, dataArray);
            dataJson.put("common", commonJson);

            eventJson.put("data", dataJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventJson;
    }

    private static void sendLog(final Context context, JSONObject logJson, final String url) {
        g params = getEventRequestParams(logJson);
        b_2 requester = new b_2(6000);
        requester.a(e.POST, url, params, new ResponseCallback() {
            @Override
            public void onSuccess(i response) {
                String result = (String)response.a;
                try {
                    JSONObject json = new JSONObject(result);
                    // Only a "code" field equal to the string "1" logs success. The raw response
                    // text is logged afterwards in every case, even when parsing fails.
                    if (json != null && !json.isNull("code") && "1".equals(json.getString("code"))) {
                        com.welvaren.sdk.SdkLog.log("social_log", "success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                com.welvaren.sdk.SdkLog.log("social_log", (String)response.a);
            }

            @Override
            public void onFailure(b httpException, String s) {
                super.onFailure(httpException, s);
            }

        });
    }

    /**
     * Example: with data "{...}" and time "100", flag is the lowercased digest of "{...}100"
     * followed by the fixed sign string. The receiver can rebuild the flag from the data and time
     * fields sent alongside it.
     */
    private static g getEventRequestParams(JSONObject eventJson) {
        // This time is read again here, so it can differ from eventTime inside the payload by the
        // time spent building it.
        String time = String.valueOf((int)(System.currentTimeMillis() / 1000));
        String data = eventJson.toString();
        g params = new g();
        params.d("time", time);
        params.d("flag", MetaDataReader.digest(new StringBuffer(data).append(time).append("YOUR_LOG_SIGN_KEY").toString()).toLowerCase());
        params.d("data", data);
        // The digest is computed a second time for the log line from the same inputs, so it
        // matches the flag that is sent.
        com.welvaren.sdk.SdkLog.log("social_log", "{" + "\n" + data + " \n" + "time:" + time
                + " \n" +"flag:" + MetaDataReader.digest(new StringBuffer(data).append(time).append("YOUR_LOG_SIGN_KEY").toString()).toLowerCase() + "}");
        return params;
    }

}
