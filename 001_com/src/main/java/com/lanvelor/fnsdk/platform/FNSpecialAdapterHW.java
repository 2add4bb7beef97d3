/*
 * Bridges a game-facing, string-keyed API to an overseas platform SDK. init fills a static
 * catalogue of supported API names, each with a category, a display label and a flag for whether a
 * text input is needed, and isSurportApi answers from that catalogue. invoke moves onto the UI
 * thread and routes a funcName to one private handler. Each handler reads hw_param_* keys from
 * SsjjFNParams, calls Welvaren, GoogleGameService or FNSpecailRU, and translates any result back.
 * Most handlers map the SDK's success code 0 to listener code 1 and any other code to 0, and the
 * catalogue holds nothing from this class until init fills it.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.RefUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.google.GoogleGameService;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenLanguage;
import com.welvaren.social.FBLikeDoc;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.VKShareDoc;
import com.welvaren.social.VkJoinDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract, so it is used through a subclass; this level adds the overseas API catalogue
 * and the funcName dispatch on top of SsjjFNSpecialAdapter.
 */
public abstract class FNSpecialAdapterHW extends SsjjFNSpecialAdapter {
	/**
	 * Static, so one catalogue is shared by every instance and subclass; each init call clears and
	 * rebuilds it, so the list reflects the most recent init.
	 */
	private static ArrayList<JSONObject> sApiList = new ArrayList<JSONObject>();
	private final static String tag = "FNSpecialAdapterHaiwai";
	/**
	 * Passed to showShareAndLike to pick showShareDialog; any other type string, including
	 * LIKE_TYPE, picks showLikeDialog.
	 */
	private static final String SHRAE_TYPE = "share";
	private static final String LIKE_TYPE = "like";

	// 返回支持的方法列表
	public static ArrayList<JSONObject> getApiList() {
		// Returns the live shared list, not a copy, so callers see later init rebuilds, and
		// anything they add or remove changes what isSurportApi reports.
		return sApiList;
	}

	// 是否支持接口
	@Override
	public boolean isSurportApi(String apiName) {
		// Linear scan with an exact, case-sensitive match on each row's apiName; a null apiName
		// throws NullPointerException at equals. A name that invoke dispatches but that is absent
		// from the list still reports false, e.g. hw_api_joinVKGroup when the region is not "7".
		boolean isSurport = false;
		for (JSONObject jsonObject : sApiList) {
			if (apiName.equals(jsonObject.optString("apiName"))) {
				isSurport = true;
				break;
			}
		}
		return isSurport;
	}

