package com.vk.sdk.dialogs;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import com.vk.sdk.api.VKError;

/**
 * Stand-in for the old VK SDK (com.vk.sdk, not served here): only the members this SDK calls.
 * Added to an Activity, the dialog starts the share request (action "com.vk.sdk.SHARE", the post
 * under "text", "link", "link_title" and "images"); whoever answers it returns the new wall post's "post_id" (an
 * int). The result, handed to VKSdk.onActivityResult, decides: a post id is a share,
 * RESULT_CANCELED a cancel, anything else an error.
 */
public class VKShareDialog extends Fragment {
	public static final int SHARE_REQUEST_CODE = 0x5C02;

	private static Intent pendingRequest;
	private static VKShareDialogListener pendingListener;

	public interface VKShareDialogListener {
		void onVkShareComplete(int postId);

		void onVkShareCancel();

		void onVkShareError(VKError error);
	}

	static synchronized void show(FragmentManager manager, String tag, Intent request, VKShareDialogListener listener) {
		pendingRequest = request;
		pendingListener = listener;
		manager.beginTransaction().add(new VKShareDialog(), tag).commitAllowingStateLoss();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		synchronized (VKShareDialog.class) {
			activity.startActivityForResult(pendingRequest, SHARE_REQUEST_CODE);
		}
		// the request is started once; the dialog is not kept with the Activity
		getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
	}

	/** Answers the listener of the share started last from its result. */
	public static boolean onShareResult(int resultCode, Intent data) {
		VKShareDialogListener listener;
		synchronized (VKShareDialog.class) {
			listener = pendingListener;
			pendingListener = null;
		}
		int postId = data == null ? 0 : data.getIntExtra("post_id", 0);
		if (listener == null) {
			return true;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onVkShareCancel();
		} else if (resultCode != Activity.RESULT_OK || postId == 0) {
			listener.onVkShareError(new VKError("share result " + resultCode + " without post_id"));
		} else {
			listener.onVkShareComplete(postId);
		}
		return true;
	}
}
