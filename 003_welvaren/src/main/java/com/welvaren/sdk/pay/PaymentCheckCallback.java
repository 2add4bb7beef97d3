/*
 * Receives the reply to a payment-status request and records it on the owning PayDialog as loaded,
 * cancelable and channel, which the PAY_CHECK branch of PayClickHandler2 reads to choose between
 * waiting, offering a retry and showing the result.
 */
package com.welvaren.sdk.pay;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.PayResultNotifier;
import com.welvaren.sdk.SsjjBaseListener;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentCheckCallback implements SsjjBaseListener {
	final PayDialog owner;
	final Context context;
	
	PaymentCheckCallback(PayDialog owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
		if (code == 0) {
			final String result = data.get("result");
			try {
				JSONObject json = new JSONObject(result);
				final String code_result = json.optString("code");
				if ("0".equals(code_result)) {
					owner.channel = json.optString("result");
					owner.cancelable = false;
					// If the progress dialog that PAY_CHECK shows while waiting is up, it is
					// dismissed and the result shown at once; otherwise PAY_CHECK shows it on the
					// next press.
					if (owner.progressDialog.isShowing()) {
						owner.progressDialog.dismiss();
						PayResultNotifier.show(context, owner.channel);
					}
				} else {
					owner.cancelable = true;
					owner.hideProgress();
				}
				owner.loaded = true;
			} catch (JSONException e) {
				// Every path sets loaded to true; on a JSON error or a failed request, cancelable
				// keeps its previous value.
				owner.loaded = true;
				owner.hideProgress();
			}
		} else {
			owner.loaded = true;
			owner.hideProgress();
		}

	}
}
