/*
 * Default click handler for the login views. It acts only on clicks whose group equals
 * LoginCodes.getCode2() and maps each code to one action on LoginManager or on a Google, Facebook
 * or VK entry. Provider logins set the matching LoginManager request code to 5, sign out of that
 * provider, then start a new login on the context cast to Activity. The cancel codes dismiss the
 * login dialog and notify the LoginCallback that ClickDispatcher stored under "listener".
 */
package com.welvaren.sdk.base.login.handler;

import android.app.Activity;
import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.LoginCallback;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.logincodes.LoginCodes;
import com.welvaren.sdk.base.login.viewregistry.base.BaseLoginView;
import com.welvaren.sdk.third.fb.FacebookEntry;
import com.welvaren.sdk.third.google.GoogleEntry;
import com.welvaren.sdk.third.vk.VkEntry;

public class LoginActionHandler extends BaseLoginView {
    public LoginActionHandler(Context context, LoginViewContainer container) {
        super(context, container);
    }

    @Override
    public void onClick(int group, int code, boolean isAuto,
                        SsjjHaiWaiParams ssjjHaiWaiParams) {
        // Clicks from any other group are ignored; codes are compared in order and only the first
        // match runs, with no action for unknown codes.
        if (group == LoginCodes.getCode2()) {
            if (code == LoginCodes.getCode200()) {
                // The params object is read without a null check, so it must be non-null
                // (ClickDispatcher guarantees this); bindType is used only when it is stored as an
                // Integer.
                if (ssjjHaiWaiParams.getObj("bindType") instanceof Integer) {
                    int bindType = (Integer)ssjjHaiWaiParams.getObj("bindType");
                    handleBindResult(bindType);
                }
            } else if (code == LoginCodes.getCode201()) {
                loginGoogle();
            } else if (code == LoginCodes.getCode202()) {
                loginFacebook();
            } else if (code == LoginCodes.getCode203()) {
                loginApple();
            } else if (code == LoginCodes.getCode204()) {
                loginVk();
            } else if (code == LoginCodes.getCode210()) {
                loginNormal();
            } else if (code == LoginCodes.getLogoutThirdCode()) {
                logout3();
            } else if (code == LoginCodes.getCode211() || code == LoginCodes.getCode100()) {
                // Both codes cancel; the value under "listener" must be a LoginCallback or null,
                // or the cast throws.
                cancelLogin((LoginCallback) ssjjHaiWaiParams.getObj("listener"));
            }

        }
    }

    /**
     * Signs out of Google and Facebook, then returns to the auto-login view.
     */
    private void logout3() {
        GoogleEntry.getInstance().logout();
        FacebookEntry.getInstance().facebookLogout();
        LoginManager.getInstance().showAutoLoginView();
    }

    private void handleBindResult(int bindType) {
        // Only 1000 (forgot-password view) and 6 (switch view) are handled; other values do
        // nothing.
        if (bindType == 1000) {
            LoginManager.getInstance().showForgotPwdView();
        } else if (bindType == 6) {
            LoginManager.getInstance().showSwitchView();
        }
    }

    private void loginGoogle() {
        // The shared request code is set before logging out and logging in again; context must be
        // an Activity or the cast throws.
        LoginManager.googleRequestCode = 5;
        GoogleEntry.getInstance().logout();
        GoogleEntry.getInstance().login((Activity) context);
    }

    private void loginVk() {
        LoginManager.vkRequestCode = 5;
        VkEntry.getInstance().logout();
        VkEntry.getInstance().login((Activity) context);
    }

    private void loginFacebook() {
        LoginManager.facebookRequestCode = 5;
        FacebookEntry.getInstance().facebookLogout();
        // Facebook sign-in is given the request code that was just set.
        FacebookEntry.getInstance().facebookSignIn((Activity)context, LoginManager.facebookRequestCode);
    }

    private void loginApple() {
        // Apple login goes through LoginManager with request code 5 and the plain context, so no
        // Activity cast is made here.
        LoginManager.getInstance().loginWithApple(context, 5);
    }

    private void loginNormal() {
        LoginManager.getInstance().showLoginView();
    }

    private void cancelLogin(LoginCallback listener) {

        // The dialog is dismissed first; a null listener just skips the callback.
        LoginManager.getInstance().dismissLoginDialog();
        if (listener != null) {
            listener.onCancel();
        }
    }
}
