/*
 * Routes clicks on the pay panel by comparing the clicked view with the panel's buttons in turn.
 * Most payment-method buttons record their page in panel.currentPage and ask panel.pageListener to
 * show it. The back button first closes an open dropdown, then returns to the pay form or the main
 * page depending on panel.payFailed. Pay buttons validate the entered amount with
 * panel.checkAmount before opening their page, and two buttons open web dialogs. Any other view is
 * matched against panel.amountItems to select a preset amount.
 */
package com.welvaren.sdk.pay;

import android.view.View;

import com.welvaren.net.WelvarenLanguage;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.base.login.exit.ExitDialog;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.WebDialogHelper;
import com.welvaren.sdk.base.ui.input.DropdownInputField;
import com.welvaren.sdk.util.SdkUtil;

/**
 * One instance serves many views, so the branch is chosen by identity comparison with ==, and the
 * first matching branch wins.
 */
class PayClickHandler implements View.OnClickListener{

	final PayLayout panel ;

	PayClickHandler(PayLayout panel){
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		// currentPage is set before showPage because the back button, the card-pay button and the
		// amount presets read it later to decide what to do.
		if (v == panel.storedValueButton) {
			panel.currentPage = panel.pageStoredValue;
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.currentPage);
			}
		} else if (v == panel.quickPayButton) {
			panel.currentPage = panel.pageQuickPay;
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.currentPage);
			}
		} else if (v == panel.pointCardButton) {
			panel.currentPage = panel.pagePointCard;
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.currentPage);
			}
		} else if (v == panel.atmButton) {
			panel.currentPage = panel.pageAtm;
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.currentPage);
			}
		} else if (v == panel.telecomButton) {
			panel.currentPage = panel.pageTelecom;
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.currentPage);
			}
		} else if (v == panel.smsButton) {
			panel.currentPage = panel.pageSms;
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.currentPage);
			}
		} else if (v == panel.platMoneyButton) {
			panel.currentPage = panel.pagePlatMoney;
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.currentPage);
			}
		} else if (v == panel.directPayButton) {
			panel.currentPage = panel.pageDirectPay;
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.currentPage);
			}
		} else if (v == panel.cardButton) {
			// Only the two region values tested here get the phone-card page; every other region
			// gets the plain card page. Either page is recorded in currentPage.
			if ("hw1-hk".equals(WelvarenSDK.region)
					|| "4".equals(WelvarenSDK.region)) {
				panel.currentPage = panel.pagePhoneCard;
				if (panel.pageListener != null) {
					panel.pageListener.showPage(panel.currentPage);
				}
			} else {
				panel.currentPage = panel.pageCard;
				if (panel.pageListener != null) {
					panel.pageListener.showPage(panel.currentPage);
				}
			}
		} else if (v == panel.ePayButton) {
			panel.currentPage = panel.pageEPay;
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.currentPage);
			}
		} else if (v == panel.walletButton) {
			panel.currentPage = panel.pageWallet;
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.currentPage);
			}
		} else if (v == panel.gameCardButton) {
			panel.currentPage = panel.pageGameCard;
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.currentPage);
			}
		} else if (v == panel.flexPayButton) {
			panel.currentPage = panel.pageFlexPay;
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.currentPage);
			}
		} else if (v == panel.googlePlayButton) {
			// Google Play, net card, help, feedback, result and more open their pages without
			// changing currentPage, so back and preset handling still follow the last method page.
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.pageGooglePlay);
			}
		} else if (v == panel.backButton) {
			// 若收起了弹出内容，则本次不返回
			if (panel.currentPage == panel.pageWebPay) {
				// A back press that closes an open dropdown is consumed here and goes no further.
				// On the web-pay and bank pages this applies only while panel.isInputShown() is
				// true.
				if (panel.isInputShown() && ((DropdownInputField) panel.webPayInput).hideDropdownIfShown()) {
					return;
				}
			} else if (panel.currentPage == panel.pageBank) {
				if (panel.isInputShown() && ((DropdownInputField) panel.bankInput).hideDropdownIfShown()) {
					return;
				}
			} else if (panel.currentPage == panel.pagePhoneCard || panel.currentPage == panel.pageCard) {
				if (panel.cardForm.hideDropdownIfShown()) {
					return;
				}
			} else if (panel.currentPage == panel.pageMemberCard) {
				if (panel.memberCardForm.hideDropdownIfShown()) {
					return;
				}
			}
			// After a failed deposit, payFailed sends back to the pay form; otherwise back shows
			// the main page.
			if (panel.payFailed) {
				panel.showPayForm();
			} else {
				if (panel.pageListener != null) {
					panel.pageListener.showPage(panel.pageMain);
				}
			}
			// currentPage is reset to 0 in both cases, so no method page counts as current until
			// another method button is clicked.
			panel.currentPage = 0;
		} else if (v == panel.resultButton) {
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.pageMain);
			}
		} else if (v == panel.feedbackButton) {
			panel.pageListener.showPage(panel.pageFeedback);

		} else if (v == panel.helpButton) {
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.pageHelp);
			}
		} else if (v == panel.bankButton) {
			panel.currentPage = panel.pageBank;
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.currentPage);
			}
		} else if (v == panel.webPayButton) {
			panel.currentPage = panel.pageWebPay;
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.currentPage);
			}
		} else if (v == panel.netCardButton) {
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.pageNetCard);
			}
		} else if (v == panel.payButton) {// 充值按钮
			String amount = panel.amountInput.getText().toString();
			// This button uses fixed bounds of "30" and "200000" rather than panel.minAmount.
			// panel.amount is set only when the check passes.
			if (panel.checkAmount(amount, "30", "200000")) {
				panel.amount = panel.amountInput.getText().toString();
				if (panel.pageListener != null) {
					panel.pageListener.showPage(panel.pagePay);// 充值
				}
			}
		} else if (v == panel.confirmButton) {
			String amount = panel.amountInput.getText().toString();
			if (panel.checkAmount(amount, panel.minAmount, "100000")) {
				panel.amount = panel.amountInput.getText().toString();
				if (panel.pageListener != null) {
					panel.pageListener.showPage(panel.pageConfirm);// 充值
				}
			}
		} else if (v == panel.cardPayButton) {
			// A panel without an amount field submits "0", which must still pass checkAmount
			// against minAmount.
			panel.amount = (panel.amountInput != null) ? panel.amountInput.getText().toString() : "0";
			if (panel.currentPage != panel.pagePhoneCard) {
				if (panel.checkAmount(panel.amount, panel.minAmount, "100000")) {
					if (panel.pageListener != null) {
						panel.pageListener.showPage(panel.pageCardPay);
					}
				}
			} else {
				// The phone-card page is capped at panel.maxCardAmount; other pages are capped at
				// "100000".
				if (panel.checkAmount(panel.amount, panel.minAmount, panel.maxCardAmount)) {
					if (panel.pageListener != null) {
						panel.pageListener.showPage(panel.pageCardPay);
					}
				}
			}
		} else if (v == panel.orderButton) {
			String amount = panel.amountInput.getText().toString();
			if (panel.checkAmount(amount, panel.minAmount, "100000")) {
				panel.amount = panel.amountInput.getText().toString();
				if (panel.pageListener != null) {
					panel.pageListener.showPage(panel.pageOrder);// 充值
				}
			}
		} else if (v == panel.platMoneyPayButton){
			// Plat money has its own input field, so panel.amount is taken from platMoneyInput
			// here.
			String amount = panel.platMoneyInput.getText().toString();
			if (panel.checkAmount(amount, panel.minAmount, "100000")) {
				panel.amount = panel.platMoneyInput.getText().toString();
				if (panel.pageListener != null) {
					panel.pageListener.showPage(panel.pagePlatMoneyPay);
				}
			}
		} else if (v == panel.pointsButton) {// 获取豆点
			// The query is built from the game info parameters and the current user's access
			// token, and the page is shown in a web dialog.
			String baseUrl = SdkConfig.baseUrl + "pay";
			WelvarenParameters param = new WelvarenParameters();
			LoginManager.getInstance();
			LoginManager.gameInfo.addParams(param);
			param.add("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
			String url = baseUrl + "?" + ExitDialog.buildQuery(param);
			WebDialogHelper.show(panel.context, url, StringRes.get("獲取豆點"),
					null);
		} else if (v == panel.contactServiceButton) {// 联系客服
			String baseUrl = SdkConfig.baseUrl + "help/question/add_question";
			WelvarenParameters params = new WelvarenParameters();
			LoginManager.getInstance();
			LoginManager.gameInfo.addParams(params);
			params.add("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
			// The support page also receives the current locale as spec_lang.
			params.add("spec_lang", WelvarenLanguage.getLocale());
			String url = baseUrl + "?" + ExitDialog.buildQuery(params);
			WebDialogHelper.show(panel.context, url, StringRes.get("聯繫客服"),
					null);
		} else if (v == panel.memberCardButton) {
			panel.currentPage = panel.pageMemberCard;
			panel.pageListener.showPage(panel.currentPage);
		} else if (v == panel.limitPayButton) {
			String amount = panel.amountInput.getText().toString();
			// The bounds come from panel.amountLimit rather than from fixed strings.
			if (panel.checkAmount(amount, panel.amountLimit.getMinAmount(), panel.amountLimit.getMaxAmount())) {
				panel.amount = amount;
				if (panel.pageListener != null) {
					panel.pageListener.showPage(panel.pageLimitPay);
				}
			}
		} else if (v == panel.moreButton) {
			if (panel.pageListener != null) {
				panel.pageListener.showPage(panel.pageMore);
			}
		} else if (panel.amountItems != null){
			for (int i = 0; i < panel.amountItems.length; i++) {
				if (v == panel.amountItems[i].button) {
					panel.amountItems[i].button.setBackgroundDrawable(DrawableLoader
							.load("btnSelect.png"));
					String amount = panel.amountItems[i].button.getText().toString();
					if (panel.currentPage == panel.pagePlatMoney) {
						// On the plat-money page, a preset fills platMoneyInput and queries with
						// "PLAT_MONEY", the same value RateCallback tests to update
						// platMoneyRateText.
						panel.platMoneyInput.setText(amount);
						panel.platMoneyAmount = amount;
						panel.queryRate(panel.platMoneyAmount, "PLAT_MONEY");
					} else {
						if (panel.currentPage == panel.pagePhoneCard) {
							// On the phone-card page, the amount and rate are updated only once a
							// card type has been chosen. The currency is looked up in
							// DefaultPayManager.currencyMap by that type.
							if (!SdkUtil.isEmpty(panel.cardForm.getCardType())) {
								String type = panel.cardForm.getCardType();
								panel.amount = amount;
								panel.amountInput.setText(amount);
								panel.queryRate(panel.amount, (String) DefaultPayManager.currencyMap.get(type));
							}
							// The minimum is reset to the first preset's label on every preset
							// click, whether or not a card type was chosen. For example, presets
							// "50" and "100" give minAmount "50".
							panel.minAmount = panel.amountItems[0].button.getText().toString();
						} else {
							panel.amountInput.setText(amount);
							panel.amount = amount;
							// Without PayDialog.tradeInfo the amount is still filled in, but no
							// rate is queried.
							if (PayDialog.tradeInfo != null) {
								panel.queryRate(panel.amount,PayDialog.tradeInfo.currencyCode);
							}
						}
					}
				} else {
					panel.amountItems[i].button.setBackgroundDrawable(DrawableLoader
							.load("btnNoSelect.png"));
				}
			}
		}
	}
}