	@Override
	public void init(Activity activity, SsjjFNAdapter adapter) {
		super.init(activity, adapter);
		// Clearing first stops a repeated init from appending a second copy of every row, which
		// would make getApiList consumers show each API twice.
		sApiList.clear();
		// 功能类型，调用方法名，展示名称，是否有输入框 在这里初始化写好
		sApiList.add(transformJson("功能API", "hw_api_getFirebaseToken", "获取FirebaseToken", false));
		sApiList.add(transformJson("功能API", "hw_api_showBbs", "游戏论坛",false));
		sApiList.add(transformJson("功能API", "hw_api_openSdkWebview", "通用webview跳转", true));
		sApiList.add(transformJson("功能API", "hw_api_openCustomerServices", "联系客服", false));
		sApiList.add(transformJson("功能API", "hw_api_bindTempAccount", "临号绑定账号", false));
		sApiList.add(transformJson("功能API", "hw_api_uploadHeadImage", "上传头像", false));
		sApiList.add(transformJson("功能API", "hw_api_getHeadImage", "获取头像", false));
		sApiList.add(transformJson("功能API", "hw_api_checkImage", "查询图片是否审核通过", true));
		sApiList.add(transformJson("功能API", "hw_api_pickImageFromLocal", "选择本地相册", false));
		sApiList.add(transformJson("功能API", "hw_api_pickImageFromCamera", "拍照", true));
		sApiList.add(transformJson("功能API", "hw_api_pickImageFromCrop", "裁剪", false));
		sApiList.add(transformJson("功能API", "hw_api_translateContent", "翻译接口", true));
		sApiList.add(transformJson("功能API", "hw_api_selectLanguage", "选择语言接口", true));
		sApiList.add(transformJson("功能API", "hw_api_getRegionInfo", "获取地区信息接口", true));
		sApiList.add(transformJson("功能API", "hw_api_invoke", "invoke接口", true));
		sApiList.add(transformJson("功能API", "hw_api_getDid", "获取did", false));

		// Every log row maps to a handler below that fires an SDK event and never calls the
		// listener back.
		sApiList.add(transformJson("日志API", "hw_api_logloadStartBeforeLogin", "登录前加载开始日志", false));
		sApiList.add(transformJson("日志API", "hw_api_logloadFinishBeforeLogin", "登录前加载结束日志", false));
		sApiList.add(transformJson("日志API", "hw_api_logClickEnterLog", "点击进入游戏日志", false));
		sApiList.add(transformJson("日志API", "hw_api_logFinishGuide", "完成新手引导日志", false));
		sApiList.add(transformJson("日志API", "hw_api_logPaySuccess", "支付成功日志", true));
		sApiList.add(transformJson("日志API", "hw_api_logRoleLoginLog", "角色登录日志", true));
		sApiList.add(transformJson("日志API", "hw_api_loginServerLog", "登录服务器日志", true));
		sApiList.add(transformJson("日志API", "hw_api_logEventLog", "自定义日志", true));
		sApiList.add(transformJson("日志API", "hw_api_logMarry", "结婚日志", true));
		sApiList.add(transformJson("日志API", "hw_api_logJoinGangs", "加入帮派日志", true));
		sApiList.add(transformJson("日志API", "hw_api_logSpeakWorld", "向世界说话日志", true));

		// Of the Google rows, only storePraiseGuide, connect and checkConnect report through the
		// listener; the others just forward the call to the service.
		sApiList.add(transformJson("Google API", "hw_api_storePraiseGuide", "Google评价引导(应用内弹窗)", false));
		sApiList.add(transformJson("Google API", "hw_api_googleService_connect", "Google服务连接", false));
		sApiList.add(transformJson("Google API", "hw_api_googleService_showLeaderboards", "展示排行榜", false));
		sApiList.add(transformJson("Google API", "hw_api_googleService_showAchievements", "展示成就", false));
		sApiList.add(transformJson("Google API", "hw_api_googleService_unLockAchievement", "解锁成就", false));
		sApiList.add(transformJson("Google API", "hw_api_googleService_submitLeaderboardScore", "提交排行榜分数", false));
		sApiList.add(transformJson("Google API", "hw_api_googleService_disconnect", "断开Google服务连接", false));
		sApiList.add(transformJson("Google API", "hw_api_googleService_checkConnect", "检查Google服务连接", false));

		sApiList.add(transformJson("FB API", "hw_api_getFBFriendList", "获取FB好友列表", false));
		sApiList.add(transformJson("FB API", "hw_api_inviteFBfriends", "邀请FB好友", false));
		sApiList.add(transformJson("FB API", "hw_api_getFBfriendListWithAppInstall", "获取安装应用的FB好友", false));
		sApiList.add(transformJson("FB API", "hw_api_getFBUserInfo", "获取FB用户信息", false));
		sApiList.add(transformJson("FB API", "hw_api_fbLike", "FB点赞", false));
		// This row and the share row above both reach showShareAndLike, differing only in the type
		// string passed.
		sApiList.add(transformJson("FB API", "hw_api_fbShowShareDialog", "FB分享弹窗",false));
		sApiList.add(transformJson("FB API", "hw_api_fbShowLikeDialog", "FB点赞弹窗",false));

		// The availability check answers synchronously; playback needs a logged-in user and
		// answers through an SDK callback.
		sApiList.add(transformJson("广告 API","hw_api_isRewardedVideoAvailable", "判断是否可播放广告",false));
		sApiList.add(transformJson("广告 API","hw_api_showRewardedVideo", "播放广告",false));

		// The four VK entries are listed only when WelvarenSDK.region equals "7". invoke still
		// dispatches the VK names whatever the region.
		if ("7".equals(com.welvaren.sdk.WelvarenSDK.region)) {
			// These four names are served by static methods on FNSpecailRU.
			sApiList.add(transformJson("俄语 API", "hw_api_joinVKGroup", "加入VK", false));
			sApiList.add(transformJson("俄语 API", "hw_api_inviteToVK", "邀请VK", false));
			sApiList.add(transformJson("俄语 API", "hw_api_getVKFriendWithUninstall", "获取VK未安装好友列表", false));
			sApiList.add(transformJson("俄语 API", "hw_api_getVKFriendWithInstall", "获取VK已安装好友列表", false));
		}
	}

