/*
 * Static helpers with no shared state: manifest meta-data lookup, MD5 hashing, reversible AES text
 * encoding to hex, device details (network operator name, Wi-Fi MAC), an installed-package check
 * and drawable-to-bitmap conversion. encrypt and decrypt both build their key through aesKey, so a
 * value can only be reversed with the same key string. The crypto and device helpers catch their
 * failures and return "" instead of throwing.
 */
package com.welvaren.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.welvaren.sdk.base.permission.DigestCodec;
import com.welvaren.sdk.util.common.app.AppUtil;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MetaDataReader {
	/**
	 * Indexed by a 4-bit value from 0 to 15 to get its lowercase hex digit.
	 */
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * Manifest meta-data value, "" when absent.
	 */
	public static String getString(Context context, String key) {
		return AppUtil.getMetaData(context, key);
	}

	/**
	 * Lowercase hex MD5.
	 */
	public static String digest(String s) {
		return DigestCodec.md5(s);
	}

	/**
	 * AES (ECB, PKCS5 padding) keyed by the MD5 of key, as lowercase hex. The result is the same
	 * for the same input, so it can be compared as a signature and used as a file name; decrypt
	 * reverses it.
	 */
	public static String encrypt(String text, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
			// The padding always adds 1 to 16 bytes, so the output is a whole number of 16-byte
			// blocks. Even an empty text gives one block, which is 32 hex characters.
			byte[] out = cipher.doFinal(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(out.length * 2);
			for (byte b : out) {
				// b is signed, so for the byte 0xA7 (-89) b >> 4 is -6, and masking with 0xf gives
				// 10 ('a'). b & 0xf gives 7, so the pair is "a7". Each byte always becomes exactly
				// two characters.
				sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
			}
			return sb.toString();
		} catch (Exception e) {
			SdkLog.info("MetaDataReader", "encrypt failed: " + e);
			return "";
		}
	}

	/**
	 * Reverses encrypt; "" when the text is not something encrypt produced with this key.
	 */
	public static String decrypt(String hex, String key) {
		try {
			// An odd-length input silently drops its last character. A non-hex pair throws
			// NumberFormatException. A length that is not a multiple of 16 bytes makes doFinal
			// throw, and a wrong key usually does too. All of these return "".
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				// The cast keeps the low 8 bits, so "a7" parses to 167 and is stored as -89, the
				// same byte that encrypt read.
				data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
			return new String(cipher.doFinal(data), "UTF-8");
		} catch (Exception e) {
			SdkLog.info("MetaDataReader", "decrypt failed: " + e);
			return "";
		}
	}

	private static SecretKeySpec aesKey(String key) throws Exception {
		// MD5 always yields 16 bytes, so the cipher is AES-128 whatever the length of the key
		// string.
		return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
	}

	public static String getMobileOperator(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A null manager or null name gives "", and so does any exception, such as one from a
			// null context.
			String name = tm == null ? null : tm.getNetworkOperatorName();
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMac(Context context) {
		try {
			// The Wi-Fi service is fetched from the application context. A null context, manager,
			// connection info or address gives "", either through these checks or through the
			// catch.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		if (context == null || packageName == null) {
			return false;
		}
		try {
			// Flags 0 asks for no extra package details. Only NameNotFoundException is caught, and
			// it is taken to mean the package is not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static Bitmap toBitmap(Drawable drawable) {
		// The drawable's own bitmap is returned as is, not redrawn.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, for example colour drawables. They are
		// drawn into a 1x1 bitmap.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// These bounds stay set on the drawable after the method returns.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
