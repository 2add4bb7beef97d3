/*
 * Builds the region-picker page on top of LoginBasePage. It has a title row with a back button and
 * two hints, a radio row for Asia and one for Europe, a restart warning, and cancel and confirm
 * buttons. The five interactive controls share one ChangeRegionClickListener, which reads this
 * page's package-private fields to tell which view was hit, updates selectedRegion and forwards to
 * the RegionSelectListener. selectedRegion starts from WelvarenLanguage.getSpLocation, while the
 * initial highlight and the "current" label come from RegionUtils.isAsia(), so the two can
 * disagree.
 */
package com.welvaren.sdk.base.login.changeregion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.net.WelvarenLanguage;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginBasePage;
import com.welvaren.sdk.base.login.changeregion.view.MarqueeText;
import com.welvaren.sdk.base.login.changeregion.view.RegionUtils;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiUtils;

public class ChangeRegionView extends LoginBasePage {
	
	/**
	 * Kept so the click listener can pass it to changLocation and restartApp on confirm.
	 */
	Context context;
	//返回按钮
	ImageView backButton;
	
	//选择提示View
	private TextView selectHint;
	//跨洲登录账号提示
	private TextView accountHint;
	//亚洲文字
	private TextView asiaLabel;
	//亚洲单选按钮
	ImageView asiaRadio;
	
	private TextView europeLabel;
	ImageView europeRadio;
	
	private TextView restartHint;
	Button cancelButton;
	Button confirmButton;
	
	//当前选择的地区名
	String selectedRegion = null;
	
	//地区选择回调
	RegionSelectListener listener = null;
	

	public ChangeRegionView(Context context) {
		super(context);
		this.context = context;
		// If this yields null, confirming without tapping a radio leaves the region unchanged.
		selectedRegion = WelvarenLanguage.getSpLocation(context);
		// Runs before any of the UiUtils conversions and drawable helpers used below.
		UiUtils.init(context);

		// The inherited title is hidden; titleLayout below takes its place inside layoutTitle.
		tvTitle.setVisibility(View.GONE);
		
		
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		backButton = new ImageView(context);
		// Gives the back button an id so that the RIGHT_OF rules for both hint texts can refer to
		// it.
		backButton.setId(0x6000005);
		Drawable btnSet = UiUtils.createPressedDrawable("base_login_btn_back.png", "base_login_btn_back_pressed.png");
		backButton.setImageDrawable(btnSet);
		int btnBackPadding = UiUtils.toPx(12);
		backButton.setPadding(btnBackPadding, btnBackPadding, btnBackPadding, btnBackPadding);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The extra 8 * 3 = 24 units covers the 12-unit padding on each side, leaving
		// BTN_BACK_SIZE for the icon itself.
		params.width = UiUtils.toPx((BTN_BACK_SIZE + 8 * 3));
		params.height = UiUtils.toPx((BTN_BACK_SIZE + 8 * 3));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Centres the icon inside the title height, minus 12 for the padding; for example, a title
		// height of 60 and a button size of 30 give TITLE_TOP - 12 + 15. The integer division
		// drops any odd remainder.
		params.topMargin = UiUtils.toPx((TITLE_TOP - 12 + (TITLE_HEIGTH - BTN_BACK_SIZE) / 2));
		params.leftMargin = UiUtils.toPx((FRAME_PADDING_LEFT - 12));
		backButton.setLayoutParams(params);
		backButton.setBackgroundDrawable(null);
		backButton.setScaleType(ImageView.ScaleType.FIT_XY);
		backButton.setOnClickListener(clickListener);
		
		titleLayout.addView(backButton);
		
		//"請選擇大區："文字
		TextView textView = new TextView(context);
		// An id is needed so that accountHint can be placed BELOW this view.
		textView.setId(0x6000006);
		textView.setText(StringRes.translate("請選擇大區："));
		
		RelativeLayout.LayoutParams parmarams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// Same offset as the back button plus 5, so the text sits a little lower than the icon.
		parmarams.topMargin = UiUtils.toPx(TITLE_TOP - 12 + ((TITLE_HEIGTH - BTN_BACK_SIZE) / 2) + 5);
		parmarams.leftMargin = UiUtils.toPx(FRAME_PADDING_LEFT - 12);
		
		parmarams.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
		textView.setLayoutParams(parmarams);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPxFloat(25.0F));
		textView.setTextColor(COLOR_CHECK);
		textView.setBackgroundDrawable(DrawableLoader.load("base_login_title_check.png"));
		this.selectHint = textView;
		// A null listener on an Android View still makes it clickable, so taps on this hint are
		// consumed without any action.
		selectHint.setOnClickListener(null);
		titleLayout.addView(selectHint);
		
