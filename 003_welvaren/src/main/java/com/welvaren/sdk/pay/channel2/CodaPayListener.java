/*
 * Handles the reply to CodaPayManager.requestPayment. A transport code of 0 leads to parsing the
 * params' result as JSON. An inner code of "0" with a non-empty result is taken as the payment
 * URL, stored in CodaPayManager.payUrl and shown in a PageDialog. Every other outcome shows a
 * toast, and every branch closes the manager's progress dialog.
 */
package com.welvaren.sdk.pay.channel2;

import android.app.Dialog;
import android.widget.Toast;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.base.ui.PageDialog;
import com.welvaren.sdk.localconfig.LocalConfig;
import com.welvaren.sdk.util.SdkUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CodaPayListener implements SsjjBaseListener {

	final CodaPayManager manager;
	final Dialog dialog; // 支付菜单对话框

	CodaPayListener(CodaPayManager manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onCallback(int code, String message, SsjjHaiWaiParams params) {
		if (code == 0) {
			String result = params.get("result");
			try {
				JSONObject obj = new JSONObject(result);
				// Both fields are read with getString, so a missing code or result throws
				// JSONException and ends in the catch below with the generic network message.
				if ("0".equals(obj.getString("code")) && !"".equals(obj.getString("result"))) {
					if (manager.progressDialog != null) {
						manager.progressDialog.dismiss();
					}
					CodaPayManager.payUrl = obj.getString("result");
                    new PageDialog(manager.context, CodaPayManager.payUrl,null).show("CodaPay", "CODAPAY");
                    // The payment menu is closed only when LocalConfig reports third-party pay
                    // closed.
                    if(dialog!=null && LocalConfig.getInstance().isThirdPayClosed()){
                        dialog.dismiss();
                    }
				} else {
					if (manager.progressDialog != null) {
						manager.progressDialog.dismiss();
					}
					String log = "code=" + obj.getString("code") + " result=" + obj.getString("result");
					Toast.makeText(manager.context, log, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				SdkUtil.logWarn(e);
				Toast.makeText(manager.context, "Network connection failed, please try again later", Toast.LENGTH_SHORT).show();
				if (manager.progressDialog != null) {
					manager.progressDialog.dismiss();
				}
			}
		} else {
			Toast.makeText(manager.context, message, Toast.LENGTH_SHORT).show();
			if (manager.progressDialog != null) {
				manager.progressDialog.dismiss();
			}
		}
	}

}
