/*
 * Handles the check_user_pay reply for UserLimitChecker.checkUserLimit. Every failure path answers
 * the callback with onNormal, so a failed check lets the user continue: a non-zero transport code,
 * an empty body, a non-zero server code, or unparsable JSON. Only a reply with code 0 is parsed
 * into UserLimitChecker.limitInfo. After that, checkLimitState decides whether to answer directly
 * or to show the dialog.
 */
package com.welvaren.sdk.base.login.userlimit;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.util.SdkUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class UserLimitResponseListener implements SsjjBaseListener {
    /**
     * Context, scene and callback come from the originating checkUserLimit call and are handed on
     * unchanged to checkLimitState.
     */
    final Context context;
    final LimitScene scene;
    final LimitCallback callback;

    UserLimitResponseListener(Context context, LimitScene scene, LimitCallback callback) {
        this.context = context;
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void onCallback(int code, String respondMessage, SsjjHaiWaiParams params) {
        if (code != 0) {
            //網絡數據獲取失敗
            SdkUtil.logWarn("43_userLimit","response failed");
            if (this.callback != null) {
                this.callback.onNormal();
            }
        } else {
            String reString = params.get("result");
            SdkUtil.logInfo("43_userLimit", "result success: " + reString);
            // An empty result logs and falls back to onNormal.
            if (SdkUtil.isEmpty(reString)) {
                SdkUtil.logWarn("43_userLimit","response login failed,response is empty");
                if (callback != null) {
                    callback.onNormal();
                }
            } else {
                SdkUtil.logInfo("43_userLimit", "response login limit success : " + reString);

                try {
                    JSONObject json = new JSONObject(reString);
                    // A missing code reads as -1 and takes the failure branch.
                    int code2 = SdkUtil.optInt(json, "code", -1);
                    if (code2 == 0) {
                        // Because code2 is 0 here, parseUserLimit returns the new instance rather
                        // than null.
                        UserLimitChecker.limitInfo = (new UserLimitInfo()).parseUserLimit(json);
                        UserLimitChecker.checkLimitState(context, scene, callback);
                    } else {
                        // On a non-zero code, content is read only for the log line.
                        String msg = SdkUtil.optString(json, "content", "");
                        if (callback != null) {
                            callback.onNormal();
                        }
                        SdkUtil.logInfo("43_userLimit","response failed,msg:" + msg);
                    }
                } catch (JSONException e) {
                    SdkUtil.logWarn("43_userLimit","parse json error  "+e.getMessage());
                    if (callback != null) {
                        callback.onNormal();
                    }
                }
            }
        }

    }
}
