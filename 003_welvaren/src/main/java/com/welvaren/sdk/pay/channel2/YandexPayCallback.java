/*
 * Handles the reply to a YandexPayOrder request. Code "0" with a non-empty result stores the
 * result as YandexPayOrder.yandexUrl and opens it in a PageDialog. Any other reply shows the code
 * and result as a toast, and a failure shows the failure message. The payer's progress dialog is
 * dismissed in each branch.
 */
package com.welvaren.sdk.pay.channel2;

import android.app.Dialog;
import android.content.Context;

import com.welvaren.sdk.localconfig.LocalConfig;
import com.welvaren.sdk.base.ui.PageDialog;
import com.welvaren.sdk.util.SdkUtil;

import org.json.JSONException;
import org.json.JSONObject;

class YandexPayCallback extends com.welvaren.xutils.d.a.d {
	
	final YandexPayOrder payer;
	final Context context;
	final Dialog dialog;

	YandexPayCallback(YandexPayOrder payer, Context context, Dialog dialog) {
		this.payer = payer;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(com.welvaren.xutils.d.i response) {
		
		String result = (String) response.a;
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			if("0".equals(jsonObject.getString("code")) && !"".equals(jsonObject.getString("result"))){
				if(payer.progressDialog != null){
					payer.progressDialog.dismiss();
				}
				YandexPayOrder.yandexUrl = jsonObject.getString("result");
				PageDialog ydxdg = new PageDialog(context, YandexPayOrder.yandexUrl, null);

				ydxdg.show("Yandex", "Яндекс");
				// The caller's selection dialog is closed only when LocalConfig's
				// isThirdPayClosed() is true.
				if(dialog != null && LocalConfig.getInstance().isThirdPayClosed()){
					dialog.dismiss();
				}
			}else{
				if(payer.progressDialog != null){
					payer.progressDialog.dismiss();
				}
				String tip = "code=" +jsonObject.getString("code") + " result="+jsonObject.getString("result");
				SdkUtil.showToast(context, tip);
			}
		} catch (JSONException e) {
			// A reply that is not JSON, or that lacks the code or result key, lands here; other
			// exception types are not caught.
			e.printStackTrace();
			SdkUtil.showToast(context, "Network connection failed, please try again later");
			if(payer.progressDialog != null){
				payer.progressDialog.dismiss();
			}
		}
		
	}

	@Override
	public void onFailure(com.welvaren.xutils.c.b error, String msg) {
		SdkUtil.showToast(context, msg);
		if(payer.progressDialog != null){
			payer.progressDialog.dismiss();
		}
	}

}
