/*
 * Collects device, app and identifier data into one shared instance and copies it into outgoing
 * request parameters. The first getInstance call builds the instance. Its constructor reads
 * screen, version, network, manifest metadata, model and a new-install flag, and starts a
 * background GAID fetch. Network name and operator are refreshed when more than 6000 ms have
 * passed. When the GAID arrives, onGaidFetched sets both device ids, hands the value to AppsFlyer,
 * stores it encrypted in SharedPreferences and as an encrypted file name on external storage, and
 * then calls the callback. fillRequestParams, fillRequestParamsAlt and addParams copy the fields
 * into request objects.
 */
package com.welvaren.sdk.base.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.welvaren.datalog.WelvarenDataLog;
import com.welvaren.net.DebugUtil;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.permission.DigestCodec;
import com.welvaren.sdk.base.permission.NetworkUtil;
import com.welvaren.sdk.base.permission.StorageUtils;
import com.welvaren.sdk.util.SdkUtil;

import java.io.File;
import java.io.IOException;

public class DeviceInfo {
	
	public static int STATE_IDLE = 0;//闲置
	public static int STATE_READY = 1;//获取到
	public static int STATE_FAILED = 2;//失败
	/**
	 * SharedPreferences file and key that hold the encrypted GAID.
	 */
	public static String GAID_PREFS_NAME = "gaid_sdk";
	public static String GAID_PREF_KEY = "key_gaid_sdk";
	public static String EMPTY_GAID = "0000000000000";

	private static DeviceInfo instance = null;
	/**
	 * Static and shared; both initDeviceInfo and refreshNetworkInfo reset it, and getInstance
	 * compares against it.
	 */
	private static long lastRefreshTime = 0;
	
	public String protocolVersion = "4";	//!< 协议版本号
	public String gameId = "";				//!< SDK分配的游戏ID		
	public String appId = "";				//!< 应用ID
	public String appVersion = "";			//!< 应用版本号
	public String networkName = "";			//!< 网络类型字符串
	public String mobileOperator = "";		//!< 移动网络提供商
	public String screenSize = "";			//!< 屏幕分辨率字符串
	public String deviceId = "";			//!< 设备唯一信息字符串
	public String deviceUniqueId = "";		//!< 设备号
	public String packageType = "";			//!< 渠道包渠道ID
	public String channelId = "";			//!< SDK分配的渠道ID
	public String defaultGaid = "";
	public String serverId = "0";			//!< 区服ID
	public String loginType = "0";			//!< 登录类型
	public String areaId = "0";				//!< 分区ID
	public String osName = "android";		//!< 操作系统类型
	public String deviceType = "android";	//!< 操作系统类型
	public String comeFrom = "0";			//!< 用户来源
	public String display = "mobile";
	public String responseType = "token";
	public String osVersion = "";			//!< 操作系统版本
	public String deviceModel = "";			//!< 设备型号
	public String mediaId = "";
	public String appName = "";				//!< 游戏名
	public int screenWidth = 0;				//!< 屏幕宽度
	public int screenHeight = 0;			//!< 屏幕高度
	public int defaultRegister = 0;			//!< 默认注册方式
	public String androidId = "";           //android_id信息
	public String advertisingId = "";       //advertisingId (GAID)
	public String appsFlyerUid = "";        //appsflyer uid
	public String roleId = "";
	public String newInstall = "";//是否新安装
	
	/**
	 * The constructor's context; it is used for union parameters and the advertising-id lookup. It
	 * stays null with the no-argument constructor.
	 */
	Context appContext;

	/**
	 * The first call needs a non-null context, because the constructor dereferences it; a null
	 * context on later calls only skips the refresh.
	 */
	public static DeviceInfo getInstance(Context context) {
		if (instance == null) {
			synchronized (DeviceInfo.class) {
				if (instance == null)
					instance = new DeviceInfo(context);
			}
		}
		// e.g. after a refresh at t=10000, a call at 15000 (5000 ms later) does not refresh, but
		// one at 16001 does.
		if (context != null && System.currentTimeMillis() - lastRefreshTime > 6000) {
			instance.refreshNetworkInfo(context);
		}
		return instance;
	}

	public DeviceInfo(Context context) {
		this.appContext = context;
		this.initDeviceInfo(context);
	}
	
	/**
	 * Leaves every field at its default and collects nothing.
	 */
	public DeviceInfo() {
	}

