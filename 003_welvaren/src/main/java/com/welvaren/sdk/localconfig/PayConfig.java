/*
 * Holds payment display settings with built-in defaults. parse overwrites each one from a JSON
 * object, keeps the default for any missing key, and returns this so it can be chained after the
 * constructor.
 */
package com.welvaren.sdk.localconfig;

import com.welvaren.sdk.util.SdkUtil;

import org.json.JSONObject;

/**
 * 充值配置
 */
public class PayConfig {
    //美卡充值金额，分号分割，多个充值金额
    String mycardAmounts = "50;150;300;500;1000;2000;3000;5000;10000;20000;30000;50000";
    //是否只显示美卡充值
    boolean onlyShowMycard = false;
    //是否隐藏美卡点卡购买
    boolean hidePointCardRecharge = false;

    /**
     * 解析支付配置
     */
    public PayConfig parse(JSONObject obj) {
        if (obj != null) {
            mycardAmounts = SdkUtil.optString(obj, "mycardAmountList", "50;150;300;500;1000;2000;3000;5000;10000;20000;30000;50000");
            // Only the text "true", in any case, turns a flag on. Other values such as "1" leave
            // it false.
            onlyShowMycard = "true".equalsIgnoreCase(SdkUtil.optString(obj, "onlyShowMycard", "false"));
            hidePointCardRecharge = "true".equalsIgnoreCase(SdkUtil.optString(obj, "hidePointCardRecharge", "false"));
        }
        return this;
    }
}
