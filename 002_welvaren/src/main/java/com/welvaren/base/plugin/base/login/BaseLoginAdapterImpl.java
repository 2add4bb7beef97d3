package com.welvaren.base.plugin.base.login;

import android.content.Context;
import android.content.Intent;

import com.welvaren.base.plugin.base.init.app.AppConfig;
import com.welvaren.base.plugin.base.login.ui.forgot.ForgotPwdPresenter;
import com.welvaren.base.plugin.base.login.ui.forgot.ForgotPwdView;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.LoginBasePage;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.callback.ClickCallback;
import com.welvaren.utils.http.core.message.HttpRequest;

/**
 * A platform's login hooks, on the SDK's LoginManager: its loading view, its page switch and its
 * common request params. The SDK calls none of the hooks: LoginManager builds the login and
 * register requests, sends the password mail, shows the forgot-password pages and takes the
 * sign-in results itself, in every region.
 */
public abstract class BaseLoginAdapterImpl {
	private static BaseLoginAdapterImpl instance;

	/** The context of the login screen the adapter works in. */
	public Context mContext;
	public final LoadingView mViewLoading = new LoadingView();
	protected final AppConfig mAppInfo = AppConfig.getInstance();
	/** The forgot-password page's clicks, to its presenter. */
	protected final ClickCallback mViewListener = new ClickCallback() {
		@Override
		public void onClick(int page, int action, boolean ok, SsjjHaiWaiParams params) {
			if (mForgetPwdPresenter != null) {
				mForgetPwdPresenter.dispatch(page, action, ok, params);
			}
		}
	};
	protected ForgotPwdView mViewforgotPwd;
	protected ForgotPwdPresenter mForgetPwdPresenter;

	protected BaseLoginAdapterImpl() {
		instance = this;
	}

	/**
	 * The adapter made last.
	 */
	public static BaseLoginAdapterImpl getInstance() {
		return instance;
	}

	public void showLoading(Context context, String msg) {
		LoginManager.getInstance().showLoading(msg);
	}

	protected void showNextViewAnim(LoginBasePage page) {
		LoginManager.getInstance().showPage(page);
	}

	protected abstract void showAccountWelBackToast(String user);

	protected abstract HttpRequest createAccountLoginParams(String name, String pwd);

	protected abstract HttpRequest createAccountRegisterParams(int way, String name, String pwd, String telPhone, String code, String account);

	public abstract void sendEmail(Context ctx, int registerNode, String email);

	public abstract void showForgotPwdView();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * The loading view of the SDK's login screen.
	 */
	public static class LoadingView {

		public void dismiss() {
			LoginManager.getInstance().hideLoading();
		}
	}
}
