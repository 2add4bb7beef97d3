package com.welvaren.sdk.base.database;

/**
 * The user's last login to a game server, as the login bundle passes it on (server_last_login).
 */
public class ServerRecord {
	public String lastLogin = "0";
}
