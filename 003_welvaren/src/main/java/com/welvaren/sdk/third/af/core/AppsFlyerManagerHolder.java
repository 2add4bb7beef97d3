package com.welvaren.sdk.third.af.core;

/**
 * AppsFlyerManager 单例
 */
enum AppsFlyerManagerHolder {
    INSTANCE;

    private final AppsFlyerManager manager = new AppsFlyerManager();

    public AppsFlyerManager getManager() {
        return this.manager;
    }
}
