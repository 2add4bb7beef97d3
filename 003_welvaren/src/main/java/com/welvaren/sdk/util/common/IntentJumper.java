/*
 * Starts activities from an intent URI string or a Google Play store link and reports whether one
 * was launched. Parse and launch failures are logged and returned as false instead of being
 * thrown.
 */
package com.welvaren.sdk.util.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welvaren.sdk.util.SdkUtil;

public class IntentJumper {

    /**
     * 根据uri脚本跳转应用内的页面
     */
    public static boolean startActivityByUri(Context context, String uriScript) {
        boolean result = false;
        if (!SdkUtil.isEmpty(uriScript) && context != null) {
            try {
                Intent intent = Intent.parseUri(uriScript, Intent.URI_INTENT_SCHEME);
                PackageManager packageManager = context.getPackageManager();
                // The intent is launched only when an activity resolves for it with
                // MATCH_DEFAULT_ONLY, so an unhandled URI returns false without an exception.
                if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    context.startActivity(intent);
                    result = true;
                }
            } catch (Exception e) {
                SdkUtil.logError("跳转失败:");
            }
        }
        return result;
    }


    public static boolean openGooglePlay(Context context, String url) {
        boolean res = false;

        if (!SdkUtil.isEmpty(url)) {
            if (context == null) {
                return res;
            }
            // Any URL without this store path returns false. No resolve check is made here, so a
            // missing handler makes startActivity throw into the catch below.
            if (url.contains("play.google.com/store/apps")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                    res = true;
                } catch (Exception ex) {
                    SdkUtil.logError("跳转google失败:" + String.valueOf(ex.getCause()));
                }
            }
        }
        return res;
    }
}