	/**
	 * 在提供的请求参数上添加通用参数
	 */
	public void fillRequestParams(com.welvaren.xutils.d.g params) {
		// A null roleId is sent as "".
		params.d("role_id", roleId != null ? roleId : "");
		params.d("did", deviceId);
		params.d("appVersion", appVersion);
		params.d("sdkVersion", WelvarenSDK.SDK_VERSION);
		params.d("device", deviceModel);
		
		params.d("device_id", deviceUniqueId);
		
		// channel_id is written again at the end with the union-parameter value.
		params.d("channel_id", channelId);
		params.d("channelId", channelId);
		params.d("osVersion", osVersion);
		params.d("nm", networkName);
		params.d("mno", mobileOperator);
		params.d("server_id", serverId);
		params.d("areaId", areaId);
		params.d("screen", screenSize);
		params.d("os", osName);
		params.d("deviceType", deviceType);
		params.d("comeFrom", comeFrom);
		params.d("display", display);
		params.d("packageType", packageType);
		params.d("client_id", gameId);
		params.d("game_id", gameId);
        params.d("gameId", gameId);
        params.d("android_id", androidId);
        params.d("advertising_id", advertisingId);
        params.d("afuid", appsFlyerUid);
		
		params.d("response_type", responseType);
		params.d("mediaId", mediaId);
		// These four values are constants, not device data.
		params.d("game_user", "0");
		params.d("need_bind", "0");
		params.d("newInterface", "yes");
		params.d("new_install", newInstall);
		
		//追加SDK搜集的第三方数据
		WelvarenParameters p = new WelvarenParameters();
		WelvarenDataLog.getInstance(appContext, WelvarenSDK.clientId).addUnionParameters(p);
		params.d("aid", p.getValue("aid"));
		params.d("oid", p.getValue("oid"));
		params.d("utm_term", p.getValue("utm_term"));
		params.d("utm_medium", p.getValue("utm_medium"));
		params.d("utm_content", p.getValue("utm_content"));
		params.d("utm_campaign", p.getValue("utm_campaign"));
		params.d("channel_id", p.getValue("channel_id"));
	}
	
    /**
     * Writes the same keys in the same order as fillRequestParams, but through c instead of d.
     */
    public void fillRequestParamsAlt(com.welvaren.xutils.d.g params) {
        params.c("role_id", roleId != null ? roleId : "");
        params.c("did", deviceId);
        params.c("appVersion", appVersion);
        params.c("sdkVersion", WelvarenSDK.SDK_VERSION);
        params.c("device", deviceModel);
        
        params.c("device_id", deviceUniqueId);
        params.c("channel_id", channelId);
        params.c("channelId", channelId);
        params.c("osVersion", osVersion);
        params.c("nm", networkName);
        params.c("mno", mobileOperator);
        params.c("server_id", serverId);
        params.c("areaId", areaId);
        params.c("screen", screenSize);
        params.c("os", osName);
        params.c("deviceType", deviceType);
        params.c("comeFrom", comeFrom);
        params.c("display", display);
        params.c("packageType", packageType);
        params.c("client_id", gameId);
        params.c("game_id", gameId);
        params.c("gameId", gameId);
        params.c("android_id", androidId);
        params.c("advertising_id", advertisingId);
        params.c("afuid", appsFlyerUid);
        
        params.c("response_type", responseType);
        params.c("mediaId", mediaId);
        params.c("game_user", "0");
        params.c("need_bind", "0");
        params.c("newInterface", "yes");
        
        params.c("new_install", newInstall);
        
        //追加SDK搜集的第三方数据
        WelvarenParameters p = new WelvarenParameters();
        WelvarenDataLog.getInstance(appContext, WelvarenSDK.clientId).addUnionParameters(p);
        params.c("aid", p.getValue("aid"));
        params.c("oid", p.getValue("oid"));
        params.c("utm_term", p.getValue("utm_term"));
        params.c("utm_medium", p.getValue("utm_medium"));
        params.c("utm_content", p.getValue("utm_content"));
        params.c("utm_campaign", p.getValue("utm_campaign"));
        params.c("channel_id", p.getValue("channel_id"));
    }

