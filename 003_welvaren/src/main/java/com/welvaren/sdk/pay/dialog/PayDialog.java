/*
 * Builds a payment confirmation view in code: a title bar with a close icon and the selected
 * channel's name, a content panel anchored to the bottom of the root layout, a notice heading, a
 * tip line, a price line and a themed confirm button, plus slide animations. The constructor
 * stores the trade data before running the build steps, because those steps read it, and later
 * views are placed relative to earlier ones by id. Both buttons share one PayDialogClickListener,
 * which forwards to the PayDialogPresenter. That presenter exists only after bindLoadingHandler
 * has run, so clicks and updateView depend on that call.
 */
package com.welvaren.sdk.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.pay.channel.PayChannelManager;
import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;
import com.welvaren.sdk.pay.webview.BaseDialogView;
import com.welvaren.sdk.pay.webview.PayUiConfig;
import com.welvaren.sdk.pay.channel.filter.ChannelFilter;
import com.welvaren.sdk.module.pay.util.DisplayUtil;
import com.welvaren.sdk.module.pay.util.ViewStyler;
import com.welvaren.sdk.util.SdkUtil;

/**
 * Payment Dialog
 *
 */
public class PayDialog extends BaseDialogView implements PayDialogView {
	
	/**
	 * These fields are package-visible so PayDialogClickListener can hand the trade, the channel
	 * and the item name to the presenter when confirm is pressed.
	 */
	final WelvarenTradeInfo tradeInfo;
	final PayChannelOption product;
	final String itemName;
	/**
	 * The click listener tells the two buttons apart by comparing the clicked view's reference
	 * with these fields.
	 */
	ImageView closeButton;
	Button confirmButton;
	/**
	 * Stays null until bindLoadingHandler is called; updateView checks for that, and the click
	 * listener calls it directly.
	 */
	PayDialogPresenter presenter;
	
	private TextView titleView;
	private TextView priceView;

	/**
	 * A field initializer runs after super() and before the constructor body, so this single
	 * listener already exists when buildTitleBar and buildConfirmButton attach it.
	 */
	private final View.OnClickListener clickListener = new PayDialogClickListener(
			this);
	
	/**
	 * Shared scratch field that each build step overwrites, so a view's params must be applied
	 * before the next assignment replaces the object.
	 */
	private RelativeLayout.LayoutParams layoutParams;

	/**
	 * Constructor
	 * @param context context
	 * @param tradeInfo payment params
	 * @param product the selected payment channel
	 * @param itemName item name
	 */
	public PayDialog(Context context, WelvarenTradeInfo tradeInfo,
			PayChannelOption product, String itemName) {
		super(context);

		// Assigned before any build step because buildTitleBar reads product and buildMessage
		// reads tradeInfo and itemName.
		this.tradeInfo = tradeInfo;
		this.product = product;
		this.itemName = itemName;

		// 构建标题栏
		buildTitleBar(context);

		// Content Layout
		attachContentLayout(context);

		// Title Message, Price Message
		buildMessage(context);

		// Payment button
		buildConfirmButton(context);

		// Animation Effect
		initAnimations(context);
	}

	@Override
	public void bindLoadingHandler(PayLoadingHandler handler) {
		super.bindLoadingHandler(handler);

		// Created only after the superclass has stored the handler, since the presenter receives
		// loadingHandler; binding again replaces the presenter.
		presenter = new PayDialogPresenter(this, loadingHandler);
	}

	@Override
	public void updateView() {
		// With no bound handler the update is skipped without error.
		if (presenter != null) {
			presenter.updateView();
		}
	}
	
