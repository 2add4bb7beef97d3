/*
 * Base for objects that mirror an Activity's lifecycle and result callbacks. Every hook is empty
 * here, and subclasses override the ones they need, reaching the real Activity through
 * getActivity. The static helpers address an intent to the class named
 * com.welvaren.sdk.SdkActivity and tag it with the extras _ssjj_from_ = base and _ssjj_action_ =
 * the given action.
 */
package com.welvaren.sdk.base.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class BaseActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    private Activity mActivity = null;

    public BaseActivity(Activity activity) {
        this.mActivity = activity;
    }

    public Activity getActivity() {
        return this.mActivity;
    }

    /**
     * true requests portrait and false requests landscape; the request goes straight to the
     * wrapped Activity.
     */
    protected void setOrientation(boolean isPortrail) {
        this.mActivity.setRequestedOrientation(isPortrail ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static Intent createIntent(Context context, String action) {
        Intent intent = new Intent();
        fillIntent(context, intent, action);
        return intent;
    }

    /**
     * setClassName replaces any component already on the intent, and extras with the same keys are
     * overwritten.
     */
    public static void fillIntent(Context context, Intent intent, String action) {
        intent.setClassName(context, "com.welvaren.sdk.SdkActivity");
        intent.putExtra("_ssjj_from_", "base");
        intent.putExtra("_ssjj_action_", action);
    }

    /**
     * Any exception, such as no matching activity, is printed and swallowed, so the caller gets no
     * signal that the start failed.
     */
    public static  void openSdkActivity(Context context, Intent intent, String action) {
        try {
            fillIntent(context, intent, action);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
