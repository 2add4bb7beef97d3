/*
 * Handles the reply to an XsollaPayOrder request. A reply with code "0" and non-empty content
 * stores that content as the page URL, with a timestamp, and opens it in a PageDialog. Any other
 * reply falls back to the cached URL if one is still set, or else shows the code and content as a
 * toast. The progress dialog lives on the payer singleton and is dismissed in each branch.
 */
package com.welvaren.sdk.pay.channel2;

import android.app.Dialog;
import android.content.Context;

import com.welvaren.sdk.localconfig.LocalConfig;
import com.welvaren.sdk.base.ui.PageDialog;
import com.welvaren.sdk.util.SdkUtil;

import org.json.JSONException;
import org.json.JSONObject;

class XsollaPayCallback extends com.welvaren.xutils.d.a.d {
	
	final XsollaPayOrder payer;
	final Context context;
	final Dialog dialog;

	XsollaPayCallback(XsollaPayOrder payer, Context context, Dialog dialog) {
		this.payer = payer;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(com.welvaren.xutils.d.i response) {
		
		String result = (String) response.a;
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			if("0".equals(jsonObject.getString("code")) && !"".equals(jsonObject.getString("content"))){
				if(payer.progressDialog != null){
					payer.progressDialog.dismiss();
				}
				XsollaPayOrder.xsollaUrl = jsonObject.getString("content");
				// This timestamp lets requestXsollaPay clear the URL once it is more than 10
				// seconds old.
				XsollaPayOrder.xsollaUrlTime = System.currentTimeMillis();
				PageDialog ydxdg = new PageDialog(context, XsollaPayOrder.xsollaUrl, null);

				ydxdg.show("Xsolla", "Xsolla");
				// The caller's selection dialog is closed only when LocalConfig's
				// isThirdPayClosed() is true.
				if(dialog != null && LocalConfig.getInstance().isThirdPayClosed()){
					dialog.dismiss();
				}
			}else{
				if(payer.progressDialog != null){
					payer.progressDialog.dismiss();
				}
				if(!SdkUtil.isEmpty(XsollaPayOrder.xsollaUrl)){
					SdkUtil.logInfo("xsolla 采用缓存url");
					PageDialog ydxdg = new PageDialog(context, XsollaPayOrder.xsollaUrl, null);
					ydxdg.show("Xsolla", "Xsolla");
					if(dialog != null && LocalConfig.getInstance().isThirdPayClosed()){
						dialog.dismiss();
					}
				}else{
					String tip = "code=" +jsonObject.getString("code") + " result="+jsonObject.getString("content");
					SdkUtil.showToast(context, tip);
				}
			}
		} catch (JSONException e) {
			// Only JSONException is caught here, for example a reply that is not JSON or that
			// lacks the code or content key.
			SdkUtil.logInfo(e);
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
