package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public class ShareDialog {
	private static final int SHARE_REQUEST_CODE = 0xFB02;

	private final Activity activity;
	private FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	/** True for the content kinds this stand-in knows (link and photo content). */
	public static boolean canShow(Class<? extends ShareContent> contentType) {
		return contentType != null && ShareContent.class.isAssignableFrom(contentType) && contentType != ShareContent.class;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		this.callback = callback;
		if (callbackManager != null) {
			callbackManager.registerCallback(SHARE_REQUEST_CODE, callback);
		}
	}

	/** No Facebook share service here: the registered callback gets an error. */
	public void show(ShareContent content) {
		if (callback != null) {
			callback.onError(new FacebookException("no Facebook share service here to share " + content + " from " + activity));
		}
	}
}
