/*
 * Holds one special adapter, made lazily. SsjjFNSDK calls init after its own init succeeds, and
 * invoke calls init again so the adapter exists even if that has not happened.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * The game's entry to the platform's special functions (hw_api_*). The special adapter is
 * created by class name and inited with the activity and the SDK adapter before its first use.
 */
public class SsjjFNSpecial {
    private static final String ADAPTER_CLASS = "com.lanvelor.fnsdk.platform.FNSpecialAdapter";
    private static SsjjFNSpecial sInstance;

    private SsjjFNSpecialAdapter mAdapter;

    public static synchronized SsjjFNSpecial getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNSpecial();
        }
        return sInstance;
    }

    private SsjjFNSpecial() {
    }

    public synchronized void init(Activity activity) {
        if (mAdapter != null) {
            return;
        }
        // If the class is missing, mAdapter stays null and each later init or invoke tries to load
        // it again.
        Object adapter = RefUtil.newInstance(ADAPTER_CLASS);
        if (adapter instanceof SsjjFNSpecialAdapter) {
            ((SsjjFNSpecialAdapter) adapter).init(activity, SsjjFNSDK.getInstance().getAdapter());
            // Stored only after its init ran; if reached before SsjjFNSDK's init, it was given a
            // null SDK adapter.
            mAdapter = (SsjjFNSpecialAdapter) adapter;
        }
    }

    public boolean isSurportApi(String apiName) {
        return mAdapter != null && apiName != null && mAdapter.isSurportApi(apiName);
    }

    public void invoke(Activity activity, String apiName, SsjjFNParams params, SsjjFNListener listener) {
        init(activity);
        if (mAdapter == null) {
            if (listener != null) {
                listener.onCallback(0, "no special adapter " + ADAPTER_CLASS, new SsjjFNParams());
            }
            return;
        }
        mAdapter.invoke(activity, apiName, params == null ? new SsjjFNParams() : params, listener);
    }
}
