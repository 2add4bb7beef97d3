/*
 * Implements one payment channel on top of BasePayChannel. init stores the amount, trade info and
 * context. The inherited pay then posts to the pay center, with fillParams adding this channel's
 * fields, and ChannelCallback passes the parsed JSON back to handleResponse. A reply code of 0
 * with a non-empty result opens that URL in a PageDialog.
 */
package com.welvaren.sdk.pay.channel2;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.ui.PageDialog;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.xutils.http.RequestParams2;

import org.json.JSONObject;

public class ApacPayChannel extends BasePayChannel {
    private String amount;
    private WelvarenTradeInfo tradeInfo;
    private Context context;

    public void init(Context context, String amount, WelvarenTradeInfo tradeInfo) {
        this.amount = amount;
        this.context = context;
        this.tradeInfo = tradeInfo;
    }

    @Override
    String getPayUrl() {
        return SdkConfig.baseUrl + "pay/center/pay";
    }

    @Override
    void fillParams(RequestParams2 params) {
        // If init was never called or was given nulls, no channel fields are added, and the
        // request goes out with only the shared fields set in BasePayChannel.pay.
        if(amount == null || tradeInfo == null) return;
        params.put("pay_type_key", "apacpay");
        params.put("get_money", amount);
        params.put("currency_code", "TWD");
        params.put("callback_info", tradeInfo.callbackInfo);
        params.put("server_id", tradeInfo.serverId);
    }

    @Override
    void handleResponse(JSONObject response) {
        try {
            if (response != null) {
                // getInt throws when code is missing or not a number; the catch below logs it, and
                // ChannelCallback still closes the progress dialog afterwards.
                int codevalue = response.getInt("code");
                if (codevalue == 0) {
                    dismissProgress();
                    String payUrl = response.getString("result");
                    if (!SdkUtil.isEmpty(payUrl)) {
                        SdkUtil.logInfo("ApacPay Url:" + payUrl);
                        new PageDialog(this.context, payUrl, null).show("ApacPay", "Visa/Master(信用卡)");
                    } else {
                        SdkUtil.logInfo("下发的支付URL为空");
                    }
                }
            }
        } catch (Exception e) {
            SdkUtil.logWarn("解析服务器信息失败...");
            e.printStackTrace();
        }
    }
}
