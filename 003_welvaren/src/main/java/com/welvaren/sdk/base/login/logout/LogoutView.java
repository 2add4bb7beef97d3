/*
 * Builds the logout dialog entirely in code for ExitView. A transparent full-screen FrameLayout
 * centres a white rounded panel whose size depends on the screen aspect. The panel holds a thin
 * top line and a vertical column with a close button, a picture area and a "確認登出" confirm button.
 * These widgets are handed to the inherited btnClose, btnFrame and btnLogout fields. Every static
 * field is reassigned on each createLayout call.
 */
package com.welvaren.sdk.base.login.logout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvaren.net.WelvarenLanguage;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginBasePage;
import com.welvaren.sdk.base.login.TopLineView;
import com.welvaren.sdk.base.login.exit.view.ExitView;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.util.common.OrientationUtil;

public class LogoutView extends ExitView{
	/**
	 * Shared by all instances and rebuilt on each layout; the last pair built becomes the confirm
	 * button's selector.
	 */
	private static GradientDrawable normalDrawable;
	private static GradientDrawable pressedDrawable;
	private static com.welvaren.xutils.a_2 imageLoader;
	/**
	 * Holds OrientationUtil.isLandscape from the latest build; when true the "_2" sizes, margins
	 * and paddings are used.
	 */
	private static boolean isTablet = false;
	
	@Override
	public ViewGroup createView(Context context, String photoUrl) {
		return createLayout(context,photoUrl);
	}

