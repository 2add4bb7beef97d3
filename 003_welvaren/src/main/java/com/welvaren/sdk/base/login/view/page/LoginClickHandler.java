/*
 * Default click handler for the login page. It maps a state code and an action code from
 * LoginCodes to a LoginManager call: going back, showing the privacy protocol, or validating and
 * submitting the user name and password. It reaches the page's widgets by casting its loader to
 * LoginViewLoader, so it must be built with one, as LoginViewHost does.
 */
package com.welvaren.sdk.base.login.view.page;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.logincodes.LoginCodes;
import com.welvaren.sdk.base.login.viewregistry.base.BaseLoginView;
import com.welvaren.sdk.base.permission.DialogUtil;
import com.welvaren.sdk.base.permission.StringUtils;

public class LoginClickHandler extends BaseLoginView {

    public LoginClickHandler(Context context, LoginViewLoader loader) {
        super(context, loader);
    }

    @Override
    public void onClick(int stateCode, int code, boolean status, SsjjHaiWaiParams params) {
        if(stateCode == LoginCodes.getCode1()){
            if(code == LoginCodes.getCode100()){
                LoginManager.getInstance().backToPrevious();
            }else if(code == LoginCodes.getCode300()){
                LoginManager.getInstance().showPrivacyProtocol();
            }else if(code == LoginCodes.getCode211()){
                // Login is refused until the page's agreement checkbox is checked, before any
                // field is read.
                if(!((LoginViewLoader)loader).getView().isCheck()){
                    DialogUtil.showShort(context,StringRes.get("請先閱讀會員規章和隱私協議，並將其選中"));
                    return;
                }
                // Without params the login action is silently ignored.
                if(params!=null){
                    String userName = params.get("userName");
                    String userPassword = params.get("userPassword");
                    // Checks run in order and stop at the first failure, which shows a short
                    // message and moves focus to that field: empty user name, then empty password,
                    // then password length.
                    if(StringUtils.isEmpty(userName)){
                        DialogUtil.showShort(context, StringRes.get("請輸入用戶名或郵箱"));
                        ((LoginViewLoader)loader).getView().inputBarUser.editText.requestFocus();
                    }else if(StringUtils.isEmpty(userPassword)){
                        DialogUtil.showShort(context, StringRes.get("請輸入密碼"));
                        ((LoginViewLoader)loader).getView().inputBarPsw.editText.requestFocus();
                    }else if(!isValidPassword(userPassword)){
                        DialogUtil.showShort(context, StringRes.get("請輸入6-32位密碼"));
                        ((LoginViewLoader)loader).getView().inputBarPsw.editText.requestFocus();
                    }else {
                        LoginManager.getInstance().loginWithMailRegister((LoginViewLoader)loader, userName, userPassword);
                    }
                }
            }
        }
    }

    //檢查密碼
    private boolean isValidPassword(String password){
        // Accepts lengths 6 through 32 inclusive, so "abc12" (5 chars) and a 33-char string fail
        // while 6 or 32 chars pass. Length counts UTF-16 units, and content is not checked.
        if(password.length()<6||password.length()>32){
            return false;
        }
        return true;
    }

}
