/*
 * Gives the rest of the SDK one static entry point to logging, threading, string, reflection,
 * resource, permission, storage, time, hashing, JSON, result-parsing and preference helpers. Each
 * method forwards its arguments to exactly one helper class and returns that helper's result, so
 * null, empty and failure behaviour is decided in the helper, not here. init passes the context to
 * DebugLog.loadDebugConfig, and the debug, test-mode and log methods all query DebugLog
 * afterwards.
 */
package com.welvaren.sdk.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.welvaren.sdk.util.common.DateUtil;
import com.welvaren.sdk.util.common.JsonHelper;
import com.welvaren.sdk.util.common.ReflectUtil;
import com.welvaren.sdk.util.common.StringUtil;
import com.welvaren.sdk.util.common.ThreadUtil;
import com.welvaren.sdk.util.common.app.AppUtil;
import com.welvaren.sdk.util.common.base64.Base64Util;
import com.welvaren.sdk.base.permission.DigestCodec;
import com.welvaren.sdk.util.common.callback.ResultCallback;
import com.welvaren.sdk.util.common.callback.ResultUtil;
import com.welvaren.sdk.util.common.debug.DebugLog;
import com.welvaren.sdk.util.common.file.FilePathUtils;
import com.welvaren.sdk.util.common.file.FileUtils;
import com.welvaren.sdk.util.common.prefs.PrefsReader;
import com.welvaren.sdk.util.common.prefs.PrefsWriter;
import com.welvaren.sdk.util.common.toast.ToastUtil;
import com.welvaren.sdk.util.common.permission.PermissionUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkUtil {


    /**
     * Must receive a usable context, since it is handed straight to DebugLog to load its debug
     * configuration.
     */
    public static void init(Context context) {
        DebugLog.loadDebugConfig(context);
    }

    public static boolean isDebugEnabled() {
        return DebugLog.isDebugEnabled();
    }

    /**
     * Test mode is reported from whether DebugLog finds its config, not from isDebugEnabled, so
     * the two flags can differ.
     */
    public static boolean isTestMode() {
        return DebugLog.isConfigExists();
    }

    /**
     * String messages are routed this way: logInfo and logWarn go to DebugLog's base methods,
     * while logDebug and logError go to its common methods. Each tagged overload uses its own
     * DebugLog method.
     */
    public static void logInfo(String msg) {
        DebugLog.logBaseInfo(msg);
    }

    public static void logInfo(String tag, String msg) {
        DebugLog.logBaseTransition(tag, msg);
    }

    public static void logWarn(String msg) {
        DebugLog.logBaseMessage(msg);
    }

    public static void logWarn(String tag, String msg) {
        DebugLog.logBaseError(tag, msg);
    }

    public static void logDebug(String msg) {
        DebugLog.logCommonInfo(msg);
    }

    public static void logDebug(String tag, String msg) {
        DebugLog.logCommonTransition(tag, msg);
    }

    public static void logError(String msg) {
        DebugLog.logCommonError(msg);
    }

    public static void logError(String tag, String msg) {
        DebugLog.logCommonErrorTransition(tag, msg);
    }

    /**
     * The Throwable overloads split differently: logInfo uses DebugLog's base exception methods,
     * but logWarn uses the common ones, unlike the string logWarn, which stays on the base side.
     */
    public static void logInfo(String tag, Throwable tr) {
        DebugLog.logBaseException(tag, tr);
    }

    public static void logInfo(Throwable tr) {
        DebugLog.logBaseThrowable(tr);
    }

    public static void logWarn(String tag, Throwable tr) {
        DebugLog.logCommonException(tag, tr);
    }

    public static void logWarn(Throwable tr) {
        DebugLog.logCommonThrowable(tr);
    }

    /**
     * Shows the message through DebugLog.logCommonToContext, not through ToastUtil as showToast
     * does.
     */
    public static void showDebugToast(Context context, String msg) {
        DebugLog.logCommonToContext(context, msg);
    }

    /**
     * Runs inline when called on the main thread. Otherwise the task is posted only if the context
     * is an Activity; with any other context it never runs.
     */
    public static void runOnUiThread(Context context, Runnable task) {
        ThreadUtil.runOnUiThread(context, task);
    }

    public static boolean isEmpty(String s) {
        return StringUtil.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return StringUtil.isNotEmpty(s);
    }

    public static boolean isHtmlPage(String body) {
        return StringUtil.isHtmlPage(body);
    }

    /**
     * Calls a no-argument method with no instance. Returns defVal when the class or method is
     * missing, the call throws, or the method returns null.
     */
    public static Object invokeStaticMethod(String className, String methodName, Object defVal) {
        return ReflectUtil.invokeStaticMethod(className, methodName, defVal);
    }

    /**
     * Reads a field declared directly on the named class without creating an instance, so only
     * static fields succeed. A failure or a null value yields defVal.
     */
    public static Object getStaticField(String className, String fieldName, Object defVal) {
        return ReflectUtil.getField(className, fieldName, defVal);
    }

    public static int getResourceId(Context context, String type, String resName, String packageName) {
        return AppUtil.getResourceId(context, type, resName, packageName);
    }

    /**
     * Looks the resource up in the app's own package. The context must be non-null because
     * getPackageName is called here before AppUtil sees it.
     */
    public static int getResourceId(Context context, String type, String resName) {
        return AppUtil.getResourceId(context, type, resName, context.getPackageName());
    }

    public static int getTargetSdkVersion(Context context) {
        return AppUtil.getTargetSdkVersion(context);
    }

    public static String getMetaData(Context context, String key) {
        return AppUtil.getMetaData(context, key);
    }

    public static void showToast(Context context, String msg) {
        ToastUtil.show(context, msg);
    }

    /**
     * A null context is accepted here; what it yields is decided by
     * PermissionUtils.isPermissionGranted.
     */
    public static boolean hasStoragePermission(@Nullable Context context) {
        return PermissionUtils.isPermissionGranted(context);
    }

    public static boolean hasPermission(Context context, String permission) {
        return PermissionUtils.hasPermission(context, permission);
    }

    public static boolean isScopedStorage(Context context) {
        return FileUtils.isScopedStorage(context);
    }

    public static boolean isExternalStorageMounted() {
        return FileUtils.isExternalStorageMounted();
    }

    public static boolean fileExists(String packageName) {
        return FileUtils.fileExists(packageName);
    }

    public static String getExternalStoragePath(Context context) {
        return FilePathUtils.getExternalStoragePath(context);
    }

    public static long currentTimeMillis() {
        return DateUtil.currentTimeMillis();
    }

    /**
     * The hash is computed by DigestCodec; this method only forwards the string.
     */
    public static String md5(String target) {
        return DigestCodec.md5(target);
    }

    public static String decodeString(String value) {
        return Base64Util.decode(value);
    }

    /**
     * Returns defVal only when json is null, the key is empty, or the key is absent. A present key
     * returns org.json's coerced value.
     */
    public static String optString(JSONObject json, String key, String defVal) {
        return JsonHelper.optString(json, key, defVal);
    }

    public static int optInt(JSONObject json, String key, int defVal) {
        return JsonHelper.optInt(json, key, defVal);
    }

    public static long optLong(JSONObject jsonObj, String name, long defVal) {
        return JsonHelper.optLong(jsonObj, name, defVal);
    }

    public static JSONObject optJsonObject(JSONObject json, String key) {
        return JsonHelper.optJsonObject(json, key);
    }

    /**
     * An out-of-range index or a non-object element gives null, because JsonHelper logs the
     * JSONException and returns null.
     */
    public static JSONObject optJsonObjectAt(JSONArray jsonArray, int index) {
        return JsonHelper.getJsonObjectAt(jsonArray, index);
    }

    public static Object optObject(JSONObject json, String key, Object defVal) {
        return JsonHelper.optObject(json, key, defVal);
    }

    /**
     * Passes null as the default, so a null json, an empty or missing key, or a value that is not
     * an array all give null.
     */
    public static JSONArray optJsonArray(JSONObject json, String key) {
        return JsonHelper.optJsonArray(json, key, null);
    }

    /**
     * Both parse methods hand the actionId and callback to ResultUtil; when and how the callback
     * fires is decided there.
     */
    public static void parseResult(String actionId, ResultCallback callback) {
        ResultUtil.parseResult(actionId, callback);
    }

    public static void parseResultObject(String actionId, ResultCallback callback) {
        ResultUtil.parseResultObject(actionId, callback);
    }

    /**
     * The context, key and name may be null here; PrefsReader decides when defVal is returned
     * instead of a stored value.
     */
    public static boolean getBooleanPref(@Nullable Context context, @Nullable String key, @Nullable String name, boolean defVal) {
        return PrefsReader.getBoolean(context, key, name, defVal);
    }

    public static String getStringPref(@Nullable Context context, @Nullable String key, @Nullable String name, String defVal) {
        return PrefsReader.getString(context, key, name, defVal);
    }

    /**
     * The write and any null handling happen in PrefsWriter; nothing is checked here.
     */
    public static void putStringPref(@Nullable Context context, @Nullable String key, @Nullable String name, String val) {
        PrefsWriter.putString(context, key, name, val);
    }

    public static void putBooleanPref(@Nullable Context context, @Nullable String key, @Nullable String name, boolean val) {
        PrefsWriter.putBoolean(context, key, name, val);
    }

    public static void putLongPref(@Nullable Context context, @Nullable String key, @Nullable String name, long val) {
        PrefsWriter.putLong(context, key, name, val);
    }
}
