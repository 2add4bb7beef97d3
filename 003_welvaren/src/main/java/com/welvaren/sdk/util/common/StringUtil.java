package com.welvaren.sdk.util.common;

import java.util.Locale;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Callers pass a server response here and treat true as "the body is an HTML page" (an error
     * page instead of data), so that is what it checks.
     */
    public static boolean isHtmlPage(String body) {
        if (isEmpty(body)) {
            return false;
        }
        String text = body.trim().toLowerCase(Locale.US);
        return text.startsWith("<!doctype html") || text.startsWith("<html") || text.contains("<html");
    }
}
