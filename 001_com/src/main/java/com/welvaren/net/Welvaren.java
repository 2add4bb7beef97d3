/*
 * Passes each call from the platform adapter to the SDK class that does the work, so the adapter
 * depends on this one type. The static init must run first. It fills WelvarenSDK's client and
 * region statics and builds the shared DeviceInfo that LoginManager and later calls read. It then
 * starts the third-party, event, pay and ad managers in a fixed order. Login, pay, logging, web
 * pages, images, sharing, language and ads then pass through. The region plug-in is reached by
 * class name, and the calls that use it fall back to the SDK's own path or return false when
 * RefUtil gives null. Host activities must pass their lifecycle, activity-result and permission
 * callbacks here.
 */
package com.welvaren.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.lanvelor.fnsdk.core.RefUtil;
import com.welvaren.config.SdkCfgParamCenter;
import com.welvaren.net.util.StringUtil;
import com.welvaren.sdk.BgpManager;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.advertising.WelvarenAdManager;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.base.database.GaidCallback;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.exit.ExitDialog;
import com.welvaren.sdk.base.social.vk.VKShare;
import com.welvaren.sdk.base.permission.MarketHelper;
import com.welvaren.sdk.base.permission.PermissionHelper;
import com.welvaren.sdk.base.proxy.BaseService;
import com.welvaren.sdk.base.social.ContentTranslator;
import com.welvaren.sdk.base.social.FBVKShareDialog;
import com.welvaren.sdk.base.social.ImagePicker;
import com.welvaren.sdk.base.social.ShareAndLike;
import com.welvaren.sdk.base.social.SocialLog;
import com.welvaren.sdk.base.ui.WelvarenWebViewActivity;
import com.welvaren.sdk.event.EventManager;
import com.welvaren.sdk.localconfig.LocalConfig;
import com.welvaren.sdk.pay.PayDialog;
import com.welvaren.sdk.pay.PurchaseResult;
import com.welvaren.sdk.pay.google.GooglePayManager;
import com.welvaren.sdk.pay.google.core.order.GoogleProduct;
import com.welvaren.sdk.pay2.PayEntry;
import com.welvaren.sdk.third.ThirdSdkControlCenter;
import com.welvaren.sdk.third.ThirdUIController;
import com.welvaren.sdk.third.fb.FacebookEntry;
import com.welvaren.sdk.third.google.GoogleEntry;
import com.welvaren.sdk.third.ironsource.IronsourceEntry;
import com.welvaren.sdk.third.vk.VkEntry;
import com.welvaren.sdk.util.common.file.mediastore.MediaStoreHelper;
import com.welvaren.social.FBLikeDoc;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.VKShareDoc;
import com.welvaren.social.VkJoinDoc;
import com.welvaren.social.WelvarenSocialCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK facade the platform adapter calls. Each member hands its work to the SDK class that does
 * it; the region and client statics live in WelvarenSDK.
 */
public class Welvaren {
	private static final String TAG = "Welvaren";
	private static Welvaren instance;
	/**
	 * Set at the end of init; setPluginListener reads it to answer at once when init has already
	 * finished.
	 */
	private static boolean initialised = false;
	/**
	 * Holds a listener until init finishes; tellPlugin then clears it.
	 */
	private static WelvarenPluginListener pluginListener;
	// Classes of the region plug-in (part 002), reached by name: it builds after the SDK.
	private static final String PLAT_INIT_ADAPTER = "com.welvaren.plugin.base.init.PlatInitAdapter";
	private static final String PLAT_EXTENSION_ADAPTER = "com.welvaren.plugin.base.extension.PlatExtensionAdapter";
	private static final String PLAT_PERMISSION_REQUEST = "com.welvaren.base.plugin.base.extension.permission.PermissionRequest";

	public static synchronized Welvaren getInstance() {
		if (instance == null) {
			instance = new Welvaren();
		}
		return instance;
	}

