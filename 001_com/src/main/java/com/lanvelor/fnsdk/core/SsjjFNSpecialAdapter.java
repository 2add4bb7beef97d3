package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * A platform's special (hw_api_*) functions; SsjjFNSpecial inits it before the first call.
 */
public abstract class SsjjFNSpecialAdapter {
    protected Activity mActivity;
    protected SsjjFNAdapter mAdapter;

    public abstract boolean isSurportApi(String apiName);

    public void init(Activity activity, SsjjFNAdapter adapter) {
        mActivity = activity;
        mAdapter = adapter;
    }

    public abstract void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener);
}
