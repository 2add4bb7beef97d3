/*
 * Runs a share-and-reward flow for Facebook and VK, keeping its state in static fields shared by
 * every call. showShareDialog records the activity, role and server, then asks the server for the
 * share status unless a status request is already in flight; the response goes to ShareFlowTask.
 * displayShareDialog builds the dialog and wires its click and result callbacks around one
 * ShareTimes. When a share succeeds, handleShareResult compares the day of the last recorded share
 * with the reference time; only on a new day does it notify the server, store the time locally and
 * report code 0. Otherwise it reports code 1, and it closes the dialog either way.
 */
package com.welvaren.base.plugin.base.extension.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.extension.share.model.SharePayload;
import com.welvaren.base.plugin.base.init.locale.TextLocalizer;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.utils.AlertDialogHelper;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.fb.FacebookEntry;
import com.welvaren.third.model.ThirdResult;
import com.welvaren.third.vk.VkEntry;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.client.request.HttpRequest;

import org.json.JSONObject;

public class ShareAndLike {

    /**
     * Default payload, set only by init(); every public entry point falls back to it when params
     * is null, so init() must run before such calls.
     */
    private static SharePayload sharePayload;
    private static ShareAndLikeDialog shareDialog = null;
    /**
     * Set to true just before the status request is sent; while it is true, tryShowShareDialog
     * starts no new request.
     */
    static boolean requestInFlight = false;
    /**
     * roleId and serverId go into both server requests and into the local time keys, so
     * showShareDialog must set them before either is used.
     */
    private static String roleId = null;
    private static String serverId = null;
    /**
     * Receives every share outcome; displayShareDialog sets it before any share callback can fire.
     */
    private static SsjjHaiWaiListener shareListener = null;
    private static Activity activity = null;

    public static void init() {
        sharePayload = SharePayload.getDefault();
    }

    public static void showShareDialog(Activity activity, SsjjHaiWaiParams params, int style, String roleId, String serverId, SsjjHaiWaiListener listener) {
        ShareAndLike.activity = activity;

        SharePayload payload;

        if (params == null) {
            payload = sharePayload;
        } else {

            payload = SharePayload.fromParams(params);
        }
        // An open dialog ends the call before roleId and serverId are replaced, so a dialog in use
        // keeps the ids it was opened with.
        if (ShareAndLike.shareDialog != null && ShareAndLike.shareDialog.isShowing()) {
            Ut.logBaseI("ShareAndLike", "分享窗口正在显示...");
            return;
        }
        ShareAndLike.roleId = roleId;
        ShareAndLike.serverId = serverId;
        ShareAndLike.tryShowShareDialog(activity, payload, style, listener);
    }

    private static void tryShowShareDialog(Activity activity, SharePayload payload, int style, SsjjHaiWaiListener listener) {
        if (!ShareAndLike.requestInFlight) {
            // ShareFlowTask receives the HTTP result and carries the activity, payload, style and
            // listener needed to show the dialog afterwards.
            ShareAndLike.requestShareStatus(new ShareFlowTask(activity, payload, style, listener));
        }
    }

    public static void shareToFacebook(Activity activity, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
        SharePayload payload;

        if (params == null) {
            payload = sharePayload;
        } else {
            payload = SharePayload.fromParams(params);
        }

        // ShareResultListener wraps the caller's listener in the ThirdCallback form that the
        // overload expects.
        ShareAndLike.shareToFacebook(activity, payload, new ShareResultListener(listener));
    }

    public static void shareToFacebook(Activity activity, SharePayload payload, com.welvaren.third.callback.ThirdCallback callback) {
        com.welvaren.third.model.ShareInfo shareInfo;

        shareInfo = new com.welvaren.third.model.ShareInfo();
        // Only the link and the picture reach Facebook; the payload's VK fields are not used here.
        shareInfo.link = payload.fbLink;
        shareInfo.picture = payload.fbPicture;

        FacebookEntry.getInstance().shareToFB(activity, shareInfo, callback);
    }

    private static void joinVkGroup(Activity activity, Integer groupId, String groupKey, com.welvaren.third.callback.ThirdCallback callback) {
        VkEntry.getInstance().joinGroup(activity, groupId, groupKey, null);
    }

