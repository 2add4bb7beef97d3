/*
 * Adjusts the SDK login flow for this platform: it builds the account login and register POST
 * requests, sends the forgot-password email, and switches the forgot-password view between send
 * mode (7) and repeat-send mode (8). sendEmail hands the server reply to SendEmailCallback, which
 * calls showForgotPwdRepeatView after a successful send in mode 7. Activity results are passed to
 * the Google and Facebook entries.
 */
package com.welvaren.plugin.base.login;

import android.content.Context;
import android.content.Intent;

import com.welvaren.base.plugin.base.Version;
import com.welvaren.base.plugin.base.init.net.ApiUrls;
import com.welvaren.base.plugin.base.init.net.SiteUrls;
import com.welvaren.base.plugin.base.init.text.TextLocalizer;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.ui.forgot.ForgotPwdPresenter;
import com.welvaren.base.plugin.base.login.ui.forgot.ForgotPwdView;
import com.welvaren.sdk.third.fb.FacebookEntry;
import com.welvaren.sdk.third.google.GoogleEntry;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.core.message.HttpRequest;

public class PlatLoginAdapter extends BaseLoginAdapterImpl {

	/**
	 * Left empty, so no welcome-back toast appears after an account login.
	 */
	@Override
	protected void showAccountWelBackToast(String user) {
	}

	@Override
	protected HttpRequest createAccountLoginParams(String name, String pwd) {
		// redirect_uri goes in as a query parameter; the "login" action and the credentials go in
		// as request parameters.
		HttpRequest accountparams = new HttpRequest.Builder().method(HttpRequest.Method.POST).url(ApiUrls.sAccountLoginUrl)
				.queryParam("redirect_uri", SiteUrls.sRedireceSite).param("_a", "login").param("user_name", name)
				.param("user_pwd", pwd).build();
		// Common app parameters are added to the request only after it is built.
		mAppInfo.addCommonParams(accountparams, "", false);
		return accountparams;
	}

	@Override
	protected HttpRequest createAccountRegisterParams(int way, String name, String pwd, String telPhone, String code, String account) {
		HttpRequest reqParam = null;
		// Both branches build the same secure register request; way 6 differs only by also sending
		// tmp_user_name, taken from account.
		if (way == 6) {
			reqParam = new HttpRequest.Builder().method(HttpRequest.Method.POST).url(ApiUrls.sAccountRegisterUrl)
			.secure(true).queryParam("redirect_uri", SiteUrls.sRedireceSite).param("_a", "reg")
			.param("user_name", name).param("user_pwd", pwd).build();
			// Added through the built request's parameter map, because the builder chain has
			// already ended.
			reqParam.getParams().put("tmp_user_name", account);
		} else {
			reqParam = new HttpRequest.Builder().method(HttpRequest.Method.POST).url(ApiUrls.sAccountRegisterUrl)
			.secure(true).queryParam("redirect_uri", SiteUrls.sRedireceSite).param("_a", "reg")
			.param("user_name", name).param("user_pwd", pwd).build();
		}
		
		mAppInfo.addCommonParams(reqParam, "", false);
		return reqParam;
	}
	
	@Override
	public void sendEmail(Context ctx, int registerNode, String email) {
		if (ctx == null) {
			return;
		}
		// An invalid address stops here with a toast, before any loading view is shown or request
		// is sent.
		if (!Ut.isEmail(email)) {
			Ut.toastCenterRoundRectMsg(ctx,
					TextLocalizer.localize("輸入郵箱地址錯誤，請重新輸入"));
			return;
		}
		// The loading view uses mContext, not ctx; SendEmailCallback dismisses it on both success
		// and failure.
		BaseLoginAdapterImpl.getInstance().showLoading(mContext, TextLocalizer.localize("正在發送信件"));
		HttpRequest params = new HttpRequest.Builder().method(HttpRequest.Method.POST)
				.url(ApiUrls.sFindPasswordUrl)
				.param("email", email).param("is_ajax", "yes").param("sdkVersion", Version.getPlatSdkVersion()).build();
		mAppInfo.addCommonParams(params, "", false);
		// registerNode becomes the callback's mode, so only a value of 7 leads on to the
		// repeat-send view.
		HttpHelper.getInstance().execute(params, new SendEmailCallback(this, registerNode));
	}
	
	@Override
	public void showForgotPwdView() {
		// The view and presenter are created once and reused; later calls only change the mode.
		if (null == mViewforgotPwd) {
			mViewforgotPwd = new ForgotPwdView(mContext);
			mForgetPwdPresenter = new ForgotPwdPresenter(mContext, mViewforgotPwd);
			mViewforgotPwd.setViewListener(mViewListener);
		}
		mViewforgotPwd.setMode(7);//send fogot psw mode
		showNextViewAnim(mViewforgotPwd.getView());
	}
	
	/**
	 * Called by SendEmailCallback after a successful send; unlike showForgotPwdView, it only
	 * switches the mode and does not animate the view in.
	 */
	final void showForgotPwdRepeatView() {
		if (null == mViewforgotPwd) {
			mViewforgotPwd = new ForgotPwdView(mContext);
			mForgetPwdPresenter = new ForgotPwdPresenter(mContext, mViewforgotPwd);
			mViewforgotPwd.setViewListener(mViewListener);
		}
		mViewforgotPwd.setMode(8);//repeat send fogot psw mode
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is offered to both Google and Facebook; their sign-in results go to the
		// SDK's LoginManager.
		GoogleEntry.getInstance().onActivityResult(requestCode, resultCode, data);
		FacebookEntry.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
