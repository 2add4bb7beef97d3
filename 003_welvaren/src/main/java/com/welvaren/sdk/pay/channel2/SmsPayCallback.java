/*
 * Turns the server's reply to an SMS pay order into an SMS the user can send. On success the text
 * in the response's a field is parsed as JSON: code "0" with a non-empty result hands an
 * SMS-compose intent, prefilled from that result, to startActivity, and anything else is shown as
 * a toast. SmsPayOrder creates each instance with the loading dialog it just showed.
 */
package com.welvaren.sdk.pay.channel2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.welvaren.sdk.base.ui.LoadingDialog;

import org.json.JSONObject;

class SmsPayCallback extends com.welvaren.xutils.d.a.d {
	
	final SmsPayOrder payer;
	final LoadingDialog loadingDialog;
	final Context context;

	SmsPayCallback(SmsPayOrder payer, LoadingDialog loadingDialog, Context context) {
		this.payer = payer;
		this.loadingDialog = loadingDialog;
		this.context = context;
	}

	@Override
	public void onSuccess(com.welvaren.xutils.d.i response) {
		if(loadingDialog != null) loadingDialog.dismiss();
		final String result = (String) response.a;
		try{
			JSONObject jsonObject = new JSONObject(result);
			
			// If result is a string rather than an object, getJSONObject throws and the catch
			// shows the network toast. A missing sms_text or phone_number key has the same effect.
			if("0".equals(jsonObject.getString("code")) && !"".equals(jsonObject.getString("result"))){
				jsonObject = jsonObject.getJSONObject("result");
				String sms_text = jsonObject.getString("sms_text");
				String phone_number = jsonObject.getString("phone_number");
				Uri sms_to = Uri.parse("smsto:"+phone_number);
				Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_to);
				sms_intent.putExtra("sms_body", sms_text);
				context.startActivity(sms_intent);
				
			}else{
				String tip = "code=" +jsonObject.getString("code") + " result="+jsonObject.getString("result");
				Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
			}
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(context, "Network connection failed, please try again later", Toast.LENGTH_SHORT).show();
			if(loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
		
		
	}

	@Override
	public void onFailure(com.welvaren.xutils.c.b error, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
		
	}

}
