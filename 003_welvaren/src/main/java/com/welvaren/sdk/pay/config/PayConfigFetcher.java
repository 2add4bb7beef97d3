/*
 * Builds and sends the POST request for the payment display config. It adds the game and device
 * parameters, the current user's access token, the app version and any cookies stored for the URL,
 * then hands a PayConfigCallback to the request so the reply reaches the parser. One shared
 * instance serves every caller.
 */
package com.welvaren.sdk.pay.config;

import android.content.Context;
import android.webkit.CookieManager;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.b.e;
import com.welvaren.xutils.d.g;

public class PayConfigFetcher
{
	private static PayConfigFetcher instance;
	
	/**
	 * The instance is created on the first call; the second null check inside the lock stops two
	 * threads that both saw null from each creating one.
	 */
	public static PayConfigFetcher getInstance()
	{
		if(instance == null)
		{
			synchronized (PayConfigFetcher.class)
			{
				if(instance == null)
				{
					instance = new PayConfigFetcher();
				}
			}
		}
		return instance;
	}
	
	public void requestConfig(Context context)
	{
		String url = SdkConfig.baseUrl + "pay/util/new_config";
		g params = new g();
		// gameInfo is filled from DeviceInfo when no earlier code has set it, so fillRequestParams
		// below has an object to call.
		if(null==LoginManager.gameInfo){
			LoginManager.gameInfo = DeviceInfo.getInstance(context);
		}
		LoginManager.gameInfo.fillRequestParams(params);
		// A logged-in user is needed here, because the token is read from the current user.
		params.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.d("version_code", DeviceInfo.getInstance(context).appVersion);
		
		//设置Cookie
		String cookiestring = CookieManager.getInstance().getCookie(url);
		params.b("Cookie",cookiestring);
		b_2 request = new b_2(10000);
		request.a(context, e.POST, url, params, new PayConfigCallback(this, context));
	}
}
