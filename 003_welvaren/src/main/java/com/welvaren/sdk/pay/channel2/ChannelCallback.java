/*
 * Receives the reply to BasePayChannel.pay. The body is parsed as JSON and given to the channel's
 * handleResponse. The progress dialog is then closed, and the payment menu dialog is closed too
 * when LocalConfig reports third-party pay closed. A body that is not JSON, or a failed request,
 * shows a toast and closes the progress dialog.
 */
package com.welvaren.sdk.pay.channel2;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.welvaren.sdk.localconfig.LocalConfig;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.i;
import com.welvaren.xutils.d.a.d;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelCallback extends d {
    final BasePayChannel channel;
    final Dialog dialog;
    final Context context;

    ChannelCallback(BasePayChannel channel, Dialog cashCardsDialog, Context context) {
        this.channel = channel;
        this.dialog = cashCardsDialog;
        this.context = context;
    }

    @Override
    public void onSuccess(i response) {
        String result = (String) response.a;
        try {
            JSONObject obj = new JSONObject(result);
            channel.handleResponse(obj);
            // Called again after handleResponse so that the progress dialog also closes on replies
            // the channel did not treat as success, such as a nonzero code in ApacPayChannel.
            channel.dismissProgress();
            if (dialog != null &&  LocalConfig.getInstance().isThirdPayClosed()) {
                dialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            String log="Network connection failed, please try again later";
            Toast.makeText(context, log, Toast.LENGTH_SHORT).show();
            channel.dismissProgress();
        }

    }
    @Override
    public void onFailure(b error, String msg) {
        String log= msg;
        Toast.makeText(context, log, Toast.LENGTH_SHORT).show();
        channel.dismissProgress();
    }
}
