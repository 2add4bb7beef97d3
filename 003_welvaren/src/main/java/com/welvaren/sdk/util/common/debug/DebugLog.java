/*
 * Turns Android logging on or off by tag group, based on a debug file under the app's external
 * storage path. Every flag starts false, so each log method does nothing until loadDebugConfig has
 * run and switched flags on. That method checks for the file, reads it as UTF-8 and hands the text
 * to parseDebugConfig. Each log method writes only when g_debugEnable and its own group flag are
 * both true. Base messages use the tag "43_BASE" and common messages use "43_common". All flags
 * are static, so one load affects every caller in the process.
 */
package com.welvaren.sdk.util.common.debug;

import android.content.Context;
import android.util.Log;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;
import com.welvaren.sdk.util.common.file.FileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log类
 */
public class DebugLog {
	
	/**
	 * Master switch, set from whether the debug file exists. Every log method checks it before its
	 * group flag.
	 */
	private static boolean g_debugEnable = false;
	
	// 是否存在debug配置文件
	private static boolean g_isHaveConfig = false;

	// SDK输出日志控制
	private static boolean g_sdkLogEnabled = false;
	
	// ASSIST输出日志控制
	private static boolean g_assistLogEnabled = false;
	
	// BASE输出日志控制
	private static boolean g_baseLogEnabled = false;

	// common输出日志控制
	private static boolean g_commonLogEnabled = false;
	
	/**
	 * Returns true on every path. A null context leaves all flags unchanged.
	 */
	public static boolean loadDebugConfig(Context context) {
		if( null == context ) {
			return true;
		}
	
		g_isHaveConfig = FileUtils.fileExists(SdkUtil.getExternalStoragePath(context) + File.separator + SdkUtil.decodeString(""));
		
		g_debugEnable = FileUtils.fileExists(SdkUtil.getExternalStoragePath(context) + File.separator + SdkUtil.decodeString(""));
		// With no debug file, the group flags keep their previous values, but g_debugEnable false
		// already silences every log method.
		if( !g_debugEnable ) {
			return true;
		}
		
		String configcontent = FileUtils.readExternalFileText(context, SdkUtil.getExternalStoragePath(context) + File.separator + SdkUtil.decodeString(""), "utf-8");
		
		// The file contents decide the group flags, including the case where the file is empty or
		// cannot be read.
		parseDebugConfig(configcontent);
		return true;
	}
	
	public static boolean isDebugEnabled() {
		return g_debugEnable;
	}
	
	public static boolean isConfigExists() {
		return g_isHaveConfig;
	}
	
	/**
	 * 打印基础库信息
	 * @param msg msg
	 */
	public static void logBaseInfo(String msg) {
		if (g_debugEnable && g_baseLogEnabled) {
			Log.i("43_BASE", msg);
		}
	}
	
	/**
	 * 打印基础库信息
	 * @param debugMsg debug日志
	 * @param msg msg
	 */
	public static void logBaseTransition(String debugMsg, String msg) {
		if (g_debugEnable && g_baseLogEnabled) {
			Log.i("43_BASE", debugMsg + " -> " + msg);
		}
	}

	/**
	 * 打印基础库信息
	 * @param msg msg
	 */
	public static void logBaseMessage(String msg) {
		if (g_debugEnable && g_baseLogEnabled) {
			Log.i("43_BASE", msg);
		}
	}
	/**
	 * 打印基础库信息
	 * @param errorTag errorTag
	 * @param errorMsg errorMsg
	 */
	public static void logBaseError(String errorTag, String errorMsg) {
		if (g_debugEnable && g_baseLogEnabled) {
			Log.e("43_BASE", errorTag + " -> " + errorMsg);
		}
	}
	
	/**
	 * 打印基础库信息
	 * @param msg msg
	 * @param throwable throwable
	 */
	public static void logBaseException(String msg, Throwable throwable) {
		if (g_debugEnable && g_baseLogEnabled) {
			Log.e("43_BASE", msg, throwable);
		}
	}
	