	/**
	 * Without a region the SDK type is YOF, and the region code follows from the device location.
	 */
	public static void init(Activity activity, String clientId, String clientKey, String googlePublicKey) {
		// Passes a null region, which the five-argument init treats the same as an empty one.
		init(activity, clientId, clientKey, googlePublicKey, null);
	}

	/**
	 * region: "4" (HK2), "7" (RU) or "hw1-hk" (HK1). initCfgParam must have run before, as the
	 * language folders and the server addresses depend on it.
	 */
	public static void init(Activity activity, String clientId, String clientKey, String googlePublicKey, String region) {
		Context app = activity.getApplicationContext();
		WelvarenSDK.appContext = app;
		WelvarenSDK.clientId = clientId;
		WelvarenSDK.clientKey = clientKey;
		// The SDK type is set first, because both the language setup and the default region below
		// read it.
		WelvarenSdkTypeUtil.init(app, region);
		WelvarenLanguage.init(app, WelvarenSdkTypeUtil.getSdkType());
		// A region the caller gives always wins, so "7" stays RU; null or empty takes the region
		// that belongs to the SDK type.
		WelvarenSDK.region = StringUtil.isEmpty(region) ? WelvarenRegion.getSdkRegion(WelvarenSdkTypeUtil.getSdkType()) : region;
		DebugUtil.dev(TAG, "init " + clientId + ", region " + WelvarenSDK.region);

		// Built before LoginManager, whose fields read it; the constructor runs initDeviceInfo.
		LoginManager.gameInfo = DeviceInfo.getInstance(app);
		// The client id is also stored as the game id of the shared device info.
		LoginManager.gameInfo.gameId = clientId;
		BgpManager.initBgp(app);

		// false registers every third-party SDK with useSdk = true.
		ThirdSdkControlCenter.init(activity, false);
		ThirdUIController.getInstance().init(activity);
		GoogleEntry.getInstance().initLogin(activity);
		EventManager.getInstance().initLogger(activity, WelvarenSDK.region);
		EventManager.getInstance().openGameEvent(activity);
		EventManager.getInstance().installEvent(activity);

		PayEntry.init();
		LocalConfig.getInstance().loadLocalData(app);
		// The Google public key goes only to the Google pay manager.
		GooglePayManager.getInstance().init(activity, googlePublicKey);
		ShareAndLike.init(activity, new SsjjHaiWaiParams());
		LoginManager.getInstance().loadGameConfig(activity);
		WelvarenAdManager.getInstance().init(activity);
		MediaStoreHelper.init(app);
		ImagePicker.getInstance().setActivity(activity);

		// hw1-hk: the region plug-in (part 002), when it ships, ends the init (its mail-domain table).
		WelvarenSDK.platInitAdapter = "hw1-hk".equals(WelvarenSDK.region) ? RefUtil.newInstance(PLAT_INIT_ADAPTER) : null;
		if (WelvarenSDK.platInitAdapter != null) {
			RefUtil.invoke(WelvarenSDK.platInitAdapter, "init", new Class[] { Context.class, SsjjHaiWaiParams.class },
					new Object[] { activity, new SsjjHaiWaiParams() });
		}
		// Set only after every step above has returned; then a listener that is already waiting is
		// told.
		initialised = true;
		tellPlugin();
	}

	public void initCfgParam(Map<String, Object> params) {
		SdkCfgParamCenter.init(params);
	}

	/**
	 * The server addresses come from the domain given to initCfgParam; debug only shows here.
	 */
	public void setSdkServer(Activity activity, boolean debug) {
		DebugUtil.dev(TAG, "sdk server " + SdkConfig.apiBase + (debug ? " (debug)" : ""));
	}

	public String getSdkVersion() {
		return WelvarenSDK.SDK_VERSION;
	}

