/*
 * Dispatches pay-panel actions by comparing optionId with the option constants on owner.payView,
 * in order, the first match winning. Selection options store currentPayType on payView, often
 * force PayDialog.tradeInfo's currency and open an input panel; payment options read the amount
 * from that panel, start the matching channel manager or open a MyCard web page, and save the
 * amount in preferences through owner.savePrefValue. PayDialog's static appContext, tradeInfo,
 * loadingView and payHint are shared with the dialog, and the Payssion branch depends on
 * currentPayType set by an earlier selection.
 */
package com.welvaren.sdk.pay;

import android.text.TextUtils;
import android.widget.Toast;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.base.login.exit.ExitDialog;
import com.welvaren.sdk.PayResultNotifier;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.PageDialog;
import com.welvaren.sdk.base.ui.input.DropdownInputField;
import com.welvaren.sdk.base.ui.input.GiftAmountInputField;
import com.welvaren.sdk.localconfig.LocalConfig;
import com.welvaren.sdk.pay.channel2.ApacPayChannel;
import com.welvaren.sdk.pay.channel2.CodaPayManager;
import com.welvaren.sdk.pay.channel2.PayssionManager;
import com.welvaren.sdk.pay.channel2.RazerPayManager;
import com.welvaren.sdk.pay.channel2.SmsPayOrder;
import com.welvaren.sdk.pay.channel2.XsollaPayOrder;
import com.welvaren.sdk.pay.channel2.YandexPayOrder;
import com.welvaren.sdk.pay.google.GooglePayManager;
import com.welvaren.sdk.pay.google.core.order.GoogleProduct;
import com.welvaren.sdk.util.SdkUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PayClickHandler2 implements PayActionListener {
	final PayDialog owner;
	
	PayClickHandler2(PayDialog owner) {
		this.owner = owner;
	}

	/**
	 * 判断当前是什么支付方式并进行相应处理
	 */
	@Override
	public void onPayOptionSelected(int optionId) {
		// The dialog is cancelled before Google Play billing starts; when appContext is null the
		// dialog still closes but no purchase begins.
		if (optionId == owner.payView.PAY_GOOGLE) {
			// GP支付，关闭当前对话框
			owner.dialog.cancel();
			// 开始支付
			if (PayDialog.appContext != null) {
				GooglePayManager.getInstance().purchase(PayDialog.appContext,
						GoogleProduct.fromTradeInfo(PayDialog.tradeInfo));
			}
		} else if (optionId == owner.payView.PAY_BACK) {
			// 后退
			owner.payView.backToPayList();
		} else if (optionId == owner.payView.PAY_APAC) {
			// The currency is written onto the shared tradeInfo, so it stays TWD for every later
			// use of that object until another branch changes it.
			if (PayDialog.tradeInfo != null && owner.payView != null) {
				SdkUtil.logInfo("进入ApacPay支付界面...");
				PayDialog.tradeInfo.currencyCode = "TWD";
				owner.payView.showPayOption(PayDialog.tradeInfo, owner.payView.PAY_APAC);
			}
		} else if (optionId == owner.payView.PAY_APAC_PAY) {
			SdkUtil.logInfo("进行APACPAY支付..");
			// The amount is the panel's amountStr, saved under apacay_amount only after pay has
			// been called.
			String amount = owner.payView.amountStr;
			final ApacPayChannel channel = new ApacPayChannel();
			channel.init(PayDialog.appContext, amount, PayDialog.tradeInfo);
			channel.pay(PayDialog.appContext, owner.dialog);
			owner.savePrefValue(PayDialog.appContext,
					"apacay_amount", amount);
		} else if (optionId == owner.payView.PAY_CODA) {
			// Empty or non-numeric text in amountEdit is refused with the range toast.
			final Double amount;
			try {
				amount = Double.valueOf(owner.payView.amountEdit
						.getText().toString());
			} catch (NumberFormatException e) {
				Toast.makeText(PayDialog.appContext, StringRes.getString("充值金額不在合法範圍內"), Toast.LENGTH_SHORT).show();
				return;
			}
			// Only amounts passing owner.checkAmount reach Coda, which receives the field's
			// original text rather than the parsed Double, together with the pay type and currency
			// of payView.currentParams.
			if (owner.checkAmount(amount)) {
				CodaPayManager.getInstance().init(WelvarenSDK.clientId,
						PayDialog.appContext, PayDialog.tradeInfo);
				CodaPayManager.getInstance().requestPayment(
						owner.payView.currentParams.getPayType(),
						owner.payView.currentParams.getCurrencyCode(),
						owner.payView.amountEdit.getText().toString(),
						owner.dialog);
			}
		} else if (optionId == owner.payView.PAY_MOL_EW) {
			if (PayDialog.tradeInfo != null && owner.payView != null) {
				SdkUtil.logInfo("进入TYPE_MolEW支付...");
				PayDialog.tradeInfo.currencyCode = "USD";
				owner.payView.showPayOption(PayDialog.tradeInfo, owner.payView.PAY_MOL_EW);
			}
		} else if (optionId == owner.payView.PAY_RAZER) {
			String amount = owner.payView.amountStr;
			// Razer is started with "1", the panel amount and USD; the amount is kept both in
			// preferences and in the static PayLayout.lastMolAmount.
			RazerPayManager.getInstance().init(PayDialog.appContext, PayDialog.tradeInfo,
					"1", amount,
					"USD");
			RazerPayManager.getInstance().pay(owner.dialog);
			owner.savePrefValue(PayDialog.appContext,
					"mol_ewallet_amount", amount);
			PayLayout.lastMolAmount = amount;
		} else if (optionId == owner.payView.PAY_CHECK) {
			// Driven by fields PaymentCheckCallback sets: before its reply arrives, the progress
			// dialog is shown and the reply itself shows the result; once loaded, cancelable
			// chooses between offering a retry and showing the result for owner.channel.
			if (!owner.loaded) {
				owner.progressDialog.show();
			} else {
				if (owner.cancelable) {
					owner.payView.showRetry();
				} else {
					PayResultNotifier.show(PayDialog.appContext, owner.channel);
				}
			}
		} else if (optionId == owner.payView.PAY_CLOSE) {
			owner.payView.refreshPayPanel();
		} else if (optionId == owner.payView.PAY_SUBMIT) {
			owner.payView.showPayDetails(PayDialog.tradeInfo);
		} else if (optionId == owner.payView.PAY_RAZER_ALT) {
			// This variant passes "3" with an empty amount and currency, so nothing is read from
			// the panel or saved.
			RazerPayManager.getInstance().init(PayDialog.appContext, PayDialog.tradeInfo,
					"3", "", "");
			RazerPayManager.getInstance().pay(owner.dialog);
		} else if (optionId == owner.payView.PAY_HINT) {
			owner.payView.showHint(PayDialog.payHint);
		} else if (optionId == owner.payView.PAY_CONFIRM) {
			owner.payView.showConfirm();
		} else if (optionId == owner.payView.PAY_SWITCH) {
			owner.payView.switchView();
		} else if (optionId == owner.payView.PAY_MYCARD) {
			String amount = owner.payView.mycardAmountField.getText();
			// sku stays empty unless the field is a dropdown with a selected product, or a gift
			// field on a gift trade whose callbackInfo is empty, in which case the trade's own sku
			// is used.
			String sku = "";
			if (owner.payView.mycardAmountField instanceof DropdownInputField) {
				sku = ((DropdownInputField) owner.payView.mycardAmountField)
						.getSelectedSku();
			} else if (owner.payView.mycardAmountField instanceof GiftAmountInputField) {
				if (TextUtils.isEmpty(PayDialog.tradeInfo.callbackInfo)) {
					if (((GiftAmountInputField) owner.payView.mycardAmountField)
							.isGiftTrade()) {
						sku = PayDialog.tradeInfo.sku;
					}
				}

			}
			// The point range is checked only when no sku was found; with a sku the amount is not
			// range-checked and the sku goes out as third_product_id. The toast names the accepted
			// range, 30 to 2000000 points.
			if (SdkUtil.isEmpty(sku) && !owner.isInRange(amount, 2000000, 30)) {
				Toast.makeText(
						PayDialog.appContext,
						StringRes
								.get("輸入點數不合法，請輸入30-2000000整数点数"),
						Toast.LENGTH_SHORT).show();
			} else {
				// The query holds the game info parameters, the current user's oauth_token,
				// payment_amount, callback_info and, with a sku, third_product_id; it is appended
				// to SdkConfig.baseUrl plus the billing path.
				WelvarenParameters params = new WelvarenParameters();
				LoginManager.gameInfo.addParams(params);
				params.add(
						"oauth_token",
						LoginManager.getInstance().getCurrentUser().accessToken);
				params.add("payment_amount", amount);
				params.add("callback_info", PayDialog.tradeInfo.callbackInfo);
				if (!SdkUtil.isEmpty(sku)) {
					params.add("third_product_id", sku);
				}
				StringBuilder urlBuilder = new StringBuilder(SdkConfig.baseUrl)
						.append("pay/mycard520/billing_get_pay_url/?")
						.append(ExitDialog.buildQuery(params));
				new PageDialog(
						PayDialog.appContext,
						urlBuilder.toString(),
						null).show(
						"mycard",
						StringRes
								.get("線上點數服務"));
				SdkUtil.logInfo("MyCard payment_amount:"
						+ owner.payView.mycardAmountField.getText());
				owner.savePrefValue(PayDialog.appContext,
						"my_card_amount", amount);
				// The pay dialog is closed only when LocalConfig reports third-party pay as
				// closed; otherwise it stays open.
				if (LocalConfig.getInstance().isThirdPayClosed()) {
					owner.dismiss();
				}
			}
		} else if (optionId == owner.payView.PAY_PAYSSION) {
			// Payssion
			String channel = "";
			// channel and name start as empty and null, and are sent that way when currentPayType
			// is none of the four Payssion kinds below.
			String name = null;
			String amount = owner.payView.amountStr;
			// More and HK both take the channel tag from paymentWayField and save the same two
			// keys: the tag and the field's visible text as JSON, and the amount.
			if (owner.payView.currentPayType == owner.payView.PAY_PASSION_MORE) {
				channel = owner.payView.paymentWayField.getTagValue();
				JSONObject object = new JSONObject();
				try {
					object.put("payssion_other_recharge_way_tag", channel);
					object.put("payssion_other_recharge_way_value",
							owner.payView.paymentWayField.getText());
				} catch (JSONException e) {
				}
				owner.savePrefValue(
						PayDialog.appContext,
						"payssion_other_recharge_way",
						object.toString());
				owner.savePrefValue(PayDialog.appContext,
						"payssion_other_amount", amount);
			}

			// A separate if rather than an else-if of the block above; only HK also looks up a
			// display name in DefaultPayManager.payWayNames.
			if (owner.payView.currentPayType == owner.payView.PAY_PASSION_HK) {
				channel = owner.payView.paymentWayField.getTagValue();
				name = (String) DefaultPayManager.payWayNames.get(channel);
				JSONObject object = new JSONObject();
				try {
					object.put("payssion_other_recharge_way_tag", channel);
					object.put("payssion_other_recharge_way_value",
							owner.payView.paymentWayField.getText());
				} catch (JSONException e) {
				}
				owner.savePrefValue(
						PayDialog.appContext,
						"payssion_other_recharge_way",
						object.toString());
				owner.savePrefValue(PayDialog.appContext,
						"payssion_other_amount", amount);
			} else if (owner.payView.currentPayType == owner.payView.PAY_PASSION_QIWI) {
				// QIWI and Yandex use fixed channel names and keep their amounts under keys of
				// their own.
				channel = "qiwi";
				owner.savePrefValue(PayDialog.appContext,
						"payssion_qiwi_amount", amount);
			} else if (owner.payView.currentPayType == owner.payView.PAY_PAYSSION_YANDEX) {
				channel = "yamoney";
				owner.savePrefValue(PayDialog.appContext,
						"payssion_yandex_amount", amount);
			}
			PayssionManager.getInstance().requestPayment(PayDialog.appContext, channel,
					amount, name, PayDialog.tradeInfo.callbackInfo, owner.dialog);
		} else if (optionId == owner.payView.PAY_YANDEX) {
			// yandex
			String amount = owner.payView.amountStr;
			owner.savePrefValue(PayDialog.appContext,
					"yandex_amount", amount);
			YandexPayOrder.getInstance().requestYandexPay(PayDialog.appContext, amount,
					PayDialog.tradeInfo.callbackInfo, owner.dialog);
		} else if (optionId == owner.payView.PAY_MYCARD_VIP) {
			// MyCard520 VIP直充
			SdkUtil.logInfo("43_welvaren_PayUI", "进入myCard vip充值界面");
			owner.payView.showVipPanel();
		} else if (optionId == owner.payView.PAY_MYCARD_POINTS) {
			// MyCard520扣點儲值
			if (owner.payView.mycardPointField != null) {
				// Same sku rules as the MyCard branch, with the accepted point range narrowed to
				// 30 to 10000.
				String amount = owner.payView.mycardPointField.getText();
				String sku = "";
				if (owner.payView.mycardPointField instanceof DropdownInputField) {
					sku = ((DropdownInputField) owner.payView.mycardPointField)
							.getSelectedSku();
				} else if (owner.payView.mycardPointField instanceof GiftAmountInputField) {
					if (TextUtils.isEmpty(PayDialog.tradeInfo.callbackInfo)) {
						if (((GiftAmountInputField) owner.payView.mycardPointField)
								.isGiftTrade()) {
							sku = PayDialog.tradeInfo.sku;
						}
					}

				}
				if (SdkUtil.isEmpty(sku) && !owner.isInRange(amount, 10000, 30)) {
					Toast.makeText(
							PayDialog.appContext,
							StringRes
									.get("輸入點數不合法，請輸入30-10000整数点数"),
							Toast.LENGTH_SHORT).show();
				} else {
					WelvarenParameters params = new WelvarenParameters();
					LoginManager.gameInfo.addParams(params);
					params.add(
							"oauth_token",
							LoginManager.getInstance().getCurrentUser().accessToken);
					// Unlike the MyCard branch, amount and callback_info are added only when
					// tradeInfo exists, and the page dialog is kept in owner.frame.
					if (PayDialog.tradeInfo != null) {
						params.add("payment_amount", amount);
						params.add("callback_info", PayDialog.tradeInfo.callbackInfo);
					}
					if (!SdkUtil.isEmpty(sku)) {
						params.add("third_product_id", sku);
					}
					StringBuilder urlBuilder = new StringBuilder(
							SdkConfig.baseUrl)
							.append("pay/mycard520/kou_dian_get_pay_url/?")
							.append(ExitDialog.buildQuery(params));
					owner.frame = new PageDialog(PayDialog.appContext,
							urlBuilder.toString(), null);
					owner.frame
							.show("mycard",
									StringRes
											.get("會員扣點儲值"));
					if (LocalConfig.getInstance().isThirdPayClosed()) {
						owner.dismiss();
					}
				}
			} else {
				SdkUtil.logWarn("43_welvaren_PayUI",
						"支付错误，金额控件inputMyCardPoint为空...");
			}

		} else if (optionId == owner.payView.PAY_RECHARGE) {
			// The loading view shown here is hidden by RechargeCallback when the recharge reply
			// arrives; the points sent are payView.pointAmount.
			if (PayDialog.loadingView != null) {
				PayDialog.loadingView.show(StringRes.get("正在儲值，請稍後")
						+ "......");
			}
			final String amount = owner.payView.pointAmount;
			owner.payToGame(PayDialog.tradeInfo, amount);

		} else if (optionId == owner.payView.PAY_SMS) {
			// Sms 支付
			SmsPayOrder.getInstance().requestSmsPay(PayDialog.appContext, PayDialog.tradeInfo);
		} else if (optionId == owner.payView.PAY_PASSION_MORE) {
			if (PayDialog.tradeInfo != null && owner.payView != null) {
				// The currentPayType recorded here is what the PAY_PAYSSION branch later reads to
				// choose its channel.
				owner.payView.currentPayType = owner.payView.PAY_PASSION_MORE;
				SdkUtil.logInfo("进入Passion_More支付...");
				PayDialog.tradeInfo.currencyCode = "USD";
				owner.payView.showPayOption(PayDialog.tradeInfo,
						owner.payView.PAY_PASSION_MORE);
			}
		} else if (optionId == owner.payView.PAY_PASSION_HK) {
			SdkUtil.logInfo("进入Passion_HK支付...");
			// Unlike the other Payssion kinds, HK has no null checks, keeps the current
			// currencyCode and opens showPayOptionDetail instead of showPayOption.
			owner.payView.currentPayType = owner.payView.PAY_PASSION_HK;
			owner.payView.showPayOptionDetail(PayDialog.tradeInfo,
					owner.payView.PAY_PASSION_HK);
		} else if (optionId == owner.payView.PAY_PASSION_QIWI) {
			if (owner.payView != null && PayDialog.tradeInfo != null) {
				SdkUtil.logInfo("进入Passion_QIWI支付...");
				owner.payView.currentPayType = owner.payView.PAY_PASSION_QIWI;
				PayDialog.tradeInfo.currencyCode = "USD";
				owner.payView.showPayOption(PayDialog.tradeInfo,
						owner.payView.PAY_PASSION_QIWI);
			}
		} else if (optionId == owner.payView.PAY_PAYSSION_YANDEX) {
			if (PayDialog.tradeInfo != null && owner.payView != null) {
				SdkUtil.logInfo("进入Payssion_Yandex支付...");
				owner.payView.currentPayType = owner.payView.PAY_PAYSSION_YANDEX;
				PayDialog.tradeInfo.currencyCode = "USD";
				owner.payView.showPayOption(PayDialog.tradeInfo,
						owner.payView.PAY_PAYSSION_YANDEX);
			}
		} else if (optionId == owner.payView.PAY_YANDEX_DIRECT) {
			// Direct Yandex and Xsolla check only tradeInfo before using payView.
			if (PayDialog.tradeInfo != null) {
				SdkUtil.logInfo("进入Yandex支付...");
				owner.payView.currentPayType = owner.payView.PAY_YANDEX_DIRECT;
				PayDialog.tradeInfo.currencyCode = "USD";
				owner.payView.showPayOption(PayDialog.tradeInfo,
						owner.payView.PAY_YANDEX_DIRECT);
			}
		} else if (optionId == owner.payView.PAY_XSOLLA) {
			if (PayDialog.tradeInfo != null) {
				SdkUtil.logInfo("进入Xsolla支付...");
				owner.payView.currentPayType = owner.payView.PAY_XSOLLA;
				PayDialog.tradeInfo.currencyCode = "USD";
				owner.payView.showPayOption(PayDialog.tradeInfo,
						owner.payView.PAY_XSOLLA);
			}
		} else if (optionId == owner.payView.PAY_XSOLLA_CONFIRM) {
			// Xsolla takes the raw amountEdit text, without the amount check the Coda branch
			// applies.
			String amount = owner.payView.amountEdit.getText().toString();
			XsollaPayOrder.getInstance().requestXsollaPay(PayDialog.appContext, amount,
					PayDialog.tradeInfo.callbackInfo, owner.dialog);
		}

		else if (optionId == owner.payView.PAY_CANCEL) {
			// 取消支付
			owner.dialog.cancel();
			// After cancelling, the purchase flow is ended with an unsuccessful result through
			// PurchaseResult.finish.
			PurchaseResult.finish(false);
		}
	}
}
