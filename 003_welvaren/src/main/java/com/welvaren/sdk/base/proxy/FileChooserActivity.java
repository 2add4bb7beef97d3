/*
 * startFileChooser parks the callback in a static field and opens SdkActivity with action
 * openFileChooser. onCreate then launches a system chooser over the image picker, and
 * onActivityResult hands the picked Uri, or null, to the callback and finishes the activity.
 */
package com.welvaren.sdk.base.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

public class FileChooserActivity extends BaseActivity
{
	/**
	 * Shared across instances, so a second startFileChooser before a result replaces the first
	 * callback, which is then never called.
	 */
	private static ValueCallback fileCallback = null;
	
	public FileChooserActivity(Activity activity)
	{
		super(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    getActivity().startActivityForResult(Intent.createChooser(i, "Select Image"), 0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (fileCallback != null) {
			Uri uri = intent == null ? null : intent.getData();
			fileCallback.onReceiveValue(uri);
			fileCallback = null;
		}
		
		getActivity().finish();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	public static void startFileChooser(Context context, ValueCallback fileValueCallback) {
		fileCallback = fileValueCallback;
		openSdkActivity(context, new Intent(), "openFileChooser");
	}
}
