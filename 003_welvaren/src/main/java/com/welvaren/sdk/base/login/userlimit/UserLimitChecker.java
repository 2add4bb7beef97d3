/*
 * Checks whether a user is restricted at login or payment. checkUserLimit clears the cached result
 * and POSTs a signed request to check_user_pay. UserLimitResponseListener stores the parsed reply
 * in limitInfo and calls checkLimitState, which either reports onNormal or shows a warning dialog.
 * The dialog's two button listeners then read limitInfo through isForbidden to choose onLimit or
 * onWarm. limitInfo is static, so the latest check is shared by every caller and scene.
 */
package com.welvaren.sdk.base.login.userlimit;

import android.app.AlertDialog;
import android.content.Context;

import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.DateUtil;
import com.welvaren.xutils.b_2;

public class UserLimitChecker {
    /**
     * Result of the latest check. It is null before any reply and while a new request is pending,
     * and checkLimitState treats null as normal.
     */
    static UserLimitInfo limitInfo = null;


    /**
     * A userId that SdkUtil.isEmpty rejects sends nothing and the callback is not invoked.
     * Otherwise the callback is answered from UserLimitResponseListener.
     */
    public static void checkUserLimit(Context context, String userId, LimitScene scene, LimitCallback callback) {
        if (!SdkUtil.isEmpty(userId)) {
            // Cleared before the request so that an earlier user's or earlier check's result is
            // not read while this one is in flight.
            clearLimitInfo();
            String url = SdkConfig.serverUrl + "api/user/check_user_pay";
            b_2 _getter = new b_2();
            com.welvaren.xutils.d.g taskContext = buildLimitRequest(userId, WelvarenSDK.clientId, WelvarenSDK.clientKey);
            SdkUtil.logInfo("43_userLimit", "request login limit ,url:" + url +",uid:"+userId);
            _getter.a(context, com.welvaren.xutils.d.b.e.POST, url, taskContext, new UserLimitResponseListener(context, scene, callback));
        }

    }

    /**
     * A null context, no cached result, an unpunished user, or a WARM status in the PAY scene
     * gives onNormal; anything else shows the dialog. For example, a content of true parses to
     * punished with a null status, so the dialog shows, and either button then calls onWarm
     * because isForbidden is false.
     */
    public static void checkLimitState(Context context, LimitScene scene, LimitCallback callback) {
        if (context == null || limitInfo == null) {
            if (callback != null) {
                callback.onNormal();
            }

        } else {
            if (!limitInfo.punished) {
                if (callback != null) {
                    callback.onNormal();
                }
            } else if (limitInfo.status == LimitStatus.WARM && LimitScene.PAY == scene) {
                if (callback != null) {
                    callback.onNormal();
                }
            } else {
                // No callback runs here; the result comes later from whichever dialog button is
                // pressed.
                showLimitDialog(context, buildLimitMessage(limitInfo, scene), callback);
            }

        }
    }

    private static void showLimitDialog(Context context, String msg, LimitCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringRes.getString("\u8b66\u544a"));
        builder.setMessage(msg);
        builder.setPositiveButton(StringRes.getString("\u806f\u7e6b\u5ba2\u670d"), new ContactServiceClickListener(callback, context));
        builder.setNegativeButton(StringRes.getString("\u95dc\u9589"), new LimitCloseClickListener(callback));
        builder.create().show();
    }

    /**
     * True only when a result is cached and its status is FORBID. The button listeners use it to
     * choose onLimit over onWarm.
     */
    static boolean isForbidden() {
        return limitInfo != null && limitInfo.status == LimitStatus.FORBID;
    }

    private static void clearLimitInfo() {
        limitInfo = null;
    }

    /**
     * Chooses a template by scene: PAY has its own, and LOGIN shares its text with the other
     * scenes. It fills %s with punishedStart as formatted by DateUtil; a null info gets a template
     * with no placeholder.
     */
    private static String buildLimitMessage(UserLimitInfo limitInfo, LimitScene scene) {
        String msg = "";
        if (limitInfo != null) {
            String starTime = DateUtil.formatDayFromString(limitInfo.punishedStart);
            if (scene == LimitScene.LOGIN) {
                msg = String.format(StringRes.getString("\u60a8\u597d\uff01\u7531\u65bc\u60a8\u7684\u5e33\u865f\u5132\u503c\u7570\u5e38\uff0c\u7cfb\u7d71\u65bc%s\u5c07\u60a8\u5e33\u865f\u66ab\u6642\u51cd\u7d50\u8655\u7406\uff0c\u8acb\u60a8\u806f\u7e6b\u5ba2\u670d\u67e5\u8a62\u60c5\u6cc1\u4e26\u8655\u7406"), starTime);
            } else if(scene == LimitScene.PAY) {
                msg = String.format(StringRes.getString("\u60a8\u597d\uff01\u7531\u65bc\u60a8\u7684\u5e33\u865f\u5132\u503c\u7570\u5e38\uff0c\u7cfb\u7d71\u7121\u6cd5\u63d0\u4ea4\u60a8\u7684\u5132\u503c\u7533\u8acb\uff0c\u7cfb\u7d71\u65bc%s\u5c07\u60a8\u5e33\u865f\u66ab\u6642\u51cd\u7d50\u8655\u7406\uff0c\u8acb\u60a8\u806f\u7e6b\u5ba2\u670d\u8655\u7406"), starTime);
            } else {
                msg = String.format(StringRes.getString("\u60a8\u597d\uff01\u7531\u65bc\u60a8\u7684\u5e33\u865f\u5132\u503c\u7570\u5e38\uff0c\u7cfb\u7d71\u65bc%s\u5c07\u60a8\u5e33\u865f\u66ab\u6642\u51cd\u7d50\u8655\u7406\uff0c\u8acb\u60a8\u806f\u7e6b\u5ba2\u670d\u67e5\u8a62\u60c5\u6cc1\u4e26\u8655\u7406"), starTime);
            }
        } else {
            msg = StringRes.getString("\u60a8\u597d\uff01\u7531\u65bc\u60a8\u7684\u5e33\u865f\u5132\u503c\u7570\u5e38\uff0c\u7cfb\u7d71\u5c07\u60a8\u5e33\u865f\u66ab\u6642\u51cd\u7d50\u8655\u7406\uff0c\u8acb\u60a8\u806f\u7e6b\u5ba2\u670d\u8655\u7406");
        }

        return msg;
    }

    /**
     * sign is MetaDataReader.digest of userId, clientId, timestamp and clientKey, joined in that
     * order with no separator. Reordering them or changing any field changes the sign. The
     * timestamp is in whole seconds; for example, 5999 ms gives "5".
     */
    private static com.welvaren.xutils.d.g buildLimitRequest(String userId, String clientId, String clientKey) {
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
        params.d("user_id", userId);
        params.d("client_id", clientId);
        params.d("timestamp", timeStamp);
        String sign = MetaDataReader.digest(userId + clientId + timeStamp + clientKey);
        params.d("sign", sign);
        return params;
    }
}
