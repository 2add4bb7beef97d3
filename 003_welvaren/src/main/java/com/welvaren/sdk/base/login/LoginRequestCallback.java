/*
 * Handles the server reply for account login, registration, binding and third-party token logins
 * started in LoginManager. A transport failure hides the loader, toasts the failure text and sends
 * an exception to the game's login listener. An HTML reply is shown as a network error. Otherwise
 * DataRequest's code picks the outcome, and each non-HTML path ends by hiding the loading overlay.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.changeregion.RegionChangeRecorder;
import com.welvaren.sdk.base.permission.DialogUtil;
import com.welvaren.sdk.util.SdkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/****
 *  账号登录、注册、绑定及第三方登录请求返回结果的处理
 *	"code"  "content" 为固定的key标识 请注意大小写
 */
class LoginRequestCallback implements SsjjBaseListener {

	final LoginManager loginManager;

	LoginRequestCallback(LoginManager loginManager){
		this.loginManager = loginManager;
	}

	public void onCallback(int code, String msg, SsjjHaiWaiParams result) {
		if (code == 0) {
			String temp = result.get("result");
			SdkUtil.logInfo(LoginManager.TAG, "result success: " + temp);
			if (SdkUtil.isHtmlPage(temp)) {
				DialogUtil.showShort(LoginManager.context, StringRes
						.get("獲取數據錯誤，請檢查網絡！\n"));
				loginManager.hideLoading();
			} else {
				DataRequest dr = new DataRequest(loginManager, temp);
				String json = dr.content;
				int errcode = dr.code;
				switch (errcode) {
					case -1:
						// Code -1 means DataRequest found no readable code. The static failure
						// counter grows, and its new value goes to the region recorder on each
						// such failure.
						LoginManager.loginFailCount++;
						RegionChangeRecorder.record(LoginManager.context, LoginManager.loginFailCount);
						if (SdkUtil.isEmpty(json))
							json = StringRes.get("操作失败！");
						loginManager.showErrorAlert(json);
						break;
					case 0:
						try {
							JSONObject object = new JSONObject(json);
							// The tag's action becomes the idt for handleLoginResult; the tag is
							// read now, so a request sent later that replaced it decides how this
							// reply is handled.
							loginManager.handleLoginResult(loginManager.loginTag.action, object, null);
						} catch (JSONException e) {
							e.printStackTrace();
							loginManager.showErrorAlert(StringRes.get("操作失败！"));
						}
						break;
					case 1001://密码错误
						// A wrong password forgets the saved account with the submitted name and
						// clears the password box before the retry or recovery alert.
						loginManager.removeUser(loginManager.loginTag.name);
						if (loginManager.loginView != null) {
							loginManager.loginView.getLoginView().inputBarPsw.editText.setText("");
							loginManager.loginView.getLoginView().updateUsers();
						}
						loginManager.showRetryError(StringRes.get("您可以："));
						break;
					case 1100: // 第三方账户绑定
						DialogUtil.showLong(LoginManager.context, StringRes.get("您的社交帳號已經登錄過遊戲，不能用於綁定遊客帳號"));
						break;
					default:// 默认
						loginManager.showErrorAlert((SdkUtil.isEmpty(json)) ? StringRes
								.get("操作失败！")
								: json);
						break;
				}
				loginManager.hideLoading();
			}
		} else {
			SdkUtil.logWarn(LoginManager.TAG, "Login failed");
			loginManager.hideLoading();
			SdkUtil.showToast(LoginManager.context, loginManager.loginFailMessage);
			if (loginManager.loginListener != null) {
				loginManager.loginListener.onWelvarenException(new WelvarenException(
						"Login failed"));
			}
		}
	}

}
