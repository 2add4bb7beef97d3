package com.welvaren.datalog;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.net.WelvarenParameters;

/**
 * Union (attribution) parameters of one game: aid, oid, the utm_* campaign fields and the union
 * channel_id, read from SharedPreferences "welvaren_datalog_" + clientId. A missing value is sent
 * empty.
 */
public class WelvarenDataLog {
	private static final String[] UNION_KEYS = {"aid", "oid", "utm_term", "utm_medium", "utm_content", "utm_campaign", "channel_id"};
	private static WelvarenDataLog instance = null;

	private final Context context;
	private final String clientId;

	private WelvarenDataLog(Context context, String clientId) {
		this.context = context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.clientId = clientId;
	}

	public static synchronized WelvarenDataLog getInstance(Context context, String clientId) {
		if (instance == null || instance.context == null || (clientId != null && !clientId.equals(instance.clientId))) {
			instance = new WelvarenDataLog(context, clientId);
		}
		return instance;
	}

	public void addUnionParameters(WelvarenParameters params) {
		SharedPreferences prefs = context == null ? null : context.getSharedPreferences("welvaren_datalog_" + clientId, Context.MODE_PRIVATE);
		for (String key : UNION_KEYS) {
			params.add(key, prefs == null ? "" : prefs.getString(key, ""));
		}
	}
}
