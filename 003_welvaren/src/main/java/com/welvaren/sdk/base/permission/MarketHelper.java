/*
 * Opens an app's store page, and adds or subtracts numbers given as decimal strings without double
 * rounding in between.
 */
package com.welvaren.sdk.base.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.welvaren.sdk.util.SdkUtil;

import java.math.BigDecimal;

public class MarketHelper {

    /**
     * 开启应用市场
     */
    public static void openMarket(Context context,String packageName){
        SdkUtil.logInfo("包名："+packageName);
        try{
            // A null or empty package name does nothing; a failure to start the activity, such as
            // no handler for the market URI, is caught and logged as a warning.
            if(!TextUtils.isEmpty(packageName)){
                Uri uri = Uri.parse("market://details?id="+packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                // NEW_TASK lets a non-Activity context start the activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }catch(Exception ex){
            SdkUtil.logWarn("跳转失败"+ex.getMessage());
        }
    }

    /**
     * BigDecimal parses the strings exactly, so "0.1" plus "0.2" is exactly 0.3 before
     * doubleValue; text that is not a number throws NumberFormatException.
     */
    public static double add(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).doubleValue();
    }

    public static double subtract(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).doubleValue();
    }
}
