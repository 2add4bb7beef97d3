/*
 * Base for login pages. It builds a fixed-size, white, rounded frame with a 1dp grey border,
 * centred in a wrap_content root. Inside the frame are a horizontal title row and a vertical
 * content column, both pinned to the frame's top. The content column is pushed down by a top
 * margin equal to the title's top offset plus the title height. Subclasses fill layoutTitle and
 * layoutContent. The root carries the page as its tag, so whoever holds only the View can get the
 * page back. getFrom and setFrom only store a link to another page; dpToPx and hideImm are helpers
 * shared by subclasses.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.login.callback.ClickCallback;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.module.pay.util.DisplayUtil;
import com.welvaren.sdk.util.common.OrientationUtil;

/**
 * 登录各页面的基类：白色圆角框(layoutFrame)，顶部标题栏(layoutTitle、tvTitle)，其下为竖向内容区(layoutContent)。
 * 尺寸常量单位为dp。getView()的根布局以自身为tag，LoginManager据此取回页面。
 */
public abstract class LoginBasePage {

	/**
	 * Frame sizes in dp. One pair is chosen once, at construction, by orientation: 380x290 in
	 * landscape, 330x290 in portrait.
	 */
	public static final int FRAME_WIDTH_LANDSCAPE = 380;
	public static final int FRAME_HEIGHT_LANDSCAPE = 290;
	public static final int FRAME_WIDTH_PORTRAIL = 330;
	public static final int FRAME_HEIGHT_PORTRAIL = 290;
	/**
	 * Used as the left and right margins of both the title row and the content column.
	 */
	public static final int FRAME_PADDING_LEFT = 20;
	public static final int FRAME_PADDING_RIGHT = 20;
	public static final int TITLE_TOP = 12;
	/**
	 * Also offsets the content: 12 + 45 = 57dp below the frame top. It sizes the title icon too,
	 * at 45 - 15 = 30dp square.
	 */
	public static final int TITLE_HEIGTH = 45;
	public static final int BTN_BACK_SIZE = 25;

	public static final int THEME_COLOR_CLICK = 0xFFFF6C00;
	public static final int THEME_COLOR_UN_CLICK = 0xFFD95C00;
	public static final int THEME_COLOR_THIRD_PAY_BTN_CLICK = 0xFFFF6C00;
	public static final int THEME_COLOR_THIRD_PAY_BTN_UNCLICK = 0xFF8D8D8D;
	public static final int THEME_COLOR_FRAME_COLOR = 0xFFDADADA;
	public static final int COLOR_CHECK = 0xFFFF6C00;
	public static final int COLOR_UNCHECK = 0xFFB4B4B4;

	/**
	 * Set through setOnViewListener. It is only stored here, for subclasses or callers to invoke.
	 */
	public ClickCallback mViewListener = null;
	public TextView tvTitle;
	private final FrameLayout mRoot;
	protected RelativeLayout layoutFrame;
	protected LinearLayout layoutTitle;
	protected LinearLayout layoutContent;

	private final Context mContext;
	/**
	 * Link to another page. This class only stores and returns it.
	 */
	private LoginBasePage from = null;

	public LoginBasePage(Context context) {
		mContext = context;

		mRoot = new FrameLayout(context);
		mRoot.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Tagging the root with the page lets code that holds only getView() recover the page
		// through getTag().
		mRoot.setTag(this);

		layoutFrame = new RelativeLayout(context);
		FrameLayout.LayoutParams frameParams;
		// Orientation is read only here, so a page built before a rotation keeps its old frame
		// size until it is rebuilt.
		if (OrientationUtil.isLandscape(context)) {
			frameParams = new FrameLayout.LayoutParams(dpToPx(FRAME_WIDTH_LANDSCAPE), dpToPx(FRAME_HEIGHT_LANDSCAPE));
		} else {
			frameParams = new FrameLayout.LayoutParams(dpToPx(FRAME_WIDTH_PORTRAIL), dpToPx(FRAME_HEIGHT_PORTRAIL));
		}
		frameParams.gravity = Gravity.CENTER;
		layoutFrame.setLayoutParams(frameParams);
		GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.WHITE, Color.WHITE });
		background.setCornerRadius(dpToPx(5));
		background.setStroke(dpToPx(1), THEME_COLOR_FRAME_COLOR);
		layoutFrame.setBackgroundDrawable(background);
		mRoot.addView(layoutFrame);

		layoutTitle = new LinearLayout(context);
		layoutTitle.setOrientation(LinearLayout.HORIZONTAL);
		layoutTitle.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Both the title and the content align to the parent's top. Their vertical separation
		// comes only from the content's top margin of 57dp, not from a layout rule between them.
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.topMargin = dpToPx(TITLE_TOP);
		titleParams.leftMargin = dpToPx(FRAME_PADDING_LEFT);
		titleParams.rightMargin = dpToPx(FRAME_PADDING_RIGHT);
		layoutTitle.setLayoutParams(titleParams);
		layoutFrame.addView(layoutTitle);

		tvTitle = new TextView(context);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(TITLE_HEIGTH));
		// A weight of 1 lets the title take whatever width is left after other views that
		// subclasses add to layoutTitle.
		tvParams.weight = 1;
		tvTitle.setLayoutParams(tvParams);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// The size is given in px converted from 20dp. It follows screen density but, unlike sp,
		// ignores the system font-scale setting.
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
		tvTitle.setTextColor(COLOR_CHECK);
		layoutTitle.addView(tvTitle);

		layoutContent = new LinearLayout(context);
		layoutContent.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		contentParams.topMargin = dpToPx(TITLE_TOP + TITLE_HEIGTH);
		contentParams.leftMargin = dpToPx(FRAME_PADDING_LEFT);
		contentParams.rightMargin = dpToPx(FRAME_PADDING_RIGHT);
		layoutContent.setLayoutParams(contentParams);
		layoutFrame.addView(layoutContent);
	}

	public View getView() {
		return mRoot;
	}

	public Context getContext() {
		return mContext;
	}

	public LoginBasePage getFrom() {
		return from;
	}

	public void setFrom(LoginBasePage from) {
		this.from = from;
	}

	public void setOnViewListener(ClickCallback listener) {
		mViewListener = listener;
	}

	/**
	 * 标题左侧显示assets中的图片；找不到图片时去掉图标。
	 */
	public void setTitleImage(String asset) {
		Drawable icon = DrawableLoader.load(asset);
		if (icon != null) {
			// setCompoundDrawables draws only with bounds already set, so the icon is given a 30dp
			// square here. A null icon is passed through unchanged and clears the left drawable.
			icon.setBounds(0, 0, dpToPx(TITLE_HEIGTH - 15), dpToPx(TITLE_HEIGTH - 15));
		}
		tvTitle.setCompoundDrawables(icon, null, null, null);
		tvTitle.setCompoundDrawablePadding(dpToPx(5));
		// Makes the title visible even if a subclass had hidden it.
		tvTitle.setVisibility(View.VISIBLE);
	}

	public int dpToPx(int dp) {
		return DisplayUtil.dpToPx(mContext, dp);
	}

	public void hideImm(EditText input) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing if the service or the input is null. The keyboard is hidden for the window
		// that the input belongs to.
		if (imm != null && input != null) {
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		}
	}
}
