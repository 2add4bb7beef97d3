package com.welvaren.sdk.util.common.permission.core.activity;

import android.app.Activity;

/**
 * Base of the permission host page. It hands the system's answer to the page's GrantController,
 * the one callback FNGrantActivity does not forward itself.
 */
public class BasePermissionActivity extends Activity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GrantController controller = this instanceof FNGrantActivity ? ((FNGrantActivity) this).controller : null;
        if (controller != null) {
            controller.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
