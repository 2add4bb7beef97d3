/*
 * Contract for translating a key by means of a lookup map, plus an examine-mode flag.
 */
package com.welvaren.language;

import java.util.Map;

public interface LanguageStrategy {
	boolean isExamineMode();

	String translate(Map map, String key);
}
