/*
 * Turns a server region code into an SdkType, keeps it in a static field for the process, and
 * saves its value string under the "sdkType" preferences. Input codes are WelvarenRegion
 * constants, while stored and parsed strings are SdkType values: "4" becomes HK2 and is stored as
 * "HK". Empty or unrecognised input falls back to YOF.
 */
package com.welvaren.net;

import android.content.Context;

import com.welvaren.net.util.SpUtil;
import com.welvaren.net.util.StringUtil;

public class WelvarenSdkTypeUtil {

    /**
     * Takes an WelvarenRegion code such as "4", not an SdkType value such as "HK".
     */
    public static void init(Context context, String sdkType) {
        setSdkType(context, sdkType);

    }

    public enum SdkType {
        YOF("YOF"),
        HK1("HK1"),
        HK2("HK"),
        RU("RU");

        private String value;

        SdkType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Null, empty or unknown values give YOF; "YOF".equals(null) is simply false.
         */
        public static SdkType fromValue(String value) {
            if ("YOF".equals(value)) {
                return SdkType.YOF;
            } else if ("HK1".equals(value)) {
                return SdkType.HK1;
            } else if ("HK".equals(value)) {
                return SdkType.HK2;
            } else if ("RU".equals(value)) {
                return SdkType.RU;
            } else {
                return SdkType.YOF;
            }
        }
    }

    /**
     * Defaults to YOF until setSdkType runs. It is not reloaded from preferences; getSdkTypeSP
     * reads those.
     */
    private static SdkType sdkType = SdkType.YOF;

    public static SdkType getSdkType() {
        return sdkType;
    }


    public static void setSdkType(Context context, String sdk) {
        // This check must come before the switch, because switching on a null String throws
        // NullPointerException.
        if (StringUtil.isEmpty(sdk)) {
            sdkType = SdkType.YOF;
            SpUtil.putString(context, "sdkType", "type", sdkType.getValue());
            return;
        }
        // Only "hw1-hk", "4" and "7" match. Other codes such as WelvarenRegion.TH "5" or EN "6"
        // take the default YOF branch.
        switch (sdk) {
            case WelvarenRegion.HK1:
                sdkType = SdkType.HK1;
                SpUtil.putString(context, "sdkType", "type", sdkType.getValue());
                break;
            case WelvarenRegion.HK2:
                sdkType = SdkType.HK2;
                SpUtil.putString(context, "sdkType", "type", sdkType.getValue());
                break;
            case WelvarenRegion.RU:
                sdkType = SdkType.RU;
                SpUtil.putString(context, "sdkType", "type", sdkType.getValue());
                break;
            default:
                sdkType = SdkType.YOF;
                SpUtil.putString(context, "sdkType", "type", sdkType.getValue());
                break;
        }
    }


    public static SdkType getSdkTypeSP(Context context) {
        // Before anything has been saved this reads "", which fromValue turns into YOF.
        String type = SpUtil.getString(context, "sdkType", "type", "");
        return SdkType.fromValue(type);
    }


    /**
     * Reflects the in-memory type only, so it is true until setSdkType selects a non-YOF type.
     */
    public static boolean getIsAOFSdk() {
        if(SdkType.YOF == sdkType){
            return true;
        }else{
            return false;
        }
    }
}
