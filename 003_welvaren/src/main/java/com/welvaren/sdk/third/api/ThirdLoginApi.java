/*
 * Login contract for a third-party account module: start a login with caller parameters, sign out,
 * and receive activity results.
 */
package com.welvaren.sdk.third.api;

import android.app.Activity;
import android.content.Intent;

import com.welvaren.net.SsjjHaiWaiParams;

/**
 * 第三方登录接口
 * 
 */
public interface ThirdLoginApi extends ThirdBaseApi {

	void onLoginResult(int requestCode, int resultCode, Intent intent);
	void login(Activity activity, SsjjHaiWaiParams param);
	void logout();

}
