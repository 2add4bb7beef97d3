/*
 * Enum holder for the single ThirdUIController, created when the enum is first initialised.
 */
package com.welvaren.sdk.third;

/**
 * 第三方登录界面管理器单例
 */
enum ThirdUIControllerSingleton {
    SINGLETON;

    private final ThirdUIController controller = new ThirdUIController();

    public ThirdUIController get() {
        return this.controller;
    }
}
