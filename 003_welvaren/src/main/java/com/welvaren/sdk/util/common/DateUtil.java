/*
 * Gives the current time and turns epoch timestamps into Date objects, "yyyy-MM-dd " strings and
 * [year, month, day] int arrays. Each timestamp passes through toDate, which accepts seconds or
 * milliseconds, and then formatDate, which uses SimpleDateFormat with the default locale and time
 * zone.
 */
package com.welvaren.sdk.util.common;

import com.welvaren.sdk.util.SdkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static long currentTimeMillis() {
        return new Date().getTime();
    }

    public static Date toDate(long timestamp) {
        // Values below 10,000,000,000 are taken as seconds and scaled to milliseconds. For
        // example, 1,700,000,000 becomes 1,700,000,000,000, while a 13-digit value is kept as is.
        boolean toMills = timestamp < 10000000000f;
        return new Date(toMills ? timestamp * 1000 : timestamp);
    }

    /**
     * An empty string gives "". A non-numeric string makes Long.valueOf throw, which is caught, so
     * "" is returned as well.
     */
    public static String formatDayFromString(String timestamp) {
        String result = "";
        if (SdkUtil.isEmpty(timestamp)) {
            return result;
        }
        try {
            result = formatDate(toDate(Long.valueOf(timestamp)), "yyyy-MM-dd ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatDay(long timestamp) {
        return formatDate(toDate(timestamp), "yyyy-MM-dd ");
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Returns {year, month, day}; for example, a month part "03" becomes 3.
     */
    public static int[] parseDateParts(long validUntil) {
        // The pattern ends with a space, so the string is trimmed before it is split on "-".
        String strArry = formatDay(validUntil).trim();
        int[] intArr = new int[3];
        if (!SdkUtil.isEmpty(strArry)) {
            String[] timeStr = strArry.split("-");
            for (int i = 0; i < 3; i++) {
                try {
                    if (timeStr[i].charAt(0) == '0') {
                        intArr[i] = Integer.parseInt(timeStr[i].substring(1));
                    } else {
                        intArr[i] = Integer.parseInt(timeStr[i]);
                    }
                } catch (Exception e) {
                    // If a part fails to parse, the parts filled so far are kept and the rest stay
                    // 0.
                    return intArr;
                }
            }
        }
        return intArr;
    }
}
