/*
 * Drives a test dialog that exercises the SDK's extra entry points. Each button carries a
 * function-name tag, one shared click listener maps that tag to a private method, and most methods
 * put text-field values or fixed sample values into an SsjjFNParams and call
 * SsjjFNSpecial.getInstance().invoke with the dialog's context cast to Activity. Results come back
 * through SsjjFNListener callbacks, where the handlers treat state 1 as success and 0 (or any
 * non-1) as failure, and show them with Log, Toast or showMsg. The image methods share state: the
 * camera, local-pick and crop callbacks write a path into mInputImagePath, which crop and upload
 * read, and upload stores mImageUrl for getHeadImage, so a picture should be chosen before
 * cropping or uploading.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.demo.FNBaseTestDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Fills in the base dialog's hooks: the API list, the input fields and the click listener. The
 * context used in every call below is inherited, since this class declares no field of that name.
 */
public class FNTestDialog extends FNBaseTestDialog {
    /**
     * Log tag shared by the click listener and showMsg; checkImage logs under its own "fnsdk" tag
     * instead.
     */
    private static final String TAG = "TEST";

    /**
     * Sets no fields itself; the text fields stay null until setEditTextList runs, so every method
     * that reads them relies on that hook having run first.
     */
    public FNTestDialog(Context context) {
        super(context);
    }

    /**
     * Input fields built in setEditTextList. Each is read with getValue at click time, so a call
     * sends whatever the tester typed last, or the prefilled default.
     */
    private TestEditText mCurrentLanguage;
    private TestEditText mRoleId;
    private TestEditText mRoleName;
    private TestEditText mServerId;
    private TestEditText mAmountEdit;
    private TestEditText mCheckImageUrl;
    private TestEditText mOrderId;
    private TestEditText mEventLogNameEdit;
    private TestEditText mTranslateContent;
    private TestEditText mOutputImagePath;
    private TestEditText mInputImagePath;
    private TestEditText mInputImageBase64;
    private TestEditText mWebViewUrl;
    private TestEditText mWebViewTitle;

    /**
     * Written only by a successful uploadHeadImage callback and null before that; each later
     * successful upload overwrites both values.
     */
    private String mImageId;
    private String mImageUrl;

    /**
     * 获取接口列表
     * */
    protected ArrayList<JSONObject> getApiList(){
        // Hands back the static list from FNSpecialAdapterHW without changing it.
        return FNSpecialAdapterHW.getApiList();
    }

    /**
     * 设置自定义editText
     * */
    @Override
    protected void setEditTextList() {
        // Each input gets a hint text and a prefilled third argument; the hints name the default
        // that the matching call sends when the tester edits nothing, e.g. 666 for the amount and
        // 1111 for the order id in logPaySuccess.
        mAmountEdit = getDialogEditText("设置充值回传金额，默认为：666", 16, "666");
        mOrderId = getDialogEditText("设置充值回传订单id,默认为1111", 16, "1111");
        mEventLogNameEdit = getDialogEditText("设置自定义事件名称，默认为：CustomEvent", 16, "CustomEvent");
        mRoleId = getDialogEditText("设置角色Id，默认为：99990001", 16, "99990001");
        mRoleName = getDialogEditText("设置角色名称，默认为：全能战士", 16, "全能战士");
        mServerId = getDialogEditText("设置服Id，默认为：999", 16, "999");
        mTranslateContent = getDialogEditText("翻译文本，默认为：hello world", 16, "hello world");
        // Prefilled output path used by both the camera call and the crop call, so a crop after a
        // photo writes to the same file by default.
        mOutputImagePath = getDialogEditText("输出图片路径，默认为：/storage/emulated/0/picture.jpg", 16, "/storage/emulated/0/picture.jpg");
        // Empty at first; pickImageFromCrop refuses to run while it is empty, and the camera,
        // local-pick and crop callbacks fill it with the path they return.
        mInputImagePath = getDialogEditText("输入图片路径，裁剪接口（必选），上传接口使用", 16, "");
        // Holds base64 text that uploadHeadImage turns into bytes; it can stand in for the path
        // field, since upload needs only one of the two.
        mInputImageBase64 = getDialogEditText("图片base64转byte[]，上传接口使用", 16, "");
        // Keeps a long base64 string on a single line in the dialog.
        mInputImageBase64.setSingleLine();
        // Default hk is what selectLanguage sends; the hint lists cn, en, hk and ru as the codes
        // to try.
        mCurrentLanguage = getDialogEditText("设置当前语言，默认为：hk（cn,en,hk,ru）", 16, "hk");
        // Read only by checkImage; an empty value is passed through as the URL.
        mCheckImageUrl = getDialogEditText("需要检查审核的图片url地址", 16, "");
        // Both web view fields are read by openSdkWebview; per the hint, leaving the title empty
        // hides the title bar.
        mWebViewUrl = getDialogEditText("跳转webview的url", 16, "");
        mWebViewTitle = getDialogEditText("跳转webview的标题（不填则不显示标题栏）", 16, "");
    }

