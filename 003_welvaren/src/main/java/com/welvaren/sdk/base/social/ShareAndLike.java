/*
 * Shows a dialog offering a Facebook like, a Facebook share, a VK group join and a VK share, and
 * reports each share's outcome to a listener together with a once-per-day reward decision.
 * showShareAndLikeDialog stores the role and server ids, then doGetShareTime asks the backend for
 * the last share times and the server clock. If that request or its parsing fails,
 * doShareAndLikeByLocalTime builds the same ResTimeEntry from SharedPreferences and the device
 * clock. showCommunityActivityDialog wires the buttons, and the share callbacks end in shareSuc,
 * which uses isNewDay to decide between reporting a rewarded share (code 0) and an
 * already-rewarded one (code 1). All state lives in static fields shared by every call, so init
 * should run first to fill the default docs.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.social.fb.FbLike;
import com.welvaren.sdk.base.social.vk.VKShare;
import com.welvaren.sdk.base.ui.PageDialog;
import com.welvaren.sdk.third.fb.FacebookEntry;
import com.welvaren.sdk.third.vk.VkEntry;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.ReflectUtil;
import com.welvaren.sdk.util.common.prefs.PrefsReader;
import com.welvaren.sdk.util.common.prefs.PrefsWriter;
import com.welvaren.sdk.util.common.DateUtil;
import com.welvaren.social.FBLikeDoc;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.VKShareDoc;
import com.welvaren.social.VkJoinDoc;
import com.welvaren.xutils.HttpRequester;
import com.welvaren.xutils.d.b.e;
import com.welvaren.xutils.http.RequestParams2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FB分享和点赞
 */
public class ShareAndLike {
    /**
     * The single dialog instance; showShareAndLikeDialog refuses a new request while it is
     * showing, and dismissAndRelease clears it.
     */
    private static FBVKShareDialog mDialog = null;

    /**
     * Placed under FAILED_REASON_MSG with callback code 1 when the share itself succeeded but
     * today's reward was already given; SHARE_FAILED_NOT_REWARD marks a share that failed.
     */
    private static final String HAS_REWARD_SUC = "1";//分享成功, 今天已奖励
    private static final String SHARE_FAILED_NOT_REWARD = "0";//分享失败, 未奖励

    private static final String TAG = "43_FB_SHARE";

    /**
     * Key in the result params naming which share the result is for; its value is one of the node
     * names below.
     */
    private static final String SHARE_TYPE = "type_shared";
    public static final String FAILED_REASON_MSG = "msg";

    private static final String RECORD_TIME_SP_FILE = "time_record_third_share";//本地记录分享时间的sp文件
    /**
     * The node names double as the share type passed to shareSuc and as the request parameter name
     * sent by sendShareTimeToServer.
     */
    private static final String SHARE_FB_TIME_SP_NODE = "fb_shared";//分享
    private static final String SHARE_VK_TIME_SP_NODE = "vk_shared";//分享
    /**
     * Set true just before the time request is sent and cleared after its callback; while true,
     * doGetShareTime drops new calls without any callback.
     */
    static boolean mIsDoingGetShareTimeServer = false;//网络请求正在请求中...
    /**
     * Set by showShareAndLikeDialog; read by both backend requests and by getSpKey, so stored
     * times are kept per client, server and role.
     */
    private static String mRoleId = null;
    private static String mServerId = null;

    /**
     * Listener of the most recently built dialog; receives code 0 for a rewarded share and code 1
     * for a failed or already-rewarded one.
     */
    static SsjjHaiWaiListener mCallback = null;
    /**
     * Used by shareSuc for writing preferences and by sendShareTimeToServer as the request
     * context.
     */
    private static Activity mActivity = null;

    /**
     * Defaults filled by init, used when showShareAndLikeDialog receives null docs.
     */
    private static FBShareDoc mShareInfo = null;// 分享信息配置
    private static FBLikeDoc mLikeInfo = null;// 点赞信息配置
    private static final String FB_SHARE_INFO = "fb_share";//fb分享信息
    private static final String FB_LIKE_INFO = "fb_like";//fb点赞信息

    /**
     * 初始化Fn信息
     * @param params init配置参数里面
     */
    public static void init(Context context, SsjjHaiWaiParams params){
        // Only the params are used; the context is not read.
        initFnInfo(params);
    }

