/*
 * Turns a permission request's parameters into one call to PermissionDialogHelper, through a
 * lazily created single instance. requestPermissions reads the permission list either as a
 * String[] object or as a "|"-separated string, and reports code 1 to the listener when neither is
 * present. Each dialog text has its own getter: the caller's parameter is used first, and when it
 * is empty and POST_NOTIFICATIONS is the only permission requested, a localized built-in text is
 * used. The helper receives the texts for both the request dialog and the explanation dialog,
 * together with the listener.
 */
package com.welvaren.base.plugin.base.extension.permission;

import android.content.Context;
import android.text.TextUtils;

import com.welvaren.base.plugin.base.init.locale.TextLocalizer;
import com.welvaren.base.plugin.base.utils.PermissionDialogHelper;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;

public class PermissionRequest {
	
	private static PermissionRequest instance;
	private PermissionRequest() {}
	
	/**
	 * The outer test skips the lock once the instance exists; the second test inside the lock
	 * keeps two threads that both saw null from each creating an instance.
	 */
	public static PermissionRequest getInstance() {
		if(instance == null) {
			synchronized(PermissionRequest.class) {
				if(instance == null) {
					instance = new PermissionRequest();
				}
			}
		}
		return instance;
	}

	public void requestPermissions(Context context, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		String[] permissions = null;
		try {
			// Any failure here, such as a stored object that is not a String[], is swallowed so
			// that the string form below can still be tried.
			permissions = (String[]) params.getObj("permissions");
		} catch (Throwable e) {
		}

		// Fall back to a "|"-separated string parameter
		if((permissions == null || permissions.length == 0) && !TextUtils.isEmpty(params.get("permissions"))) {
			// split takes a regex, so the bar is escaped;
			// "android.permission.CAMERA|android.permission.RECORD_AUDIO" yields two entries.
			permissions = params.getStringParam("permissions").split("\\|");
		}
		// Only null is rejected; an empty array from the object form, with no string form present,
		// goes on to the helper as it is.
		if(permissions == null) {
			if(listener != null) listener.onCallback(1, "param \"permissions\" should not be null", null);
		} else {
			// All getters run left to right before the helper does; the text getters read
			// permissions[0] only after checking length == 1, so an empty array causes no index
			// error.
			PermissionDialogHelper.requestPermissions(context, permissions,
					shouldShowExplainDialog(params, permissions), getDialogTitle(params, permissions), getDialogMessage(params, permissions), getOkButtonText(params, permissions), getCancelButtonText(params, permissions), shouldShowRequestDialog(params, permissions),
					getExplainTitle(params, permissions), getExplainMessage(params, permissions), getExplainPositiveText(params, permissions), getExplainNegativeText(params, permissions),
					listener);
		
			
		}
	}
	
	private boolean shouldShowExplainDialog(SsjjHaiWaiParams params, String[] permissions) {
		boolean b = params.getBooleanParam("needShowCustomExplainDialog");
		boolean result = true;
		return result;
	}
	
	private String getDialogTitle(SsjjHaiWaiParams params, String[] permissions) {
		String result = params.getStringParam("title");
		// The default applies only to exactly one permission, compared case-insensitively; with
		// POST_NOTIFICATIONS plus any other permission, an empty title stays empty.
		if(Ut.isStringEmpty(result) && permissions.length == 1 && "android.permission.POST_NOTIFICATIONS".equalsIgnoreCase(permissions[0])) {
			result = TextLocalizer.localize("打開通知，獲取活動實時提醒和最新活動資訊。");
		}
		return result;
	}
	
	private String getDialogMessage(SsjjHaiWaiParams params, String[] permissions) {
		String result = params.getStringParam("msg");
		if(Ut.isStringEmpty(result) && permissions.length == 1 && "android.permission.POST_NOTIFICATIONS".equalsIgnoreCase(permissions[0])) {
			result = TextLocalizer.localize("請在下一個對話框中點擊「允許」");
		}
		return result;
	}
	
	private String getOkButtonText(SsjjHaiWaiParams params, String[] permissions) {
		String result = params.getStringParam("btnOkTxt");
		if(Ut.isStringEmpty(result) && permissions.length == 1 && "android.permission.POST_NOTIFICATIONS".equalsIgnoreCase(permissions[0])) {
			result = TextLocalizer.localize("好的");
		}
		return result;
	}
	
	private String getCancelButtonText(SsjjHaiWaiParams params, String[] permissions) {
		String result = params.getStringParam("btnCancelTxt");
		if(Ut.isStringEmpty(result) && permissions.length == 1 && "android.permission.POST_NOTIFICATIONS".equalsIgnoreCase(permissions[0])) {
			// Uses the same default text as the explanation dialog's negative button.
			result = TextLocalizer.localize("取消");
		}
		return result;
	}
	
	private boolean shouldShowRequestDialog(SsjjHaiWaiParams params, String[] permissions) {
		boolean b = params.getBooleanParam("needShowCustomRequestDialog");
		boolean r = true;
		return r;
	}
	
	private String getExplainTitle(SsjjHaiWaiParams params, String[] permissions) {
		String result = params.getStringParam("explainTitle");
		if(Ut.isStringEmpty(result) && permissions.length == 1 && "android.permission.POST_NOTIFICATIONS".equalsIgnoreCase(permissions[0])) {
			result =  TextLocalizer.localize("幫助");
		}
		return result;
	}
	
	private String getExplainMessage(SsjjHaiWaiParams params, String[] permissions) {
		String result = params.getStringParam("explainMsg");
		if(Ut.isStringEmpty(result) && permissions.length == 1 && "android.permission.POST_NOTIFICATIONS".equalsIgnoreCase(permissions[0])) {
			result = TextLocalizer.localize("開啟通知，不錯過重要資訊\n可在系統“設置”中打開通知權限");
		}
		return result;
	}
	
	private String getExplainPositiveText(SsjjHaiWaiParams params, String[] permissions) {
		String result = params.getStringParam("explainPositiveBtnText");
		if(Ut.isStringEmpty(result) && permissions.length == 1 && "android.permission.POST_NOTIFICATIONS".equalsIgnoreCase(permissions[0])) {
			result = TextLocalizer.localize("前往設置");
		}
		return result;
	}
	
	private String getExplainNegativeText(SsjjHaiWaiParams params, String[] permissions) {
		String result = params.getStringParam("explainNegativeBtnText");
		if(Ut.isStringEmpty(result) && permissions.length == 1 && "android.permission.POST_NOTIFICATIONS".equalsIgnoreCase(permissions[0])) {
			result = TextLocalizer.localize("取消");
		}
		return result;
	}
	


}