	/**
	 * Same common fields for WelvarenParameters. Here the union parameters are added straight into
	 * params, so all of them are sent, not only the seven picked out above.
	 */
	public void addParams(WelvarenParameters params) {
		//追加SDK通用参数
		params.add("did", deviceId);
		params.add("appVersion", appVersion);
		params.add("sdkVersion", WelvarenSDK.SDK_VERSION);
		params.add("device", deviceModel);
		
		params.add("device_id", deviceUniqueId);
		
		params.add("channel_id", channelId);
		params.add("channelId", channelId);
		params.add("osVersion", osVersion);
		params.add("nm", networkName);
		params.add("mno", mobileOperator);
		params.add("server_id", serverId);
		params.add("areaId", areaId);
		params.add("screen", screenSize);
		params.add("os", osName);
		params.add("deviceType", deviceType);
		params.add("comeFrom", comeFrom);
		params.add("display", display);
		params.add("packageType", packageType);
		params.add("client_id", gameId);
		params.add("game_id", gameId);
        params.add("gameId", gameId);
		
		params.add("response_type", responseType);
		params.add("mediaId", mediaId);
		params.add("game_user", "0");
		params.add("need_bind", "0");
        params.add("android_id", androidId);
        params.add("advertising_id", advertisingId);
        params.add("afuid", appsFlyerUid);
		
        // Unlike the two fill methods, roleId is passed here without a null check.
        params.add("role_id", roleId);
        params.add("newInterface", "yes");
        params.add("new_install", newInstall);
        //追加SDK搜集的第三方数据
        WelvarenDataLog.getInstance(appContext, WelvarenSDK.clientId).addUnionParameters(params);
	}
	
	/**
	 * 刷新网络类型
	 */
	public void refreshNetworkInfo(Context context) {
		// Also resets the shared refresh time, which restarts getInstance's 6000 ms window.
		this.networkName = NetworkUtil.getNetworkName(context);
		mobileOperator = MetaDataReader.getMobileOperator(context);
		lastRefreshTime = System.currentTimeMillis();
	}

	/**
	 * 初始化不会动态改变的信息
	 */
	public void initDeviceInfo(Context context){
	    //构建获取gaid的线程
        fetchGaid(context, new GaidFetchListener(this));
        
		//获取屏幕宽度、高度
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Pixel sizes in the current orientation, so screenSize below follows it, e.g. "1080*2340"
		// in portrait.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		//获取appVersion
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			// If the package lookup fails, appVersion stays "".
			appVersion = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		this.networkName = NetworkUtil.getNetworkName(context);
		mobileOperator = MetaDataReader.getMobileOperator(context);
		screenSize = "" + screenWidth + "*" + screenHeight;
		
		ApplicationInfo appInfo;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// With no metadata, packageType and channelId stay "" and defaultRegister stays 0.
			if(appInfo.metaData != null) {
				packageType = appInfo.metaData.getString("com.welvaren.packageType");
				if(packageType == null) {
					packageType = "";
				}
				channelId = MetaDataReader.getString(context, "com.welvaren.channelId");
				// Removes every "channel_" occurrence, e.g. "channel_12" becomes "12".
				channelId = channelId.replace("channel_", "");
				// Bundle.getInt returns 0 when the key is absent.
				defaultRegister = appInfo.metaData.getInt("com.welvaren.default.register");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(Build.MODEL == null) {
			deviceModel = "";
		}else {
			deviceModel = Build.MODEL;
		}
		if(Build.VERSION.RELEASE == null) {
			osVersion = "";
		}else {
			osVersion = Build.VERSION.RELEASE;
		}
		
		//读取判断是否是新安装
		SharedPreferences sharedPreferences = context
                .getSharedPreferences("new_install",Context.MODE_PRIVATE);
		// A missing value reads as "1". The first run writes "0" synchronously, but this instance
		// keeps "1" for the rest of the process; later runs read "0".
		newInstall = sharedPreferences.getString("new_install", "1");
		if("1".equals(newInstall)){
		    sharedPreferences.edit().putString("new_install", "0").commit();
		}
		
		this.appName = getAppName(context);
		// Marks the network fields as fresh, so the getInstance call that created the instance
		// does not refresh them again.
		lastRefreshTime = System.currentTimeMillis();
	}
	
	/**
	 * Returns "" if the package lookup fails.
	 */
	public static String getAppName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		String appName = "";
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);

