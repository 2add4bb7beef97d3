/*
 * Base state for a third-party SDK: a name, a version, an on/off switch and a list of event names
 * that subclasses register and then query in refresh.
 */
package com.welvaren.sdk.third.base;

import com.welvaren.sdk.util.SdkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class ThirdSdkBase {
	
	public String sdkName;
	public String sdkVersion;
	public volatile boolean useSdk;
	public Object payload;
	
	private final List eventNames;
	
	public ThirdSdkBase(String sdkName, String sdkVersion, boolean useSdk) {
		super();
		this.sdkName = sdkName;
		this.sdkVersion = sdkVersion;
		this.useSdk = useSdk;
		this.eventNames = new ArrayList();
	}
	
	public abstract void refresh();
	
	/**
	 * Appends the names in order and keeps duplicates.
	 */
	public void addEvents(String... events) {
		if (eventNames != null) {
			eventNames.addAll(Arrays.asList(events));
		}
	}
	
	/**
	 * Matches ignoring case and skips empty entries; a null target returns false.
	 */
	public boolean containsEvent(String targetEvent) {
		if (targetEvent != null) {
			for (Iterator iterator = eventNames.iterator(); iterator.hasNext(); ) {
				String event = (String) iterator.next();
				if (!SdkUtil.isEmpty(event)) {
					if (event.equalsIgnoreCase(targetEvent)) return true;
				}
			}
		}
		return false;
	}
}
