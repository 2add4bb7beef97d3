/*
 * Turns login page events into login actions: onClick ignores any event whose first code is not
 * LoginCodes.getCode0(), and picks a handler from the second code. Every button login path and the
 * guest path first require the protocol box on the panel's login view to be ticked. Each then
 * hands off to LoginManager, GoogleEntry or VkEntry. doLogin validates a typed account before
 * LoginManager.submitLogin, while a saved-account submit goes to startAutoLogin instead. Title
 * taps are counted in clickCount, and every fifth one shows the device and SDK details held in
 * loginConfig.
 */
package com.welvaren.sdk.base.login.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.base.database.ItemBinding;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.UserStore;
import com.welvaren.sdk.base.login.logincodes.LoginCodes;
import com.welvaren.sdk.base.login.viewregistry.base.BaseLoginView;
import com.welvaren.sdk.base.permission.DialogUtil;
import com.welvaren.sdk.third.google.GoogleEntry;
import com.welvaren.sdk.third.vk.VkEntry;
import com.welvaren.sdk.util.SdkUtil;

/**
 * 登录界面内部分发类
 */
class LoginActionHandler extends BaseLoginView {
    // 设备信息
    private DeviceInfo loginConfig;
    // 标题点击计数
    int clickCount = 0;

    /**
     * loginConfig is taken from LoginManager.gameInfo here and never reassigned, so if it is null
     * at construction the SDK info dialog never appears for this handler.
     */
    public LoginActionHandler(Context context, LoginPanel loginPanel) {
        super(context, loginPanel);
        // 获取设备信息
        loginConfig = LoginManager.gameInfo;
    }

    @Override
    public void onClick(int code1, int code2, boolean bl,
                        SsjjHaiWaiParams ssjjHaiWaiParams) {
        // Events whose first code differs from getCode0() fall through every branch and have no
        // effect.
        if (code1 == LoginCodes.getCode0()){
            if(code2 == LoginCodes.getCode301()){
                // Title taps sent by TitleClickListener count toward the SDK info dialog.
                countVersionTap();
            }
            else if (code2 == LoginCodes.getCode303()) {
                // ButtonClickListener sends this code when the register button is pressed, so that
                // press starts the title tap count over.
                resetTapCount();
            }
            else if (code2 == LoginCodes.getCode211()) {
                // 登录
                if (ssjjHaiWaiParams != null) {
                    // loginType must be stored as an Integer under "loginType", as
                    // AbstractLoginView.doSubmit stores it; a missing entry or another type throws
                    // here.
                    doLogin(((Integer)ssjjHaiWaiParams.getObj("loginType")).intValue(),
                            ssjjHaiWaiParams.get("userName"),
                            ssjjHaiWaiParams.get("userPassword"));
                }
            }
            else if (code2 == LoginCodes.getCode100()) {
                // 取消登录
                cancelLogin();
            }
            else if (code2 == LoginCodes.getCode101()) {
                // 对话框
                handleDialogResult((WelvarenDialogListener)ssjjHaiWaiParams.getObj("listener"));
            }
            else if (code2 == LoginCodes.getCode102()) {
                // 删除用户
                if (ssjjHaiWaiParams != null) {
                    // Only an ItemBinding stored under "deleteUser" is acted on; any other value,
                    // or none, is ignored.
                    Object userItemBinding = ssjjHaiWaiParams.getObj("deleteUser");
                    if (userItemBinding instanceof ItemBinding) {
                        deleteSavedUser((ItemBinding)userItemBinding);
                    }
                }
            }
            else if (code2 == LoginCodes.getCode200()) {
                // G登录
                loginWithGoogle();
            }
            else if (code2 == LoginCodes.getCode201()) {
                // FB按钮登录
                startQuickLogin();
            }
            else if (code2 == LoginCodes.getCode202()) {
                // Apple按钮登录
                loginWithChannel();
            }
            else if (code2 == LoginCodes.getCode203()) {
                // vk登录
                loginWithVk();
            }
            else if (code2 == LoginCodes.getCode205()) {
                // 游客登录
                loginWithOther();
            }
            else if (code2 == LoginCodes.getCode300()) {
                LoginManager.getInstance().showPrivacyProtocol();
            }
            else if (code2 == LoginCodes.getCode213()) {
                doNothing();
            }
        }
    }

