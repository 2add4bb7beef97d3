/*
 * Defines what each platform implementation fills in. SsjjFNSDK creates one subclass by name,
 * checks that init has happened, then forwards the game's calls here one to one, with arguments as
 * the game gave them; the exception is invoke, whose params are never null. Login results reach
 * the game through the listener given to setUserListener, not through return values. Lifecycle
 * calls reach the hooks only once the adapter exists.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

/**
 * A platform's side of the FN SDK; SsjjFNSDK hands every game call to it.
 */
public abstract class SsjjFNAdapter {

    /**
     * Answers SsjjFNSDK.isSurportFunc with the SsjjFNTag names; isIn below can test a tag against
     * a list.
     */
    public abstract boolean isSurportFunc(String tag);

    /**
     * Return false for an unknown funcName; SsjjFNSDK hands this result to the game unchanged.
     */
    public abstract boolean invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener);

    public abstract void init(Activity activity, SsjjFNInitListener initListener);

    public abstract void setUserListener(SsjjFNUserListener userListener);

    public abstract void login(Activity activity);

    public abstract void switchUser(Activity activity);

    public abstract void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener);

    public abstract void logLoginFinish(String uid);

    public abstract void logSelectServer(String serverId, String serverName, String roleLevel);

    public abstract void logCreateRole(String roleId, String roleName, String roleLevel, String serverId);

    public abstract void logRoleLevel(String roleLevel, String serverId);

    public abstract void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName);

    public abstract void logout(Activity activity);

    public abstract void exit(SsjjFNExitListener listener);

    public abstract void showPlatformExitDialog(SsjjFNExitDialogListener listener);

    public abstract void showGameCenter(Activity activity);

    // Lifecycle hooks: a platform overrides those it needs.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * True when tag equals one of tags, e.g. isIn("logout", "switchUser", "logout") is true; a
     * null tag or array gives false, and null entries never match.
     */
    protected boolean isIn(String tag, String... tags) {
        if (tag == null || tags == null) {
            return false;
        }
        for (String t : tags) {
            if (tag.equals(t)) {
                return true;
            }
        }
        return false;
    }
}
