package com.welvaren.sdk.util.common.permission.api;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

/**
 * Caller's own dialog guiding to the settings page after a denial: positive opens settings,
 * negative ends the request.
 */
public interface PermissionChecker {
    void showGuideDialog(Activity activity, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative, List<String> deniedPermissions);
}
