/*
 * Exit-dialog key listener that stamps Back presses into the shared ExitDialog.lastBackTime,
 * leaving the event unconsumed.
 */
package com.welvaren.sdk.base.login.exit;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 记录返回键的时间，间隔不足一秒时不更新
            if (System.currentTimeMillis() - ExitDialog.lastBackTime >= 1000) {
                ExitDialog.lastBackTime = System.currentTimeMillis();
            }
        }
        return false;// 返回false则会触发默认的返回操作（类似于按返回键）
    }

}
