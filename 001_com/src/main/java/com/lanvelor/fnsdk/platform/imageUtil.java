package com.lanvelor.fnsdk.platform;

import android.util.Base64;

import com.lanvelor.fnsdk.core.LogUtil;

public class imageUtil {
    /**
     * Image bytes of base64 text (a "data:image/...;base64," prefix is allowed); null when it is not base64.
     */
    public static byte[] getImageDataWithBase64(String base64) {
        if (base64 == null) {
            return null;
        }
        String data = base64.trim();
        if (data.startsWith("data:") && data.contains(",")) {
            data = data.substring(data.indexOf(',') + 1);
        }
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            LogUtil.e("not base64 image data: " + e.getMessage());
            return null;
        }
    }
}
