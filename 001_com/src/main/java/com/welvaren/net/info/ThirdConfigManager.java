package com.welvaren.net.info;

import android.content.Context;

import com.welvaren.net.DebugUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.util.common.file.FileUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Third-party event ids from the asset "event_config" (the file ThirdEventLogger reads): a JSON
 * array of {type, sdk: [{eventName, eventId}]}. The item of type "adjust" gives the Adjust tokens.
 */
public class ThirdConfigManager {

	public static class ThirdInfo {
		public Map map = new HashMap();
	}

	private static ThirdInfo adjustInfo;

	public static synchronized ThirdInfo getAdjustInfo() {
		if (adjustInfo != null) {
			return adjustInfo;
		}
		ThirdInfo info = load(WelvarenSDK.appContext, "adjust");
		// Without a context nothing could be read; try again on the next call.
		if (WelvarenSDK.appContext != null) {
			adjustInfo = info;
		}
		return info;
	}

	private static ThirdInfo load(Context context, String type) {
		ThirdInfo info = new ThirdInfo();
		if (context == null) {
			return info;
		}
		try {
			JSONArray items = new JSONArray(FileUtils.readAssetText(context, "event_config"));
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				JSONArray events = item.optJSONArray("sdk");
				if (!type.equalsIgnoreCase(item.optString("type")) || events == null) {
					continue;
				}
				for (int j = 0; j < events.length(); j++) {
					JSONObject event = events.getJSONObject(j);
					info.map.put(event.optString("eventName"), event.optString("eventId"));
				}
			}
		} catch (Exception e) {
			DebugUtil.dev("sdk", "no " + type + " event config: " + e.getMessage());
		}
		return info;
	}
}
