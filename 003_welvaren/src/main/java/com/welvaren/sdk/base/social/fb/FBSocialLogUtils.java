/*
 * Sends Facebook share events through SocialLog under the event id social_share. The three methods
 * build the same map: tool TYPE_FB, type OPERATE_SHARE, click CLICK and sum DEFAULT. They differ
 * only in social_result, which is DEFAULT, SUCCESS or FAILURE respectively.
 */
package com.welvaren.sdk.base.social.fb;

import android.app.Activity;

import com.welvaren.sdk.base.social.SocialLog;

import java.util.HashMap;

public class FBSocialLogUtils {

    /**
     * The activity serves as the Context from which SocialLog reads device data.
     */
    public static void sendShareDefaultLog(Activity activity) {
        HashMap map = new HashMap();
        map.put("social_tool", SocialLog.TYPE_FB);
        map.put("social_type", SocialLog.OPERATE_SHARE);
        map.put("social_click", SocialLog.CLICK);
        map.put("social_sum", SocialLog.DEFAULT);
        map.put("social_result", SocialLog.DEFAULT);
        SocialLog.getInstance().sendSocialLog(activity, "social_share", map);
    }

    public static void sendShareSuccessLog(Activity activity) {
        HashMap map = new HashMap();
        map.put("social_tool", SocialLog.TYPE_FB);
        map.put("social_type", SocialLog.OPERATE_SHARE);
        map.put("social_click", SocialLog.CLICK);
        map.put("social_sum", SocialLog.DEFAULT);
        map.put("social_result", SocialLog.SUCCESS);
        SocialLog.getInstance().sendSocialLog(activity, "social_share", map);
    }

    public static void sendShareFailedLog(Activity activity) {
        HashMap map = new HashMap();
        map.put("social_tool", SocialLog.TYPE_FB);
        map.put("social_type", SocialLog.OPERATE_SHARE);
        map.put("social_click", SocialLog.CLICK);
        map.put("social_sum", SocialLog.DEFAULT);
        map.put("social_result", SocialLog.FAILURE);
        SocialLog.getInstance().sendSocialLog(activity, "social_share", map);
    }
}