	/**
	 * Answers did, gaid, afuid and sdkVersion; waits for the advertising id lookup when the device
	 * id is not known yet.
	 */
	public void getWelvarenData(final Activity activity, final SsjjHaiWaiListener listener) {
		final DeviceInfo info = DeviceInfo.getInstance(activity);
		// With a known device id the answer comes at once; otherwise it waits for the advertising
		// id lookup and reads the fields after that lookup finishes.
		if (!StringUtil.isEmpty(info.deviceId)) {
			answerData(activity, info, listener);
			return;
		}
		info.fetchGaid(activity, new GaidCallback() {
			@Override
			public void onFinish(String gaid) {
				answerData(activity, info, listener);
			}
		});
	}

	/**
	 * Fills the four keys from the device info and the event manager, and answers code 0 with an
	 * empty message.
	 */
	private void answerData(Context context, DeviceInfo info, SsjjHaiWaiListener listener) {
		SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		params.add("did", info.deviceId);
		params.add("gaid", info.advertisingId);
		params.add("afuid", EventManager.getInstance().getAppsFlyerUid(context));
		params.add("sdkVersion", WelvarenSDK.SDK_VERSION);
		listener.onCallback(0, "", params);
	}

	// ===================== 账号 =====================

	public void authorize(Activity activity, WelvarenDialogListener listener) {
		LoginManager.getInstance().login2(activity, listener);
	}

	public void switchUser(Activity activity, WelvarenDialogListener listener) {
		LoginManager.getInstance().loginAgain(activity, listener);
	}

	public void authLogout(Activity activity, WelvarenLogoutListener listener) {
		LoginManager.getInstance().logout2(activity, listener);
	}

	public void cleanLocalData(Activity activity) {
		LoginManager.getInstance().clearCurrentUser();
	}

	public boolean isLogin() {
		return LoginManager.getInstance().hasCurrentUser();
	}

	/**
	 * Binds the current guest account; code 0 with username, timestamp, suid and suidSignStr, 1 on
	 * error, 2 on cancel.
	 */
	public void bindTmpAccount(Activity activity, final SsjjHaiWaiListener listener) {
		// Binding needs a logged-in user; without one, code 1 is answered and the bind dialog is
		// not opened.
		if (!isLogin()) {
			listener.onCallback(1, "not logged in", new SsjjHaiWaiParams());
			return;
		}
		LoginManager.getInstance().bindUser(activity, new WelvarenDialogListener() {
			@Override
			public void onComplete(Bundle values) {
				// The bind dialog's bundle fields are copied by name, and a field that is not
				// there is passed on as null.
				SsjjHaiWaiParams params = new SsjjHaiWaiParams();
				params.add("username", values.getString("username"));
				params.add("timestamp", values.getString("timestamp"));
				params.add("suid", values.getString("suid"));
				params.add("suidSignStr", values.getString("suidSignStr"));
				listener.onCallback(0, "", params);
			}

			@Override
			public void onError(DialogError e) {
				listener.onCallback(1, e.getMessage(), new SsjjHaiWaiParams());
			}

			@Override
			public void onCancel() {
				listener.onCallback(2, "cancel", new SsjjHaiWaiParams());
			}

			@Override
			public void onWelvarenException(WelvarenException e) {
				// SDK exceptions get the same code 1 as dialog errors.
				listener.onCallback(1, e.getMessage(), new SsjjHaiWaiParams());
			}
		});
	}

	public void changLocation(Context context, String location) {
		WelvarenLanguage.setSpLocation(context, location);
	}

	// ===================== 支付 =====================

	public void setServerId(String serverId) {
		// Before init there is no device info, so the server id is dropped.
		if (LoginManager.gameInfo != null) {
			LoginManager.gameInfo.serverId = serverId;
		}
	}

