/*
 * Holds payment settings read from app resources and manifest metadata. loadLocalData must run
 * before the getters backed by PayConfig: it decodes a Base64 JSON string resource into a
 * PayConfig, then refreshes pure mode, the third-party close flag and the hint. The instance comes
 * from LocalConfigHolder, but pureMode, thirdPayClosed and thirdPayHint are static and shared
 * across the process. getPayList puts any extra payments set by callers first, then one PayParams
 * per configured amount.
 */
package com.welvaren.sdk.localconfig;

import android.content.Context;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.pay.order.PayParams;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.base64.Base64Decoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 本地配置工具
 *
 */
public class LocalConfig {
    /**
     * setExtraPayments replaces this list by reference, and getPayList puts its entries before the
     * configured amounts.
     */
    private List extraPayments = new ArrayList<PayParams>();//额外的支付方式

    private static boolean thirdPayClosed = false;//是否禁止第三方充值
    private static String thirdPayHint = "";//第三方充值提示

    private PayConfig payConfig;
    private static boolean pureMode = false;

    public static LocalConfig getInstance() {
        return LocalConfigHolder.INSTANCE.get();
    }

    /**
     * 加载本地数据
     */
    public void loadLocalData(Context app) {
        if (app != null) {
            // payConfig is null from here until one of the three assignments below. Every path,
            // including a failure, ends with a new PayConfig.
            clearPayConfig();

            try {
                int stringId = SdkUtil.getResourceId(app, "string", "sdkDataString");
                String sdkDataString = app.getString(stringId);
                SdkUtil.logInfo("43SdkData", "本地数据初始化成功：" + sdkDataString);

                if (!SdkUtil.isEmpty(sdkDataString)) {
                    // The resource holds Base64 of UTF-8 JSON. Any decode or parse error falls
                    // back to a default PayConfig.
                    String sdkDataJSON = new String(Base64Decoder.decode(sdkDataString), "utf-8");

                    JSONObject sSdkDataObj = new JSONObject(sdkDataJSON);

                    payConfig = new PayConfig().parse(sSdkDataObj);

                } else {
                    payConfig = new PayConfig();
                }
            } catch (Exception e) {
                payConfig = new PayConfig();

                SdkUtil.logWarn("43SdkData", "初始化本地数据失败：" + e.getMessage());
            }

            loadPayMode(app);
            loadThirdPayClose(app);
            loadThirdPayHint(app);
        }
    }

    private static void loadPayMode(Context app) {
        if (app != null) {
            String mode = SdkUtil.getMetaData(app, "com.welvaren.sdk.mode");
            if (!SdkUtil.isEmpty(mode)) {
                // Only a non-empty mode changes pureMode, and any value other than "pure" (in any
                // case) sets it false. A missing mode keeps the previous value.
                pureMode = "pure".equalsIgnoreCase(mode);
            }
        }
    }

    /**
     * 获取充值金额
     */
    public List getPayList() {
        // The amounts are split on ";", so the default string gives 12 entries from "50" to
        // "50000". An empty string gives one empty entry.
        List<String> moneyList = Arrays.asList(payConfig.mycardAmounts.split(";"));

        List payList = new ArrayList<PayParams>();
        payList.addAll(extraPayments);
        for (String s : moneyList) {
            payList.add(new PayParams(s));
        }
        return payList;
    }

    /**
     * 获取纯资源模式 专用
     */
    public boolean isPureMode() {
        return pureMode;
    }

    /**
     * 获取当前专区是否为美卡专区
     */
    public boolean isOnlyShowMycard() {
        return payConfig.onlyShowMycard;
    }

    /**
     * 美卡专区是否隐藏点卡购买
     */
    public boolean isHidePointCardRecharge() {
        return payConfig.hidePointCardRecharge;
    }

    public boolean isThirdPayClosed() {
        return thirdPayClosed;
    }

    public String getThirdPayHint() {
        return thirdPayHint;
    }

    /**
     * 释放支付数据
     */
    private void clearPayConfig() {
        payConfig = null;
    }

    /**
     * 额外的支付方式
     */
    public void setExtraPayments(List extraPayments) {
        this.extraPayments = extraPayments;
    }

    /**
     * 获取是否禁止第三方充值
     */
    private void loadThirdPayClose(Context context) {
        //指定客户端直接禁止第三方充值
        if ("YOUR_CLIENT_ID".equals(WelvarenSDK.clientId)) {
            thirdPayClosed = true;
        } else {
            try {
                int stringId = SdkUtil.getResourceId(context, "string", "third_pay_close_config");
                String config = context.getString(stringId);
                if (SdkUtil.isNotEmpty(config)) {
                    // Boolean.parseBoolean is true only for "true" in any case. Any other text, an
                    // empty value or an exception leaves the flag false.
                    thirdPayClosed = Boolean.parseBoolean(config);
                } else {
                    thirdPayClosed = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                thirdPayClosed = false;
            }
        }
    }

    /**
     * 获取第三方充值提示
     */
    private void loadThirdPayHint(Context context) {
        try {
            int stringId = SdkUtil.getResourceId(context, "string", "third_pay_hint_config");
            String config = context.getString(stringId);
            if (SdkUtil.isNotEmpty(config)) {
                // Any failure resets the hint to an empty string rather than keeping an earlier
                // value.
                thirdPayHint = config;
            } else {
                thirdPayHint = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            thirdPayHint = "";
        }
    }
}
