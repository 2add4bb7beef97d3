package com.welvaren.sdk.third.binding;

import android.content.Context;

import com.welvaren.sdk.MetaDataReader;

/**
 * 绑定设置选项基类
 *
 */
public abstract class BindingOption {

    /**
     * May be switched later (ThirdUIController.setEnabled, e.g. once the server names an FB app).
     */
    public boolean enabled;

    /**
     * The manifest switch alone; a later setEnabled does not change it.
     */
    boolean allowed;

    /**
     * Reads the manifest switch getEnableKey(): "false", "no" or "0" turns the option off, any
     * other value or none leaves it on.
     */
    public void init(Context context) {
        String value = MetaDataReader.getString(context, getEnableKey()).trim();
        allowed = !("false".equalsIgnoreCase(value) || "no".equalsIgnoreCase(value) || "0".equals(value));
        enabled = allowed;
    }

    public abstract String getIconName();

    public abstract String getTitle();

    public abstract String getEnableKey();

    public abstract boolean isAvailable();
}
