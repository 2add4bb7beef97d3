/*
 * Passes the parsed reply on to PayConfigParser. A successful result is cast to a JSONObject and
 * parsed with the context held by the parent callback, while failures and exceptions are dropped
 * without effect.
 */
package com.welvaren.sdk.pay.config;

import com.welvaren.sdk.util.common.callback.ResultCallback;

import org.json.JSONObject;

class PayConfigLoadListener implements ResultCallback
{
	final PayConfigCallback parent;
	
	PayConfigLoadListener(PayConfigCallback parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(Object o)
	{
		onJsonLoaded((JSONObject) o);
	}
	
	@Override
	public void onFailure(String message)
	{
	}
	
	@Override
	public void onException(Exception e)
	{
	}
	
	public void onJsonLoaded(final JSONObject jObj)
	{
		PayConfigParser.parse(parent.context, jObj);
	}
}
