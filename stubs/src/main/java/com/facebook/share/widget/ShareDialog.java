package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * Stand-in for the Facebook SDK (not served here): only the members this SDK calls.
 * show starts the share request (action "com.facebook.SHARE", the content under "content");
 * whoever answers it returns the new post's "post_id". The result, handed to
 * CallbackManager.onActivityResult, decides: a post id is a share, RESULT_CANCELED a cancel,
 * anything else an error.
 */
public class ShareDialog {
	private static final int SHARE_REQUEST_CODE = 0xFB02;
	private static final String ACTION_SHARE = "com.facebook.SHARE";

	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	/** True for the content kinds this stand-in knows (link and photo content). */
	public static boolean canShow(Class<? extends ShareContent> contentType) {
		return contentType != null && ShareContent.class.isAssignableFrom(contentType) && contentType != ShareContent.class;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
		if (callbackManager != null) {
			callbackManager.registerCallback(SHARE_REQUEST_CODE, new CallbackManager.ResultHandler() {
				@Override
				public void onActivityResult(int resultCode, Intent data) {
					String postId = data == null ? null : data.getStringExtra("post_id");
					if (resultCode == Activity.RESULT_CANCELED) {
						callback.onCancel();
					} else if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(postId)) {
						callback.onError(new FacebookException("share result " + resultCode + " without post_id"));
					} else {
						callback.onSuccess(new Sharer.Result(postId));
					}
				}
			});
		}
	}

	public void show(ShareContent content) {
		activity.startActivityForResult(new Intent(ACTION_SHARE).putExtra("content", String.valueOf(content)), SHARE_REQUEST_CODE);
	}
}