    private static void initFnInfo(SsjjHaiWaiParams params){
        // A FBShareDoc under "fb_share" wins; otherwise link and image URL are read by reflection
        // from a fixed config class. If that throws, an empty FBShareDoc is kept, so mShareInfo is
        // non-null after init.
        Object obj = params.getObj(FB_SHARE_INFO);// FB分享信息配置
        if(obj != null && obj instanceof FBShareDoc){
            mShareInfo = (FBShareDoc) obj;
        }else{
            try {// 兼容FNSDK
                String link = (String)ReflectUtil.getField(
                        "com.lanvelor.fnsdk.platform.FNConfigHR", "fbShareLink", "");
                String imageUrl = (String)ReflectUtil.getField(
                        "com.lanvelor.fnsdk.platform.FNConfigHR", "fbShareImageUrl", "");
                mShareInfo = new FBShareDoc();
                mShareInfo.link = link;
                mShareInfo.imageUrl = imageUrl;
            } catch (Exception e) {
                mShareInfo = new FBShareDoc();
            }
        }

        obj = params.getObj(FB_LIKE_INFO);// FB赞信息配置
        if(obj != null && obj instanceof FBLikeDoc){
            mLikeInfo = (FBLikeDoc) obj;
        }else{
            try {// 兼容FNSDK
                // Unlike the share branch, a failure here leaves mLikeInfo as it was, possibly
                // null, and showLikePage then does nothing.
                String pageId = (String)ReflectUtil.getField(
                        "com.lanvelor.fnsdk.platform.FNConfigHR", "fbPageId", "");
                String likeUrl = (String)ReflectUtil.getField(
                        "com.lanvelor.fnsdk.platform.FNConfigHR", "fbLikeUrl", "");
                mLikeInfo = new FBLikeDoc(pageId, likeUrl);
            } catch (Exception e) { }
        }
    }

    /**
     * 点赞-分享弹窗
     * @param activity
     */
    public static void showShareAndLikeDialog(
            Activity activity,
            FBShareDoc shareDoc,
            FBLikeDoc likeDoc,
            VkJoinDoc vkJoinDoc,
            VKShareDoc vkShareDoc,
            int vkShareDialogHeight,
            String roleId,
            String serverId,
            SsjjHaiWaiListener callback){
        // Stored even when the request is refused below.
        mActivity = activity;
        // Only one dialog at a time; a second request while it is showing is logged and ignored,
        // and the listener is not called.
        if(mDialog != null && mDialog.isShowing()){
            SdkUtil.logInfo(TAG, "分享窗口正在显示...");
            return;
        }
        // Null Facebook docs fall back to the init defaults; the VK docs have no default and may
        // stay null.
        if(shareDoc == null){
            shareDoc = mShareInfo;
        }
        if(likeDoc == null){
            likeDoc = mLikeInfo;
        }
        // Must be set before doGetShareTime, because the request parameters and the preference
        // keys read these fields.
        mRoleId = roleId;
        mServerId = serverId;
        doGetShareTime(activity,
                shareDoc,
                likeDoc,
                vkJoinDoc,
                vkShareDoc,
                vkShareDialogHeight,
                callback);
    }

