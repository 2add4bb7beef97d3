/*
 * Base for objects that mirror a Service's callbacks, with empty or default hooks, plus static
 * helpers that start or stop the SdkService class. The helpers build an explicit intent to that
 * class in a chosen package and attach the caller's package, SDK version, dcs site and region as
 * extras, adding the action only when it has text.
 */
package com.welvaren.sdk.base.proxy;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SdkService;
import com.welvaren.sdk.WelvarenSDK;

public abstract class BaseService {

    private final static String TAG = BaseActivity.class.getSimpleName();
    private Service service = null;

    public BaseService(Service service) {
        this.service = service;
    }

    public static void stopServiceIntent(Context context){
        context.stopService(newServiceIntent(context, "stop"));
    }

    /**
     * There is no catch here, unlike BaseActivity.openSdkActivity, so a failure from startService
     * reaches the caller.
     */
    public static void startServiceIntent(Context context, String action){
        context.startService(newServiceIntent(context, action));
    }

    public static Intent newServiceIntent(Context context, String action){
        return newServiceIntent(context, context.getPackageName(), action);
    }

    public static Intent newServiceIntent(Context context,String packageName, String action) {
        Intent serviceIntent = new Intent();
        serviceIntent.setPackage(packageName);
	    serviceIntent.setClassName(packageName, SdkService.class.getName());
        serviceIntent.putExtra("_ssjj_from_", "base");
        // This is the caller's package, which differs from packageName when the intent targets
        // another app's SdkService.
        serviceIntent.putExtra("_ssjj_from_package_", context.getPackageName());
        serviceIntent.putExtra("_ssjj_version_", WelvarenSDK.SDK_VERSION);
        serviceIntent.putExtra("_ssjj_dcs_site_", SdkConfig.dcsSite);
        serviceIntent.putExtra("_ssjj_region_", WelvarenSDK.region);

        // A null, empty or blank action adds no extra; "  " trims to length 0 and is skipped,
        // while a non-blank value is stored untrimmed.
        if (action != null && action.trim().length() > 0) {
            serviceIntent.putExtra("_ssjj_action_", action);
        }
        return serviceIntent;
    }

    protected Service getService() {
        return this.service;
    }

    public void onCreate() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onStart(Intent intent, int startId) {
    }

    /**
     * 0 is the value of Service.START_STICKY_COMPATIBILITY.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        return 0;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onRebind(Intent intent) {
    }

    public boolean onUnbind(Intent intent) {
        return false;
    }

    public void onDestroy() {
    }
}