	/**
	 * hw1-hk: the Google Play / other chooser; other regions: the pay panel. Without configured
	 * channels Google Play is started at once. Right after login this waits until the pay config
	 * has arrived.
	 */
	public void pay(final Activity activity, final WelvarenTradeInfo trade, final SsjjPurchaseCallBackListener listener) {
		// Without a logged-in user the purchase fails at once, and PurchaseResult is never
		// started.
		if (!isLogin()) {
			DebugUtil.dev(TAG, "pay needs a logged-in user");
			if (listener != null) {
				listener.onPurchaseFailure();
			}
			return;
		}
		// The listener goes to PurchaseResult on each pass, including the second pass after the
		// config wait.
		PurchaseResult.start(listener);
		// While the pay config is still on its way, waitForConfig keeps the runnable and returns
		// true, and this call ends; the runnable later calls pay again with the same arguments,
		// which checks login again.
		if (PayEntry.waitForConfig(new Runnable() {
			@Override
			public void run() {
				pay(activity, trade, listener);
			}
		})) {
			return;
		}
		// The channel check comes before the region check, so hw1-hk without channels also goes
		// straight to Google Play and skips its chooser.
		if (!PayEntry.isChannelAvailable()) {
			GooglePayManager.getInstance().purchase(activity, GoogleProduct.fromTradeInfo(trade));
		} else if ("hw1-hk".equals(WelvarenSDK.region)) {
			PayEntry.startTrade(activity, trade);
		} else {
			// Only this path passes the listener straight to the panel.
			new PayDialog(activity, trade, true, listener).showDialog(trade);
		}
	}

	/**
	 * The floating assistant is ready once the SDK is initialised: the listener is told then, or at
	 * once when init has run.
	 */
	public void setPluginListener(WelvarenPluginListener listener) {
		// A new listener replaces one that is still waiting, and the replaced one is never told.
		pluginListener = listener;
		if (initialised) {
			tellPlugin();
		}
	}

	private static void tellPlugin() {
		// The listener is taken and cleared before it is called, so init and setPluginListener
		// together tell each listener only once.
		WelvarenPluginListener listener = pluginListener;
		pluginListener = null;
		if (listener != null) {
			listener.onSuccess();
		}
	}

	// ===================== 日志 =====================

	public void createRoleLog(Activity activity, Map<String, Object> values) {
		EventManager.getInstance().createRoleEvent(activity, value(values, "event_role_name"));
	}

	public void roleLevelLog(Activity activity, Map<String, Object> values) {
		EventManager.getInstance().roleLevelEvent(activity, value(values, "event_role_level"));
	}

	/**
	 * The role id goes into the common request parameters (role_id) and the role retention log;
	 * the play time log starts.
	 */
	public void enterSuccessLog(Activity activity, Map<String, Object> values) {
		if (LoginManager.gameInfo != null) {
			// The floating assistant reads this role id when its button is tapped.
			LoginManager.gameInfo.roleId = value(values, "event_role_id");
		}
		EventManager.getInstance().logRoleRetention(activity, value(values, "event_role_id"));
		EventManager.getInstance().gameTimeEvent(activity);
	}

	public void exitSuccessLog(Activity activity, Map<String, Object> values) {
		try {
			// A failure to start the service is logged and not thrown, so the game's exit flow
			// goes on.
			BaseService.startServiceIntent(activity, "action_send_exit_success_log");
		} catch (Exception e) {
			DebugUtil.dev(TAG, "exit log not sent: " + e);
		}
	}

	public void loadStartBeforeLoginLog(Activity activity, Map<String, Object> values) {
		sdkLog(activity, "sdk_load_start_before_login");
	}

	public void loadFinishBeforeLoginLog(Activity activity, Map<String, Object> values) {
		sdkLog(activity, "sdk_load_finish_before_login");
	}

	public void clickEnterLog(Activity activity, Map<String, Object> values) {
		sdkLog(activity, "sdk_click_enter");
	}

