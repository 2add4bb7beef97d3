/*
 * Opens a forum page in the SDK web view, appending the logged-in user's token, the client id and
 * the current language to the caller's URL as query parameters.
 */
package com.welvaren.plugin.base.extension;

import android.content.Context;

import com.welvaren.base.plugin.base.BaseLanguage;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.base.plugin.base.extension.BaseExtensionAdapter;
import com.welvaren.sdk.base.ui.WelvarenWebViewActivity;
import com.welvaren.base.plugin.base.init.app.AppConfig;
import com.welvaren.utils.Ut;

import java.util.Map;

public class PlatExtensionAdapter extends BaseExtensionAdapter {

	public void openBBS(Context context, String bbsUrl, String msg) {
		if (context == null) {
			return;
		}
		if (Ut.isStringEmpty(bbsUrl)) {
			Ut.showLogToast(context, "传入的url为空，请检查传入参数...");
			return;
		}
		// Starts from the shared common parameters; getCurrentUser() is used without a check, so a
		// current user must exist before this is called.
		Map mBbsParams = AppConfig.getInstance().getCommonParams("");
		mBbsParams.put("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		mBbsParams.put("client_id", AppConfig.getInstance().getClientId());
		mBbsParams.put("spec_lang", BaseLanguage.getCurrentSpecLang());
		// Picks the joiner so an existing query is extended: "/f?id=3" becomes
		// "/f?id=3&oauth_token=...", while "/f" becomes "/f?oauth_token=...".
		if (bbsUrl.contains("?")) {
			bbsUrl += "&" + Ut.encodeUrl(mBbsParams);
		} else {
			bbsUrl += "?" + Ut.encodeUrl(mBbsParams);
		}
		// Only the part before '?' is logged, so the token stays out of the log; a '?' is always
		// present at this point.
		Ut.logBaseI("bbs Url:" + bbsUrl.substring(0, bbsUrl.indexOf('?')));
		WelvarenWebViewActivity.openWelvarenActivityWebView(context, bbsUrl, msg == null ? "" : msg);
	}
	
}
