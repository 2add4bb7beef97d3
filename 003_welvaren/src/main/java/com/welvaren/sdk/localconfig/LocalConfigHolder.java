package com.welvaren.sdk.localconfig;

/**
 * Holds the one LocalConfig, created when first asked for.
 */
enum LocalConfigHolder {
    INSTANCE;

    private final LocalConfig config = new LocalConfig();

    LocalConfig get() {
        return config;
    }
}
