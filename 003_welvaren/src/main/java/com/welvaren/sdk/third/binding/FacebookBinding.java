/*
 * Binding-screen option for Facebook, supplying its icon, title and enable key.
 */
package com.welvaren.sdk.third.binding;

import com.welvaren.sdk.third.fb.FacebookEntry;

/**
 * 绑定设置选项，展示在绑定界面
 *
 */
public class FacebookBinding extends BindingOption {

    @Override
    public String getIconName() {
        return "facebook_binding.png";
    }

    @Override
    public String getTitle() {
        return "Bind FB";
    }

    @Override
    public String getEnableKey() {
        return "com.welvaren.fb.enable";
    }

    @Override
    public boolean isAvailable() {
        // Needs the inherited enabled and allowed flags plus Facebook login in use (library
        // present, SDK on, funcLogin set).
        return enabled && allowed && FacebookEntry.getInstance().isUseLogin();
    }

}