	/**
	 * 得到登出界面的布局
	 */
	public FrameLayout createLayout(Context context, String photoUrl) {
		isTablet =  OrientationUtil.isLandscape(context);
		imageLoader = new com.welvaren.xutils.a_2(context);
		// UiUtils.init runs before UiUtils.screenWidth/screenHeight and the dip2px calls below are
		// read.
		UiUtils.init(context);
		FrameLayout rl = new FrameLayout(context);// 外层容器
		FrameLayout.LayoutParams rlParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rl.setBackgroundColor(Color.TRANSPARENT);
		rl.setLayoutParams(rlParams);

		// 根据屏幕的方向实例化容器大小
		// 登出界面容器
		FrameLayout flMain = new FrameLayout(context);

		FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainParams.gravity = Gravity.CENTER;

			// This size check is separate from isTablet: width greater than height takes the
			// LoginBasePage landscape frame size, while equal or smaller width takes 320dp by the
			// portrait height.
			if (UiUtils.screenWidth > UiUtils.screenHeight) {
				mainParams.width = UiUtils.dip2px(LoginBasePage.FRAME_WIDTH_LANDSCAPE);
				mainParams.height = UiUtils.dip2px(LoginBasePage.FRAME_HEIGHT_LANDSCAPE);
			} else {
				mainParams.width = UiUtils.dip2px(320);
				mainParams.height = UiUtils
						.dip2px(LoginBasePage.FRAME_HEIGHT_PORTRAIL);
			}

		flMain.setLayoutParams(mainParams);

		// 设置圆角背景
		int radiu = UiUtils.dip2px(5);

		GradientDrawable background = new GradientDrawable(Orientation.TOP_BOTTOM,  new int[]{0xffffffff,0xffffffff});
		background.setCornerRadius(radiu);

		TopLineView topLine = new TopLineView(context);
		topLine.setRadius(radiu);
		topLine.setLineColor(LoginBasePage.THEME_COLOR_UN_CLICK);
		FrameLayout.LayoutParams topLineParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// radiu is already in pixels but is passed through dip2px again, then integer-divided by 3
		// to give the line height.
		topLineParams.height = UiUtils.dip2px(radiu) / 3;
		topLineParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		topLine.setLayoutParams(topLineParams);

		flMain.setBackgroundDrawable(background);
		flMain.addView(topLine);

		Button btn1 = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				UiUtils.dip2px(40), UiUtils.dip2px(40));
		params.gravity = Gravity.RIGHT;
		params.topMargin = UiUtils.dip2px(2);
		btn1.setLayoutParams(params);
		btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(20));
		btn1.setTextColor(0xff8d8d8d);
		btn1.setPadding(0, 0, 0, 0);

		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM,  new int[]{0xffffffff,0xffffffff});
		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM,
		 new int[]{0xffe7e7e7,0xffe7e7e7});

		normalDrawable.setCornerRadius(UiUtils.dip2px(3));
		normalDrawable.setStroke(UiUtils.dip2px(.5f), 0xff8d8d8d);

		pressedDrawable.setCornerRadius(UiUtils.dip2px(3));
		pressedDrawable.setStroke(UiUtils.dip2px(.5f), 0xff8d8d8d);

		// The close button uses the bundled logout.png as its background, not the selectors built
		// above it.
		btn1.setBackgroundDrawable(DrawableLoader.load("logout.png"));

		// Exposed to ExitView through the inherited field; btnFrame and btnLogout below are handed
		// over the same way.
		btnClose = btn1;
		// 图片容器
		FrameLayout pictureFrame = new FrameLayout(context);
		LinearLayout.LayoutParams pictureParams = null;
		// Landscape gives a 360x180dp picture with a 4dp top margin, and portrait gives 300x180dp
		// with 15dp.
		if (isTablet) {
			pictureParams = new LinearLayout.LayoutParams(
					UiUtils.dip2px(WF_PAY_PICTURE_ITEM_WIDTH_2),
					UiUtils.dip2px(WF_PAY_PICTURE_ITEM_HEIGHT_2));
			pictureParams.topMargin = UiUtils.dip2px(1 * 4);
		} else {
			pictureParams = new LinearLayout.LayoutParams(
					UiUtils.dip2px(WF_PAY_PICTURE_ITEM_WIDTH),
					UiUtils.dip2px(WF_PAY_PICTURE_ITEM_HEIGHT));
			pictureParams.topMargin = UiUtils.dip2px(BTN_ITEM_MARGIN_BOTTOM);
		}
		pictureParams.gravity = Gravity.CENTER_HORIZONTAL;
		pictureFrame.setLayoutParams(pictureParams);

		btnFrame = pictureFrame;
		// 图片放在该布局中
		LinearLayout linearMode = new LinearLayout(context);// 横向

		linearMode.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The inner layout only adds side and top padding (120dp landscape, 80dp portrait) and no
		// bottom padding.
		if (isTablet) {
			linearMode.setPadding(UiUtils.dip2px(PAY_PADDING_LEFT_2),
					UiUtils.dip2px(PAY_PADDING_TOP_2),
					UiUtils.dip2px(PAY_PADDING_RIGHT_2), 0);
		} else {
			linearMode.setPadding(UiUtils.dip2px(PAY_PADDING_LEFT),
					UiUtils.dip2px(PAY_PADDING_TOP), UiUtils.dip2px(PAY_PADDING_RIGHT), 0);
		}
		Drawable bg=null;
		// Picture fallback order: photoUrl unless it is the empty string, then the bundled game
		// png, then the game jpg, then a region-based default. A null photoUrl is still passed to
		// loadDrawable.
		if (!"".equals(photoUrl)) {
			bg = UiUtils.loadDrawable(photoUrl);
		}
		if(bg == null) {
			bg = DrawableLoader.load("base_authlogout_img_game.png");
		}
		if(bg == null) {
			bg = DrawableLoader.load("base_authlogout_img_game.jpg");
		}
		if(bg == null) {
			// Only regions "HK1" or "HK" with examine mode on get the without_ssjj image; every
			// other case gets the default image.
			if(WelvarenLanguage.getCurrentRegion().equals("HK1") || WelvarenLanguage.getCurrentRegion().equals("HK")) {
				if(WelvarenSDK.isOpenExamineMode()) {
					bg = DrawableLoader.load("base_authlogout_img_without_ssjj.png");
				} else {
					bg = DrawableLoader.load("base_authlogout_img_default.png");
				}
			} else {
				bg = DrawableLoader.load("base_authlogout_img_default.png");
			}
		}
		// If every load returns null, the picture frame keeps no background.
		if(bg != null) {
			pictureFrame.setBackgroundDrawable(bg);
		}
		pictureFrame.addView(linearMode);

		//确定按钮
		Button btn2 = new Button(context);
		// Landscape gives a 360x40dp button with an 8dp top margin, and portrait gives 300x40dp
		// with a 15dp margin; both are centred.
		if (isTablet) {
			params = new LinearLayout.LayoutParams(
					UiUtils.dip2px(BTN_ITEM_WIDTH_2),
					UiUtils.dip2px(BTN_ITEM_HEIGHT_2));
			params.topMargin = UiUtils.dip2px(2 * 4);
		} else {
			params = new LinearLayout.LayoutParams(
					UiUtils.dip2px(BTN_ITEM_WIDTH),
					UiUtils.dip2px(BTN_ITEM_HEIGHT));
			params.topMargin = UiUtils.dip2px(BTN_ITEM_MARGIN_BOTTOM);
		}
		params.gravity = Gravity.CENTER_HORIZONTAL;
		btn2.setLayoutParams(params);
		btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(20));
		btn2.setTextColor(0xff8d8d8d);
		btn2.setText(StringRes.localize("確認登出"));
		btn2.setPadding(0, 0, 0, 0);

		normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM,  new int[]{0xffffffff,0xffffffff});
		pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM,
		 new int[]{0xffe7e7e7,0xffe7e7e7});

		normalDrawable.setCornerRadius(UiUtils.dip2px(3));
		normalDrawable.setStroke(UiUtils.dip2px(.5f), 0xff8d8d8d);

		pressedDrawable.setCornerRadius(UiUtils.dip2px(3));
		pressedDrawable.setStroke(UiUtils.dip2px(.5f), 0xff8d8d8d);
		// Normal state is white with a 0.5dp grey stroke and 3dp corners; pressed state is light
		// grey with the same stroke.
		btn2.setBackgroundDrawable(UiUtils.createSelector(normalDrawable, pressedDrawable));
		
		btnLogout = btn2;
		//整个布局的容器
		LinearLayout lineMain = new LinearLayout(context);
		lineMain.setOrientation(LinearLayout.VERTICAL);

		lineMain.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		lineMain.setPadding(0, 0, 0, 0);
		
		
		// The order of addView sets the vertical order: close button, picture, then confirm
		// button.
		lineMain.addView(btn1);
		// 添加图片区域
		lineMain.addView(pictureFrame);
		lineMain.addView(btn2);
		
		
		flMain.addView(lineMain);


		rl.addView(flMain);
		return rl;
	}
	/**
	 * Picture-area padding values in dp; the "_2" values apply in landscape.
	 */
	private static final int PAY_PADDING_LEFT_2 = 120;
	private static final int PAY_PADDING_LEFT = 80;

	private static final int PAY_PADDING_RIGHT_2 = 120;
	private static final int PAY_PADDING_RIGHT = 80;

	private static final int PAY_PADDING_TOP_2 = 120;
	private static final int PAY_PADDING_TOP = 80;

	// 确认按钮
	public static final int BTN_ITEM_WIDTH = 300;
	public static final int BTN_ITEM_HEIGHT = 40;
	public static final int BTN_ITEM_MARGIN_BOTTOM = 15;

	public static final int BTN_ITEM_WIDTH_2 = 360;
	public static final int BTN_ITEM_HEIGHT_2 = 40;

	/**
	 * Picture sizes in dp; the "_2" pair is used in landscape.
	 */
	public static final int WF_PAY_PICTURE_ITEM_WIDTH = 300;// 图片宽度
	public static final int WF_PAY_PICTURE_ITEM_HEIGHT = 180;// 图片高度

	public static final int WF_PAY_PICTURE_ITEM_WIDTH_2 = 360;// 图片宽度
	public static final int WF_PAY_PICTURE_ITEM_HEIGHT_2 = 180;// 图片高度
	
}