		//跨洲登录账号提示
		accountHint = new TextView(context);
		parmarams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		parmarams.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
		parmarams.addRule(RelativeLayout.BELOW, selectHint.getId());
		// The bottom margin repeats the back button's top offset, giving the title row matching
		// space above and below.
		parmarams.bottomMargin = UiUtils.toPx(TITLE_TOP - 12 + (TITLE_HEIGTH - BTN_BACK_SIZE) / 2);
		accountHint.setText(StringRes.translate("適用跨洲登錄的帳號"));
		accountHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPxFloat(15.0F));
		accountHint.setTextColor(Color.GRAY);
		accountHint.setBackgroundDrawable(DrawableLoader.load("base_login_title_check.png"));
		accountHint.setPadding(btnBackPadding, UiUtils.toPxFloat(2.0F), btnBackPadding, btnBackPadding);
		accountHint.setLayoutParams(parmarams);
		accountHint.setOnClickListener(null);
		titleLayout.addView(accountHint);

		
		// The whole custom title row goes into the inherited layoutTitle container; the rows after
		// this go into layoutContent.
		layoutTitle.addView(titleLayout);
		
		//亚洲按钮栏
		LinearLayout layout0 = new LinearLayout(context);
		layout0.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both radio rows use the same square radioSize, so the two icons line up.
		param0.topMargin = UiUtils.toPxFloat(20.0F);
		param0.bottomMargin = UiUtils.toPxFloat(5.0F);
			
		layout0.setGravity(Gravity.CENTER);
		layout0.setLayoutParams(param0);
			
		int radioSize = UiUtils.toPxFloat(25.0F);
			
		asiaRadio = new ImageView(context);
		LinearLayout.LayoutParams layoutParam0 = new LinearLayout.LayoutParams(radioSize, radioSize);
		asiaRadio.setLayoutParams(layoutParam0);
		//根据当前地区设置默认选中
		Drawable iconAsia;
		// The initial highlight follows RegionUtils.isAsia(), not selectedRegion. The Europe radio
		// below uses the opposite test, so exactly one starts highlighted.
		if(RegionUtils.isAsia()){
			iconAsia = DrawableLoader.load("point.png");
		}else{
			iconAsia = DrawableLoader.load("off.png");
		}
		asiaRadio.setBackgroundDrawable(iconAsia);
		asiaRadio.setPadding(UiUtils.toPxFloat(5.0F), UiUtils.toPxFloat(5.0F), UiUtils.toPxFloat(15.0F), UiUtils.toPxFloat(5.0F));
		asiaRadio.setOnClickListener(clickListener);
		layout0.addView(asiaRadio);
			
		//亚洲名称
		String asia;
		// The label has a fixed width of 165; with single line, MARQUEE ellipsizing and focus,
		// long translated text scrolls instead of wrapping.
		asiaLabel = new MarqueeText(context);
		asiaLabel.setLayoutParams(new LinearLayout.LayoutParams(UiUtils.toPx(165), LinearLayout.LayoutParams.WRAP_CONTENT));

		// Only the label of the current region gets the "current" suffix; the Europe label below
		// mirrors this test.
		if(RegionUtils.isAsia()){
			asia = StringRes.translate("亞服(當前)");
		}else{
			asia = StringRes.translate("亞服");
		}
		asiaLabel.setText(asia);
		asiaLabel.setSingleLine(true);
		asiaLabel.setTextColor(Color.BLACK);
		asiaLabel.setSingleLine(true);
		asiaLabel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		asiaLabel.setFocusable(true);
		asiaLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPxFloat(20.0F));
		asiaLabel.setPadding(UiUtils.toPxFloat(15.0F), UiUtils.toPxFloat(5.0F), UiUtils.toPxFloat(10.0F), UiUtils.toPxFloat(5.0F));
			
		layout0.addView(asiaLabel);
		
		layoutContent.addView(layout0);
			
		//欧美非
		LinearLayout layout1 = new LinearLayout(context);
			// Built the same way as the Asia row, with a smaller top margin because it follows
			// directly below.
			layout1.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			param1.topMargin = UiUtils.toPxFloat(5.0F);
			param1.bottomMargin = UiUtils.toPxFloat(5.0F);
			
			layout1.setGravity(Gravity.CENTER);
			layout1.setLayoutParams(param1);
			
			europeRadio = new ImageView(context);
			LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(radioSize, radioSize);
			europeRadio.setLayoutParams(layoutParam1);
			Drawable iconEuro;
			//根据当前地区设置默认选中
			if(RegionUtils.isAsia()){
				iconEuro = DrawableLoader.load("off.png");
			}else{
				iconEuro = DrawableLoader.load("point.png");
			}
			europeRadio.setBackgroundDrawable(iconEuro);

			europeRadio.setPadding(UiUtils.toPxFloat(5.0F), UiUtils.toPxFloat(5.0F), UiUtils.toPxFloat(15.0F), UiUtils.toPxFloat(5.0F));
			europeRadio.setOnClickListener(clickListener);
			layout1.addView(europeRadio);
			
			//欧美非名称
			String euro;
			europeLabel = new MarqueeText(context);
			europeLabel.setLayoutParams(new LinearLayout.LayoutParams(UiUtils.toPx(165), LinearLayout.LayoutParams.WRAP_CONTENT));
			if(RegionUtils.isAsia()){
				euro = StringRes.translate("歐美非服");
			}else{
				euro = StringRes.translate("歐美非服(當前)");
			}
			
			europeLabel.setSingleLine(true);
			europeLabel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			europeLabel.setFocusable(true);
			europeLabel.setText(euro);
			europeLabel.setTextColor(Color.BLACK);
			europeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPxFloat(20.0F));
			europeLabel.setPadding(UiUtils.toPxFloat(15.0F), UiUtils.toPxFloat(5.0F), UiUtils.toPxFloat(10.0F), UiUtils.toPxFloat(5.0F));
			
			layout1.addView(europeLabel);
			
			layoutContent.addView(layout1);
			
		//确认重启框
		restartHint = new TextView(context);
		LinearLayout.LayoutParams paramHint = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
			
		restartHint.setGravity(Gravity.CENTER);
		// Warns that confirming restarts the game, which happens only when the chosen region
		// differs from the current one.
		restartHint.setText(StringRes.translate("確認後將重啟遊戲"));
		restartHint.setTextColor(Color.RED);
		restartHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPxFloat(15.0F));
		restartHint.setBackgroundDrawable(DrawableLoader.load("base_login_title_check.png"));
		restartHint.setOnClickListener(null);
			
		restartHint.setLayoutParams(paramHint);
			
		layoutContent.addView(restartHint);

			//确认与取消按钮部分
			LinearLayout buttonLayout = new LinearLayout(context);
			LinearLayout.LayoutParams paramContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			paramContent.topMargin = UiUtils.toPxFloat(5.0F);
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			buttonLayout.setLayoutParams(paramContent);
			
			//确认与取消按钮背景色
			GradientDrawable backgroundIn = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
			GradientDrawable backgroundEn = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { LoginBasePage.THEME_COLOR_CLICK, LoginBasePage.THEME_COLOR_CLICK });

			backgroundIn.setCornerRadius(UiUtils.toPxFloat(3.0F));
			backgroundIn.setStroke(UiUtils.toPxFloat(0.5F), 0xFF8D8D8D);

			backgroundEn.setCornerRadius(UiUtils.toPxFloat(3.0F));
			//取消按钮
			LinearLayout.LayoutParams paramCancel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Both buttons get weight 1, so they split the row equally; their 5-unit inner margins
			// leave a 10-unit gap between them.
			paramCancel.weight = 1;
			paramCancel.rightMargin = UiUtils.toPxFloat(5.0F);
			
			cancelButton = new Button(context);
			cancelButton.setText(StringRes.translate("取    消"));
			// Uses a pixel unit with a toPx value, so the text scales with the same conversion as
			// the layout.
			cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPx(20));
			cancelButton.setGravity(Gravity.CENTER);
			cancelButton.setPadding(btnBackPadding, btnBackPadding, btnBackPadding, btnBackPadding);
			cancelButton.setLayoutParams(paramCancel);
			cancelButton.setTextColor(Color.GRAY);
			cancelButton.getPaint().setFakeBoldText(true);
			cancelButton.setBackgroundDrawable(backgroundIn);
			cancelButton.getPaint().setStrokeWidth(5);
			
			
			cancelButton.setOnClickListener(clickListener);

			buttonLayout.addView(cancelButton);
			//确认按钮
			LinearLayout.LayoutParams paramConfirm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			paramConfirm.weight = 1;
			paramConfirm.leftMargin = UiUtils.toPxFloat(5.0F);
			// The confirm button mirrors the cancel button's size and padding but uses the filled
			// background and white text.
			confirmButton = new Button(context);
			confirmButton.setText(StringRes.translate("確    認"));
			
			confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.toPx(20));
			confirmButton.setGravity(Gravity.CENTER);
			confirmButton.setPadding(btnBackPadding, btnBackPadding, btnBackPadding, btnBackPadding);
			confirmButton.setLayoutParams(paramConfirm);
			confirmButton.setBackgroundDrawable(backgroundEn);
			
			confirmButton.setTextColor(Color.WHITE);
			confirmButton.setOnClickListener(clickListener);

			buttonLayout.addView(confirmButton);
			layoutContent.addView(buttonLayout);
		
	}

	
	/**
	 * Instance field initialisers run after super() and before the rest of the constructor body,
	 * so this listener already exists when the constructor attaches it.
	 */
	private View.OnClickListener clickListener = new ChangeRegionClickListener(this);

	
	/**
	 * This must be called before the page is usable, because the click listener ignores every
	 * click while the listener is null.
	 */
	public void setListener(RegionSelectListener listener) {
		this.listener = listener;
	}


}
