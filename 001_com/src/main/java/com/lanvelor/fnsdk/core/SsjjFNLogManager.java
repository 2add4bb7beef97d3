/*
 * Turns each game step into a named event with key/value fields and passes it to FNLog2Manager,
 * and hands out order ids for purchases. The id is made locally, and the order is logged before
 * the listener hears the id. All of this happens before getOrderId returns, on the caller's
 * thread.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.log2.FNLog2Manager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * FN-side logs of the game's steps and the FN order id. There is no FN server: records go to
 * FNLog2Manager and order ids are made here.
 */
public class SsjjFNLogManager {
    private static SsjjFNLogManager sInstance;

    /**
     * Last sequence number used; it starts at zero each process, so the first id ends in 0001.
     */
    private int mOrderSeq = 0;

    public static synchronized SsjjFNLogManager getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNLogManager();
        }
        return sInstance;
    }

    private SsjjFNLogManager() {
    }

    public void logAppOpen(Activity activity) {
        log("app_open", "package", activity == null ? "" : activity.getPackageName());
    }

    public void logBeforeLogin() {
        log("before_login");
    }

    public void logLoginFinish(String uid) {
        log("login_finish", "uid", uid);
    }

    public void logSelectServer(String serverId, String uid, String serverName, String roleLevel) {
        log("select_server", "serverId", serverId, "uid", uid, "serverName", serverName, "roleLevel", roleLevel);
    }

    public void logCreateRole(String roleName, String uid, String roleLevel) {
        log("create_role", "roleName", roleName, "uid", uid, "roleLevel", roleLevel);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        log("role_level", "roleLevel", roleLevel, "uid", uid, "serverId", serverId);
    }

    /**
     * Answers at once: an id of the time and a sequence number, or an exception when there is no uid.
     */
    public void getOrderId(String uid, String serverId, String price, String callbackInfo, SsjjFNOrderListener listener) {
        // TextUtils.isEmpty treats null and "" alike; both end here, and no order is logged.
        if (TextUtils.isEmpty(uid)) {
            if (listener != null) {
                listener.onException(new SsjjFNException("getOrderId: uid is empty, log in first"));
            }
            return;
        }
        String orderId;
        // The lock makes the increment and the formatting one step, so two threads cannot take the
        // same number in the same second.
        synchronized (this) {
            // Wraps after 9999 to 0, giving 14 time digits plus 4 sequence digits, 18 in all; ids
            // stay distinct only while fewer than 10000 are made in one second.
            mOrderSeq = (mOrderSeq + 1) % 10000;
            orderId = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                    + String.format(Locale.US, "%04d", mOrderSeq);
        }
        log("order", "orderId", orderId, "uid", uid, "serverId", serverId, "price", price, "callbackInfo", callbackInfo);
        if (listener != null) {
            Bundle values = new Bundle();
            values.putString("orderId", orderId);
            listener.onCompleted(values);
        }
    }

    /**
     * Reads keyValues as key, value pairs; an odd last item is dropped, e.g. ("a", "1", "b") gives
     * only a=1.
     */
    private void log(String event, String... keyValues) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            fields.put(keyValues[i], keyValues[i + 1]);
        }
        FNLog2Manager.getInstance().log(event, fields);
    }
}
