/*
 * Logs each login-failure count. On the AOF SDK type, with an Activity context, it opens the
 * change-region dialog every third failure.
 */
package com.welvaren.sdk.base.login.changeregion;

import android.app.Activity;
import android.content.Context;

import com.welvaren.net.WelvarenSdkTypeUtil;
import com.welvaren.sdk.base.login.changeregion.view.ChangeRegionDialog;
import com.welvaren.sdk.log.BaseSdkLogger;

/**
 * 记录账号登录失败（服务器返回-1，如帐号不存在）：亚欧非SDK每累计失败 PROMPT_COUNT 次，提示切换大区。
 */
public class RegionChangeRecorder {

	static final int PROMPT_COUNT = 3;

	public static void record(Context context, int loginFailCount) {
		BaseSdkLogger.info("login failed count:" + loginFailCount);
		// Other SDK types and non-Activity contexts only get the log line.
		if (!WelvarenSdkTypeUtil.getIsAOFSdk() || !(context instanceof Activity)) {
			return;
		}
		// With PROMPT_COUNT 3, counts 3, 6, 9 prompt. Counts 0, 1, 2, 4 and 5 don't, and negative
		// counts never do.
		if (loginFailCount > 0 && loginFailCount % PROMPT_COUNT == 0) {
			new ChangeRegionDialog(context).show();
		}
	}
}