			// 获取应用名称
			appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}
	
	/**
	 * The thread holds this instance, the context and the callback; deviceId and deviceUniqueId
	 * stay "" until it delivers a GAID.
	 */
	public void fetchGaid(Context context, GaidCallback callback) {
	    GaidFetchThread gaidThread = new GaidFetchThread(this, "Get_Gaid", context, callback);
	    gaidThread.start();
	}
	
	/**
	 * 获取到GAID后的回调方法
	 */
	final void onGaidFetched(Context context, String gaid, GaidCallback callback) {
	    // The fetched value becomes both device ids and the AppsFlyer customer user id.
	    deviceUniqueId = gaid;
        deviceId = gaid;
        AppsFlyerLib.getInstance().setCustomerUserId(gaid);
        try {
        	// getAdvertisingIdInfo blocks and cannot run on the main thread. A failure is only
        	// logged and leaves advertisingId unchanged.
        	AdvertisingIdClient.AdInfo gaidObj = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
			advertisingId = gaidObj.getId();
		} catch (Exception e) {
			DebugUtil.dev("sdk", "Get gaid fail: " + e.getMessage());
		}
        // Saved both in preferences and as a file, so either copy can be read back.
        storeGaid(context, gaid);
        createGaidFile(context, gaid);
	    if(callback != null) {
	    	// Called last, after the fields are set and both copies are written.
	    	callback.onFinish(gaid);
	    }
	}
	
	/**
     * 尝试从SharedPrefs读取gaid
     */
    final String readStoredGaid(final Context context) {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences(GAID_PREFS_NAME, 0);
        String gaid = "";
        String encryptedGaid = prefs.getString(GAID_PREF_KEY, "");
        // With nothing stored, "" is returned and no decryption runs.
        if(!TextUtils.isEmpty(encryptedGaid)) {
        	// 解密之前储存的gaid
			String promat = DigestCodec.base64Decode("X3NzampfdWlkX3Bhc3Nf");
        	// storeGaid, readGaidFromFile and createGaidFile use the same decoded key, so changing
        	// it in one place makes stored values unreadable.
        	gaid = MetaDataReader.decrypt(encryptedGaid, promat);
        }
        return gaid;
    }

    /**
     * 将gaid储存于SharedPrefs
     */
    private void storeGaid(final Context context, String gaid) {
        SharedPreferences prefs = context.getSharedPreferences(GAID_PREFS_NAME, 0);
        // 加密gaid并保存
		String promat = DigestCodec.base64Decode("X3NzampfdWlkX3Bhc3Nf");
        String encryptedGaid = MetaDataReader.encrypt(gaid, promat);
        // apply writes asynchronously; the in-memory value is visible at once.
        prefs.edit().putString(GAID_PREF_KEY, encryptedGaid).apply();
    }
    
    final String readGaidFromFile(final Context context) {
        String gaid = "";
        String rootDir = getGaidDir(context);
        // An empty directory path, which happens without write permission, yields "".
        if(TextUtils.isEmpty(rootDir)) {
            return gaid;
        }
        File dir = new File(rootDir);
        File[] files = dir.listFiles(new GaidFileFilter(this));
        if(files == null || files.length == 0) {
            return gaid;
        }
        // Only the first match is used, and listFiles gives no ordering guarantee.
        File file = files[0];
        String fileName = file.getName();
        String promat = DigestCodec.base64Decode("X3NzampfdWlkX3Bhc3Nf");
        // The file name without ".u" is the encrypted GAID; e.g. "abc.u" is decrypted as "abc".
        gaid = MetaDataReader.decrypt(fileName.replace(".u", ""), promat);
        return gaid;
    }
    
    private void createGaidFile(final Context context, String gaid) {
        String rootDir = getGaidDir(context);
        if(TextUtils.isEmpty(rootDir)) {
            return;
        }
        File dir = new File(rootDir);
        // An existing directory returns early, so a file is written only on the run that creates
        // the directory.
        if(dir.exists()) {
            return;
        }
        String promat = DigestCodec.base64Decode("X3NzampfdWlkX3Bhc3Nf");
        String encryptedGaid = MetaDataReader.encrypt(gaid, promat);
        // The encrypted GAID itself is the file name; the file stays empty.
        File file = new File(dir, encryptedGaid + ".u");
        try {
            if(!dir.exists()) {
                dir.mkdirs();
            }
			file.createNewFile();
		} catch (IOException e) {}
    }
    
    private String getGaidDir(final Context context) {
        String rootDir = null;
		// Without the write permission, the method returns null, and both file methods stop early.
		if(!SdkUtil.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
		    SdkUtil.logWarn("Permission denied");
		} else {
			String dirFore = DigestCodec.base64Decode("c3NqanN5X2hrL2dhbWU=");
			// The path is the storage base, a decoded segment, clientId and protocolVersion, e.g.
			// ending in clientId/4 with the default version "4".
			rootDir = new StringBuilder().append(StorageUtils.getStoragePathWithDir(context, "")).append(File.separator)
					.append(dirFore).append(File.separator)
	                .append(WelvarenSDK.clientId).append(File.separator)
	                .append(this.protocolVersion).toString();
		}
        return rootDir;
    }
}