    @Override
    protected View.OnClickListener getBtnClickListener() {
        // One listener serves every API button: the view's tag names the function, the if-else
        // chain calls the matching private method and returns at once. A view without a tag only
        // logs "onClick", and a tag matching none of the names is logged and then ignored.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClick");
                if(view.getTag() != null){
                    // The tag must be a String; any other tag type makes this cast throw
                    // ClassCastException.
                    String funcName = (String)view.getTag();
                    Log.i(TAG, "click funcName: " + funcName);
                    // Names are matched with equals, so case must match exactly, apart from the
                    // fbShowLikeDialog, getDid and checkImage entries further down, which use
                    // equalsIgnoreCase.
                    if("hw_api_getFirebaseToken".equals(funcName)){//Firebase Token
                        FNTestDialog.this.getFirebaseToken();
                        return;
                    }else if("hw_api_openCustomerServices".equals(funcName)){//打开客服
                        FNTestDialog.this.openCustomerServices();
                        return;
                    }else if("hw_api_bindTempAccount".equals(funcName)){//绑定游客
                        FNTestDialog.this.bindTempAccount();
                        return;
                    }else if("hw_api_emailBindThirdAccount".equals(funcName)){//绑定第三方
                        FNTestDialog.this.eMailBindThirdAccount();
                        return;
                    }else if("hw_api_uploadHeadImage".equals(funcName)){//上传头像
                        FNTestDialog.this.uploadHeadImage();
                        return;
                    }else if("hw_api_pickImageFromCamera".equals(funcName)){//拍照
                        FNTestDialog.this.pickImageFromCamera();
                        return;
                    }else if("hw_api_pickImageFromLocal".equals(funcName)){//从手机选取照片
                        FNTestDialog.this.pickImageFromLocal();
                        return;
                    }else if("hw_api_pickImageFromCrop".equals(funcName)){//裁剪
                        FNTestDialog.this.pickImageFromCrop();
                        return;
                    }else if("hw_api_getHeadImage".equals(funcName)){//获取头像
                        FNTestDialog.this.getHeadImage();
                        return;
                    }else if("hw_api_getFBFriendList".equals(funcName)){//获取好友列表
                        FNTestDialog.this.getFBfriendsList();
                        return;
                    }else if("hw_api_inviteFBfriends".equals(funcName)){//邀请好友
                        FNTestDialog.this.inviteFBfriends();
                        return;
                    }else if("hw_api_getFBUserInfo".equals(funcName)){//获取用户信息
                        FNTestDialog.this.getFBUserInfo();
                        return;
                    }
                    else if("hw_api_storePraiseGuide".equals(funcName)){//评论
                        FNTestDialog.this.storePraiseGuide();
                        return;
                    }else if("hw_api_getFBfriendListWithAppInstall".equals(funcName)){//获取好友列表并包含安装标识
                        FNTestDialog.this.getFBfriendListWithAppInstall();
                        return;
                    }else if("hw_api_fbLike".equals(funcName)){//点赞
                        FNTestDialog.this.fbLike();
                        return;
                    }else if("hw_api_logPaySuccess".equals(funcName)){//支付回传
                        FNTestDialog.this.logPaySuccess();
                        return;
                    }else if("hw_api_logloadStartBeforeLogin".equals(funcName)){//登录前loading事件，开始loading回传
                        FNTestDialog.this.logLoadStartBeforeLogin();
                        return;
                    }else if("hw_api_logloadFinishBeforeLogin".equals(funcName)){//登录前loading事件，加载结束回传
                        FNTestDialog.this.logLoadFinishBeforeLogin();
                        return;
                    }else if("hw_api_logClickEnterLog".equals(funcName)){//点击进入游戏回传
                        FNTestDialog.this.logClickEnterGame();
                        return;
                    }else if("hw_api_logRoleLoginLog".equals(funcName)){//登录角色回传
                        FNTestDialog.this.logRoleLogin();
                        return;
                    }else if("hw_api_loginServerLog".equals(funcName)){//登录区服回传
                        FNTestDialog.this.loginServerLog();
                        return;
                    }else if("hw_api_logFinishGuide".equals(funcName)){//完成新手引导回传
                        FNTestDialog.this.logFinishGuide();
                        return;
                    }else if("hw_api_logMarry".equals(funcName)){//结婚回传
                        FNTestDialog.this.logMarry();
                        return;
                    }else if("hw_api_logJoinGangs".equals(funcName)){//加入公会回传
                        FNTestDialog.this.logJoinGangs();
                        return;
                    }else if("hw_api_googleService_connect".equals(funcName)){//google服务连接
                        FNTestDialog.this.googleServiceConnect();
                        return;
                    }else if("hw_api_googleService_showLeaderboards".equals(funcName)){//显示排序列表
                        FNTestDialog.this.googleServiceShowLeaderboards();
                        return;
                    }else if("hw_api_googleService_showAchievements".equals(funcName)){//显示成就列表
                        FNTestDialog.this.googleServiceShowAchievements();
                        return;
                    }else if("hw_api_googleService_unLockAchievement".equals(funcName)){//解锁成就
                        FNTestDialog.this.googleServiceUnLockAchievement();
                        return;
                    }else if("hw_api_googleService_submitLeaderboardScore".equals(funcName)){//提交排行榜分数
                        FNTestDialog.this.googleServiceSubmitLeaderboardScore();
                        return;
                    }else if("hw_api_googleService_disconnect".equals(funcName)){//google服务断开连接
                        FNTestDialog.this.googleServiceDisconnect();
                        return;
                    }else if("hw_api_googleService_checkConnect".equals(funcName)){//测试服务是否连接
                        FNTestDialog.this.googleServiceCheckConnect();
                        return;
                    }else if("hw_api_selectLanguage".equals(funcName)){//选择语言
                        FNTestDialog.this.selectLanguage();
                        return;
                    }else if("hw_api_getRegionInfo".equals(funcName)){//获取区域信息
                        FNTestDialog.this.getRegionInfo();
                        return;
                    }else if("hw_api_isRewardedVideoAvailable".equals(funcName)){//是否广告已加载
                        FNTestDialog.this.isRewardedVideoAvailable();
                        return;
                    }else if("hw_api_showRewardedVideo".equals(funcName)){//展示视频
                        FNTestDialog.this.showRewardedVideo();
                        return;
                    }else if("hw_api_joinVKGroup".equals(funcName)){//加入群组
                        FNTestDialog.this.joinVKGroup();
                        return;
                    }else if("hw_api_inviteToVK".equals(funcName)){//邀请好友
                        FNTestDialog.this.inviteToVK();
                        return;
                    }else if("hw_api_getVKFriendWithUninstall".equals(funcName)){//获取未安装游戏好友列表
                        FNTestDialog.this.getVKFriendWithUninstall();
                        return;
                    }else if("hw_api_getVKFriendWithInstall".equals(funcName)){//获取安装游戏好友列表
                        FNTestDialog.this.getVKFriendWithInstall();
                        return;
                    }else if("hw_api_logEventLog".equals(funcName)){//自定义事件回传
                        FNTestDialog.this.logEventLog();
                        return;
                    }else if("hw_api_logSpeakWorld".equals(funcName)){//世界聊天回传
                        FNTestDialog.this.logSpeakWorld();
                        return;
                    }else if("hw_api_fbShowShareDialog".equals(funcName)){//分享
                        FNTestDialog.this.fbShowShareDialog();
                        return;
                    }else if("hw_api_fbShowLikeDialog".equalsIgnoreCase(funcName)){//点赞
                        FNTestDialog.this.fbShowLikeDialog();
                        return;
                    }else if("hw_api_translateContent".equals(funcName)){//翻译文本
                        FNTestDialog.this.translateContent();
                        return;
                    }else if("hw_api_showBbs".equals(funcName)){//进入论坛
                        FNTestDialog.this.showBbs();
                        return;
                    }else if("hw_api_openSdkWebview".equals(funcName)){//跳转webview
                        FNTestDialog.this.openSdkWebview();
                        return;
                    }else if("hw_api_invoke".equals(funcName)){// 测试调用Invoke
                        // The hw_api_invoke button runs the chained local-pick then crop test, not
                        // a single generic call.
                        FNTestDialog.this.invokePickImageFromLocal();
                        return;
                    }else if("hw_api_getDid".equalsIgnoreCase(funcName)){// 获取设备ID
                        // The getDid tag leads to getSsjjData, which shows the device id.
                        FNTestDialog.this.getSsjjData();
                        return;
                    }else if("hw_api_checkImage".equalsIgnoreCase(funcName)){// 图片查询审核是否通过
                        // The dialog's context must be an Activity; the cast throws
                        // ClassCastException otherwise. Only this handler passes the Activity in
                        // as a parameter.
                        FNTestDialog.this.checkImage((Activity) context);
                        return;
                    }
                }
            }
        };
    }

    /**
     * Sends the URL from mCheckImageUrl through SsjjFNSDK.invoke under the method name checkImage,
     * unlike the other calls which go through SsjjFNSpecial. The result is judged only from the
     * returned params; the int code and message are not looked at.
     */
    private void checkImage(final Activity activity) {
        String imageUrl = mCheckImageUrl.getValue();
        SsjjFNParams params = new SsjjFNParams();
        params.add("imageUrl", imageUrl);
        SsjjFNSDK.getInstance().invoke(activity, "checkImage", params, new SsjjFNListener() {
            @Override
            public void onCallback(int i, String s, SsjjFNParams ssjjFNParams) {
                // state is a string code whose meaning the log texts give: 1 passed review, 0 not
                // yet reviewed, -1 deleted or rejected, -2 bad URL, -3 query timed out and worth
                // retrying. A null state or any other value logs nothing.
                String state = ssjjFNParams.get("state");
                String imageUrl = ssjjFNParams.get("imageUrl");
                if(state != null){
                    if(state.equals("1")) {
                        Log.i("fnsdk","审核通过");
                    }else if(state.equals("0")) {
                        Log.i("fnsdk","未审核");
                    }else if(state.equals("-1")) {
                        Log.i("fnsdk","图片已删除或已审核但不通过");
                    }else if(state.equals("-2")) {
                        Log.i("fnsdk","URL传入不正确");
                    }else if(state.equals("-3")) {
                        Log.i("fnsdk","查询超时，需要再尝试");
                    }
                }
            }
        });
    }

    /**
     * Asks for the device id with empty params and shows it only when the code is 1; every other
     * code is dropped without output.
     */
    private void getSsjjData() {
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_getDid", new SsjjFNParams(), new SsjjFNListener() {
            @Override
            public void onCallback(int i, String s, final SsjjFNParams data) {
                if (i==1){
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // data is declared final in the callback so the Runnable can read it
                            // later.
                            String did = data.get("did");
                            Toast.makeText(context,"did:"+did,Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Firebase Token
     * */
    private void getFirebaseToken(){
        // Needs no input; on code 1 the token is read from hw_param_firebaseToken and shown as a
        // long Toast, any other code shows nothing.
        SsjjFNParams params = new SsjjFNParams();
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_getFirebaseToken", params, new SsjjFNListener() {
            @Override
            public void onCallback(int i, String s, SsjjFNParams ssjjFNParams) {
                if(i == 1){
                    String token = ssjjFNParams.get("hw_param_firebaseToken");
                    Toast.makeText(context,token,Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 打开客服
     * */
    private void openCustomerServices(){
        SsjjFNParams params = new SsjjFNParams();
        // Sends fixed server and role ids instead of the mServerId and mRoleId fields, so edits to
        // those fields do not reach this call. The null listener means no result is reported.
        params.put("hw_param_serverId", "999");
        params.put("hw_param_roleId", "99990001");
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_openCustomerServices",params, null);
    }

    /**
     * 绑定游客
     * */
    private void bindTempAccount(){
        // Passes null params. On 1 it shows the bound user name, timestamp, suid and suidSignStr
        // together with a Toast; on 0 it shows the SDK message. Other codes produce no output.
        SsjjFNSpecial.getInstance().invoke((Activity) context,
                "hw_api_bindTempAccount", null, new SsjjFNListener() {
                    @Override
                    public void onCallback(int state, String msg, SsjjFNParams params) {
                        if (state == 1) {
                            String userId = params.get("hw_param_bind_username");
                            String timestamp = params.get("hw_param_bind_timestamp");
                            String suid = params.get("hw_param_bind_suid");
                            String suidSignStr = params.get("hw_param_bind_suidSignStr");
                            showMsg("bind success, userName: "+userId+" , timestamp: "
                                    +timestamp+" , suid: "+suid+" , suidSignStr: "+suidSignStr);
                            Toast.makeText(context,"bind success",Toast.LENGTH_LONG).show();
                        } else if (state == 0) {
                            showMsg("bind failure: "+msg);
                            Toast.makeText(context,"bind failure",Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 绑定第三方
     * */
    private void eMailBindThirdAccount(){
        // The listener body is empty, so this test shows no outcome for the call.
        SsjjFNSpecial.getInstance().invoke((Activity) context,
                "hw_api_emailBindThirdAccount", null, new SsjjFNListener() {
                    @Override
                    public void onCallback(int state, String msg, SsjjFNParams params) {
                    }
                });
    }

    /**
     * 上传头像
     * */
    private void uploadHeadImage(){
        // At least one image source is required; if both are filled, both keys are sent.
        if(TextUtils.isEmpty(mInputImagePath.getValue()) && TextUtils.isEmpty(mInputImageBase64.getValue())){
            Toast.makeText(context, "请先选择图片或者输入图片byte数据", Toast.LENGTH_SHORT).show();
            return;
        }

        SsjjFNParams params = new SsjjFNParams();

        if(!TextUtils.isEmpty(mInputImagePath.getValue())){
            params.put("hw_param_imagePath", mInputImagePath.getValue());
        }

        if(!TextUtils.isEmpty(mInputImageBase64.getValue())){
            // The base64 text is decoded to bytes by imageUtil.getImageDataWithBase64 and stored
            // with putObj, since the value is not a string.
            params.putObj("hw_param_imageBytes",
                    imageUtil.getImageDataWithBase64(mInputImageBase64.getValue()));
        }


        // Fixed upload options: compression on, a custom size given as a width*height string
        // (600*600), and image type 1.
        params.put("hw_param_imageIsCompress", "true");
        params.put("hw_param_imageCustomSize","600*600"); //自定义压缩大小
        params.put("hw_param_imageType","1");
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_uploadHeadImage", params, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if (state == 1) {
                    String imageId = params.get("hw_param_imageId");
                    String imageUrl = params.get("hw_param_imageUrl");
                    // Saves the id and URL for a later getHeadImage call.
                    mImageId = imageId;
                    mImageUrl = imageUrl;
                    showMsg("upload success，imageId: "+imageId+" , imageUrl: "+imageUrl);
                    Toast.makeText(context,"upload success", Toast.LENGTH_LONG).show();
                } else if (state == 0) {
                    showMsg("upload failure: "+msg);
                    Toast.makeText(context,"upload failure", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 获取头像
     * */
    private void getHeadImage(){
        SsjjFNParams params = new SsjjFNParams();
        // Sends mImageUrl, which stays null until uploadHeadImage has succeeded once, so an upload
        // should come first.
        params.put("hw_param_imageId", mImageUrl);
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_getHeadImage", params, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                // On success only a message is shown; on 0 the SDK message is shown, other codes
                // give no output.
                if (state == 1) {
                    showMsg("getHeadImage success");
                    params.getObj("hw_param_imageData");
                } else if (state == 0) {
                    showMsg("getHeadImage failure: "+msg);
                }
            }
        });
    }

    /**
     * 获取好友列表
     * */
    private void getFBfriendsList(){
        // Passes null params; on code 1 it expects an ArrayList of SsjjFNParams under
        // hw_param_fb_friendlist and shows one message per friend with five fields, then a success
        // message.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_getFBFriendList", null, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if (state == 1) {
                    // Unchecked cast of whatever is stored under the key. An empty list shows only
                    // the final success message; a null value makes the for-each loop throw
                    // NullPointerException.
                    ArrayList<SsjjFNParams> facebookFriends = (ArrayList<SsjjFNParams>) params.getObj("hw_param_fb_friendlist");
                    for (SsjjFNParams fbp : facebookFriends) {
                        String id = fbp.get("hw_param_fb_friend_id");
                        String fbName = fbp.get("hw_param_fb_friend_fbName");
                        String imageUrl = fbp.get("hw_param_fb_friend_imageUrl");
                        String userId = fbp.get("hw_param_fb_friend_userId");
                        String userName = fbp.get("hw_param_fb_friend_userName");
                        showMsg("id: "+id+" ,fbName: "+fbName+" ,imageURL: "+imageUrl
                                +" ,userId: "+userId+" ,userName"+userName);
                    }
                    showMsg("getFriendList success");
                } else if (state == 0) {
                    showMsg("getFriendList failure: "+msg);
                    Toast.makeText(context,"getFriendList failure",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 邀请好友
     * */
    private void inviteFBfriends(){
        // The id list is passed as an object with putObj, because it is a List rather than a
        // string, together with a fixed invite text.
        ArrayList<String> list = new ArrayList<>();
        list.add("");

        SsjjFNParams params = new SsjjFNParams();
        params.putObj("hw_param_idsToInvite", list);
        params.put("hw_param_inviteDoc", "你好啊，测试FB邀请好友。");
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_inviteFBfriends", params, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if (state == 1) {
                    showMsg("invite fbfriend success");
                } else if (state == 0) {
                    showMsg("invite fbfriend failure: "+msg);
                    Toast.makeText(context,"invite failure",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 获取用户信息
     * */
    private void getFBUserInfo(){
        SsjjFNParams params = new SsjjFNParams();
        // Sends an empty user id. On success the id is read under an fb key while image URL and
        // name are read under fn keys, each shown as its own message.
        params.put("hw_param_fb_user_id", "");
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_getFBUserInfo", params, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if (state == 1) {
                    String id = params.get("hw_param_fb_user_id");
                    String imageUrl = params.get("hw_param_fn_user_imageUrl");
                    String name = params.get("hw_param_fn_user_name");
                    showMsg("getUserInfo success");
                    showMsg("id: "+id);
                    showMsg("imageUrl: "+imageUrl);
                    showMsg("name: "+name);
                } else if (state == 0) {
                    showMsg("getUserInfo failure: "+msg);
                    Toast.makeText(context,"getUserInfo failure",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 评论
     * */
    private void storePraiseGuide(){
        // Null params; 1 shows success, 0 shows the SDK message, other codes show nothing.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_storePraiseGuide", null, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if(state == 1){
                    showMsg("success");
                }else if(state == 0){
                    showMsg("failure: "+msg);
                }
            }
        });
    }

    /**
     * 获取好友列表并包含安装标识
     * */
    private void getFBfriendListWithAppInstall(){
        // Handles the result exactly like getFBfriendsList, reading the same list key and the same
        // five fields per friend, under a different API name.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_getFBfriendListWithAppInstall", null, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if (state == 1) {
                    ArrayList<SsjjFNParams> facebookFriends = (ArrayList<SsjjFNParams>) params.getObj("hw_param_fb_friendlist");
                    for (SsjjFNParams fbp : facebookFriends) {
                        String id = fbp.get("hw_param_fb_friend_id");
                        String fbName = fbp.get("hw_param_fb_friend_fbName");
                        String imageUrl = fbp.get("hw_param_fb_friend_imageUrl");
                        String userId = fbp.get("hw_param_fb_friend_userId");
                        String userName = fbp.get("hw_param_fb_friend_userName");
                        showMsg("id: "+id+" ,fbName: "+fbName+" ,imageURL: "+imageUrl
                                +" ,userId: "+userId+" ,userName"+userName);
                    }
                    showMsg("getFriendList success");
                } else if (state == 0) {
                    showMsg("getFriendList failure: "+msg);
                    Toast.makeText(context,"getFriendList failure",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 点赞
     * */
    private void fbLike(){
        // Empty params and a null listener: the call is made and nothing is reported back.
        SsjjFNParams params = new SsjjFNParams();
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_fbLike", params, null);
    }

    /**
     * 支付回传
     * */
    private void logPaySuccess(){
        SsjjFNParams params = new SsjjFNParams();
        // Both values are sent as strings straight from the fields, with no number check; defaults
        // are 666 and 1111.
        params.put("hw_param_log_money", mAmountEdit.getValue());
        params.put("hw_param_log_orderId", mOrderId.getValue());
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_logPaySuccess", params, null);
    }

    /**
     * 登录前loading事件，开始loading回传
     * */
    private void logLoadStartBeforeLogin(){
        // The start and finish loading calls take no params and no listener; nothing here enforces
        // that start is sent before finish.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_logloadStartBeforeLogin", null, null);
    }

    /**
     * 登录前loading事件，加载结束回传
     * */
    private void logLoadFinishBeforeLogin(){
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_logloadFinishBeforeLogin", null, null);
    }

    /**
     * 点击进入游戏回传
     * */
    private void logClickEnterGame(){
        // The SDK method name is hw_api_logClickEnterLog even though this method is named
        // logClickEnterGame; the tag in the click listener uses the same API name.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_logClickEnterLog", null, null);
    }

    /**
     * 登录角色回传
     * */
    private void logRoleLogin(){
        SsjjFNParams params = new SsjjFNParams();
        // Role name and id come from the two role fields, defaults 全能战士 and 99990001.
        params.put("hw_param_log_roleName", mRoleName.getValue());
        params.put("hw_param_log_roleId", mRoleId.getValue());
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_logRoleLoginLog", params, null);
    }

    /**
     * 登录区服回传
     * */
    private void loginServerLog(){
        SsjjFNParams params = new SsjjFNParams();
        // Server id from mServerId, default 999, sent as a string.
        params.put("hw_param_log_serverId", mServerId.getValue());
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_loginServerLog", params, null);
    }

    /**
     * 完成新手引导回传
     * */
    private void logFinishGuide(){
        SsjjFNParams params = new SsjjFNParams();
        // Sends the fixed content id xxxx; no field feeds this value.
        params.put("hw_param_logFinishGuide_contentId", "xxxx");
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_logFinishGuide", params, null);
    }

    /**
     * 结婚回传
     * */
    private void logMarry(){
        // The marry, join-gangs and world-chat reports take no params and no listener.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_logMarry" , null, null);
    }

    /**
     * 加入公会回传
     * */
    private void logJoinGangs(){
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_logJoinGangs", null, null);
    }

    /**
     * 世界聊天回传
     * */
    private void logSpeakWorld(){
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_logSpeakWorld", null, null);
    }

    /**
     * 自定义事件回传
     * */
    private void logEventLog(){
        SsjjFNParams params = new SsjjFNParams();
        // Event name from mEventLogNameEdit, default CustomEvent.
        params.put("hw_param_logEventName", mEventLogNameEdit.getValue());
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_logEventLog" , params, null);
    }

    /**
     * google服务连接
     * */
    private void googleServiceConnect(){
        // Every state other than 1 counts as failure here, unlike handlers that test for 0
        // explicitly and ignore other codes.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_googleService_connect", null, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if(state == 1){
                    showMsg("connect success");
                    Toast.makeText(context,"connect success",Toast.LENGTH_LONG).show();
                }else{
                    showMsg("connect failure");
                    Toast.makeText(context,"connect failure",Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * 显示排序列表
     * */
    private void googleServiceShowLeaderboards(){
        // Leaderboard and achievement screens are opened with no params and no listener.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_googleService_showLeaderboards", null, null);
    }

    /**
     * 显示成就列表
     * */
    private void googleServiceShowAchievements(){
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_googleService_showAchievements", null, null);
    }

    /**
     * 解锁成就
     * */
    private void googleServiceUnLockAchievement(){
        SsjjFNParams params = new SsjjFNParams();
        // Fixed achievement id 123456, sent as a string.
        params.put("hw_param_google_achievementId", "123456");
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_googleService_unLockAchievement", params, null);
    }

    /**
     * 提交排行榜分数
     * */
    private void googleServiceSubmitLeaderboardScore(){
        SsjjFNParams params = new SsjjFNParams();
        // Leaderboard id and score are both strings, here the same fixed value 123456.
        params.put("hw_param_google_leaderboardId", "123456");
        params.put("hw_param_google_score", "123456");
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_googleService_submitLeaderboardScore", params, null);
    }

    /**
     * google服务断开连接
     * */
    private void googleServiceDisconnect(){
        // No params and no listener; use googleServiceCheckConnect afterwards to see the result.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_googleService_disconnect", null, null);
    }

    /**
     * 测试服务是否连接
     * */
    private void googleServiceCheckConnect(){
        // Reports Connected only for state 1; any other code is shown as Not connect.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_googleService_checkConnect", null, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if(state == 1){
                    showMsg("Connected");
                }else{
                    showMsg("Not connect");
                }
            }
        });
    }

    /**
     * 选择语言
     * */
    private void selectLanguage(){
        // Sends the code typed in mCurrentLanguage without checking it against the listed codes
        // cn, en, hk and ru.
        String lang = mCurrentLanguage.getValue();
        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_language_type", lang);
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_selectLanguage", params, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if(state == 1){
                    showMsg("Swtich lang success");
                }else{
                    showMsg("Swtich lang fail");
                }
            }
        });
    }

    /**
     * 获取区域信息
     * */
    private void getRegionInfo(){
        // On success shows the whole result as JSON via toJson, then reads the location, country
        // and lang keys individually.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_getRegionInfo", null, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if(state == 1){
                    showMsg("Get region info success: "+params.toJson());
                    String location = params.get("hw_param_location");
                    String country = params.get("hw_param_country");
                    String lang = params.get("hw_param_lang");
                }else{
                    showMsg("Get region info fail");
                }
            }
        });
    }

    /**
     * 是否广告已加载
     * */
    private void isRewardedVideoAvailable(){
        // Only state 1 means a rewarded video is ready; every other code is reported as not ready.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_isRewardedVideoAvailable", null, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if(state == 1){
                    showMsg("Is realdy");
                }else{
                    showMsg("is not realdy");
                }
            }
        });
    }

    /**
     * 展示视频
     * */
    private void showRewardedVideo(){
        SsjjFNParams params = new SsjjFNParams();
        // Placement and position names are fixed strings, not taken from any field.
        params.put("hw_param_video_placementName", "DefaultRewardedVideo");
        params.put("hw_param_video_position", "DefaultPosition");
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_showRewardedVideo", params, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if(state == 1){
                    showMsg("Show video success: "+params.toJson());
                }else{
                    showMsg("Show video fail");
                }
            }
        });
    }

    /**
     * 加入群组
     * */
    private void joinVKGroup(){
        SsjjFNParams params = new SsjjFNParams();
        // Group id and link are fixed; both callback branches show the SDK message as it is.
        params.put("hw_param_vk_group_id", "131673976");
        params.put("hw_param_vk_group_link", "https://vk.com/club131673976");
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_joinVKGroup", params, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if(state == 1){
                    showMsg(msg);
                }else{
                    showMsg(msg);
                }
            }
        });
    }

    /**
     * 邀请好友
     * */
    private void inviteToVK(){
        SsjjFNParams params = new SsjjFNParams();
        // Fixed friend id; the result message is prefixed with succ or fail by state.
        params.put("hw_param_vk_friend_id", "111111345");
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_inviteToVK", params, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if(state == 1){
                    showMsg("invite succ: "+msg);
                }else{
                    showMsg("invite fail: "+msg);
                }
            }
        });
    }

    /**
     * 获取未安装游戏好友列表
     * */
    private void getVKFriendWithUninstall(){
        // Reads the list under hw_param_friendlist, not the fb list key, and shows each entry's
        // toString. A null list makes the loop throw NullPointerException; on failure only the SDK
        // message is shown.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_getVKFriendWithUninstall", null, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if(state == 1){
                    ArrayList<SsjjFNParams> vkFriendlist = (ArrayList<SsjjFNParams>)params.getObj("hw_param_friendlist");
                    for (SsjjFNParams fbp : vkFriendlist) {
                        showMsg(fbp.toString());
                        String id = fbp.get("hw_param_vk_user_id");
                        String name = fbp.get("hw_param_vk_user_name");
                        String photo = fbp.get("hw_param_vk_user_photo");
                    }
                }else{
                    showMsg(msg);
                }
            }
        });
    }

    /**
     * 获取安装游戏好友列表
     * */
    private void getVKFriendWithInstall(){
        // Same handling as getVKFriendWithUninstall; only the API name differs.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_getVKFriendWithInstall", null, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if(state == 1){
                    ArrayList<SsjjFNParams> vkFriendlist = (ArrayList<SsjjFNParams>)params.getObj("hw_param_friendlist");
                    for (SsjjFNParams fbp : vkFriendlist) {
                        showMsg(fbp.toString());
                        String id = fbp.get("hw_param_vk_user_id");
                        String name = fbp.get("hw_param_vk_user_name");
                        String photo = fbp.get("hw_param_vk_user_photo");
                    }
                }else{
                    showMsg(msg);
                }
            }
        });
    }

    /**
     * Toast信息
     * */
    private void showMsg(String msg){
        // Logs under TAG and shows a short Toast with the same text, so one call both records and
        // displays a result.
        Log.i(TAG, msg);
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * 分享
     * */
    private void fbShowShareDialog(){
        SsjjFNParams params = new SsjjFNParams();
        // Fixed role and server ids; server 998 here against 999 in fbShowLikeDialog.
        params.put("hw_param_fb_roleId", "131673976");
        params.put("hw_param_fb_serverId", "998");
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_fbShowShareDialog", params, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if(state == 1){
                    // On success, type_shared tells which share went through, fb_shared or
                    // vk_shared; the reward message is shown in every success case, even when
                    // type_shared matches neither.
                    String type_shared = params.get("type_shared");
                    if("fb_shared".equals(type_shared)){
                        showMsg("FB分享成功");
                    }else if("vk_shared".equals(type_shared)){
                        showMsg("VK分享成功");
                    }
                    showMsg("下发奖励");
                }else if(state == 0){
                    // On failure the reason is read from the params key msg, not the msg argument:
                    // "1" means shared but reward already claimed, "0" means the share failed,
                    // anything else shows nothing.
                    String type_shared = params.get("msg");
                    if("1".equals(type_shared)){
                        showMsg("分享成功，但已领取奖励");
                    }else if("0".equals(type_shared)){
                        showMsg("分享失败");
                    }
                }
            }
        });
    }

    /**
     * 点赞
     * */
    private void fbShowLikeDialog(){
        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_fb_roleId", "131673976");
        params.put("hw_param_fb_serverId", "999");
        // Uses the same callback logic as the share dialog, keys type_shared and msg included.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_fbShowLikeDialog", params, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if(state == 1){
                    String type_shared = params.get("type_shared");
                    if("fb_shared".equals(type_shared)){
                        showMsg("FB分享成功");
                    }else if("vk_shared".equals(type_shared)){
                        showMsg("VK分享成功");
                    }
                    showMsg("下发奖励");
                }else if(state == 0){
                    String type_shared = params.get("msg");
                    if("1".equals(type_shared)){
                        showMsg("分享成功，但已领取奖励");
                    }else if("0".equals(type_shared)){
                        showMsg("分享失败");
                    }
                }
            }
        });
    }

    /**
     * 进入论坛
     * */
    private void showBbs(){
        SsjjFNParams params = new SsjjFNParams();
        // FNConfigHR.isDebug picks the demo forum address when true and the live one otherwise;
        // the title is fixed.
        params.put("hw_param_url",
                FNConfigHR.isDebug?"http://a.demo.forum-site.example/bbs/home/sub_forum/?forum_id=4":"http://a.forum-site.example/bbs/home/sub_forum/?forum_id=4");
        params.put("hw_param_title", "论坛");
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_showBbs", params, null);
    }

    /**
     * 跳转webview
     * */
    private void openSdkWebview(){
        SsjjFNParams params = new SsjjFNParams();
        // URL and title come from the web view fields; both may be empty strings.
        params.put("hw_param_url", mWebViewUrl.getValue());
        params.put("hw_param_title", mWebViewTitle.getValue());
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_openSdkWebview", params, null);
    }

    /**
     * 翻译文本
     * */
    private void translateContent(){
        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_translate_content", mTranslateContent.getValue());
        // On success the translated text arrives in the msg argument and is shown as it is; any
        // other state shows a fixed failure text.
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_translateContent", params, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if(state == 1){
                    Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context,"翻译失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 拍照
     * */
    private void pickImageFromCamera(){
        SsjjFNParams params = new SsjjFNParams();
        // The photo is written to the path from mOutputImagePath; on success the path the SDK
        // returns under the same key goes into mInputImagePath so upload and crop can use it.
        params.put("hw_param_camera_outputPath", mOutputImagePath.getValue());
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_pickImageFromCamera", params, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if (state == 1) {
                    LogUtil.i("pickImageFromCamera success");
                    String imagePath = params.get("hw_param_camera_outputPath");
                    LogUtil.i("image path = " + imagePath);
                    mInputImagePath.setText(imagePath);
                    Toast.makeText(context, "take photo success, pimage path = "+imagePath, Toast.LENGTH_LONG).show();
                } else if (state == 0) {
                    LogUtil.i("pickImageFromCamera failure: "+msg);
                }
            }
        });
    }

    /**
     * 从手机选取照片
     * */
    private void pickImageFromLocal(){
        // Empty params; the picked file's path comes back under hw_param_local_outputPath and
        // replaces the text in mInputImagePath.
        SsjjFNParams params = new SsjjFNParams();
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_pickImageFromLocal", params, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if (state == 1) {
                    LogUtil.i("pickImageFromLocal success");
                    String imagePath = params.get("hw_param_local_outputPath");
                    LogUtil.i("local image path = " + imagePath);
                    mInputImagePath.setText(imagePath);
                    Toast.makeText(context, "pick local image success,image path = "+imagePath, Toast.LENGTH_LONG).show();

                } else if (state == 0) {
                    LogUtil.i("pickImageFromLocal failure: "+msg);
                }
            }
        });
    }

    /**
     * 裁剪
     * */
    private void pickImageFromCrop(){
        // Cropping needs an input path, typically filled by the camera or local-pick callback
        // first.
        if(TextUtils.isEmpty(mInputImagePath.getValue())){
            Toast.makeText(context, "请先选择图片", Toast.LENGTH_SHORT).show();
            return;
        }

        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_imagePath", mInputImagePath.getValue());////传入的图片路径，必填
        params.put("hw_param_crop_outputPath", mOutputImagePath.getValue());//图片输出路径
        // Aspect width and height of 1 and 1 give a square crop box.
        params.put("hw_param_crop_aspectW", "1");//裁剪框宽度
        params.put("hw_param_crop_aspectH", "1");//裁剪框高度
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_pickImageFromCrop", params, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if (state == 1) {
                    LogUtil.i("pickImageFromCrop success");
                    String imagePath = params.get("hw_param_crop_outputPath");
                    LogUtil.i("crop image path = " + imagePath + ", 更新为输入图片");
                    // The crop output becomes the new input path, so a second crop starts from the
                    // first crop's result and an upload sends the cropped image.
                    mInputImagePath.setText(imagePath);
                    Toast.makeText(context, "crop image success, image path = "+imagePath, Toast.LENGTH_LONG).show();
                } else if (state == 0) {
                    LogUtil.i("pickImageFromCrop failure: "+msg);
                }
            }
        });
    }

    /**
     * 测试调用Invoke
     * */
    private void invokePickImageFromLocal(){
        // Tests the generic hw_api_invoke entry: the target method name and its own params object
        // go in as keys, and the result comes back as SsjjFNParams under
        // hw_param_invoke_method_result. The first call picks a local image; its path feeds a
        // second invoke that crops it.
        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_invoke_method_name", "pickImageFromLocal");
        params.putObj("hw_param_invoke_method_params", new SsjjFNParams());
        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_invoke", params, new SsjjFNListener() {
            @Override
            public void onCallback(int state, String msg, SsjjFNParams params) {
                if(state == 1){
                    SsjjFNParams p = (SsjjFNParams)params.getObj("hw_param_invoke_method_result");
                    // A missing result stops the chain, so no crop is attempted.
                    if(p != null){
                        String localPath = p.get("hw_param_local_outputPath");

                        SsjjFNParams params1 = new SsjjFNParams();
                        params1.put("hw_param_invoke_method_name", "pickImageFromCrop");
                        SsjjFNParams cropParams = new SsjjFNParams();
                        cropParams.put("hw_param_imagePath", localPath);////传入的图片路径，必填
                        // Output path is built from external storage, the Pictures directory and a
                        // fixed file name; with storage at /storage/emulated/0 it becomes
                        // /storage/emulated/0/Pictures/picture_crop.jpg.
                        cropParams.put("hw_param_crop_outputPath", Environment.getExternalStorageDirectory() +"/" + Environment.DIRECTORY_PICTURES+"/picture_crop.jpg");//图片输出路径
                        cropParams.put("hw_param_crop_aspectW", "1");//裁剪框宽度
                        cropParams.put("hw_param_crop_aspectH", "1");//裁剪框高度
                        params1.putObj("hw_param_invoke_method_params", cropParams);
                        SsjjFNSpecial.getInstance().invoke((Activity) context, "hw_api_invoke", params1, new SsjjFNListener() {
                            @Override
                            public void onCallback(int state, String msg, SsjjFNParams params) {
                                if(state == 1) {
                                    SsjjFNParams cp = (SsjjFNParams)params.getObj("hw_param_invoke_method_result");
                                    // Reads the cropped file's path from the nested result of the
                                    // second invoke.
                                    String imagePath = cp.get("hw_param_crop_outputPath");
                                    Toast.makeText(context, "take photo success, image path = "+imagePath, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }else if(state == 0){
                    LogUtil.i("pickImageFromCamera failure: "+msg);
                }
            }
        });
    }
}
