/*
 * Reads the signing certificates of an installed package from the package manager and turns each
 * one into a digest fingerprint: one two-digit hex pair per digest byte, joined by colons.
 */
package com.lanvelor.fnsdk.platform;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.lanvelor.fnsdk.core.LogUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class AppSignUtil {
    /**
     * Fingerprints of the package's signing certificates, as colon-separated upper-case hex.
     * algorithm: "MD5", "SHA1" or "SHA256".
     */
    public static List<String> getSingInfo(Context context, String packageName, String algorithm) {
        List<String> result = new ArrayList<String>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return result;
            }
            // SHA1 and SHA256 become the JCA names SHA-1 and SHA-256; any other value, such as
            // MD5, is passed on unchanged.
            String name = "SHA1".equals(algorithm) ? "SHA-1" : "SHA256".equals(algorithm) ? "SHA-256" : algorithm;
            for (Signature signature : info.signatures) {
                byte[] digest = MessageDigest.getInstance(name).digest(signature.toByteArray());
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // The mask keeps the byte in 0..255, so a byte of -1 prints as FF and not as a
                    // sign-extended value.
                    sb.append(String.format("%02X", b & 0xff));
                }
                result.add(sb.toString());
            }
        } catch (Exception e) {
            // Any failure, such as an unknown package or algorithm, is logged, and the
            // fingerprints gathered so far are returned, which may be an empty list.
            LogUtil.e("getSingInfo " + algorithm + ": " + e);
        }
        return result;
    }
}