    public static void shareToVk(Activity activity, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
        SharePayload payload;

        if (params == null) {
            payload = sharePayload;
        } else {
            payload = SharePayload.fromParams(params);
        }

        ShareAndLike.shareToVk(activity, payload, new ShareListenerAdapter(listener));
    }

    public static void shareToVk(Activity activity, SharePayload payload, com.welvaren.third.callback.ThirdCallback callback) {
        com.welvaren.third.model.ShareInfo shareInfo = new com.welvaren.third.model.ShareInfo();

        shareInfo.title = payload.vkTitle;
        shareInfo.description = payload.vkDescription;
        shareInfo.link = payload.vkLink;
        shareInfo.picture = payload.vkPicture;

        VkEntry.getInstance().shareToVK(activity, shareInfo,
                new VkShareCallbackAdapter(callback));
    }

    public static void openFacebookPage(Activity activity, String id, String url) {
        try {
            Uri uri = Uri.parse("fb://page/" + id);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            return;
        } catch (Exception e) {
        }
        new AlertDialogHelper(activity, url, null).show(TextLocalizer.localize("Facebook點讚"));
    }

    private static void requestShareStatus(com.welvaren.utils.http.HttpCallback callback) {
        String url = UrlConfig.sSocialStatusUrl;

        HttpRequest request = new HttpRequest.Builder().method(HttpRequest.Method.POST).url(url)
                .param("server_id", serverId)
                .param("role_id", roleId)
                .param("oauth_token", SdkManager.getInstance().getUserInfo().oauthToken)
                .build();

        com.welvaren.base.plugin.base.init.env.SdkEnv.getInstance().prepareRequest(request, "");

        // Set before execute, so a second showShareDialog that arrives while the request runs is
        // ignored by tryShowShareDialog.
        ShareAndLike.requestInFlight = true;
        HttpHelper.getInstance().execute(request, callback);
    }

    static void checkLocalShareTime(Activity activity, SharePayload payload, int style, SsjjHaiWaiListener listener) {

        Ut.logBaseI("ShareAndLike", "根据本地时间判断是否启用FB分享...");
        String vkShare;
        String fbShare;

        fbShare = ShareAndLike.readShareTime(activity, "fb_shared");
        vkShare = ShareAndLike.readShareTime(activity, "vk_shared");

        ShareTimes shareTimes = new ShareTimes();

        // saveShareTime writes epoch seconds, so stored values parse back as longs; a missing
        // record counts as 0.
        shareTimes.fbShareTime = fbShare != null ? Long.parseLong(fbShare) : 0;
        shareTimes.vkShareTime = vkShare != null ? Long.parseLong(vkShare) : 0;
        // The device clock in seconds becomes the reference time, in the same unit as the stored
        // times.
        shareTimes.serverTime = System.currentTimeMillis() / 1000;

        ShareAndLike.displayShareDialog(activity, payload, style, shareTimes, listener);
    }

    static void displayShareDialog(Activity activity, SharePayload payload, int style, ShareAndLike.ShareTimes shareTimes, SsjjHaiWaiListener listener) {
        ShareAndLike.shareListener = listener;
        ShareAndLike.activity = activity;
        // A new dialog replaces the static one; both share callbacks hold the same ShareTimes, so
        // the reward check uses the times known when the dialog opened.
        ShareAndLike.shareDialog = new ShareAndLikeDialog(activity, payload, style);
        ShareAndLike.shareDialog.setShareClickListener(new ShareDialogCallback(payload, activity));
        ShareAndLike.shareDialog.setGroupClickListener(new VkGroupClickListener(payload, activity));
        ShareAndLike.shareDialog.setVkShareCallback(new VkShareCallback(shareTimes));
        ShareAndLike.shareDialog.setFbShareCallback(new FbShareCallback(shareTimes));
        if (!ShareAndLike.shareDialog.isShowing()) {
            ShareAndLike.shareDialog.show();
        } else {
            Ut.logBaseI("mDialog正在显示");
        }
    }