	/**
	 * The SDK's server log (SocialLog), as the exit log goes, under the event's own name.
	 */
	private static void sdkLog(Context context, String eventId) {
		HashMap<String, String> param = new HashMap<String, String>();
		// A null region, as before init, is sent as an empty string.
		param.put("region", WelvarenSDK.region == null ? "" : WelvarenSDK.region);
		SocialLog.getInstance().sendSocialLog(context, eventId, param);
	}

	public void purchaseEvent(Activity activity, Map<String, Object> values) {
		EventManager.getInstance().purchaseEvent(activity, value(values, "event_purchase_amount"), value(values, "event_purchase_orderId"));
	}

	public void roleLoginLog(Activity activity, Map<String, Object> values) {
		EventManager.getInstance().logRoleLogin(activity, value(values, "event_role_id"), value(values, "event_role_name"));
	}

	public void loginServerLog(Activity activity, Map<String, Object> values) {
		EventManager.getInstance().selectServer(activity, value(values, "event_select_service"));
	}

	public void finishGuideEvent(Activity activity, Map<String, Object> values) {
		EventManager.getInstance().finishGuideEvent(activity, value(values, "event_finish_guide_content_id"));
	}

	public void marryEvent(Activity activity, Map<String, Object> values) {
		EventManager.getInstance().marryEvent(activity);
	}

	public void joinGangsEvent(Activity activity, Map<String, Object> values) {
		EventManager.getInstance().joinGangsEvent(activity);
	}

	public void speakWorld(Activity activity, Map<String, Object> values) {
		EventManager.getInstance().speakWorld(activity);
	}

	/**
	 * Goes to AppsFlyer, Facebook and Firebase.
	 */
	public void eventLog(Activity activity, String eventName) {
		EventManager.getInstance().logGoogleEvent(activity, eventName);
	}

	/**
	 * A null map, a key that is not there or a null value all become an empty string; other values
	 * use String.valueOf, so a level of 12 becomes "12".
	 */
	private static String value(Map<String, Object> values, String key) {
		Object v = values == null ? null : values.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	// ===================== 生命周期 =====================

	public void onStart() {
	}

	public void onReStart() {
	}

	public void onResume() {
		// The ad manager and IronSource are resumed and paused together, in the same order.
		WelvarenAdManager.getInstance().onResume();
		IronsourceEntry.getInstance().onResume();
	}

	public void onPause() {
		WelvarenAdManager.getInstance().onPause();
		IronsourceEntry.getInstance().onPause();
	}

	public void onStop() {
	}

	public void onDestroy() {
		// Only the Google pay manager is released when the host is destroyed.
		GooglePayManager.getInstance().dispose();
	}

	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to all five handlers in this order, whatever its request code.
		FacebookEntry.getInstance().onActivityResult(requestCode, resultCode, data);
		GoogleEntry.getInstance().onActivityResult(requestCode, resultCode, data);
		VkEntry.getInstance().onActivityResult(requestCode, resultCode, data);
		ImagePicker.getInstance().handleActivityResult(requestCode, resultCode, data);
		GooglePayManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	// ===================== 网页 =====================

	/**
	 * With the plug-in the forum page gets the common params, oauth_token, client_id and spec_lang;
	 * without it the page opens as given.
	 */
	public void openBBS(Activity activity, String url, String title) {
		// A new plug-in object is made on each call; when RefUtil gives null, the page goes
		// straight to the SDK web view with the url unchanged.
		Object extension = RefUtil.newInstance(PLAT_EXTENSION_ADAPTER);
		if (extension == null) {
			WelvarenWebViewActivity.openWelvarenActivityWebView(activity, url, title);
		} else {
			RefUtil.invoke(extension, "openBBS", new Class[] { Context.class, String.class, String.class },
					new Object[] { activity, url, title });
		}
	}

	public void openSdkWebview(Activity activity, String url, String title) {
		WelvarenWebViewActivity.openWelvarenActivityWebView(activity, url, title);
	}

	/**
	 * The help page of the pay panel's contact button, for the given server and role.
	 */
	public void openCustomerServices(Activity activity, String serverId, String roleId) {
		setServerId(serverId);
		// The role id is written into the shared device info before its fields are copied into the
		// query parameters.
		DeviceInfo info = DeviceInfo.getInstance(activity);
		info.roleId = roleId;
		WelvarenParameters params = new WelvarenParameters();
		info.addParams(params);
		// Without a logged-in user, oauth_token is still sent, with an empty value.
		params.add("oauth_token", isLogin() ? LoginManager.getInstance().getCurrentUser().accessToken : "");
		params.add("spec_lang", WelvarenLanguage.getLocale());
		// The query holds the device info's parameters first, then the token and the language.
		String url = SdkConfig.baseUrl + "help/question/add_question?" + ExitDialog.buildQuery(params);
		WelvarenWebViewActivity.openWelvarenActivityWebView(activity, url, StringRes.get("聯繫客服"));
	}

	// ===================== 图片 =====================

	public void uploadHeadImage(String imagePath, byte[] imageBytes, String type, SsjjHaiWaiParams customSize,
			boolean isCompress, SsjjHaiWaiListener listener) {
		ImagePicker.getInstance().uploadImage(imagePath, imageBytes, type, customSize, isCompress, listener);
	}

	/**
	 * imageUrl is loaded as is; on success the Bitmap is also put under the object key "imageData".
	 */
	public void getHeadImage(Activity activity, String imageUrl, final SsjjHaiWaiListener listener) {
		ImagePicker.getInstance().getHeadImage(activity, imageUrl, new SsjjHaiWaiListener() {
			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
				// Only a successful answer that carries a bundle gets the imageData object; in
				// every case the listener gets the same code and message.
				if (code == 0 && params != null && params.param != null) {
					params.addObj("imageData", params.param.getParcelable("resource"));
				}
				listener.onCallback(code, msg, params);
			}
		});
	}

