/*
 * Recovers the order details for a Google Play purchase and writes them into params. parse tries
 * three sources in order: an order cached locally under the purchase's SKU, the developer payload
 * split on _SSJJ_, and the purchase's account identifiers. Where a source is absent, several
 * branches fall back to the logged-in user's suid and access token and the device's serverId.
 */
package com.welvaren.sdk.pay.google.core;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.codec.PermuteCodec;
import com.welvaren.sdk.pay.google.core.db.GooglePaymentDatabase;
import com.welvaren.sdk.pay.google.core.order.GoogleProduct;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;
import com.welvaren.sdk.util.common.base64.Base64Util;

public class PurchaseParamsParser {
	
	public static int parse(Context context, Purchase paramPurchase, com.welvaren.xutils.d.g params) {
		
		//return 0-表示本地缓存数据 1-表示从developerPayload解析 2-表示从accountIdentifiers解析
		int type;
		
		if (params == null) {
			params = new com.welvaren.xutils.d.g();
		}
		//先从本地数据库缓存
		GoogleProduct localOrder = GooglePaymentDatabase.getInstance(context).queryOrder(paramPurchase.getSku());
		
		// The local cache wins even when the purchase also carries a payload with the separator.
		if (localOrder != null) {
			SdkUtil.logInfo("GooglePayParamsParser", "存在本地缓存，解析本地数据");
			parseLocalOrder(localOrder, params);
			type=0;
		} else {
			if(paramPurchase.getDeveloperPayload() != null && paramPurchase.getDeveloperPayload().contains("_SSJJ_")) {
				parseDeveloperPayload(context, paramPurchase, params);
				type=1;
			} else {
				parseAccountIdentifiers(context, paramPurchase, params);
				type=2;
			}
		}
		
		return type;
	}
	

	private static void parseLocalOrder(GoogleProduct order, com.welvaren.xutils.d.g params) {
		if (params == null) {
			params = new com.welvaren.xutils.d.g();
		}
		// The decoded purchase key both checks the cached order's signature and decrypts its
		// callback. If the check fails, only a warning is logged and params gets none of the
		// order's fields.
		String prikey = PermuteCodec.decode(order.getPurchaseKey());
		if (!PermuteCodec.verifySignature(prikey, order)) {
			SdkUtil.logWarn("GooglePayParamsParser", "本地数据库参数校验失败！productId：" + order.getProductId());
		} else {
			params.d("uid", order.getUserId());
			params.e("role_id", order.getRoleId());
			params.e("roleLevel", order.getRoleLevel());
			params.e("server_id", order.getServerId());
			params.d("callback_info", MetaDataReader.decrypt(order.getCallback(), prikey));
			params.d("oauth_token", order.getToken());
		}
	}
	
	
	
