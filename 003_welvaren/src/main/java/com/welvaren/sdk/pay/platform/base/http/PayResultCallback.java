/*
 * Acts on the parsed HTTP pay result. A success value is treated as a URL, loaded into a
 * PayWebView titled from the channel option and shown full screen, and then the option is cached.
 * A failure is logged and toasted when it carries a message; an exception is logged and its
 * message toasted.
 */
package com.welvaren.sdk.pay.platform.base.http;

import android.content.Context;

import com.welvaren.sdk.pay.channel.PayChannelManager;
import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.pay.channel.type.PayViewStyle;
import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;
import com.welvaren.sdk.pay.webview.PayWebView;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.callback.ResultCallback;

class PayResultCallback implements ResultCallback {
        final HttpPayProcessor processor;
        final Context context;
        final PayChannelOption payInfo;
        final PayLoadingHandler handler;

        PayResultCallback(HttpPayProcessor processor, Context context, PayChannelOption payInfo, PayLoadingHandler handler) {
            this.processor = processor;
            this.context = context;
            this.payInfo = payInfo;
            this.handler = handler;
        }

        @Override
        public void onSuccess(Object result) {
            showResultPage((String) result);
        }

        public void showResultPage(final String url) {
            PayWebView webview = new PayWebView(context);
            webview.loadUrl(context, url, payInfo.getTitle());
            handler.show(webview, PayViewStyle.TYPE_FULL_SCREEN);
            // The channel option is cached only on success, after the web view has been shown.
            PayChannelManager.getInstance().saveCache(context, payInfo);
        }

        @Override
        public void onFailure(String result) {
            /**
             * 支付失败后提示
             */
            SdkUtil.logWarn("result=" + result);
            // A null failure result is only logged and no toast is shown.
            if (result != null) {
                SdkUtil.showToast(context, result);
            }
        }

        @Override
        public void onException(Exception e) {
            SdkUtil.logWarn("result=" + e);
            SdkUtil.showToast(context, e.getMessage());
        }

    }
