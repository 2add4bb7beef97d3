/*
 * Holds the request flow shared by payment channels. pay shows a progress dialog, takes the URL
 * from getPayUrl, adds game info, the current user's token and the client id, then lets the
 * subclass add its own fields. It posts the request with a ChannelCallback that passes the reply
 * to handleResponse. The progress dialog is the only shared state: each pay call replaces it, and
 * dismissProgress closes it.
 */
package com.welvaren.sdk.pay.channel2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpRequester;
import com.welvaren.xutils.http.RequestParams2;
import com.welvaren.xutils.d.b.e;

import org.json.JSONObject;

public abstract class BasePayChannel {
    private ProgressDialog progressDialog;

    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void pay(Context context, Dialog dialog) {
        // The final false makes the dialog non-cancelable, so every reply path has to call
        // dismissProgress.
        progressDialog = ProgressDialog.show(context, StringRes.getString("請稍後"), StringRes.getString("發送訂單中..."), true, false);
        String url = getPayUrl();
        if (url == null) return;
        RequestParams2 params = new RequestParams2();
        LoginManager.gameInfo.fillRequestParams(params);
        // A logged-in user is required, because getCurrentUser() is dereferenced directly.
        params.put("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        params.put("client_id", WelvarenSDK.clientId);
        // Subclass fields are added after the shared ones.
        fillParams(params);
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.request(e.POST, url, params, new ChannelCallback(this, dialog, context));
    }

    abstract String getPayUrl();

    abstract void fillParams(RequestParams2 params);

    abstract void handleResponse(JSONObject jsonObject);
}