	private static void parseDeveloperPayload(Context context, Purchase paramPurchase, com.welvaren.xutils.d.g params) {
		if (params == null) {
			params = new com.welvaren.xutils.d.g();
		}
		if(paramPurchase.getDeveloperPayload() == null || !paramPurchase.getDeveloperPayload().contains("_SSJJ_")) {
			params.d("uid", LoginManager.getInstance().getCurrentUser().suid);
			params.e("server_id", DeviceInfo.getInstance(context).serverId);
			params.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);			
		} else {
			// Index 0, the text before the first separator, is skipped, and split drops trailing
			// empty parts. "x_SSJJ_cb_SSJJ_tok" gives size 2, setting callback_info cb and
			// oauth_token tok, while "x_SSJJ_cb_SSJJ_" gives size 1 and sets only callback_info.
			String value[] = paramPurchase.getDeveloperPayload().split("_SSJJ_");
			int size = value.length - 1;
			if (size >= 1) {
				params.d("callback_info", value[1]);
			}
			if (size >= 2) {
				params.d("oauth_token", value[2]);
			}
			if (size >= 3) {
				params.d("uid", value[3]);
			}
			if (size >= 4) {
				params.e("server_id", value[4]);
			}
			if (size >= 5) {
				params.e("roleLevel", value[5]);
			}
		}
	}
	
	
	private static void parseAccountIdentifiers(Context context, Purchase paramPurchase, com.welvaren.xutils.d.g params) {
		if (params == null) {
			params = new com.welvaren.xutils.d.g();
		}
		
		if (paramPurchase.getAccountIdentifiers() == null) {
			params.d("uid", LoginManager.getInstance().getCurrentUser().suid);
			params.e("server_id", DeviceInfo.getInstance(context).serverId);
			params.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);		
		} else {
			// The account id is Base64-decoded before parsing; the profile id is used as given.
			String obfuscatedAccountId = paramPurchase.getAccountIdentifiers().getObfuscatedAccountId() != null ? Base64Util.decode(paramPurchase
					.getAccountIdentifiers().getObfuscatedAccountId()) : null;
			String obfuscatedProfileId = paramPurchase.getAccountIdentifiers().getObfuscatedProfileId();
			if (StringUtil.isEmpty(obfuscatedAccountId) && StringUtil.isEmpty(obfuscatedProfileId)) {
				params.d("uid", LoginManager.getInstance().getCurrentUser().suid);
				params.e("server_id", DeviceInfo.getInstance(context).serverId);
				params.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
			} else {
				SdkUtil.logInfo("GooglePayParamsParser", "Purchase obfuscatedAccountId() = " + obfuscatedAccountId);
				SdkUtil.logInfo("GooglePayParamsParser", "Purchase ObfuscatedProfileId() = " + obfuscatedProfileId);
				if (!StringUtil.isEmpty(obfuscatedAccountId)) {
					// "u__42s__7" splits into u, 42s and 7. The u ending value 0 admits uid 42,
					// which is value 1 minus its last character, and the s ending value 1 admits
					// server_id 7. An id without __ sets neither field, and no fallback to the
					// current user applies.
					if (obfuscatedAccountId.contains("__")) {
						String value[] = obfuscatedAccountId.split("__");
						int size = value.length - 1;
						if (size >= 1 && value[0].endsWith("u")) {
							params.d("uid", value[1].substring(0, value[1].length() - 1));
							SdkUtil.logInfo("GooglePayParamsParser", "uid = " + value[1].substring(0, value[1].length() - 1));
						}
						if (size >= 2 && value[1].endsWith("s")) {
							params.e("server_id", value[2]);
							SdkUtil.logInfo("GooglePayParamsParser", "server_id = " + value[2]);
						}
					}
				} else {
					params.d("uid", LoginManager.getInstance().getCurrentUser().suid);
					params.e("server_id", DeviceInfo.getInstance(context).serverId);
				}
				if (!StringUtil.isEmpty(obfuscatedProfileId)) {
					// Same scheme for the profile id: "c__cbt__tok" splits into c, cbt and tok,
					// giving callback_info cb and oauth_token tok.
					if (obfuscatedProfileId.contains("__")) {
						String value[] = obfuscatedProfileId.split("__");
						int size = value.length - 1;
						if (size >= 1 && value[0].endsWith("c")) {
							params.d("callback_info", value[1].substring(0, value[1].length() - 1));
							SdkUtil.logInfo("GooglePayParamsParser", "callback_info = " + value[1].substring(0, value[1].length() - 1));
						}
						if (size >= 2 && value[1].endsWith("t")) {
							params.d("oauth_token", value[2]);
							SdkUtil.logInfo("GooglePayParamsParser", "oauth_token = ***");
						}
					} else {
						// Without __, the first 32 characters become the token and the rest the
						// callback info. A 40-character id yields a 32-character token and an
						// 8-character callback; a shorter id becomes the whole token with an empty
						// callback.
						if (obfuscatedProfileId.length() >= 32) {
							String key = obfuscatedProfileId.substring(0, 32);
							String callback = obfuscatedProfileId.substring(32);
							params.d("oauth_token", key);
							params.d("callback_info", callback);
							SdkUtil.logInfo("GooglePayParamsParser", "callback_info = " + callback);
							SdkUtil.logInfo("GooglePayParamsParser", "oauth_token = ***");
						} else {
							SdkUtil.logWarn("GooglePayParamsParser", "obfuscatedProfileId解析异常，值为：" + obfuscatedProfileId);
							params.d("oauth_token", obfuscatedProfileId);
							params.d("callback_info", "");
						}
					}
				} else {
					// With no profile id, only the token falls back to the current user;
					// callback_info is left unset.
					params.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
				}
			}
		}
	}
}
