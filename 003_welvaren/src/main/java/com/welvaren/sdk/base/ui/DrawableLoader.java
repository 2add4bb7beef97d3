package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.util.common.storage.check.IoUtils;

import java.io.InputStream;

/**
 * Loads the SDK's art by file name, e.g. "login_bg.png", from assets/welvaren_res/. The art is
 * drawn for xhdpi and scales to the screen. A game may ship its own file under the same path.
 */
public class DrawableLoader {

	static final String ASSET_DIR = "welvaren_res/";

	/**
	 * Null when there is no such file or no context yet (UiUtils.init or the SDK's init gives one).
	 */
	public static Drawable load(String assetName) {
		Context context = UiUtils.appContext != null ? UiUtils.appContext : WelvarenSDK.appContext;
		if (context == null || assetName == null || assetName.length() == 0) {
			return null;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(ASSET_DIR + assetName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				return null;
			}
			bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
			return new BitmapDrawable(context.getResources(), bitmap);
		} catch (Exception e) {
			return null;
		} finally {
			IoUtils.close(in);
		}
	}

	public static Drawable loadDrawable(String assetName) {
		return load(assetName);
	}
}