	@Override
	protected RelativeLayout createContentLayout(Context context) {
		RelativeLayout contentLayout = new RelativeLayout(context);
		contentLayout.setId(1004);
		// The 380dp height matches the distance used by the enter and exit animations in
		// initAnimations.
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 380.0f)));

		ViewStyler.applyBackground(contentLayout, "#FFFFFFFF", new float[]{
				DisplayUtil.dpToPx(context, 12.0f),
				DisplayUtil.dpToPx(context, 12.0f),
				DisplayUtil.dpToPx(context, 12.0f),
				DisplayUtil.dpToPx(context, 12.0f), 0, 0, 0, 0});

		return contentLayout;
	}
	
	@Override
	protected void attachContentLayout(Context context) {
		// The height is 0 but the view is constrained both below the title bar (id 10401) and to
		// the parent bottom, so RelativeLayout stretches it to fill the space between them.
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 0);
		layoutParams.addRule(RelativeLayout.BELOW, 10401);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		contentLayout.setLayoutParams(layoutParams);

		rootLayout.addView(contentLayout);
	}

	/**
	 * Build Title Bar
	 * @param context
	 */
	private void buildTitleBar(Context context) {
		RelativeLayout titleBarLayout = new RelativeLayout(context);
		// Id 10401 is the anchor that the BELOW rules in attachContentLayout and buildMessage
		// refer to.
		titleBarLayout.setId(10401);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				DisplayUtil.dpToPx(context, 48.0f));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		titleBarLayout.setLayoutParams(layoutParams);
		
		rootLayout.addView(titleBarLayout);
		
		// Close Button
		closeButton = new ImageView(context);
		closeButton.setOnClickListener(clickListener);

		closeButton.setImageDrawable(DrawableLoader.load("ic_close.png"));

		// The close icon is a 12dp square, centred vertically and inset 24dp from the left edge.
		layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 12.0f),
				DisplayUtil.dpToPx(context, 12.0f));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.leftMargin = DisplayUtil.dpToPx(context, 24.0f);
		closeButton.setLayoutParams(layoutParams);

		titleBarLayout.addView(closeButton);

		// Title Text
		titleView = new TextView(context);
		titleView.setTextSize(18.0f);
		titleView.setTextColor(Color.BLACK);
		titleView.setText(product.getName());

		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centred in the whole bar, independent of where the close icon sits.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		titleBarLayout.addView(titleView, layoutParams);
	}
	
	/**
	 * 标题布局以及下面的提示信息
	 * 
	 * @param context
	 */
	private void buildMessage(Context context) {
		// 提示标题
		TextView textPay = new TextView(context);
		// Id 10406 is the anchor for the tip text placed below it.
		textPay.setId(10406);
		textPay.setTextSize(18.0f);
		textPay.setTextColor(Color.parseColor("#FF1A1A1A"));
		textPay.setText(StringRes.getString("温馨提示"));
		
		// A width of 0 with both parent edges aligned makes the heading span the parent minus the
		// 32dp side margins.
		layoutParams = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.BELOW, 10401);
		layoutParams.topMargin = DisplayUtil.dpToPx(context, 20.0f);
		layoutParams.leftMargin = layoutParams.rightMargin = DisplayUtil
				.dpToPx(context, 32.0f);
		container.addView(textPay, layoutParams);

		// 告知用户，“殊途同归”那段话~~
		TextView textTips = new TextView(context);
		textTips.setId(10407);
		textTips.setTextSize(14.0f);
		textTips.setTextColor(Color.parseColor("#FFA3A3A3"));
		
		// Both branches use the same template; direct-pay trades fill its placeholder with the
		// literal "coin", and other trades use the channel manager's channel name.
		if (ChannelFilter.isDirectPay(tradeInfo)) {
			textTips.setText(String.format(StringRes.getString("若点卡支付金额不足以支付本次商品，或者超出商品定价部分，都将以固定比例折算为%s存入当前角色"), "coin"));
		} else {
			textTips.setText(String.format(StringRes.getString("若点卡支付金额不足以支付本次商品，或者超出商品定价部分，都将以固定比例折算为%s存入当前角色"), PayChannelManager.getInstance().getChannelName()));
		}
		
		layoutParams = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Taking its left and right edges from id 10406 gives the tip the heading's 32dp inset
		// without margins of its own.
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10406);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10406);
		layoutParams.addRule(RelativeLayout.BELOW, 10406);
		layoutParams.topMargin = DisplayUtil.dpToPx(context, 8.0f);
		container.addView(textTips, layoutParams);

		// 告知用户，商品的价格信息
		priceView = new TextView(context);
		priceView.setId(10408);
		priceView.setTextSize(14.0f);
		priceView.setTextColor(Color.parseColor("#FFCB200F"));
		
		// For direct pay the text joins itemName, the currency unit, " = ", the calcAmountFen
		// result and "coin"; for example, "60", unit "U" and 6000 give "60U = 6000coin".
		if (ChannelFilter.isDirectPay(tradeInfo)) {
			priceView.setVisibility(View.VISIBLE);

			priceView.setText(itemName + PayChannelManager.getInstance().getCurrencyConfig().getUnit() + " = "
					+ PayChannelManager.getInstance().calcAmountFen(tradeInfo) + "coin");
		} else {
			// With no card pay rate the line is INVISIBLE rather than GONE, so it keeps its space
			// in the layout.
			if (SdkUtil.isEmpty(PayChannelManager.getInstance().getCardPayRate())) {
				priceView.setVisibility(View.INVISIBLE);
			} else {
				priceView.setVisibility(View.VISIBLE);

				priceView.setText(itemName + PayChannelManager.getInstance().getCurrencyConfig().getUnit() + " = "
						+ PayChannelManager.getInstance().getCardPayRate()
						+ PayChannelManager.getInstance().getChannelName());
			}
		}
		
		layoutParams = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Aligned to the tip's edges (id 10407) and placed 4dp below it, in the same way as the
		// tip sits under the heading.
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10407);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10407);
		layoutParams.addRule(RelativeLayout.BELOW, 10407);
		layoutParams.topMargin = DisplayUtil.dpToPx(context, 4.0f);
		container.addView(priceView, layoutParams);
	}
	
	/**
	 * Confirm Button
	 * @param context
	 */
	private void buildConfirmButton(Context context) {
		confirmButton = new Button(context);
		ViewStyler.applyButtonStyle(confirmButton, PayUiConfig.COLOR_THEME,
				DisplayUtil.dpToPx(context, 24.0f));
		confirmButton.setTextSize(18.0f);
		confirmButton.setText(StringRes.getString("确定"));
		confirmButton.setTextColor(Color.parseColor("#FFFFFFFF"));
		confirmButton.setOnClickListener(clickListener);

		// The button is 44dp tall and spans the parent minus 48dp side margins, sitting 24dp above
		// the bottom edge.
		layoutParams = new RelativeLayout.LayoutParams(0,
				DisplayUtil.dpToPx(context, 44.0f));
		layoutParams.leftMargin = DisplayUtil.dpToPx(context, 48.0f);
		layoutParams.rightMargin = DisplayUtil.dpToPx(context, 48.0f);
		layoutParams.bottomMargin = DisplayUtil.dpToPx(context, 24.0f);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		confirmButton.setLayoutParams(layoutParams);

		container.addView(confirmButton);
	}

	/**
	 * View 进入和退出的动画效果
	 */
	private void initAnimations(Context context) {
		// Slides in from 380dp below to its resting place over 200 ms; setFillAfter keeps the end
		// position once the animation ends.
		enterAnimation = new TranslateAnimation(0, 0,
				DisplayUtil.dpToPx(context, 380.0f), 0);
		enterAnimation.setFillAfter(true);
		enterAnimation.setRepeatCount(0);
		enterAnimation.setDuration(200);

		// The mirror of the enter animation: it moves 380dp down, and fillAfter leaves the view
		// there, off its resting position.
		exitAnimation = new TranslateAnimation(0, 0, 0,
				DisplayUtil.dpToPx(this.context, 380.0f));
		exitAnimation.setFillAfter(true);
		exitAnimation.setRepeatCount(0);
		exitAnimation.setDuration(200);
	}
}