    private static void doGetShareTime(final Activity activity,
                                       final FBShareDoc shareDoc,
                                       final FBLikeDoc likeDoc,
                                       final VkJoinDoc vkJoinDoc,
                                       final VKShareDoc vkShareDoc,
                                       final int vkShareDialogHeight,
                                       final SsjjHaiWaiListener callback){
        // If a fetch is already pending, this call is dropped: no dialog appears and the listener
        // is not called.
        if(!mIsDoingGetShareTimeServer){
            getShareTimeServer(activity, new SsjjBaseListener() {
                @Override
                public void onCallback(int statusCode, String msg, SsjjHaiWaiParams params) {
                    // statusCode 0 only means the HTTP exchange worked. parse returns null for a
                    // non-zero body code or malformed JSON, and both cases fall back to the
                    // locally stored times.
                    if(statusCode == 0){// 请求成功
                        String result = params.get("result");
                        SdkUtil.logInfo(TAG, "获取后台数据成功:"+result);
                        ResTimeEntry response = new ResTimeEntry().parse(result);
                        if(response != null) {
                            showCommunityActivityDialog(activity,
                                    shareDoc,
                                    likeDoc,
                                    vkJoinDoc,
                                    vkShareDoc,
                                    vkShareDialogHeight,
                                    response,
                                    callback);
                        }else{
                            SdkUtil.logWarn(TAG, "服务器下发信息解析错误...");
                            doShareAndLikeByLocalTime(activity,
                                    shareDoc,
                                    likeDoc,
                                    vkJoinDoc,
                                    vkShareDoc,
                                    vkShareDialogHeight,
                                    callback);
                        }
                    }else{
                        SdkUtil.logWarn(TAG, "获取后台分享时间失败，使用本地时间," +
                                "msg:"+msg);
                        //网络加载失败，使用本地缓存的时间
                        doShareAndLikeByLocalTime(activity,
                                shareDoc,
                                likeDoc,
                                vkJoinDoc,
                                vkShareDoc,
                                vkShareDialogHeight,
                                callback);
                    }
                    // Cleared after either branch has run, so the next showShareAndLikeDialog can
                    // start another fetch.
                    mIsDoingGetShareTimeServer = false;
                }
            });
        }
    }

    /**
     * FB分享
     * @param activity
     * @param shareDoc FB分享内容信息文档
     * @param callback 分享结果回调
     */
    public static void shareToFB(Activity activity,FBShareDoc shareDoc,
                                 WelvarenSocialCallback callback){
        FacebookEntry.getInstance().shareToFB(activity, shareDoc, callback);
    }

    /**
     * 加入VK群组
     * @param groupId 群组Id
     * @param callback 结果回调
     */
    static void joinVkGroup(Activity activity,Integer groupId, String topicLink,
                            WelvarenSocialCallback callback){
        VkEntry.getInstance().joinGroup(activity, groupId, topicLink, null);
    }

