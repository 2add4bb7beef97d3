/*
 * Single facade the game calls, holding one platform adapter once init has loaded it by class
 * name. Until that succeeds, each forwarding method logs through ready and does nothing. Login,
 * pay and exit are the exceptions: they answer their listeners directly so the game is not left
 * waiting. The user listener may be set before or after init; it is stored here and passed to the
 * adapter whenever one exists.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

/**
 * What the game calls. init creates the platform adapter (by class name) and every other call
 * goes to it; before init they do nothing but tell the caller so.
 */
public class SsjjFNSDK {
    /**
     * Loaded through RefUtil; a build without this class makes init report failure rather than
     * crash.
     */
    private static final String ADAPTER_CLASS = "com.lanvelor.fnsdk.platform.FNAdapter";
    private static SsjjFNSDK sInstance;

    private SsjjFNAdapter mAdapter;
    private SsjjFNUserListener mUserListener;
    /**
     * The application context is taken from init's activity, so holding it does not keep that
     * activity alive.
     */
    private Context mContext;

    public static synchronized SsjjFNSDK getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNSDK();
        }
        return sInstance;
    }

    private SsjjFNSDK() {
    }

    public Context getContext() {
        return mContext;
    }

    public SsjjFNAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * On success the special functions (SsjjFNSpecial) are set up too, then the listener hears it.
     */
    public void init(final Activity activity, final SsjjFNInitListener listener) {
        mContext = activity.getApplicationContext();
        // The adapter is made once. A later init reuses it and only runs its init again, while a
        // failed creation leaves mAdapter null so the next init tries again.
        if (mAdapter == null) {
            Object adapter = RefUtil.newInstance(ADAPTER_CLASS);
            // newInstance gives null on any failure, and an object of the wrong type is rejected
            // too; both end in onFailed.
            if (!(adapter instanceof SsjjFNAdapter)) {
                if (listener != null) {
                    listener.onFailed("no platform adapter " + ADAPTER_CLASS);
                }
                return;
            }
            mAdapter = (SsjjFNAdapter) adapter;
            // Hands over a user listener set before init, since setUserListener had no adapter to
            // reach then.
            if (mUserListener != null) {
                mAdapter.setUserListener(mUserListener);
            }
        }
        // The wrapper logs the outcome and sets up SsjjFNSpecial before the game's listener runs,
        // so special functions are ready when the game hears of success.
        mAdapter.init(activity, new SsjjFNInitListener() {
            @Override
            public void onSucceed() {
                LogUtil.i("init succeed");
                // mAdapter is already set here, so the special adapter receives it through
                // getAdapter.
                SsjjFNSpecial.getInstance().init(activity);
                if (listener != null) {
                    listener.onSucceed();
                }
            }

            @Override
            public void onFailed(String msg) {
                LogUtil.e("init failed: " + msg);
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }
        });
    }

    /**
     * Stored even before init so init can give it to the adapter it creates.
     */
    public void setUserListener(SsjjFNUserListener userListener) {
        mUserListener = userListener;
        if (mAdapter != null) {
            mAdapter.setUserListener(userListener);
        }
    }

    public void login(Activity activity) {
        if (ready("login")) {
            mAdapter.login(activity);
        } else if (mUserListener != null) {
            mUserListener.onLoginFailed("SsjjFNSDK.init has not been called");
        }
    }

    public void switchUser(Activity activity) {
        if (ready("switchUser")) {
            mAdapter.switchUser(activity);
        }
    }

    public void logout(Activity activity) {
        if (ready("logout")) {
            mAdapter.logout(activity);
        }
    }

    public void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener) {
        if (ready("pay")) {
            mAdapter.pay(activity, product, listener);
        } else if (listener != null) {
            listener.onFailed("SsjjFNSDK.init has not been called");
        }
    }

    public void logLoginFinish(String uid) {
        if (ready("logLoginFinish")) {
            mAdapter.logLoginFinish(uid);
        }
    }

    public void logSelectServer(String serverId, String serverName, String roleLevel) {
        if (ready("logSelectServer")) {
            mAdapter.logSelectServer(serverId, serverName, roleLevel);
        }
    }

    public void logCreateRole(String roleId, String roleName, String roleLevel, String serverId) {
        if (ready("logCreateRole")) {
            mAdapter.logCreateRole(roleId, roleName, roleLevel, serverId);
        }
    }

    public void logRoleLevel(String roleLevel, String serverId) {
        if (ready("logRoleLevel")) {
            mAdapter.logRoleLevel(roleLevel, serverId);
        }
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        if (ready("logEnterGame")) {
            mAdapter.logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
        }
    }

    /**
     * Before init there is nothing to close, so the listener completes at once.
     */
    public void exit(SsjjFNExitListener listener) {
        if (ready("exit")) {
            mAdapter.exit(listener);
        } else if (listener != null) {
            listener.onCompleted();
        }
    }

    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
        if (ready("showPlatformExitDialog")) {
            mAdapter.showPlatformExitDialog(listener);
        }
    }

    public void showGameCenter(Activity activity) {
        if (ready("showGameCenter")) {
            mAdapter.showGameCenter(activity);
        }
    }

    /**
     * False before init, so the game may ask at any time.
     */
    public boolean isSurportFunc(String tag) {
        return mAdapter != null && mAdapter.isSurportFunc(tag);
    }

    /**
     * False when the platform has no such function; the listener is then not called.
     */
    public boolean invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
        if (!ready(funcName)) {
            return false;
        }
        // A null params becomes an empty one so adapters need not check it.
        return mAdapter.invoke(activity, funcName, params == null ? new SsjjFNParams() : params, listener);
    }

    /**
     * Lifecycle forwards skip ready, so calls before init are silent, with no log line.
     */
    public void onStart() {
        if (mAdapter != null) {
            mAdapter.onStart();
        }
    }

    public void onResume() {
        if (mAdapter != null) {
            mAdapter.onResume();
        }
    }

    public void onRestart() {
        if (mAdapter != null) {
            mAdapter.onRestart();
        }
    }

    public void onPause() {
        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }

    public void onStop() {
        if (mAdapter != null) {
            mAdapter.onStop();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mAdapter != null) {
            mAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Logs the name of the refused call; invoke passes funcName as that name.
     */
    private boolean ready(String call) {
        if (mAdapter == null) {
            LogUtil.e(call + ": call SsjjFNSDK.init first");
            return false;
        }
        return true;
    }
}