    private static void handleShareResult(String shareType, ShareAndLike.ShareTimes shareTimes) {
        // Epoch seconds, computed before the branch; it is saved as the new share time only when a
        // reward is granted.
        String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
        // With null shareTimes nothing is reported and the dialog stays open.
        if (shareTimes != null) {
            boolean isCanReward = false;
            // Any shareType other than these two keys leaves isCanReward false and ends in the
            // already-rewarded branch.
            if ("vk_shared".equals(shareType)) {
                isCanReward = ShareAndLike.canReward(shareTimes.serverTime, shareTimes.vkShareTime);
            }
            if ("fb_shared".equals(shareType)) {
                isCanReward = ShareAndLike.canReward(shareTimes.serverTime, shareTimes.fbShareTime);
            }

            Ut.logBaseI("ShareAndLike", "shareType:" + shareType + "，isCanReward:" + isCanReward);
            if (isCanReward) { //可以领取奖励
                // Both the server record and the local record are updated, so the next check sees
                // today's share whichever source it reads.
                ShareAndLike.updateShareStatus(shareType);
                ShareAndLike.saveShareTime(activity, shareType, nowTime);

                SsjjHaiWaiParams map = new SsjjHaiWaiParams();
                map.add("type_shared", shareType);
                ShareAndLike.shareListener.onCallback(0, "分享成功...", map);
            } else {

                SsjjHaiWaiParams map = new SsjjHaiWaiParams();
                map.add("type_shared", shareType);
                // msg "1" marks a share that succeeded without a reward, as opposed to the "0"
                // sent for a failed share.
                map.add("msg", "1");

                ShareAndLike.shareListener.onCallback(1,
                        TextLocalizer.localize("分享成功，但今天已領取獎勵，請明天再來"), map);
            }
            ShareAndLike.dismissDialog();
        }
    }

    private static void updateShareStatus(String shareType) {
        String url = UrlConfig.sUpdateSocialStatusUrl;

        HttpRequest request = new HttpRequest.Builder().method(HttpRequest.Method.POST).url(url)
                .param("server_id", serverId)
                .param(shareType, "true")
                .param("role_id", roleId)
                .param("oauth_token", SdkManager.getInstance().getUserInfo().oauthToken)
                .build();
        com.welvaren.base.plugin.base.init.env.SdkEnv.getInstance().prepareRequest(request, "");
        HttpHelper.getInstance().execute(request, new ShareStatusCallback());
    }

    static void dismissDialog() {
        Ut.logBaseI("ShareAndLike", "释放FB点赞分享弹窗...");

        // The field is cleared whether or not the dialog was showing, so the isShowing check in
        // showShareDialog passes afterwards.
        if (ShareAndLike.shareDialog != null && ShareAndLike.shareDialog.isShowing()) {
            ShareAndLike.shareDialog.dismiss();
        }
        ShareAndLike.shareDialog = null;
    }

    private static String readShareTime(Context context, String shareType) {
        return Ut.getStringParam(context, "time_record_third_share", ShareAndLike.buildTimeKey(shareType), null);
    }

    private static void saveShareTime(Context context, String shareType, String shareTime) {
        if (shareTime != null) {
            Ut.setStringParam(context, "time_record_third_share", ShareAndLike.buildTimeKey(shareType), shareTime);
        }
    }

    private static String buildTimeKey(String shareType) {
        // Example: "fb_shared" with serverId "s1" and roleId "r9" gives "fb_shared" + identifier +
        // "_s1_r9", so each role on each server keeps its own time; null ids appear as the text
        // "null".
        return shareType + com.welvaren.base.plugin.base.init.env.SdkEnv.getInstance().getIdentifier() + "_" + ShareAndLike.serverId + "_" + ShareAndLike.roleId;
    }

    // A reward is allowed only when the last share lies on an earlier day than the given time.
    public static boolean canReward(long serverTime, long lastShareTime) {
        // Starts true, and each failing test sets it to false; with lastShareTime 0 (no record),
        // the result depends only on whether the first three date fields differ.
        boolean result = true;
        int[] nowArr = Ut.getDateArrFromTimestamp(serverTime);
        int[] pastArr = Ut.getDateArrFromTimestamp(lastShareTime);

        if (nowArr.length == 0 || pastArr.length == 0) {
            result = false;
        } else if (serverTime < lastShareTime) {
            result = false;
        } else if (nowArr[0] == pastArr[0] &&
                nowArr[1] == pastArr[1] &&
                nowArr[2] == pastArr[2]) {
            result = false;
        }
        return result;
    }

