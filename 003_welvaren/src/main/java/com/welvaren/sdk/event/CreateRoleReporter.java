/*
 * Passes the create-role event on to the base logger, and sends it to AppsFlyer at most once per
 * account. The AppsFlyer send needs a per-suid flag in the "create_role" preferences to be true,
 * and reading it as true clears it at the same time.
 */
package com.welvaren.sdk.event;

import android.content.Context;

import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.third.af.AppsFlyerEntry;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;

class CreateRoleReporter extends ThirdEventLogger{

	@Override
	void registerEvent(Context content) {
		super.registerEvent(content);
	}

	@Override
	void createRoleEvent(Context context,String roleID) {
		super.createRoleEvent(context,roleID);
		if (loadConfigs(context)) {
			AppsFlyerEntry.getInstance().createRoleEvent(context,roleID);
		}
	}

	/**
	 * 检查该账号是否可以发送CreateRole事件
	 */
	private boolean loadConfigs(Context context){
		boolean isHaveResult = false;
		String suid = LoginManager.getInstance().getCurrentUser().suid;
		String isNewUser = LoginManager.getInstance().getCurrentUser().newGameUser;
		// With an empty suid there is no flag to look up, so the result stays false and AppsFlyer
		// gets nothing.
		if (StringUtil.isNotEmpty(suid)) {
			// 本地是否有这个 suid
			boolean isHave =
					SdkUtil.getBooleanPref(context, "create_role", suid, false);
			// 上次是注册的时候可以发
			if (!"0".equals(isNewUser) && isHave) {
				// The flag is cleared before true is returned, so a second createRoleEvent for the
				// same suid falls to the else branch and is not sent again. The newGameUser value
				// only changes the log text, since both branches act the same when the flag is
				// set.
				SdkUtil.putBooleanPref(context, "create_role", suid, false);
				SdkUtil.logInfo("这是新用户 需要发送AF CreateRole事件 suid:" + suid
						+ ",isNewUser:" + isNewUser);

				isHaveResult = true;
			} else if ("0".equals(isNewUser) && isHave) {
				SdkUtil.putBooleanPref(context, "create_role", suid, false);
				SdkUtil.logInfo("这是老用户 并且 需要发送AF CreateRole事件 suid:" + suid
						+ ",isNewUser:" + isNewUser);
				isHaveResult = true;
			} else {
				SdkUtil.logInfo("这个账号发送过AF CreateRole事件 suid:" + suid
						+ "isNewUser:" + isNewUser);
			}
		}
		return isHaveResult;
	}
}
