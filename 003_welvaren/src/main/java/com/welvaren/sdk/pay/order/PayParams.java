package com.welvaren.sdk.pay.order;

import com.welvaren.sdk.util.SdkUtil;

public class PayParams {
	private String displayName;
	private String name;
	private String fallbackName;

	public PayParams(String _name) {
		name = _name;
		displayName = null;
		fallbackName = null;
	}

	public PayParams(String _displayName, String _name, String _fallbackName) {
		displayName = _displayName;
		name = _name;
		fallbackName = _fallbackName;
	}

	public String getDisplayName(){
		return displayName;
	}
	public String getName() {
		return name;
	}
	
	private boolean hasDisplayName(){
		return !SdkUtil.isEmpty(displayName);
	}

	public String getLabel(){
		if(hasDisplayName()) return fallbackName;
		return name;
	}

}
