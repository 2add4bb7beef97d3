/*
 * Binding-screen option for Apple, supplying its icon, title and enable key.
 */
package com.welvaren.sdk.third.binding;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.third.apple.AppleEntry;

public class AppleBinding extends BindingOption {


    @Override
    public String getIconName() {
        return "apple_binding.png";
    }

    @Override
    public String getTitle() {
        return "Bind Apple";
    }

    @Override
    public String getEnableKey() {
        return "com.welvaren.apple.enable";
    }

    @Override
    public boolean isAvailable() {
        // Shown only when the client id is not EXCLUDED_CLIENT_ID, the inherited enabled flag is
        // set and Apple login is in use.
        return !"EXCLUDED_CLIENT_ID".equals(WelvarenSDK.clientId) && enabled && AppleEntry.getInstance().isUseLogin();
    }

}
