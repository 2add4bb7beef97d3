/*
 * Copies Set-Cookie response headers into the WebView CookieManager and classifies the active
 * network connection. getNetworkType produces a code (-1, 0, 1, 2, 4 or 8), networkTypeName turns
 * such a code into a label, and getNetworkName chains the two.
 */
package com.welvaren.sdk.base.permission;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;

import com.welvaren.sdk.util.SdkUtil;

import org.apache.http.Header;

/**
 * 网络工具
 *
 */
public class NetworkUtil {

    private static long startTime = System.currentTimeMillis();
    private static int networkType = 0;

    /**
     * Only headers named exactly "Set-Cookie" (case-sensitive) with a non-empty value are stored,
     * each under the given url; null entries and a null or empty array are skipped.
     */
    public static void syncCookies(String url, Header[] headers) {
        if (headers != null && headers.length > 0) {
            for (Header header : headers) {
                if (null != header && "Set-Cookie".equals(header.getName()
                ) && !SdkUtil.isEmpty(header.getValue())) {
                    CookieManager.getInstance().setCookie(url, header.getValue());
                }
            }
        }
    }

    /**
     * Does nothing for an empty url or a null response; otherwise the Header array it returns goes
     * through the overload above.
     */
    public static void syncCookies(String url, com.welvaren.xutils.d.i response) {
        if (!SdkUtil.isEmpty(url) && response != null) {
            Header[] headers = response.a();
            syncCookies(url, headers);
        }

    }

    /**
     * 获得网络名称
     */
    public static String networkTypeName(int type) {
        // Codes outside the listed ones fall through to "UNKNOWN", the same label as 0.
        String networkName = "UNKNOWN";
        switch (type) {
            case 0:
                networkName = "UNKNOWN";
                break;
            case 1:
                networkName = "WIFI";
                break;
            case 2:
                networkName = "2G";
                break;
            case 4:
                networkName = "3G";
                break;
            case 8:
                networkName = "4G";
                break;
            case -1:
                networkName = "NO_NET";
                break;
        }
        return networkName;
    }

    /**
     * 获得网络名称
     */
    public static String getNetworkName(Context context) {
        return networkTypeName(getNetworkType(context));
    }

    /**
     * 获得网络类型
     */
    public static int getNetworkType(Context context) {
        // The result stays 0 (UNKNOWN) for connection types other than Wi-Fi and mobile, for
        // mobile codes not listed below, and when an exception is caught.
        int result = 0;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connManager.getActiveNetworkInfo();
            // No active network, or one reported as unavailable, gives -1, which networkTypeName
            // labels NO_NET.
            if (networkinfo == null || !networkinfo.isAvailable()) {
                result = -1;
            } else {
                int type = networkinfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    result = 1;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // This local shadows the static networkType field, which is left unchanged.
                    int networkType = 0;
                    try {
                        networkType = mTelephonyManager.getNetworkType();
                        // TelephonyManager network codes are grouped into results 2, 4 and 8,
                        // which networkTypeName labels 2G, 3G and 4G; for example, code 13 maps to
                        // 8 and so to "4G".
                        switch (networkType) {
                            case 7:
                            case 11:
                            case 4:
                            case 2:
                            case 1:
                                result = 2;
                                break;
                            case 14:
                            case 12:
                            case 6:
                            case 5:
                            case 15:
                            case 10:
                            case 9:
                            case 8:
                            case 3:
                                result = 4;
                                break;
                            case 13:
                                result = 8;
                                break;
                        }
                    } catch (Exception exp) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
