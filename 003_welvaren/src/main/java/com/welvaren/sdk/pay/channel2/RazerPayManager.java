/*
 * Prepares an order for a chosen payment channel and sends it to the gmol pay endpoint.
 * getInstance creates one shared instance on first use, and init stores the context, trade info,
 * channel id, amount and currency and derives the description label. pay shows a non-cancelable
 * progress dialog, posts those values with the user's token and callback info, and passes the
 * reply to a RazerPayListener. That listener reads context, description and progressDialog from
 * this instance.
 */
package com.welvaren.sdk.pay.channel2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpRequester;
import com.welvaren.xutils.http.RequestParams2;
import com.welvaren.xutils.d.b.e;

public class RazerPayManager {
    private static RazerPayManager instance = null;

    Context context;
    private WelvarenTradeInfo tradeInfo;
    private String channelId = "";
    private String currency = "";
    private String amount = "";
    String description = "";
    ProgressDialog progressDialog;
    static String payUrl;


    public static RazerPayManager getInstance() {

        if (instance == null) {

            synchronized (RazerPayManager.class) {

                if (instance == null) {

                    instance = new RazerPayManager();

                }

            }


        }

        return instance;
    }

    /**
     * Must run before pay, which reads context and tradeInfo without null checks; since the
     * instance is shared, each init overwrites the previous order's values.
     */
    public void init(Context context, WelvarenTradeInfo tradeInfo, String channelId, String amount, String currency) {
        this.context = context;
        this.tradeInfo = tradeInfo;
        this.channelId = channelId;
        this.amount = amount;
        this.currency = currency;
        buildDescription(channelId);
    }


    /**
     * Only ids "1" and "3" set a label. Any other id leaves description unchanged, so on the
     * shared instance it keeps the label from an earlier init.
     */
    private void buildDescription(String channelId) {
        if ("1".equals(channelId)) {
            description = "Razer Gold Wallet Cash In Cyberspace";
        } else if ("3".equals(channelId)) {
            description = " Razer Gold PIN Direct " + StringRes.getString("儲值");
        }
    }

    public void pay(Dialog dialog) {
        progressDialog = ProgressDialog.show(this.context, StringRes.getString("請稍後"), StringRes.getString("發送訂單中..."), true, false);
        String url = SdkConfig.baseUrl + "pay/gmol/pay";
        RequestParams2 params = new RequestParams2();
        LoginManager.getInstance();
        LoginManager.gameInfo.fillRequestParams(params);
        params.put("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        params.put("payment_channel_id", this.channelId);
        params.put("amount", this.amount);
        params.put("currencyCode", this.currency);
        params.put("callback_info", tradeInfo.callbackInfo);
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.requestWithContext(this.context, e.POST, url, params, new RazerPayListener(this, dialog));
    }
}