    /**
     * 执行登录
     * @param loginType 登录类型
     * @param userName 用户名
     * @param userPass 密码
     */
    private void doLogin(int loginType, String userName, String userPass) {
        // The type is recorded on LoginManager as maxLoginCount before any check, so it is set
        // even when validation below stops the login.
        LoginManager.getInstance().maxLoginCount = loginType;
        // 检查用户协议
        if (!((LoginPanel)loader).getLoginView().isCheck()) {
            // With the protocol box unticked, only a short message is shown and nothing is
            // submitted.
            DialogUtil.showShort(context, StringRes.getString("請先閱讀會員規章和隱私協議，並將其選中"));
            return;
        }

        // An empty username stops the login and moves focus to the username field.
        if (SdkUtil.isEmpty(userName)) {
            DialogUtil.showShort(context, StringRes.getString("請輸入用戶名或郵箱"));
            ((LoginPanel)loader).getLoginView().inputBarUser.input.requestFocus();
            return;
        }

        // Type 3 comes from doSubmit when neither field was edited after a saved account was
        // filled in, so the password box holds only PSW_MASK. The password checks below are
        // skipped, and the saved entry is looked up by name instead.
        if (loginType == 3) {
            ItemBinding userItemBinding = UserStore.findUserByName(
                    LoginManager.getInstance().getUserList(), userName);

            // No saved entry has that name, so both fields are cleared and the user must type the
            // account again.
            if (userItemBinding == null) {
                DialogUtil.showShort(context, StringRes.getString("請重新登入"));
                ((LoginPanel)loader).getLoginView().inputBarUser.input.setText("");
                ((LoginPanel)loader).getLoginView().inputBarPsw.input.setText("");
            } else {
                LoginManager.getInstance().startAutoLogin(userItemBinding, false);
            }
            return;
        }

        // From here the login is a typed one, so a password is required.
        if (SdkUtil.isEmpty(userPass)) {
            DialogUtil.showShort(context, StringRes.getString("請輸入密碼"));
            ((LoginPanel)loader).getLoginView().inputBarPsw.input.requestFocus();
            return;
        }

        // isValidPassword counts characters of the trimmed text: 5 is rejected, 6 and 32 are
        // accepted, 33 is rejected.
        if (!this.isValidPassword(userPass)) {
            DialogUtil.showShort(context, StringRes.getString("請輸入6-32位密碼"));
            ((LoginPanel)loader).getLoginView().inputBarPsw.input.requestFocus();
            return;
        }

        LoginManager.getInstance().submitLogin(
                ((LoginPanel)loader).getLoginView(), loginType, userName, userPass);
    }

    /**
     * 由FB按钮触发的登录
     */
    private void startQuickLogin() {
        // The Facebook button uses the same protocol check as the other buttons, then starts the
        // flow in LoginManager.
        if (!((LoginPanel)loader).getLoginView().isCheck()) {
            DialogUtil.showShort(context, StringRes.getString("請先閱讀會員規章和隱私協議，並將其選中"));
            return;
        }

        LoginManager.getInstance().loginWithFacebook();
    }

    /**
     * 谷歌登录
     */
    private void loginWithGoogle() {
        if (!((LoginPanel)loader).getLoginView().isCheck()) {
            DialogUtil.showShort(context, StringRes.getString("請先閱讀會員規章和隱私協議，並將其選中"));
            return;
        }

        // Request code 9 is stored on LoginManager before the Google flow starts; context must be
        // an Activity, or the cast throws.
        LoginManager.googleRequestCode = 9;
        GoogleEntry.getInstance().login((Activity)context);
    }

