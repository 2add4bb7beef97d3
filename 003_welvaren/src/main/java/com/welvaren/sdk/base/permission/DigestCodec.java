/*
 * Hashes strings to lowercase hex MD5 and converts strings to and from Base64 text, using the
 * platform default charset for every byte conversion.
 */
package com.welvaren.sdk.base.permission;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestCodec {
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5(String s) {
        String d = null;
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                // Each signed byte is lifted to 0..255 and padded to two hex digits, e.g. -1
                // becomes 255 and "ff", 10 becomes "0a", giving 32 characters in all.
                int v = messageDigest[i];
                if (v < 0)
                    v += 256;
                if (v < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(v));
            }
            d = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

            com.welvaren.sdk.ErrorReporter.report(e);
        }
        // Null when the MD5 algorithm is unavailable, after the error has been reported.
        return d;
    }

    public static String base64Decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT));
    }

    /**
     * Base64.DEFAULT wraps the output into lines and ends it with a newline, so the result carries
     * line breaks.
     */
    public static String base64Encode(String data){
        return new String(Base64.encode(data.getBytes(),Base64.DEFAULT));
    }
}
