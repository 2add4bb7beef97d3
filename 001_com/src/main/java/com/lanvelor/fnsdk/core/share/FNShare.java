/*
 * Keeps the share plug-ins that could be instantiated from a fixed class list and routes each
 * share to the first one that both supports the type and can currently handle it. init must run
 * first, since the list starts empty and isSurport, getSurportList and share find nothing until it
 * runs.
 */
package com.lanvelor.fnsdk.core.share;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.RefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's share entry: init finds the share plug-ins that are in the build and inits them,
 * share hands an item to the plug-in of its type.
 */
public class FNShare {
    /**
     * Order matters: when two plug-ins accept a type, find returns the earlier one.
     */
    private static final String[] IMPL_CLASSES = {
            "com.lanvelor.fnsdk.share.facebook.FNShareImpl",
            "com.lanvelor.fnsdk.share.vk.FNShareImpl"
    };
    private static FNShare sInstance;

    private final List<FNShareApi> mApis = new ArrayList<FNShareApi>();

    public static synchronized FNShare getInstance() {
        if (sInstance == null) {
            sInstance = new FNShare();
        }
        return sInstance;
    }

    private FNShare() {
    }

    public synchronized void init(Activity activity) {
        // Plug-ins are created only while the list is empty, so repeated init calls reuse them but
        // run each plug-in's init again.
        if (mApis.isEmpty()) {
            for (String name : IMPL_CLASSES) {
                Object api = RefUtil.newInstance(name);
                if (api instanceof FNShareApi) {
                    mApis.add((FNShareApi) api);
                }
            }
        }
        for (FNShareApi api : mApis) {
            api.init(activity);
        }
        LogUtil.i("share types: " + getSurportList());
    }

    public synchronized List<String> getSurportList() {
        List<String> types = new ArrayList<String>();
        for (FNShareApi api : mApis) {
            for (String type : api.getSurportList()) {
                // Only isSurport is checked here, not checkShare, so share can still refuse a
                // listed type.
                if (api.isSurport(type)) {
                    types.add(type);
                }
            }
        }
        return types;
    }

    public synchronized boolean isSurport(String type) {
        return find(type) != null;
    }

    public void share(Activity activity, String type, FNShareItem item, FNShareListener listener) {
        FNShareApi api;
        // The lock covers only the lookup; the plug-in's share runs outside it.
        synchronized (this) {
            api = find(type);
        }
        if (api == null) {
            if (listener != null) {
                listener.onFail(item, "不支持分享到 " + type);
            }
            return;
        }
        if (item != null) {
            item.shareTo = type;
        }
        api.share(activity, type, item, listener);
    }

    public synchronized void release(Activity activity) {
        for (FNShareApi api : mApis) {
            api.release(activity);
        }
    }

    private FNShareApi find(String type) {
        for (FNShareApi api : mApis) {
            if (api.isSurport(type) && api.checkShare(type)) {
                return api;
            }
        }
        return null;
    }
}
