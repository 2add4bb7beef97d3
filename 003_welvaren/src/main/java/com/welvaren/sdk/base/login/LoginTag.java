/*
 * Carries the pending login action and its form values from LoginManager's request methods to
 * LoginRequestCallback. The callback reads action to route a success and name to drop a saved user
 * after a wrong password. The second constructor copies every field from another tag, or keeps the
 * defaults when given null.
 */
package com.welvaren.sdk.base.login;

/***
 * 用于区分执行哪个登录动作
 */
class LoginTag {

	final LoginManager loginManager;

	LoginTag(LoginManager loginManager) {
		this.loginManager = loginManager;
		this.action = 0;
		this.name = null;
		this.psw = null;
		this.game_user = null;
		this.need_bind = null;
		this.game_bind_suid = null;
	}

	LoginTag(LoginManager loginManager, LoginTag loginTag) {
		this.loginManager = loginManager;
		this.action = 0;
		this.name = null;
		this.psw = null;
		this.game_user = null;
		this.need_bind = null;
		this.game_bind_suid = null;
		if (loginTag != null) {
			this.action = loginTag.action;
			this.name = loginTag.name;
			this.psw = loginTag.psw;
			this.game_user = loginTag.game_user;
			this.need_bind = loginTag.need_bind;
			this.game_bind_suid = loginTag.game_bind_suid;
		}
	}

	int action;  
	String name;
	String psw;
	String game_user;
	String need_bind;
	String game_bind_suid;
}
