/*
 * Hosts the grant flow in an activity: onCreate builds a GrantController and hands it this
 * activity and the saved state, and each later lifecycle callback forwards to it. Every forward
 * first checks that the controller exists.
 */
package com.welvaren.sdk.util.common.permission.core.activity;

import android.content.Intent;
import android.os.Bundle;

public class FNGrantActivity extends BasePermissionActivity {

    GrantController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new controller is built on each creation; the request data lives in GrantController's
        // static fields, which start() set before launching this activity.
        controller = new GrantController();
        controller.init(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (controller != null) {
            controller.onSaveState(outState);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (controller != null) {
            controller.onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            // release runs after super.onDestroy and drops the controller's activity reference and
            // the shared request state.
            controller.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (controller != null) {
            controller.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
