package com.welvaren.sdk.util.common.permission.api;

import android.content.DialogInterface;

import java.util.List;

/**
 * Caller's own reason dialog shown before the system request: positive goes on, negative ends the
 * request.
 */
public interface CustomDialogProvider {
    void showDialog(DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative, List permissions);
}
