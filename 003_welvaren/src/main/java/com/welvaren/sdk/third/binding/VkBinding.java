/*
 * Binding-screen option for VK, supplying its icon, title and enable key.
 */
package com.welvaren.sdk.third.binding;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.third.vk.VkEntry;

/**
 * 绑定设置选项，展示在绑定界面
 *
 */
public class VkBinding extends BindingOption {

    @Override
    public String getIconName() {
        return "vk_binding.png";
    }

    @Override
    public String getTitle() {
        return "Bind VK";
    }

    @Override
    public String getEnableKey() {
        return "com.welvaren.vk.enable";
    }

    /**
     * Availability also needs the inherited enabled flag and VkEntry.isUseLogin; for example,
     * region "7" with enabled false still hides the option.
     */
    @Override
    public boolean isAvailable() {
        // Limited to region "7"; a region not set yet means no.
        return "7".equals(WelvarenSDK.region) && enabled  && VkEntry.getInstance().isUseLogin();
    }


}