    private static class FbShareCallback implements com.welvaren.third.callback.ThirdCallback {
        private ShareAndLike.ShareTimes shareTimes;

        FbShareCallback(ShareAndLike.ShareTimes shareTimes) {
            this.shareTimes = shareTimes;
        }

        @Override
        public void onCallback(int code, String msg, ThirdResult result) {
            // Code 0 means success; any other code is reported to the listener as a failure with
            // msg "0", and the dialog is closed.
            if (code == 0) {
                Ut.logBaseI("ShareAndLike", "FB分享成功");
                ShareAndLike.handleShareResult("fb_shared", this.shareTimes);

            } else {
                Ut.logBaseE("ShareAndLike", "FB分享失败...");
                SsjjHaiWaiParams map = new SsjjHaiWaiParams();
                map.add("type_shared", "fb_shared");
                map.add("msg", "0");
                ShareAndLike.shareListener.onCallback(1, "FB分享失敗", map);
                ShareAndLike.dismissDialog();
            }
        }
    }

    private static class VkShareCallback implements com.welvaren.third.callback.ThirdCallback {
        private ShareAndLike.ShareTimes shareTimes;

        VkShareCallback(ShareAndLike.ShareTimes shareTimes) {
            this.shareTimes = shareTimes;
        }

        @Override
        public void onCallback(int code, String msg, ThirdResult result) {
            // Handled the same way as FbShareCallback, under the "vk_shared" type.
            if (code == 0) {
                Ut.logBaseI("ShareAndLike", "VK分享成功");
                ShareAndLike.handleShareResult("vk_shared", shareTimes);
            } else {

                Ut.logBaseE("ShareAndLike", "Vk分享失败...");
                SsjjHaiWaiParams map = new SsjjHaiWaiParams();
                map.add("type_shared", "vk_shared");
                map.add("msg", "0");
                ShareAndLike.shareListener.onCallback(1, "Vk分享失敗", map);
                ShareAndLike.dismissDialog();
            }
        }
    }

    /**
     * Times in seconds for the reward check: the last Facebook share, the last VK share and the
     * reference time they are compared with.
     */
    public static class ShareTimes {
        public long fbShareTime;
        public long vkShareTime;
        public long serverTime;

        // Fills this instance from the server response; returns null when it cannot be used.
        public ShareAndLike.ShareTimes parseFromJson(String s) {
            ShareAndLike.ShareTimes r = this;

            // A null response yields null; the instance itself is returned only when code is 0 and
            // every field parses.
            if (s == null) {
                r = null;
                return r;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);

                int code;

                // A non-zero code yields null, and the fields keep their earlier values.
                if ((code = jsonObject.getInt("code")) == 0) {

                    JSONObject res = jsonObject.getJSONObject("result");

                    // Example: {"code":0,"result":{"fb_share":"100","vk_share":"0","time":200}}
                    // sets fbShareTime 100, vkShareTime 0 and serverTime 200; a missing key makes
                    // getString throw, which is caught and gives null.
                    String fbStr = res.getString("fb_share");
                    r.fbShareTime = fbStr != null ? Long.valueOf(res.getString("fb_share")) : 0;
                    String vkStr = res.getString("vk_share");
                    r.vkShareTime = vkStr != null ? Long.valueOf(res.getString("vk_share")) : 0;
                    r.serverTime = res.getInt("time");

                    Ut.logBaseI("ShareAndLike", "fbShareTime:" + r.fbShareTime);
                    Ut.logBaseI("ShareAndLike", "vkShareTime:" + r.vkShareTime);
                    Ut.logBaseI("ShareAndLike", "serverCurrentTime:" + r.serverTime);
                } else {
                    r = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                r = null;
            }

            return r;
        }
    }
}