	public void pickImageFromLocal(Activity activity, SsjjHaiWaiListener listener) {
		ImagePicker.getInstance().pickImageFromLocal(activity, listener);
	}

	public void pickImageFromCamera(Activity activity, String outputPath, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		ImagePicker.getInstance().pickImageFromCamera(activity, outputPath, params, listener);
	}

	public void pickImageFromCrop(Activity activity, String inputPath, String outputPath, SsjjHaiWaiParams params,
			SsjjHaiWaiListener listener) {
		ImagePicker.getInstance().pickImageFromCrop(activity, inputPath, outputPath, params, listener);
	}

	/**
	 * Calls an SDK method by name; false when there is none of that name. requestPermissions is the
	 * plug-in's, so without the plug-in there is none.
	 */
	public boolean invoke(Activity activity, String methodName, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		// Each known name calls one method; the camera and crop names read their paths from
		// params, so those names need a non-null params.
		if ("pickImageFromLocal".equals(methodName)) {
			pickImageFromLocal(activity, listener);
		} else if ("pickImageFromCamera".equals(methodName)) {
			pickImageFromCamera(activity, params.get("hw_param_camera_outputPath"), params, listener);
		} else if ("pickImageFromCrop".equals(methodName)) {
			pickImageFromCrop(activity, params.get("hw_param_imagePath"), params.get("hw_param_crop_outputPath"), params, listener);
		} else if ("requestPermissions".equals(methodName)) {
			Object request = RefUtil.invokeStatic(PLAT_PERMISSION_REQUEST, "getInstance", null, null);
			if (request == null) {
				return false;
			}
			// Once the request object exists, the call is passed on and true is returned, whatever
			// the request does next.
			RefUtil.invoke(request, "requestPermissions", new Class[] { Context.class, SsjjHaiWaiParams.class, SsjjHaiWaiListener.class },
					new Object[] { activity, params, listener });
		} else {
			return false;
		}
		return true;
	}

	// ===================== 社交 =====================

