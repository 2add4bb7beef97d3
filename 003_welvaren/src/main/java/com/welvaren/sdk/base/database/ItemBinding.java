package com.welvaren.sdk.base.database;

import org.json.JSONObject;

/**
 * One logged-in or saved user. parse reads the user object of a login reply (the keys the login
 * bundle passes on) and also reads back what UserStore writes.
 */
public class ItemBinding {
	public String suid = "";
	public String username = "";
	public String accessToken = "";
	public String autoStr = "";
	public String timestamp = "";
	public String signStr = "";
	public String suidSignStr = "";
	public String targetServerId = "";
	public String userType = "";		// "TMP" = 游客
	public String newGameUser = "0";	// "0" = 老用户
	public String newTempUser = "0";
	public String lastLoginTime = "0";	// epoch ms

	public boolean isGuest() {
		return "TMP".equals(userType);
	}

	public boolean isLoggedIn() {
		return suid != null && suid.length() > 0;
	}

	public static ItemBinding parse(JSONObject json) {
		ItemBinding user = new ItemBinding();
		if (json == null) {
			return user;
		}
		user.suid = json.optString("suid", "");
		user.username = json.optString("username", "");
		user.accessToken = json.optString("access_token", "");
		user.autoStr = json.optString("autoStr", "");
		user.timestamp = json.optString("timestamp", "");
		user.signStr = json.optString("signStr", "");
		user.suidSignStr = json.optString("suidSignStr", "");
		user.targetServerId = json.optString("targetServerId", "");
		user.userType = json.optString("userType", "");
		user.newGameUser = json.optString("isNewGameUser", "0");
		user.newTempUser = json.optString("isNewTempUser", "0");
		user.lastLoginTime = json.optString("lastLoginTime", String.valueOf(System.currentTimeMillis()));
		return user;
	}

	@Override
	public String toString() {
		// Tokens and autoStr are left out, as this goes to the log.
		return "ItemBinding{suid=" + suid + ", username=" + username + ", userType=" + userType
				+ ", newGameUser=" + newGameUser + ", lastLoginTime=" + lastLoginTime + "}";
	}
}