    /**
     * VK分享
     * @param context  上下文
     * @param link  分享link
     * @param title 分享标题
     * @param imgUrl 图片地址
     * @param description 描述
     */
    public static void shareToVk(Context context,
                                 String link,
                                 String title,
                                 String imgUrl,
                                 String description,
                                 final WelvarenSocialCallback callback){
        VKShare.getInstance().shareToVK(context, link, title, imgUrl, description,
                new SsjjHaiWaiListener() {
                    @Override
                    public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
                        // Code 0 is a share; any other (1 failed, 2 cancelled) is a failed
                        // share. The callback may be null.
                        if(code == 0){
                            if(callback != null){
                                callback.onSuccess();
                            }
                        } else {
                            if(callback != null){
                                callback.onFail(msg);
                            }
                        }
                    }
                });
    }

    /**
     * 显示点赞页面
     * @param activity
     * @param title 标题
     */
    public static void showLikePage(Activity activity ,String title){
        // Uses only the init default; without a like config this is a no-op.
        if(mLikeInfo != null){
            FbLike.showFbLikeView(activity,
                    mLikeInfo.getFacebookPageId(),
                    mLikeInfo.getFacebookAppLink(),
                    title);
        }
    }

    /**
     * 弹出facebook点赞页面
     * @param pageId
     * @param pageUrl
     */
    public static void showFbLikeView(Activity activity ,String pageId, String pageUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("fb://page/" +
                                pageId)));
        } catch (Exception e) {
            //使用网页显示
            new PageDialog(activity, pageUrl, null).show("FBLikeDoc", StringRes.localize("Facebook點讚"));
        }
    }

    /**
     * 向后台请求分享点赞的时间,也就是服务器时间
     */
    private static void getShareTimeServer(Activity context, SsjjBaseListener callback) {
        // Sends game info, server id, role id and the current user's access token;
        // getCurrentUser() is dereferenced directly, so a logged-in user is needed.
        String url = SdkConfig.baseUrl + "api/util/social_status";
        HttpRequester xutil = new HttpRequester();
        RequestParams2 params = new RequestParams2();
        LoginManager.gameInfo.fillRequestParams(params);
        params.put("server_id", mServerId);
        params.put("role_id", mRoleId);
        params.putValue("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        // Set before send so that a doGetShareTime arriving meanwhile sees the request as pending.
        mIsDoingGetShareTimeServer = true;
        xutil.send(context, e.POST, url, params, callback);
    }


    /**
     * 根据本地时间判断是否启用FB分享
     * @param context
     * @param callback
     */
    static void doShareAndLikeByLocalTime(Activity context,
                                          FBShareDoc shareDoc,
                                          FBLikeDoc likeDoc,
                                          VkJoinDoc vkJoinDoc,
                                          VKShareDoc vkShareDoc,
                                          int vkShareDialogHeight,
                                          SsjjHaiWaiListener callback){
        SdkUtil.logInfo(TAG, "根据本地时间判断是否启用FB分享...");
        // Values are decimal seconds written by setLocalShareSucTime under a per-role key; a
        // missing entry becomes 0.
        String fbTime = getShareTimeLocal(context, SHARE_FB_TIME_SP_NODE);
        String vkTime = getShareTimeLocal(context, SHARE_VK_TIME_SP_NODE);
        ResTimeEntry response = new ResTimeEntry();
        response.fbShareTime = fbTime != null ? Long.parseLong(fbTime) : 0;
        response.vkShareTime = vkTime != null ? Long.parseLong(vkTime) : 0;
        // The device clock, in seconds, stands in for server time so it matches the units of the
        // stored share times.
        response.serverCurrentTime = System.currentTimeMillis() / 1000;

        showCommunityActivityDialog(context,
                shareDoc,
                likeDoc,
                vkJoinDoc,
                vkShareDoc,
                vkShareDialogHeight,
                response,
                callback);
    }

    /**
     * 显示社区活动对话框
     * @param activity
     */
    static void showCommunityActivityDialog(final Activity activity,
                                            final FBShareDoc shareDoc,
                                            final FBLikeDoc likeDoc,
                                            final VkJoinDoc vkJoinDoc,
                                            final VKShareDoc vkShareDoc,
                                            final int vkShareDialogHeight,
                                            final ResTimeEntry response,
                                            SsjjHaiWaiListener callback){
        // Overwrites the shared fields, so results from either share go to the listener of the
        // latest dialog.
        ShareAndLike.mCallback = callback;
        ShareAndLike.mActivity = activity;
        mDialog = new FBVKShareDialog(activity, shareDoc, vkShareDoc, vkShareDialogHeight);
        mDialog.setFBLikeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like button opens the page and closes the dialog; without a like doc the
                // click does nothing and the dialog stays open.
                if(likeDoc != null) {
                    showFbLikeView(activity, likeDoc.getFacebookPageId(), likeDoc.getFacebookAppLink());
                    dismissAndRelease();
                }
            }
        });
        mDialog.setVkJoinListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joining leaves the dialog open; only shares and the like button close it.
                if(vkJoinDoc != null){
                    joinVkGroup(activity, vkJoinDoc.getGroupId(), vkJoinDoc.getGroupLink(), null);
                }
            }
        });
        // Both share callbacks hold the same ResTimeEntry, which shareSuc later uses to decide the
        // reward.
        mDialog.setVkShareListener(new VkShareCallback(response));
        mDialog.setFbShareListener(new FbShareCallback(response));
        if(!mDialog.isShowing()){
            mDialog.show();
        }else{
            SdkUtil.logInfo("mDialog正在显示");
        }
    }

    /**
     * VK share result handler: success goes to shareSuc, failure reports code 1 with
     * SHARE_FAILED_NOT_REWARD and closes the dialog.
     */
    static class VkShareCallback implements com.welvaren.social.WelvarenSocialCallback {
        private ResTimeEntry mShareResponse;
        VkShareCallback(ResTimeEntry response){
            mShareResponse = response;
        }
        @Override
        public void onSuccess() {
            SdkUtil.logInfo(TAG, "VK分享成功");
            shareSuc(SHARE_VK_TIME_SP_NODE, mShareResponse);
        }

        @Override
        public void onFail(String msg) {
            SdkUtil.logWarn(TAG, "Vk分享失败...");
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            params.add(SHARE_TYPE, SHARE_VK_TIME_SP_NODE);
            params.add(FAILED_REASON_MSG, SHARE_FAILED_NOT_REWARD);
            // mCallback was set by showCommunityActivityDialog before the dialog was shown.
            mCallback.onCallback(1, "Vk分享失敗", params);
            dismissAndRelease();
        }
    }

    /**
     * Facebook counterpart of VkShareCallback, with the same success and failure handling.
     */
    static class FbShareCallback implements com.welvaren.social.WelvarenSocialCallback {
        private ResTimeEntry mShareResponse;
        FbShareCallback(ResTimeEntry response){
            mShareResponse = response;
        }
        @Override
        public void onSuccess() {
            SdkUtil.logInfo(TAG, "FB分享成功");
            ShareAndLike.shareSuc(SHARE_FB_TIME_SP_NODE, mShareResponse);
        }

        @Override
        public void onFail(String msg) {
            SdkUtil.logWarn(TAG, "FB分享失败...");
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            params.add(SHARE_TYPE, SHARE_FB_TIME_SP_NODE);
            params.add(FAILED_REASON_MSG, SHARE_FAILED_NOT_REWARD);
            mCallback.onCallback(1, "FB分享失敗", params);
            dismissAndRelease();
        }
    }

    /**
     * 分享窗口关闭或者分享成功后,需要释放资源
     */
    static void dismissAndRelease(){
        SdkUtil.logInfo(TAG, "释放FB点赞分享弹窗...");
        // Works when nothing is showing; in that case it only clears the field.
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * 分享成功
     * @param shareType 分享的类型
     * @param response 分享的时间
     */
    static void shareSuc(String shareType, ResTimeEntry response){
        // Captured here in seconds and stored locally only if a reward is granted.
        String currentTime = String.valueOf(System.currentTimeMillis() / 1000);
        if(response != null){
            boolean isCanReward = false;
            // The share type selects which stored time to compare. An unrecognised type leaves
            // isCanReward false and is reported as already rewarded.
            if(SHARE_VK_TIME_SP_NODE.equals(shareType)){
                //Vk分享成功
                isCanReward = isNewDay(response.serverCurrentTime, response.vkShareTime);
            }
            if(SHARE_FB_TIME_SP_NODE.equals(shareType)){
                //FB分享成功
                isCanReward = isNewDay(response.serverCurrentTime, response.fbShareTime);
            }
            SdkUtil.logInfo(TAG, "shareType:" + shareType + "isCanReward:" + isCanReward);
            // Example: with serverCurrentTime 200 and fbShareTime 100 on the same date, isNewDay
            // is false, so the else branch reports code 1 with HAS_REWARD_SUC.
            if(isCanReward){
                //告诉后台记录
                sendShareTimeToServer(shareType);
                //记录成功时间
                setLocalShareSucTime(mActivity, shareType, currentTime);
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                params.add(SHARE_TYPE, shareType);
                mCallback.onCallback(0, "分享成功...", params);
            }else{
                // Code 1 with HAS_REWARD_SUC tells the listener the share worked; a failed share
                // carries SHARE_FAILED_NOT_REWARD instead.
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                params.add(SHARE_TYPE, shareType);
                params.add(FAILED_REASON_MSG, HAS_REWARD_SUC);
                mCallback.onCallback(1,
                        StringRes.localize("分享成功，但今天已領取獎勵，請明天再來"), params);
            }
            // Closes the dialog in both branches; when response is null, nothing is reported and
            // the dialog stays open.
            dismissAndRelease();
        }
    }

    /**
     * 发送到后台，记录跟新分享时间
     * @param shareType 分享类型
     */
    private static void sendShareTimeToServer(String shareType){
        // The share type becomes a parameter name set to "true", for example fb_shared=true.
        String url = SdkConfig.baseUrl + "api/util/update_social_status";
        HttpRequester xutil = new HttpRequester();
        RequestParams2 params = new RequestParams2();
        LoginManager.gameInfo.fillRequestParams(params);
        params.put("server_id", mServerId);
        params.putValue(shareType, "true");
        params.put("role_id", mRoleId);
        params.putValue("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);

        xutil.send(mActivity, e.POST, url, params, new SsjjBaseListener() {
            @Override
            public void onCallback(int statusCode, String msg, SsjjHaiWaiParams params) {
                // The reply is only logged; the same log text is used for both VK and Facebook
                // updates.
                if(statusCode == 0) {
                    String result = params.get("result");
                    try {
                        JSONObject obj = new JSONObject(result);
                        int code = obj.optInt("code");
                        if(code == 0){
                            SdkUtil.logInfo(TAG, "发送FB分享时间成功...");
                        }else{
                            SdkUtil.logInfo(TAG, "发送FB分享时间失败...,cdoe:" + code);
                        }
                    } catch (JSONException e) {
                        SdkUtil.logInfo(e);
                        SdkUtil.logWarn(TAG, "发送FB分享时间失败..." + e.getMessage());
                    }
                }else{
                    SdkUtil.logWarn(TAG, "发送FB分享时间失败...,msg:" + msg);
                }
            }
        });
    }

    /**
     * 向后台请求的填充实体
     */
    public static class ResTimeEntry{
        /**
         * Filled either by parse from the backend reply or by doShareAndLikeByLocalTime; 0 means
         * no recorded share.
         */
        public long fbShareTime;//FaceBook分享时间
        public long vkShareTime;//Vk分享时间
        public long serverCurrentTime;//服务器时间

        /**
         * Expects {"code":0,"result":{"fb_share":"0","vk_share":"5","time":100}}, which gives fb
         * 0, vk 5 and server time 100. A missing key, non-numeric text or a non-zero code makes it
         * return null, and the caller then switches to the local times.
         */
        public ResTimeEntry parse(String data) {
            try {
                if(data != null) {
                    JSONObject obj = new JSONObject(data);
                    int code = obj.getInt("code");//返回码
                    if(code == 0) {
                        JSONObject objRes = obj.getJSONObject("result");
                        fbShareTime = (objRes.getString("fb_share") != null ?
                                Long.valueOf(objRes.getString("fb_share")) : 0);
                        vkShareTime = (objRes.getString("vk_share") != null ?
                                Long.valueOf(objRes.getString("vk_share")) : 0);
                        // Read with getInt, so the server time must fit in an int.
                        serverCurrentTime = (objRes.getInt("time"));
                        SdkUtil.logInfo(TAG, "fbShareTime:" + fbShareTime);
                        SdkUtil.logInfo(TAG, "vkShareTime:" + vkShareTime);
                        SdkUtil.logInfo(TAG, "serverCurrentTime:" + serverCurrentTime);
                        return this;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 获取本地分享时间
     * @param context 上下文
     * @param shareType 分享类型
     * @return 时间
     */
    private static String getShareTimeLocal(Context context, String shareType){
        // Returns null when nothing was stored, which doShareAndLikeByLocalTime maps to 0.
        return PrefsReader.getString(context,
                RECORD_TIME_SP_FILE,
                getSpKey(shareType),
                null);
    }

    /**
     * 设置本地分享时间
     * @param context 上下文
     * @param shareType 分享类型
     * @param timeString 时间
     */
    private static void setLocalShareSucTime(Context context,String shareType,String timeString){
        // shareSuc always passes a non-null time, so the write always happens from there.
        if(timeString != null){
            PrefsWriter.putString(context,
                    RECORD_TIME_SP_FILE,
                    getSpKey(shareType),
                    timeString);
        }
    }

    /**
     * 获取分享存储本地的sp文件的键值
     * @param nodeName 分享类型
     * @return Key
     */
    private static String getSpKey(String nodeName){
        // With clientId "9", server "s1" and role "r2", the key for Facebook is
        // "fb_shared9_s1_r2". There is no separator between the node name and the client id.
        return nodeName + WelvarenSDK.clientId + "_"
                + mServerId + "_"
                + mRoleId;
    }

    /**
     * 判断服务器时间是否已是分享时间之后的新的一天
     * @param serverTime 服务器时间
     * @param shareTime  分享的时间
     * @return true可以领取奖励，false不可领取
     */
    public static boolean isNewDay(long serverTime, long shareTime){
        // Returns false when the server time is earlier than the share time, for example server
        // 100 and share 200, or when the first three parsed date parts match. It also returns
        // false when either parse yields an empty array; otherwise it returns true.
        boolean isNewDay = true;
        int[] serverDate = DateUtil.parseDateParts(serverTime);
        int[] shareDate = DateUtil.parseDateParts(shareTime);
        if(serverDate.length != 0 && shareDate.length != 0) {
            //服务器时间早于分享时间，或者为同一天
            if (serverTime < shareTime
                    || serverDate[0] == shareDate[0]
                    && serverDate[1] == shareDate[1]
                    && serverDate[2] == shareDate[2]) {
                isNewDay = false;
            }
        } else {
            isNewDay = false;
        }
        return isNewDay;
    }
}
