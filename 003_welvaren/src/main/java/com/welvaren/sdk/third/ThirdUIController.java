/*
 * Manages the third-party login options in the login UI, keyed by the names Google, FB, Apple and
 * VK. init registers one binding per name and initialises each with the context. After that, the
 * other methods look options up by name to show or hide views, count or list the available ones,
 * or toggle their enabled flag. The map keeps insertion order, so lists built from it follow the
 * registration order.
 */
package com.welvaren.sdk.third;

import android.content.Context;
import android.view.View;

import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.third.binding.AppleBinding;
import com.welvaren.sdk.third.binding.BindingOption;
import com.welvaren.sdk.third.binding.FacebookBinding;
import com.welvaren.sdk.third.binding.GoogleBinding;
import com.welvaren.sdk.third.binding.VkBinding;
import com.welvaren.sdk.util.SdkUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

/**
 * 第三方登录界面管理器
 */
public class ThirdUIController {
    /**
     * Raw LinkedHashMap from name to BindingOption; iteration follows the order of
     * registerButtons.
     */
    private final Map buttons = new LinkedHashMap();

    public static ThirdUIController getInstance() {
        return ThirdUIControllerSingleton.SINGLETON.get();
    }

    public void init(Context context) {
        this.registerButtons();
        Iterator it = this.buttons.entrySet().iterator();

        while (it.hasNext()) {
            BindingOption option = (BindingOption) ((Entry) it.next()).getValue();
            if (option != null) {
                option.init(context);
            }
        }

    }

    /**
     * Counts by isAvailable, the same test updateButtons and collectBindInfo use.
     */
    public int getEnabledCount() {
        int count = 0;
        for (Iterator it = this.buttons.entrySet().iterator(); it.hasNext(); ) {
            BindingOption bindingOption = (BindingOption) ((Entry) it.next()).getValue();
            if (bindingOption.isAvailable()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Each key in params must be one of the registered names and each value the view to toggle;
     * unknown names and null views are skipped, and unavailable options get GONE so they take no
     * layout space.
     */
    public void updateButtons(Map params) {
        Iterator it = params.entrySet().iterator();

        while (it.hasNext()) {
            Entry entry = (Entry) it.next();
            String buttonTitle = (String) entry.getKey();
            View button = (View) entry.getValue();
            BindingOption bindingOption = this.findButton(buttonTitle);
            if (bindingOption != null && button != null) {
                if (bindingOption.isAvailable()) {
                    SdkUtil.logInfo("ThirdUIController", "登录界面：" + buttonTitle + "按钮显示");
                    button.setVisibility(View.VISIBLE);
                } else {
                    SdkUtil.logInfo("ThirdUIController", "登录界面：" + buttonTitle + "按钮隐藏");
                    button.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Appends one element to each of the three lists per available option, so the lists stay
     * parallel by index; icons receives the same fixed file name every time, while titles go
     * through StringRes.getString.
     */
    public void collectBindInfo(List iconNames, List titles, List icons) {
        String iconNamesJson;
        iconNamesJson = "icon_go_web_bind.png";
        Iterator iterator = this.buttons.entrySet().iterator();

        while (iterator.hasNext()) {
            BindingOption option = (BindingOption) ((Entry) iterator.next()).getValue();
            if (option != null && option.isAvailable()) {
                iconNames.add(option.getIconName());
                titles.add(StringRes.getString(option.getTitle()));
                icons.add(iconNamesJson);
            }
        }

    }

    /**
     * An unknown name is ignored.
     */
    public void setEnabled(String name, boolean enable) {
        BindingOption bindingOption = (BindingOption) buttons.get(name);

        if (Objects.isNull(bindingOption)) {
            return;
        }

        bindingOption.enabled = enable;
    }


    /**
     * Returns the option's isAvailable result rather than the raw enabled field; an unknown name
     * or any exception gives false.
     */
    public boolean isEnabled(String name) {
        boolean enable = false;

        try {
            if (Objects.isNull(buttons.get(name))) {
                return false;
            }

            enable = Objects.requireNonNull((BindingOption) buttons.get(name)).isAvailable();
        } catch (Exception e) {
        }

        return enable;
    }

    private BindingOption findButton(String name) {
        return this.buttons.get(name) != null ? (BindingOption) this.buttons.get(name) : null;
    }

    /**
     * put replaces an existing binding with the same key, so a second init swaps in fresh bindings
     * rather than adding duplicates.
     */
    private void registerButtons() {
        this.buttons.put("Google", new GoogleBinding());
        this.buttons.put("FB", new FacebookBinding());
        this.buttons.put("Apple", new AppleBinding());
        this.buttons.put("VK", new VkBinding());
    }
}
