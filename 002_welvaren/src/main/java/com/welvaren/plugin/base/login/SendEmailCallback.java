/*
 * Handles the forgot-password email reply: it first dismisses the adapter's loading view, then
 * turns the HTTP result into a toast. A failed status, an empty body, the token-expired marker, a
 * non-zero code or bad JSON each end in an error toast. Code "0" shows a success toast and, in
 * mode 7, switches the adapter to the repeat-send view.
 */
package com.welvaren.plugin.base.login;

import com.welvaren.base.plugin.base.init.text.TextLocalizer;
import com.welvaren.base.plugin.base.login.LoginResponse;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.core.error.HttpError;
import com.welvaren.utils.http.core.message.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

class SendEmailCallback extends HttpCallback {
	final PlatLoginAdapter adapter;
	/**
	 * The registerNode passed in by sendEmail; 7 marks the first send.
	 */
	final int mode;
	
	SendEmailCallback(PlatLoginAdapter adapter, int mode) {
		super();
		this.adapter = adapter;
		this.mode = mode;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		if (adapter.mViewLoading != null) {
			adapter.mViewLoading.dismiss();
		}
		if (!response.isSuccessful()) {
			Ut.toastCenterRoundRectMsg(adapter.mContext,
					TextLocalizer.localize("加载数据失败"));
			return;
		}
		String temp = response.getBody();
		if (temp == null || "".equals(temp)) {
			Ut.toastCenterRoundRectMsg(adapter.mContext,
					TextLocalizer.localize("加载数据失败"));
			return;
		} else if (temp.equals(LoginResponse.TOKEN_EXPIRED)) {
			Ut.toastCenterRoundRectMsg(adapter.mContext,
					TextLocalizer.localize("验证过期，请重新登录"));
			return;
		} else {
			try {
				JSONObject jo = new JSONObject(temp);
				// A missing code defaults to "-1", so it is handled as a failure.
				String code = Ut.getJsonString(jo, "code", "-1");
				if ("0".equals(code)) {
					// Both branches show the same success toast; only mode 7 also moves on to the
					// repeat-send view.
					if (mode == 7) {// send pwd mode
						Ut.toastCenterRoundRectMsg(adapter.mContext,
								TextLocalizer.localize("邮件发送成功"));
						adapter.showForgotPwdRepeatView();
					} else {
						Ut.toastCenterRoundRectMsg(adapter.mContext,
								TextLocalizer.localize("邮件发送成功"));
					}
				} else {
					// Shows the server's content text when present, otherwise the localized
					// generic failure.
					String content = Ut.getJsonString(jo, "content", TextLocalizer.localize("加载数据失败"));
					Ut.toastCenterRoundRectMsg(adapter.mContext, content);
				}
			} catch (JSONException e) {
				// Malformed JSON is logged and shown as a generic load failure.
				Ut.logBaseException(e);
				Ut.toastCenterRoundRectMsg(adapter.mContext,
						TextLocalizer.localize("加载数据失败"));
			}
		}
	}

	@Override
	public void onFailure(HttpError error) {
		if (adapter.mViewLoading != null) {
			adapter.mViewLoading.dismiss();
		}
		// Network errors get the same generic message as a bad response.
		Ut.toastCenterRoundRectMsg(adapter.mContext, TextLocalizer.localize("加载数据失败"));
	}
	
}
