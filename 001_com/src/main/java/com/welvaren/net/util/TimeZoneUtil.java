package com.welvaren.net.util;

import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneUtil {

    /**
     * The device's current UTC offset in the form "GMT+08:00" (two-digit hours and minutes).
     */
    public static String getTimeZone() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }
}
