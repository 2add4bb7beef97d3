/*
 * Gives the platform adapter this game's settings by reading application meta-data under one
 * shared key prefix, reading each value again on every call. The country value picks which server
 * address table is installed before the SDK starts. Init reports failure when no client id is set.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.lang.SsjjFNLang;
import com.welvaren.sdk.MetaDataReader;

/**
 * The platform adapter SsjjFNSDK creates. The game's ids come from manifest meta-data
 * (com.lanvelor.fnsdk.clientId, clientKey, googlePublicKey, gameId, platformId, platformTag,
 * country, needAccessFNServer, onlyFBLogin); debug comes from FNConfigHR.isDebug.
 */
public class FNAdapter extends FNAdapterHW {
    private static final String META_PREFIX = "com.lanvelor.fnsdk.";

    public FNAdapter() {
        super();
    }

    private static String meta(String key) {
        Context context = SsjjFNSDK.getInstance().getContext();
        // Returns an empty string while the SDK has no context yet; values are trimmed, so " 12 "
        // reads as "12".
        return context == null ? "" : MetaDataReader.getString(context, META_PREFIX + key).trim();
    }

    @Override
    protected String getClientId() {
        return meta("clientId");
    }

    @Override
    protected String getClientKey() {
        return meta("clientKey");
    }

    @Override
    protected String getGooglePublicKey() {
        return meta("googlePublicKey");
    }

    @Override
    protected String getPlatformId() {
        return meta("platformId");
    }

    @Override
    protected String getGameId() {
        return meta("gameId");
    }

    @Override
    protected String getPlatformTag() {
        return meta("platformTag");
    }

    @Override
    protected boolean isDebug() {
        return FNConfigHR.isDebug;
    }

    @Override
    protected boolean isOnlyFBLogin() {
        // Only the text true, in any letter case, turns this on; a key that is not there reads as
        // empty, and so as false.
        return "true".equalsIgnoreCase(meta("onlyFBLogin"));
    }

    @Override
    protected boolean needAccessFNServer() {
        return "true".equalsIgnoreCase(meta("needAccessFNServer"));
    }

    /**
     * 1 hk2, 2 ru, 3 hk1, anything else the default region.
     */
    @Override
    protected int getCountry() {
        try {
            // A value that is not there, or is not a number such as "ru", fails to parse and falls
            // back to 0, the default region.
            return Integer.parseInt(meta("country"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void initLang(Activity activity) {
        // Only country 2 installs the RU address table; 0, 1, 3 and every other value use the HK
        // table.
        if (getCountry() == 2) {
            SsjjFNLang.setLang(new SsjjFNLangRU());
        } else {
            SsjjFNLang.setLang(new SsjjFNLangHK());
        }
    }

    /**
     * The SDK is up once Welvaren.init has run with a client id; without one init fails.
     */
    @Override
    protected void initThirdSDK(Activity activity, SsjjFNInitListener initListener) {
        // Without a listener there is no one to tell, so the client id is not checked at all.
        if (initListener == null) {
            return;
        }
        if (TextUtils.isEmpty(getClientId())) {
            initListener.onFailed("meta-data " + META_PREFIX + "clientId is not set");
        } else {
            initListener.onSucceed();
        }
    }
}