	public void fbLike(Activity activity, String pageId, String likeUrl) {
		ShareAndLike.showFbLikeView(activity, pageId, likeUrl);
	}

	/**
	 * The Facebook callback manager is FacebookEntry's own; the one passed here is not used.
	 */
	public void showShareDialog(Activity activity, FBShareDoc shareDoc, FBLikeDoc likeDoc, CallbackManager callbackManager,
			VkJoinDoc vkJoinDoc, VKShareDoc vkShareDoc, String roleId, String serverId, SsjjHaiWaiListener listener) {
		// The share and like calls open the same dialog and differ only in the tab it starts on.
		ShareAndLike.showShareAndLikeDialog(activity, shareDoc, likeDoc, vkJoinDoc, vkShareDoc,
				FBVKShareDialog.TAB_HOST_SHARE_TAB, roleId, serverId, listener);
	}

	public void showLikeDialog(Activity activity, FBShareDoc shareDoc, FBLikeDoc likeDoc, CallbackManager callbackManager,
			VkJoinDoc vkJoinDoc, VKShareDoc vkShareDoc, String roleId, String serverId, SsjjHaiWaiListener listener) {
		ShareAndLike.showShareAndLikeDialog(activity, shareDoc, likeDoc, vkJoinDoc, vkShareDoc,
				FBVKShareDialog.TAB_HOST_LIKE_TAB, roleId, serverId, listener);
	}

	public void shareToFB(Activity activity, FBShareDoc shareDoc, WelvarenSocialCallback callback) {
		// When Facebook social is off, the callback fails at once and no share is tried.
		if (!FacebookEntry.getInstance().isUseSocial()) {
			callback.onFail("facebook share is not available");
			return;
		}
		FacebookEntry.getInstance().shareToFB(activity, shareDoc, callback);
	}

	public void shareToVK(Activity activity, String link, String title, String image, String description,
			SsjjHaiWaiListener listener) {
		if (!VkEntry.getInstance().isUseSocial()) {
			// Here being unavailable is reported as code 1 on the listener, following the
			// SsjjHaiWaiListener codes.
			listener.onCallback(1, "vk share is not available", new SsjjHaiWaiParams());
			return;
		}
		VKShare.getInstance().shareToVK(activity, link, title, image, description, listener);
	}

	/**
	 * Opens the store page when the game's operation config turns the praise guide on.
	 */
	public void storePraiseGuide(Activity activity, SsjjHaiWaiListener listener) {
		if (LoginManager.showPraiseGuide) {
			MarketHelper.openMarket(activity, activity.getPackageName());
			// Code 0 only means the store was opened; it is answered right away, without waiting
			// for the player.
			listener.onCallback(0, "", new SsjjHaiWaiParams());
		} else {
			listener.onCallback(1, "praise guide is off", new SsjjHaiWaiParams());
		}
	}

	/**
	 * code 0 with the text in the player's language as msg.
	 */
	public void translateContent(Activity activity, String content, SsjjHaiWaiListener listener) {
		ContentTranslator.translate(activity, content, listener);
	}

	// ===================== 语言 =====================

	public boolean selectLanguage(Activity activity, String languageType) {
		// The region is updated from the current one only when this language type needs it; true
		// reports that the update ran.
		if (WelvarenLanguage.needUpdateRegion(languageType)) {
			WelvarenLanguage.updateRegion(WelvarenLanguage.getCurrentRegion());
			return true;
		}
		return false;
	}

	public WelvarenLanguage.RegionInfo getRegionInfo() {
		return WelvarenLanguage.getRegionInfo();
	}

	// ===================== 广告 =====================

	public boolean isRewardedVideoAdAvailable() {
		return WelvarenAdManager.getInstance().isRewardedVideoAvailable();
	}

	public void showRewardedVideoAd(String placementName, String position, SsjjHaiWaiListener listener) {
		WelvarenAdManager.getInstance().showRewardedVideoAd(placementName, position, listener);
	}
}
