package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

/**
 * Screen size and dp to px conversion for the views built in code, and pressed-state drawables.
 * init(Context) reads the screen of that context; before it, the system density is used.
 */
public class UiUtils {

	/**
	 * Screen size in pixels as the context sees it, so width > height in landscape.
	 */
	public static int width;
	public static int height;
	public static int screenWidth;
	public static int screenHeight;
	private static float density;
	static Context appContext;

	public static void init(Context context) {
		if (context == null) {
			return;
		}
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		width = screenWidth = dm.widthPixels;
		height = screenHeight = dm.heightPixels;
	}

	/**
	 * dp to whole pixels, rounded; e.g. 40 at density 3.0 gives 120.
	 */
	public static int dp(float dp) {
		float d = density > 0 ? density : Resources.getSystem().getDisplayMetrics().density;
		return Math.round(dp * d);
	}

	public static int dip(float value) { return dp(value); }
	public static int dip2px(float value) { return dp(value); }
	public static int dipToPx(float value) { return dp(value); }
	public static int dpToPx(float value) { return dp(value); }
	public static int toPx(float value) { return dp(value); }
	public static int toPxFloat(float value) { return dp(value); }
	public static int scaleSize(float value) { return dp(value); }
	public static int dimen(float value) { return dp(value); }
	public static int getDimenPx(float value) { return dp(value); }

	/**
	 * Shows pressed while the view is pressed and normal otherwise. A null drawable leaves that
	 * state empty.
	 */
	public static Drawable stateDrawable(Drawable normal, Drawable pressed) {
		StateListDrawable state = new StateListDrawable();
		if (pressed != null) {
			state.addState(new int[]{android.R.attr.state_pressed}, pressed);
		}
		if (normal != null) {
			state.addState(new int[]{}, normal);
		}
		return state;
	}

	public static Drawable createStateDrawable(Drawable normal, Drawable pressed) { return stateDrawable(normal, pressed); }
	public static Drawable createSelector(Drawable normal, Drawable pressed) { return stateDrawable(normal, pressed); }
	public static Drawable selector(Drawable normal, Drawable pressed) { return stateDrawable(normal, pressed); }
	public static Drawable selectorFromDrawables(Drawable normal, Drawable pressed) { return stateDrawable(normal, pressed); }

	/**
	 * The same from two art names, loaded by DrawableLoader.
	 */
	public static Drawable getStateDrawable(String normal, String pressed) {
		return stateDrawable(DrawableLoader.load(normal), DrawableLoader.load(pressed));
	}

	public static Drawable selectorFromAssets(String normal, String pressed) { return getStateDrawable(normal, pressed); }
	public static Drawable createPressedDrawable(String normal, String pressed) { return getStateDrawable(normal, pressed); }

	public static Drawable load(String assetName) {
		return DrawableLoader.load(assetName);
	}

	/**
	 * An image file on disk (e.g. a downloaded picture); null when it is missing or unreadable.
	 */
	public static Drawable loadDrawable(String filePath) {
		if (filePath == null || filePath.length() == 0) {
			return null;
		}
		return Drawable.createFromPath(filePath);
	}
}