	@Override
	public void invoke(final Activity activity, final String funcName, final SsjjFNParams params, final SsjjFNListener listener) {
		// All dispatch runs on the UI thread, so handlers can show Toasts and open dialogs
		// directly. invoke returns at once, and any result arrives later through the listener.
		// activity must be non-null, because runOnUiThread is called on it before any handler's
		// own null check.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// 判断是哪个api调用
				if ("hw_api_openCustomerServices".equals(funcName)) {
					openCustomerServices(activity, params, listener);
				} else if ("hw_api_bindTempAccount".equals(funcName)) {
					bindTempAccount(activity, listener);
				} else if ("hw_api_uploadHeadImage".equals(funcName)) {
					uploadHeadImage(activity, params, listener);
				} else if ("hw_api_pickImageFromCamera".equals(funcName)) {
					pickImageFromCamera(activity, params, listener);
				} else if ("hw_api_pickImageFromLocal".equals(funcName)) {
					pickImageFromLocal(activity, params, listener);
				} else if ("hw_api_pickImageFromCrop".equals(funcName)) {
					pickImageFromCrop(activity, params, listener);
				} else if ("hw_api_getHeadImage".equals(funcName)) {
					getHeadImage(activity, params, listener);
				} else if ("hw_api_storePraiseGuide".equals(funcName)) {
					storePraiseGuide(activity, params, listener);
				} else if ("hw_api_fbLike".equals(funcName)) {
					fbLike(activity, params, listener);
				} else if ("hw_api_logPaySuccess".equals(funcName)) {
					logPaySuccess(activity, params, listener);
				} else if ("hw_api_logloadStartBeforeLogin".equals(funcName)) {
					logloadStartBeforeLogin(activity, params, listener);
				} else if ("hw_api_logloadFinishBeforeLogin".equals(funcName)) {
					logloadFinishBeforeLogin(activity, params, listener);
				} else if ("hw_api_logClickEnterLog".equals(funcName)) {
					logClickEnterGame(activity, params, listener);
				} else if ("hw_api_logRoleLoginLog".equals(funcName)) {
					logRoleLogin(activity, params, listener);
				} else if ("hw_api_loginServerLog".equals(funcName)) {
					loginServerLog(activity, params, listener);
				} else if ("hw_api_logFinishGuide".equals(funcName)) {
					logFinishGuide(activity, params, listener);
				} else if ("hw_api_logMarry".equals(funcName)) {
					logMarry(activity, params, listener);
				} else if ("hw_api_logJoinGangs".equals(funcName)) {
					logJoinGangs(activity, params, listener);
				} else if ("hw_api_logSpeakWorld".equals(funcName)) {
					logSpeakWorld(activity, params, listener);
				} else if ("hw_api_logEventLog".equals(funcName)) {
					logEventLog(activity, params, listener);
				} else if ("hw_api_googleService_connect".equals(funcName)) {
					googleServiceConnect(activity, params, listener);
				} else if ("hw_api_googleService_showLeaderboards".equals(funcName)) {
					googleServiceShowLeaderboards(activity, params, listener);
				} else if ("hw_api_googleService_showAchievements".equals(funcName)) {
					googleServiceShowAchievements(activity, params, listener);
				} else if ("hw_api_googleService_unLockAchievement".equals(funcName)) {
					googleServiceUnLockAchievement(activity, params, listener);
				} else if ("hw_api_googleService_submitLeaderboardScore".equals(funcName)) {
					googleServiceSubmitLeaderboardScore(activity, params, listener);
				} else if ("hw_api_googleService_disconnect".equals(funcName)) {
					googleServiceDisconnect(activity, params, listener);
				} else if ("hw_api_googleService_checkConnect".equals(funcName)) {
					googleServiceCheckConnect(activity, params, listener);
				} else if ("hw_api_selectLanguage".equals(funcName)) {
					selectLanguage(activity, params, listener);
				} else if ("hw_api_getRegionInfo".equals(funcName)) {
					getRegionInfo(activity, params, listener);
				} else if ("hw_api_isRewardedVideoAvailable".equals(funcName)) {
					isRewardedVideoAvailable(activity, params, listener);
				} else if ("hw_api_showRewardedVideo".equals(funcName)) {
					showRewardedVideo(activity, params, listener);
				} else if ("hw_api_joinVKGroup".equals(funcName)) {// VK入群
					FNSpecailRU.joinVKGroup(activity, params, listener);
				} else if ("hw_api_inviteToVK".equals(funcName)) {// 邀请好友
					FNSpecailRU.inviteToVK(activity, params, listener);
				} else if ("hw_api_getVKFriendWithUninstall".equals(funcName)) {// 获取Vk未安装的好友列表
					FNSpecailRU.getVKFriendWithUninstall(activity, params, listener);
				} else if ("hw_api_getVKFriendWithInstall".equals(funcName)) {// 获取Vk安装的好友列表
					FNSpecailRU.getVKFriendWithInstall(activity, params, listener);
				} else if ("hw_api_fbShowShareDialog".equals(funcName)) {
					// The share and like dialogs share one handler; only the type string decides
					// which SDK method is called.
					showShareAndLike(activity, params, listener, SHRAE_TYPE);
				} else if ("hw_api_fbShowLikeDialog".equalsIgnoreCase(funcName)) {
					showShareAndLike(activity, params, listener, LIKE_TYPE);
				} else if ("hw_api_translateContent".equals(funcName)) {
					translateContent(activity, params, listener);
				} else if ("hw_api_showBbs".equals(funcName)) { // 论坛接口
					openGameBbs(activity, params, listener);
				} else if ("hw_api_openSdkWebview".equals(funcName)) {
					openSdkWebview(activity, params, listener);
				} else if ("hw_api_getFirebaseToken".equals(funcName)) {
					getFirebaseToken(activity, params, listener);
				} else if ("hw_api_invoke".equals(funcName)) {
					// Generic pass-through to any named SDK method; see invokeSdk for the nested
					// argument format.
					invokeSdk(activity, params, listener);
				} else if ("hw_api_getDid".equalsIgnoreCase(funcName)) {
					getSsjjData(activity, params, listener);
				}
			}
		});
	}

	/**
	 * Answers hw_api_getDid and ignores params. SDK code 0 copies did, gaid and afuid into the
	 * listener params with code 1; any other code gives code 0 with empty params. listener must be
	 * non-null here, since it is called without a check.
	 */
	private void getSsjjData(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		Welvaren.getInstance().getWelvarenData(activity, new SsjjHaiWaiListener() {
			@Override
			public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
				if(i == 0){
					String did = ssjjHaiWaiParams.get("did");
					String gaid = ssjjHaiWaiParams.get("gaid");
					String afuid = ssjjHaiWaiParams.get("afuid");
					SsjjFNParams fnParams = new SsjjFNParams();
					fnParams.put("did",did);
					fnParams.put("gaid",gaid);
					fnParams.put("afuid",afuid);
					listener.onCallback(1,"获取成功", fnParams);
				}else {
					listener.onCallback(0,"获取失败", new SsjjFNParams());
				}
			}
		});
	}

	/**
	 * A null activity returns with no callback. An exception from Firebase reports code 0, as
	 * does an empty token.
	 */
	private void getFirebaseToken(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		if (activity == null) {
			return;
		}
		try {
			// The token is read in one synchronous call; a null or empty value fails
			// TextUtils.isEmpty and takes the code 0 branch.
			String firebaseToken = FirebaseInstanceId.getInstance().getToken();
			if (!TextUtils.isEmpty(firebaseToken)) {
				if (listener != null) {
					SsjjFNParams outParams = new SsjjFNParams();
					// The token goes back under hw_param_firebaseToken with code 1.
					outParams.put("hw_param_firebaseToken", firebaseToken);
					listener.onCallback(1, "FirebaseToken获取成功", outParams);
				}
			} else if (listener != null) {
				listener.onCallback(0, "FirebaseToken获取失败", new SsjjFNParams());
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onCallback(0, "FirebaseToken获取失败", new SsjjFNParams());
			}
		}
	}

	/**
	 * Needs a non-empty hw_param_url; otherwise it returns silently. A missing title becomes "",
	 * and the listener is never called on either path.
	 */
	private void openGameBbs(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		String bbsUrl = params.get("hw_param_url");
		String bbsTitle = params.get("hw_param_title");
		if (activity == null || TextUtils.isEmpty(bbsUrl)) {
			return;
		}
		if (bbsTitle == null) {
			bbsTitle = "";
		}
		Welvaren.getInstance().openBBS(activity, bbsUrl, bbsTitle);
	}

	/**
	 * Unlike openGameBbs, url and title go to the SDK unchecked, and no callback is made.
	 */
	private void openSdkWebview(Activity activity, SsjjFNParams params, final SsjjFNListener listener){
		String url = params.get("hw_param_url");
		String title = params.get("hw_param_title");
		Welvaren.getInstance().openSdkWebview(activity, url, title);
	}

	// 打开客服中心
	private void openCustomerServices(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// Server and role ids are forwarded as read, with no check and no callback.
		String serverId = params.get("hw_param_serverId");
		String roleId = params.get("hw_param_roleId");
		Welvaren.getInstance().openCustomerServices(activity, serverId, roleId);
	}

	// 绑定临号
	private void bindTempAccount(Activity activity, final SsjjFNListener listener) {
		// Reads no params. On code 0 the SDK keys username, timestamp, suid and suidSignStr are
		// renamed to hw_param_bind_* and reported with code 1; any other code reports code 0 with
		// empty params.
		Welvaren.getInstance().bindTmpAccount(activity, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				if (code == 0) {
					String bindUserName = data.get("username");
					String bindTimestamp = data.get("timestamp");
					String bindSsjjUid = data.get("suid");
					String bindSsjjSignstr = data.get("suidSignStr");

					if (listener != null) {
						SsjjFNParams outParams = new SsjjFNParams();
						outParams.put("hw_param_bind_username", bindUserName);
						outParams.put("hw_param_bind_timestamp", bindTimestamp);
						outParams.put("hw_param_bind_suid", bindSsjjUid);
						outParams.put("hw_param_bind_suidSignStr", bindSsjjSignstr);
						listener.onCallback(1, "綁定成功", outParams);
					}
				} else {
					if (listener != null) {
						SsjjFNParams outParams = new SsjjFNParams();
						listener.onCallback(0, "綁定失敗", outParams);
					}
				}
			}
		});

	}

	// 上傳頭像
	private void uploadHeadImage(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// The file path and the raw bytes are both read and passed on; this method does not
		// require either one to be present.
		String imagePath = params.get("hw_param_imagePath");

		// The cast throws ClassCastException if the entry holds anything other than a byte[]; a
		// null value casts without error.
		byte[] images = (byte[]) params.getObj("hw_param_imageBytes");

		String isCompressImage = params.get("hw_param_imageIsCompress");
		// Compression stays on unless the flag is exactly "false"; "False", "0" or an absent key
		// all keep it on.
		boolean compressImage = true;
		if ("false".equals(isCompressImage)) {
			compressImage = false;
		}

		String imageCustomSize = params.get("hw_param_imageCustomSize");
		String imageType = params.get("hw_param_imageType");

		SsjjHaiWaiParams ssjjParams = new SsjjHaiWaiParams();
		// Custom size is width*height. "200*300" gives imgWidth 200 and imgHeight 300, and "*300"
		// gives imgWidth "0". split drops trailing empty strings, so "200*" yields one part and
		// shows the Toast, as does "a*b*c". After a Toast the upload still proceeds without size
		// keys.
		if (!TextUtils.isEmpty(imageCustomSize)) {
			// 自定义尺寸格式：宽*高
			if (imageCustomSize.contains("*")) {
				String[] split = imageCustomSize.split("\\*");
				if (split.length == 2) {
					ssjjParams.add("imgWidth", TextUtils.isEmpty(split[0]) ? "0" : split[0]);
					ssjjParams.add("imgHeight", TextUtils.isEmpty(split[1]) ? "0" : split[1]);
				} else {
					Toast.makeText(activity, "自定义尺寸格式错误", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(activity, "自定义尺寸格式错误", Toast.LENGTH_LONG).show();
			}

		}

		Welvaren.getInstance().uploadHeadImage(imagePath, images, imageType, ssjjParams, compressImage, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				// On code 0 the SDK's imageId and url are reported as hw_param_imageId and
				// hw_param_imageUrl with an empty message.
				LogUtil.i("上传结果，code: " + code + " ,msg: " + msg);
				if (code == 0) {
					String imageId = data.get("imageId");
					String imageUrl = data.get("url");
					LogUtil.i("上传成功，imageId: " + imageId + " ,imageUrl: " + imageUrl);
					if (listener != null) {
						SsjjFNParams outParams = new SsjjFNParams();
						outParams.put("hw_param_imageId", imageId);
						outParams.put("hw_param_imageUrl", imageUrl);
						listener.onCallback(1, "", outParams);
					}
				} else {
					if (listener != null) {
						SsjjFNParams outParams = new SsjjFNParams();
						// A null SDK message becomes the text "null" through the string
						// concatenation.
						listener.onCallback(0, "" + msg, outParams);
					}
				}
			}
		});
	}

	// 拍照
	private void pickImageFromCamera(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		final String outputPath = params.get("hw_param_camera_outputPath");

		// The whole param set, including hw_param_camera_outputPath, is copied, so the output path
		// reaches the SDK both as its own argument and inside the copy.
		SsjjHaiWaiParams ssjjParams = convertFnParams(params);

		Welvaren.getInstance().pickImageFromCamera(activity, outputPath, ssjjParams, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				LogUtil.i("拍照结果，code: " + code + " ,msg: " + msg);
				if (code == 0) {
					// This shadows the requested path, so the value reported is the one the SDK
					// returns under the same key, not the one passed in.
					String outputPath = data.get("hw_param_camera_outputPath");

					if (listener != null) {
						SsjjFNParams outParams = new SsjjFNParams();
						outParams.put("hw_param_camera_outputPath", outputPath);
						listener.onCallback(1, "", outParams);
					}
				} else {
					if (listener != null) {
						SsjjFNParams outParams = new SsjjFNParams();
						listener.onCallback(0, "" + msg, outParams);
					}
				}

			}
		});
	}

	// 图片选择器
	private void pickImageFromLocal(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// params is not read. On success the chosen image path comes back under
		// hw_param_local_outputPath.
		Welvaren.getInstance().pickImageFromLocal(activity, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				LogUtil.i("选择图片结果，code: " + code + " ,msg: " + msg);
				if (code == 0) {
					String outputPath = data.get("hw_param_local_outputPath");

					if (listener != null) {
						SsjjFNParams outParams = new SsjjFNParams();
						outParams.put("hw_param_local_outputPath", outputPath);
						listener.onCallback(1, "", outParams);
					}
				} else {
					if (listener != null) {
						SsjjFNParams outParams = new SsjjFNParams();
						listener.onCallback(0, "" + msg, outParams);
					}
				}

			}
		});
	}

	// 裁剪
	private void pickImageFromCrop(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		String inputPath = params.get("hw_param_imagePath");
		String cropPath = params.get("hw_param_crop_outputPath");

		// Only the five crop keys are copied, keeping their hw_param_ names; the input and output
		// paths go as separate arguments.
		SsjjHaiWaiParams ssjjParams = new SsjjHaiWaiParams();
		ssjjParams.add("hw_param_crop_aspectW", params.get("hw_param_crop_aspectW"));
		ssjjParams.add("hw_param_crop_aspectH", params.get("hw_param_crop_aspectH"));
		ssjjParams.add("hw_param_crop_outputW", params.get("hw_param_crop_outputW"));
		ssjjParams.add("hw_param_crop_outputH", params.get("hw_param_crop_outputH"));
		ssjjParams.add("hw_param_crop_fileType", params.get("hw_param_crop_fileType"));
		Welvaren.getInstance().pickImageFromCrop(activity, inputPath, cropPath, ssjjParams, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				LogUtil.i("裁剪结果，code: " + code + " ,msg: " + msg);
				if (code == 0) {
					// As with the camera, the reported crop path is the one returned by the SDK.
					String cropPath = data.get("hw_param_crop_outputPath");

					if (listener != null) {
						SsjjFNParams outParams = new SsjjFNParams();
						outParams.put("hw_param_crop_outputPath", cropPath);
						listener.onCallback(1, "", outParams);
					}
				} else {
					if (listener != null) {
						SsjjFNParams outParams = new SsjjFNParams();
						listener.onCallback(0, "" + msg, outParams);
					}
				}

			}
		});
	}

	// 下載頭像
	private void getHeadImage(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		String imageId = params.get("hw_param_imageId");

		// Both branches below repost to the main looper, so the listener runs on the main thread
		// whatever thread the SDK answers on.
		Welvaren.getInstance().getHeadImage(activity, imageId, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int code, final String msg, final SsjjHaiWaiParams data) {
				if (code == 0) {

					new Handler(Looper.getMainLooper()).post(new Runnable() {

						@Override
						public void run() {
							// The image is handed on as an object under hw_param_imageData, not as
							// a string, so callers must read it with getObj.
							Object headImage = data.getObj("imageData");

							if (listener != null) {
								SsjjFNParams outParams = new SsjjFNParams();
								outParams.putObj("hw_param_imageData", headImage);
								listener.onCallback(1, msg, outParams);
							}
						}
					});

				} else {

					new Handler(Looper.getMainLooper()).post(new Runnable() {

						@Override
						public void run() {
							if (listener != null) {
								SsjjFNParams outParams = new SsjjFNParams();
								listener.onCallback(0, msg, outParams);
							}
						}
					});

				}
			}
		});
	}

	// 评价
	private void storePraiseGuide(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// params is not read. Code 0 reports 1 with an empty message; any other code passes the
		// SDK message with code 0.
		Welvaren.getInstance().storePraiseGuide(activity, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				if (code == 0) {
					if (listener != null) {
						SsjjFNParams outParams = new SsjjFNParams();
						listener.onCallback(1, "", outParams);
					}
				} else {
					if (listener != null) {
						SsjjFNParams outParams = new SsjjFNParams();
						listener.onCallback(0, "" + msg, outParams);
					}
				}

			}
		});
	}

	// fb点赞
	private void fbLike(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// Page id and like URL come from HWConfig, not from params or from the FNConfigHR fields
		// used by showShareAndLike. If either is empty the call only logs, and the listener is
		// never called.
		if (!TextUtils.isEmpty(HWConfig.fbPageId) && !TextUtils.isEmpty(HWConfig.fbLikeUrl)) {
			Welvaren.getInstance().fbLike(activity, HWConfig.fbPageId, HWConfig.fbLikeUrl);
		} else {
			LogUtil.i("fbLike cancel, param is empty");
		}
	}

	/**
	 * All four docs are built from static FNConfigHR fields on every call, whichever type is asked
	 * for, because both dialog methods take the same argument list. Role and server ids come from
	 * params. The SDK is reached through RefUtil reflection, so a signature mismatch shows up only
	 * at run time.
	 */
	private void showShareAndLike(Activity activity, SsjjFNParams params, final SsjjFNListener listener, String type) {
		LogUtil.i("调用showShareAndLike：" + type);
		// 点赞doc
		FBLikeDoc likeDoc = new FBLikeDoc(FNConfigHR.fbPageId, FNConfigHR.fbLikeUrl);
		// 分享doc
		FBShareDoc shareDoc = new FBShareDoc();
		shareDoc.link = FNConfigHR.fbShareLink;
		shareDoc.imageUrl = FNConfigHR.fbShareImageUrl;
		// vk 入群
		VkJoinDoc vkJoinDoc = new VkJoinDoc(FNConfigHR.vkJoinGroupID, FNConfigHR.vkJoinGroupLink);
		// vk分享
		VKShareDoc vkShareDoc = new VKShareDoc(FNConfigHR.vkShareLink, FNConfigHR.vkShareTitle, FNConfigHR.vkShareImageUrl, FNConfigHR.vkShareDescription);
		// 分享
		String shareRoleId = params.get("hw_param_fb_roleId");
		String shareServerId = params.get("hw_param_fb_serverId");

		SsjjHaiWaiListener shareListener = new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				// type_shared and msg are copied only when data is non-null. The listener message
				// is data's msg, or null when data is null, and SDK code 0 maps to 1.
				if (listener != null) {
					SsjjFNParams outParams = new SsjjFNParams();
					if (data != null) {
						String typeShared = data.get("type_shared");
						outParams.put("type_shared", typeShared);
						outParams.put("msg", data.get("msg"));
					}

					if (code == 0) {
						listener.onCallback(1, data != null ? data.get("msg") : null, outParams);
					} else {
						listener.onCallback(0, data != null ? data.get("msg") : null, outParams);
					}
				}
			}
		};

		// 通过反射调用sdk的弹窗方法
		Object instance = RefUtil.invokeStatic("com.welvaren.net.Welvaren", "getInstance", null, null);
		if (SHRAE_TYPE.equals(type)) {
			// The Class array must list the nine parameter types in the same order as the Object
			// array. The Facebook CallbackManager passed is the static one held by FNAdapterHW.
			RefUtil.invoke(instance, "showShareDialog", new Class<?>[] { Activity.class, FBShareDoc.class, FBLikeDoc.class, CallbackManager.class, VkJoinDoc.class,
					VKShareDoc.class, String.class, String.class,

					SsjjHaiWaiListener.class }, new Object[] { activity, shareDoc, likeDoc, FNAdapterHW.mCallbackManager, vkJoinDoc, vkShareDoc, shareRoleId, shareServerId,

					shareListener });
		} else {
			RefUtil.invoke(instance, "showLikeDialog", new Class<?>[] { Activity.class, FBShareDoc.class, FBLikeDoc.class, CallbackManager.class,

			VkJoinDoc.class, VKShareDoc.class, String.class, String.class,

			SsjjHaiWaiListener.class }, new Object[] { activity, shareDoc, likeDoc, FNAdapterHW.mCallbackManager,

			vkJoinDoc, vkShareDoc, shareRoleId, shareServerId,

			shareListener });
		}
	}

	// 支付成功 日志
	private void logPaySuccess(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// 获取参数
		String amount = "";
		// amount and orderId stay empty strings only when params itself is null; otherwise they
		// come straight from the keys, and amount is sent as a string, unparsed.
		String orderId = "";

		if (params != null) {
			amount = params.get("hw_param_log_money");
			orderId = params.get("hw_param_log_orderId");
		}

		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("event_purchase_amount", amount);
		kv.put("event_purchase_orderId", orderId);

		// No listener callback follows any log call here or below.
		Welvaren.getInstance().purchaseEvent(activity, kv);
	}

	// 登录前加载开始
	private void logloadStartBeforeLogin(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		LogUtil.i("logloadStartBeforeLogin");
		// A null map is passed, so nothing from params is sent; the same holds for the two load
		// and click-enter logs nearby.
		Welvaren.getInstance().loadStartBeforeLoginLog(activity, null);
	}

	// 登录前加载结束
	private void logloadFinishBeforeLogin(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		LogUtil.i("logloadFinishBeforeLogin");
		Welvaren.getInstance().loadFinishBeforeLoginLog(activity, null);
	}

	// 点击进入游戏
	private void logClickEnterGame(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		LogUtil.i("logClickEnterGame");
		Welvaren.getInstance().clickEnterLog(activity, null);
	}

	// 角色登录
	private void logRoleLogin(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		LogUtil.i("logRoleLogin");
		// params must be non-null here, unlike logPaySuccess and logFinishGuide, which check it.
		String roleName = params.get("hw_param_log_roleName");
		String roleId = params.get("hw_param_log_roleId");
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("event_role_name", roleName);
		kv.put("event_role_id", roleId);
		Welvaren.getInstance().roleLoginLog(activity, kv);
	}

	// 登录服务器日志
	private void loginServerLog(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		String serverId = params.get("hw_param_log_serverId");
		LogUtil.i("loginServerLog: " + serverId);
		// The server id is stored on the SDK instance and also sent in the log map under
		// event_select_service.
		Welvaren.getInstance().setServerId(serverId);
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("event_select_service", serverId);
		Welvaren.getInstance().loginServerLog(activity, kv);
	}

	// 完成新手引导
	private void logFinishGuide(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		String contentId = "";
		if (params != null) {
			// contentId stays "" only when params is null.
			contentId = params.get("hw_param_logFinishGuide_contentId");
		}
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("event_finish_guide_content_id", contentId);
		Welvaren.getInstance().finishGuideEvent(activity, kv);
	}

	// 结婚日志
	private void logMarry(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// An empty map is sent and params is ignored, so the marry, join-gangs and speak-world
		// events carry no caller attributes.
		Map<String, Object> kv = new HashMap<String, Object>();
		Welvaren.getInstance().marryEvent(activity, kv);
	}

	// 加入帮派日志
	private void logJoinGangs(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		Map<String, Object> kv = new HashMap<String, Object>();
		Welvaren.getInstance().joinGangsEvent(activity, kv);
	}

	// 向世界说话日志
	private void logSpeakWorld(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		Map<String, Object> kv = new HashMap<String, Object>();
		Welvaren.getInstance().speakWorld(activity, kv);
	}

	// 自定义日志
	private void logEventLog(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		String eventName = params.get("hw_param_logEventName");
		// Only the event name is sent, with no attribute map.
		Welvaren.getInstance().eventLog(activity, eventName);
	}

	// 连接google服务
	private void googleServiceConnect(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// Only codes 0 and 1 are mapped, to listener codes 1 and 0; any other code from
		// GoogleGameService produces no callback.
		GoogleGameService.getInstance().connect(activity, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				if (code == 0) {
					SsjjFNParams outParams = new SsjjFNParams();
					if (listener != null) {
						listener.onCallback(1, "connected success", outParams);
					}
				} else if (code == 1) {
					SsjjFNParams outParams = new SsjjFNParams();
					if (listener != null) {
						listener.onCallback(0, "connected failed", outParams);
					}
				}
			}
		});
	}

	private void googleServiceShowLeaderboards(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		GoogleGameService.getInstance().showLeaderboards(activity);
	}

	private void googleServiceShowAchievements(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		GoogleGameService.getInstance().showAchievements(activity);
	}

	private void googleServiceUnLockAchievement(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// Catches Throwable as well as Exception, so even an Error from the service call only
		// logs; the listener is never called.
		try {
			String achievementId = params.get("hw_param_google_achievementId");
			GoogleGameService.getInstance().unLockAchievement(activity, achievementId);
		} catch (Exception e) {
			LogUtil.e("解锁成就发生异常...");
			e.printStackTrace();
		} catch (Throwable e) {
			LogUtil.e("解锁成就发生错误...");
			e.printStackTrace();
		}
	}

	private void googleServiceSubmitLeaderboardScore(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		String leaderboardId = params.get("hw_param_google_leaderboardId");
		String score = params.get("hw_param_google_score");

		// Falls back to 1000 when the score is missing or not a whole number; for example null or
		// "12.5" makes Long.valueOf throw, and 1000 is submitted.
		long scoreValue = 1000;
		try {
			scoreValue = Long.valueOf(score);
		} catch (Exception e) {
			e.printStackTrace();
		}
		GoogleGameService.getInstance().submitLeaderboardScore(activity, leaderboardId, scoreValue);
	}

	private void googleServiceDisconnect(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		GoogleGameService.getInstance().disconnect();
	}

	private void googleServiceCheckConnect(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// Answers synchronously from the service's current state with code 1 or 0 and empty
		// params.
		boolean isConnected = GoogleGameService.getInstance().isConnected();
		if (listener != null) {
			SsjjFNParams outParams = new SsjjFNParams();
			if (isConnected) {
				LogUtil.i("已经连接");
				listener.onCallback(1, "Connected", outParams);
			} else {
				LogUtil.i("未连接");
				listener.onCallback(0, "Not connect", outParams);
			}
		}
	}

	// 选择语言
	private void selectLanguage(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		String type = params.get("hw_param_language_type");
		// Both outcomes report with null params, not an empty SsjjFNParams, so listeners must
		// accept null data here.
		boolean isSuccess = Welvaren.getInstance().selectLanguage(activity, type);
		if (listener != null) {
			if (isSuccess) {
				listener.onCallback(1, "Swtich success", null);
			} else {
				listener.onCallback(0, "Swtich fail", null);
			}
		}
	}

	// 获取地区信息
	private void getRegionInfo(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		// Without a listener nothing is done, since the result can only go back through it.
		if (listener == null)
			return;

		WelvarenLanguage.RegionInfo info = Welvaren.getInstance().getRegionInfo();
		if (info == null) {
			listener.onCallback(0, "Get Region information fail", null);
		} else {
			SsjjFNParams outParams = new SsjjFNParams();
			// On success location, country and lang are reported; a null RegionInfo gives code 0
			// with null params.
			outParams.put("hw_param_location", info.location);
			outParams.put("hw_param_country", info.country);
			outParams.put("hw_param_lang", info.lang);

			listener.onCallback(1, "success", outParams);
		}
	}

	private void isRewardedVideoAvailable(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		if (listener == null)
			return;

		// Reports code 1 or 0 with an empty message and null params.
		if (Welvaren.getInstance().isRewardedVideoAdAvailable()) {
			listener.onCallback(1, "", null);
		} else {
			listener.onCallback(0, "", null);
		}

	}

	// 播放指定广告
	private void showRewardedVideo(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		if (listener == null)
			return;
		// The login check comes before params are read, so a logged-out call gets code 0 without
		// reaching the ad SDK.
		if(!Welvaren.getInstance().isLogin()) {
			listener.onCallback(0, "Please login first", null);
			return;
		}

		String placementName = params.get("hw_param_video_placementName");
		String position = params.get("hw_param_video_position");
		Welvaren.getInstance().showRewardedVideoAd(placementName,position, new SsjjHaiWaiListener() {
			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
				if (code == 0) {
					SsjjFNParams outParams = new SsjjFNParams();
					outParams.put("hw_param_video_placementId", params.get("placementId"));
					outParams.put("hw_param_video_placementName", params.get("placementName"));
					outParams.put("hw_param_video_rewardName", params.get("rewardName"));
					outParams.put("hw_param_video_rewardAmount", params.get("rewardAmount"));

					listener.onCallback(1, "Play video success", outParams);
				} else {
					// Failure reports with null params.
					listener.onCallback(0, "Play video fail", null);
				}
			}
		});
	}

	private void translateContent(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		LogUtil.i("调用翻译接口...");
		String content = params.get("hw_param_translate_content");
		// Only the SDK's msg is forwarded; its data is discarded, and empty params are sent for
		// both outcomes.
		Welvaren.getInstance().translateContent(activity, content, new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				if (code == 0) {
					if (listener != null)
						listener.onCallback(1, msg, new SsjjFNParams());
				} else if (listener != null) {
					listener.onCallback(0, msg, new SsjjFNParams());
				}
			}

		});
	}

	/**
	 * This generic bridge to Welvaren.invoke needs both an activity and a listener; if either is
	 * missing it returns without a callback. The method arguments must arrive as a nested
	 * SsjjFNParams under "hw_param_invoke_method_params", not as top-level keys.
	 */
	private void invokeSdk(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
		if (activity == null) {
			return;
		}
		if (listener == null) {
			return;
		}
		// 调用的sdk方法名
		String methodName = params.get("hw_param_invoke_method_name");
		// 对应sdk方法的参数
		SsjjHaiWaiParams ssjjParams = convertFnParams((SsjjFNParams) params.getObj("hw_param_invoke_method_params"));

		// 监听
		SsjjHaiWaiListener haiWaiListener = new SsjjHaiWaiListener() {

			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
				// On success the SDK result is returned nested, mirroring how the arguments
				// arrived.
				if (code == 0) {
					if (listener != null) {
						SsjjFNParams fnParams = new SsjjFNParams();
						SsjjFNParams ssjjOutParams = new SsjjFNParams();
						// Both the string map and the object map of the SDK result are copied into
						// a fresh SsjjFNParams, which goes under hw_param_invoke_method_result
						// rather than into the top level.
						ssjjOutParams.map().putAll(params.toStrMap());
						ssjjOutParams.mapObj().putAll(params.toObjMap());

						fnParams.putObj("hw_param_invoke_method_result", ssjjOutParams);
						listener.onCallback(1, msg, fnParams);
					}
				} else {
					listener.onCallback(0, msg, new SsjjFNParams());
				}
			}
		};

		// Welvaren.invoke returning false reports code 0 with the method name in the message, e.g.
		// "method：foo is not exist" for methodName "foo".
		if (!Welvaren.getInstance().invoke(activity, methodName, ssjjParams, haiWaiListener)) {
			listener.onCallback(0, "method：" + methodName + " is not exist", new SsjjFNParams());
		}
	}

	/**
	 * Builds a new SsjjHaiWaiParams and copies the object map, then the string map, entry by
	 * entry. A null input gives an empty result, which is what invokeSdk passes on when no nested
	 * params were supplied.
	 */
	private SsjjHaiWaiParams convertFnParams(SsjjFNParams fnParams) {
		SsjjHaiWaiParams ssjjParams = new SsjjHaiWaiParams();
		if (fnParams != null) {
			ssjjParams.toObjMap().putAll(fnParams.mapObj());
			ssjjParams.toStrMap().putAll(fnParams.map());
		}
		return ssjjParams;
	}

	/**
	 * Builds one catalogue row with keys funcType, apiName, apiDescription and needEditText;
	 * isSurportApi reads only apiName. A JSONException is logged, and the object is returned with
	 * whatever keys were set.
	 */
	private JSONObject transformJson(String funcType, String apiName, String apiDescription, boolean needEditText) {

		JSONObject js = new JSONObject();

		try {
			js.put("funcType", funcType);
			js.put("apiName", apiName);
			js.put("apiDescription", apiDescription);
			js.put("needEditText", needEditText);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return js;
	}

}
