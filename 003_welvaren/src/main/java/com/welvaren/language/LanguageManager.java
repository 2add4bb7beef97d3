/*
 * Forwards the examine-mode and translation calls to a LanguageStrategy. setDelegate must be
 * called first, because both methods dereference delegate.
 */
package com.welvaren.language;

import java.util.Map;

public class LanguageManager {
	private LanguageStrategy delegate = null;
	public void setDelegate(LanguageStrategy delegate) {
		this.delegate = delegate;
	}
	public boolean isExamineMode() {
		return delegate.isExamineMode();
	}
	public String translate(Map map, String key) {
		return delegate.translate(map, key);
	}
}
