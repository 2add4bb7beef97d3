/*
 * Binding-screen option for Google, supplying its icon, title and enable key.
 */
package com.welvaren.sdk.third.binding;

import com.welvaren.sdk.third.google.GoogleEntry;

/**
 * 绑定设置选项，展示在绑定界面
 *
 */
public class GoogleBinding extends BindingOption {

    @Override
    public String getIconName() {
        return "google_binding.png";
    }

    @Override
    public String getTitle() {
        return "Bind GP";
    }

    @Override
    public String getEnableKey() {
        return "com.welvaren.gb.enable";
    }

    @Override
    public boolean isAvailable() {
        // There is no allowed check here: the enabled flag plus Google login in use is enough.
        return enabled && GoogleEntry.getInstance().isUseLogin();
    }

}
