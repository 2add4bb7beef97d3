/*
 * Turns the server's recharge reply into payView state: it hides the shared loading view first,
 * sets rechargeSuccess and reports through payView.onRechargeResult, with rechargeError set only
 * when the request itself failed.
 */
package com.welvaren.sdk.pay;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.StringRes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to a payToGame recharge. payType (the platform money paid) is passed to
 * the view only on success; the game hears the success only when it is the product's price.
 */
class RechargeCallback implements SsjjBaseListener {
	final PayDialog owner;
	final String payType;
	
	RechargeCallback(PayDialog owner, String payType) {
		this.owner = owner;
		this.payType = payType;
	}

	@Override
	public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
    	if (PayDialog.loadingView != null) {
			PayDialog.loadingView.hide();
		}
		if (code == 0) {
			final String result = data.get("result");
			try {
				JSONObject json = new JSONObject(result);
				// getString throws when "code" is missing, which lands in the JSONException branch
				// and counts as a failure; the "result" message falls back to an empty string
				// instead.
				final String code_result = json.getString("code");
				if ("0".equals(code_result)) {
					String rechargeMessage = "";
					try {
						rechargeMessage = json.getString("result");
					} catch (Exception e) {
					}
					owner.payView.rechargeSuccess = true;
					PayLayout.notifyBalanceChanged(PayDialog.appContext);
					owner.payView.onRechargeResult(true, rechargeMessage,
							payType, StringRes.get("儲值成功"));
					if (isPrice(payType)) {
						PurchaseResult.finish(true);
					}

				} else {
					String resultMsg = "";
					try {
						resultMsg = json.getString("result");
					} catch (Exception e) {
					}
					owner.payView.rechargeSuccess = false;
					// Failure reports always pass "0" as the paid amount.
					owner.payView.onRechargeResult(false, "", "0", resultMsg);
				}

			} catch (JSONException e) {

				e.printStackTrace();
				owner.payView.rechargeSuccess = false;
				owner.payView.onRechargeResult(false, "", "0", "");
			}
		} else {
			owner.payView.rechargeError = true;
			owner.payView.rechargeSuccess = false;
			owner.payView.onRechargeResult(false, "", "0", msg);

		}

	}

	/**
	 * Compares numerically, so "6" and "6.00" match; unparsable values or a missing tradeInfo give
	 * false rather than an exception.
	 */
	private static boolean isPrice(String amount) {
		try {
			return Double.parseDouble(amount) == Double.parseDouble(PayDialog.tradeInfo.money);
		} catch (Exception e) {
			return false;
		}
	}

}
