package com.welvaren.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the steps of a task with the milliseconds passed since begin was called for its tag.
 */
public class StepLogger {
	private static final Map<String, Long> startTimes = new HashMap<String, Long>();

	public static synchronized void begin(String tag) {
		startTimes.put(tag, System.currentTimeMillis());
		SdkLog.info(tag, "begin");
	}

	public static synchronized void step(String tag, String msg) {
		Long start = startTimes.get(tag);
		long elapsed = start == null ? 0 : System.currentTimeMillis() - start;
		SdkLog.info(tag, msg + " (+" + elapsed + "ms)");
	}
}
