package com.welvaren.base.plugin.base.init.app;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.utils.http.core.message.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's client id and the SDK's common request params.
 */
public class AppConfig {
	private static final AppConfig instance = new AppConfig();

	public static AppConfig getInstance() {
		return instance;
	}

	public String getClientId() {
		return WelvarenSDK.clientId;
	}

	public Map getCommonParams(String roleId) {
		WelvarenParameters params = new WelvarenParameters();
		LoginManager.gameInfo.addParams(params);
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < params.size(); i++) {
			map.put(params.getKey(i), params.getValue(i));
		}
		return map;
	}

	/**
	 * Adds the common params to a built request's body params; the flag changes nothing.
	 */
	public void addCommonParams(HttpRequest request, String roleId, boolean flag) {
		request.getParams().putAll(getCommonParams(roleId));
	}
}
