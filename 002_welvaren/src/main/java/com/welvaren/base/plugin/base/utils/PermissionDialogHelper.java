package com.welvaren.base.plugin.base.utils;

import android.app.Activity;
import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.sdk.base.permission.PermissionCallbackAdapter;
import com.welvaren.sdk.util.common.permission.core.PermissionRequest;

/**
 * Requests permissions through the SDK's permission chain: the request dialog before the system
 * request, the explain dialog (to the settings) after a denial. The listener gets 0 when all are
 * granted, else 1.
 */
public class PermissionDialogHelper {

	public static void requestPermissions(Context context, String[] permissions, boolean showExplain, String title, String msg,
			String okTxt, String cancelTxt, boolean showRequest, String explainTitle, String explainMsg,
			String explainPositive, String explainNegative, SsjjHaiWaiListener listener) {
		if (!(context instanceof Activity)) {
			if (listener != null) listener.onCallback(1, "context should be an Activity", null);
			return;
		}
		new PermissionRequest().request((Activity) context, permissions).setReasonDialogEnabled(showRequest).setOptionG(showExplain)
				.setTitle(title).setMessage(msg).setPositiveText(okTxt).setNegativeText(cancelTxt)
				.setSubtitle(explainTitle).setHeader(explainMsg).setFooter(explainPositive).setCaption(explainNegative)
				.setCallback(new PermissionCallbackAdapter(listener)).getRequest().execute();
	}
}