    /**
     * 由Apple按钮触发的登录
     */
    private void loginWithChannel() {
        if (!((LoginPanel)loader).getLoginView().isCheck()) {
            DialogUtil.showShort(context, StringRes.getString("請先閱讀會員規章和隱私協議，並將其選中"));
            return;
        }

        // Passes 12 as the request code to LoginManager.loginWithApple.
        LoginManager.getInstance().loginWithApple(context, 12);
    }

    /**
     * vk登录
     */
    private void loginWithVk() {
        if (!((LoginPanel)loader).getLoginView().isCheck()) {
            DialogUtil.showShort(context, StringRes.getString("請先閱讀會員規章和隱私協議，並將其選中"));
            return;
        }

        // Stores request code 11, then calls VkEntry logout before login on every press; context
        // must be an Activity.
        LoginManager.vkRequestCode = 11;
        VkEntry.getInstance().logout();
        VkEntry.getInstance().login((Activity)context);
    }

    /**
     * 游客登录
     */
    private void loginWithOther() {
        if (!((LoginPanel)loader).getLoginView().isCheck()) {
            DialogUtil.showShort(context, StringRes.getString("請先閱讀會員規章和隱私協議，並將其選中"));
            return;
        }

        // Guest login goes straight to LoginManager.startTempLogin once the protocol box is
        // ticked.
        LoginManager.getInstance().startTempLogin();
    }

    private void handleDialogResult(WelvarenDialogListener listener){

    }

    /**
     * 密码校验
     * @param userPass 密码
     * @return 是否符合规则
     */
    private boolean isValidPassword(String userPass) {
        // Only the length is tested, counted in Java chars; the content is not checked.
        if (userPass.length() >= 6 && userPass.length() <= 32)
            return true;
        return false;
    }

    private void doNothing() {

    }

    /**
     * 计数
     */
    private void countVersionTap() {
        clickCount ++;
        // Without a reset, counts 5, 10 and 15 show the info, while counts 1 to 4 do not.
        if (clickCount % 5 == 0) {
            logSdkInfo();
        }
    }

    private void resetTapCount() {
        clickCount = 0;
    }
    /**
     * 删除存储的用户
     * @param user 要删除的用户
     */
    private void deleteSavedUser(ItemBinding user) {
        // The loaded flag on LoginManager's user list is cleared first, even when user is null.
        LoginManager.getInstance().setUserListLoaded(false);
        UserStore store = LoginManager.getInstance().getUserStore();

        if(user != null){
            store.deleteUser(user);

            // If the deleted account is also held in SLOT_B, that slot is emptied. suids are
            // compared as text ignoring case, so a suid of 1001 matches a slot holding "1001".
            ItemBinding userItemBinding = store.getSlot(UserStore.SLOT_B);
            if ((userItemBinding != null)
                    && ("" + user.suid).equalsIgnoreCase(userItemBinding.suid)) {
                store.putSlot((ItemBinding) null, UserStore.SLOT_B);
            }
        }
    }

    /**
     * 退出SDK页面回退
     */
    private void cancelLogin() {
        LoginManager.getInstance().backToPrevious();
    }

    /**
     * 展示SDK信息
     */
    private void logSdkInfo() {
        // Builds one line per loginConfig field under the app name as title, writes it to the log
        // and shows it in an alert.
        if(loginConfig != null){
            String info = "" + loginConfig.appName;
            String msg = "base: " + WelvarenSDK.SDK_VERSION;
            msg += "\nclientId: " + loginConfig.gameId;
            msg += "\nserverId: " + loginConfig.serverId;
            msg += "\nchannel_id: " + loginConfig.channelId;
            msg += "\ndid: " + loginConfig.deviceId;
            msg += "\nregister: " + loginConfig.defaultRegister;
            msg += "\nnetworkType: " + loginConfig.networkName;
            msg += "\nappVersion: " + loginConfig.appVersion;
            msg += "\nosVersion: " + loginConfig.osVersion;
            msg += "\n: " + loginConfig.deviceModel;
            msg += "\n" + loginConfig.screenSize;
            Log.i("", info+"\n"+msg);
            DialogUtil.showAlert(context, info, msg);
        }
    }
}
