/*
 * Builds and starts the third-party SDK integrations. init clears its state and creates one state
 * object per integration in a fixed order. For each state it obtains the integration's entry
 * object by reflection and stores it as the state's payload. Each state is then refreshed and
 * handed to its entry, and only after that is every entry initialised with the context, so init
 * code can read its state. Both collections are static and rebuilt on every init call.
 */
package com.welvaren.sdk.third;

import android.content.Context;

import com.welvaren.sdk.third.adjust.AdjustFuncState;
import com.welvaren.sdk.third.af.AppsFlyerSdkState;
import com.welvaren.sdk.third.apple.AppleSdkState;
import com.welvaren.sdk.third.base.ThirdSdkBase;
import com.welvaren.sdk.third.fb.FacebookSdkState;
import com.welvaren.sdk.third.google.GoogleSdkState;
import com.welvaren.sdk.third.ironsource.IronsourceSdkState;
import com.welvaren.sdk.third.vk.VkSdkState;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 第三方SDK控制中心
 */
public class ThirdSdkControlCenter {

    /**
     * Keyed by sdkName and holding only states whose entry object was created; entryList keeps all
     * registered states in registration order.
     */
    private static final Map entryMap = new HashMap();
    private static final List entryList = new ArrayList();

    public static void init(Context activity, boolean overseas) {
        // Clearing first means a repeated init starts from an empty registry instead of adding
        // duplicates.
        entryMap.clear();
        entryList.clear();

        registerEntries(overseas);
        Iterator it = entryList.iterator();
        while (it.hasNext()) {
            ThirdSdkBase sdk = (ThirdSdkBase) it.next();

            registerEntry(sdk);
        }

        bindSdkInfo();
        initEntries(activity);
    }

    private static void registerEntries(boolean overseas) {
        // Both branches register the same seven integrations in the same order; the only
        // difference is the last constructor argument, false when overseas is true and true
        // otherwise.
        if (overseas) {
            entryList.add(new AdjustFuncState("adjust", "com.welvaren.sdk.third.adjust.AdjustEntry", false));
            entryList.add(new AppsFlyerSdkState("appsflyer", "com.welvaren.sdk.third.af.AppsFlyerEntry", false));
            entryList.add(new GoogleSdkState("google", "com.welvaren.sdk.third.google.GoogleEntry", false));
            entryList.add(new FacebookSdkState("facebook", "com.welvaren.sdk.third.fb.FacebookEntry", false));
            entryList.add(new VkSdkState("vk", "com.welvaren.sdk.third.vk.VkEntry", false));
            entryList.add(new IronsourceSdkState("ironsource", "com.welvaren.sdk.third.ironsource.IronsourceEntry", false));
            entryList.add(new AppleSdkState("apple", "com.welvaren.sdk.third.apple.AppleEntry", false));
        } else {
            entryList.add(new AdjustFuncState("adjust", "com.welvaren.sdk.third.adjust.AdjustEntry", true));
            entryList.add(new AppsFlyerSdkState("appsflyer", "com.welvaren.sdk.third.af.AppsFlyerEntry", true));
            entryList.add(new GoogleSdkState("google", "com.welvaren.sdk.third.google.GoogleEntry", true));
            entryList.add(new FacebookSdkState("facebook", "com.welvaren.sdk.third.fb.FacebookEntry", true));
            entryList.add(new VkSdkState("vk", "com.welvaren.sdk.third.vk.VkEntry", true));
            entryList.add(new IronsourceSdkState("ironsource", "com.welvaren.sdk.third.ironsource.IronsourceEntry", true));
            entryList.add(new AppleSdkState("apple", "com.welvaren.sdk.third.apple.AppleEntry", true));
        }
    }

    private static void registerEntry(ThirdSdkBase sdk) {
        if (sdk == null) {
            return;
        }

        // The state's sdkVersion is used as the class name whose getInstance supplies the entry; a
        // null result leaves the state without a payload and out of entryMap.
        Object entry = createInstance(sdk.sdkVersion);

        if (entry == null) {
            return;
        }

        try {
            sdk.payload = entry;
            entryMap.put(sdk.sdkName, sdk);
        } catch (Exception e) {
            SdkUtil.logInfo("添加sdk实现失败：", e);
        }
    }

    /**
     * Any exception from the reflective getInstance call is printed and turned into a null return.
     */
    private static Object createInstance(String clazzName) {
        Object obj = null;
        try {
            obj = ReflectUtil.invokeMethod(clazzName, null, null, "getInstance", true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    private static void bindSdkInfo() {
        Iterator e = entryList.iterator();

        while (e.hasNext()) {
            ThirdSdkBase sdk = (ThirdSdkBase) e.next();
            // States whose entry could not be created still pass through here; the cast then
            // yields null and setSdkInfo throws, which the catch logs before moving on to the next
            // state.
            sdk.refresh();
            try {
                ((ThirdSdkEntry) sdk.payload).setSdkInfo(sdk);
            } catch (Exception ex) {
                SdkUtil.logInfo("ThirdSdkControlCenter", ex.fillInStackTrace());
            }
        }
    }

    /**
     * Runs after bindSdkInfo, so every entry already has its sdkInfo; one entry failing in init is
     * logged and does not stop the rest.
     */
    private static void initEntries(Context activity) {
        Iterator e = entryList.iterator();

        while (e.hasNext()) {
            ThirdSdkBase sdk = (ThirdSdkBase) e.next();
            try {
                ((ThirdSdkEntry) sdk.payload).init(activity);
            } catch (Exception ex) {
                SdkUtil.logInfo("ThirdSdkControlCenter", ex.fillInStackTrace());
            }
        }
    }
}