	/**
	 * 打印基础库信息
	 * @param throwable throwable
	 */
	public static void logBaseThrowable(Throwable throwable) {
		if (g_debugEnable && g_baseLogEnabled) {
			Log.e("43_BASE", "", throwable);
		}
	}
	
	/**
	 * 打印公用库
	 * @param msg msg
	 */
	public static void logCommonInfo(String msg) {
		if (g_debugEnable && g_commonLogEnabled) {
			Log.i("43_common", msg);
		}
	}
	
	/**
	 * 打印公用库
	 * @param debugMsg debug日志
	 * @param msg msg
	 */
	public static void logCommonTransition(String debugMsg, String msg) {
		if (g_debugEnable && g_commonLogEnabled) {
			Log.i("43_common", debugMsg + " -> " + msg);
		}
	}

	/**
	 * 打印公用库
	 * @param errorMsg error Msg
	 */
	public static void logCommonError(String errorMsg) {
		if (g_debugEnable && g_commonLogEnabled) {
			Log.e("43_common", errorMsg);
		}
	}
	
	/**
	 * 打印公用库
	 * @param errorTag errorTag
	 * @param errorMsg errorMsg
	 */
	public static void logCommonErrorTransition(String errorTag, String errorMsg) {
		if (g_debugEnable && g_commonLogEnabled) {
			Log.e("43_common", errorTag + " -> " + errorMsg);
		}
	}
	
	/**
	 * 打印公用库
	 * @param errorMsg error Msg
	 * @param throwable throwable
	 */
	public static void logCommonException(String errorMsg, Throwable throwable) {
		if (g_debugEnable && g_commonLogEnabled) {
			Log.e("43_common", errorMsg, throwable);
		}
	}
	
	/**
	 * 打印公用库
	 * @param throwable throwable
	 */
	public static void logCommonThrowable(Throwable throwable) {
		if (g_debugEnable && g_commonLogEnabled) {
			Log.e("43_common", "", throwable);
		}
	}
	
	/**
	 * 打印公用库
	 * @param context context
	 * @param msg msg
	 */
	public static void logCommonToContext(Context context, String msg) {
		if (g_debugEnable && g_commonLogEnabled) {
			// Shows the message to the user as a toast instead of writing to the log, under the
			// same two flags.
			SdkUtil.showToast(context, msg);
		}
	}

	/**
	 * Sets the four group flags from the config JSON. A group is on only when its key holds
	 * exactly 1, so a missing key, which defaults to -1, or a value of 0 turns it off. For
	 * example, {"base":1,"common":0} enables base logging only.
	 */
	private static void parseDebugConfig(String content) {
		if( StringUtil.isNotEmpty(content) ) {
			try {
				final JSONObject jsConfigData = new JSONObject(content);
				
				final int assistLogCtr = SdkUtil.optInt(jsConfigData, "assistant", -1);
				final int baseLogCtr = SdkUtil.optInt(jsConfigData, "base", -1);
				final int commonLogCtr = SdkUtil.optInt(jsConfigData, "common", -1);
				final int sdkLogCtr = SdkUtil.optInt(jsConfigData, "sdk", -1);
				
				g_assistLogEnabled = (1 == assistLogCtr);
				g_baseLogEnabled = (1 == baseLogCtr);
				g_commonLogEnabled = (1 == commonLogCtr);
				g_sdkLogEnabled = (1 == sdkLogCtr);
			} catch (JSONException e) {
				// Invalid JSON turns every group on, so a damaged file still produces full
				// logging.
				logCommonError("解析debug文件失败");
				
				g_assistLogEnabled = true;
				g_baseLogEnabled = true;
				g_commonLogEnabled = true;
				g_sdkLogEnabled = true;
			}
		}
		else {
			// Empty content also turns every group on, so an empty debug file means log
			// everything.
			g_assistLogEnabled = true;
			g_baseLogEnabled = true;
			g_commonLogEnabled = true;
			g_sdkLogEnabled = true;
		}
	}
}
