/*
 * Hosts the third-party pay flow inside an SDK activity. start stores the trade info in a static
 * field and opens the activity. onCreate builds a full-size container, attaches a PayActivityFlow
 * host to it and hands that host to a new PayFlow, which shows the channel page. Back presses go
 * to that flow, and the screen is kept in portrait.
 */
package com.welvaren.sdk.pay.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.proxy.BaseActivity;
import com.welvaren.sdk.pay.channel.PayChannelManager;

public class PayActivity extends BaseActivity implements PayHost {

    /**
     * Set by start and read in onCreate, so start must run before the activity is created; a later
     * start overwrites it.
     */
    private static WelvarenTradeInfo tradeInfo;

    private PayFlow flow;
    private PayDialogHost pageHost;
    private Activity activity;

    public PayActivity(Activity act) {
        super(act);
        this.activity = act;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != activity) {
            RelativeLayout container = new RelativeLayout(activity);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.setBackgroundColor(-2039584);
            activity.setContentView(container);
            // Must run before PayFlow is built, because the flow's constructor takes pageHost and
            // pay pushes a page into the container set here.
            attachFlow(container);
            flow = new PayFlow(this, pageHost);
            flow.pay(activity, tradeInfo);
        }
    }

    @Override
    public void onResume() {
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    public static void start(Context context, WelvarenTradeInfo tradeInfo) {
        PayChannelManager.getInstance().pay(context, tradeInfo);
        PayActivity.tradeInfo = tradeInfo;
        Intent intent = new Intent();
        openSdkActivity(context, intent, "welvarenThirdPayActivity");
    }

    private void attachFlow(RelativeLayout container) {
        pageHost = new PayActivityFlow(this, activity);
        pageHost.setParent(container);
    }

    @Override
    public boolean onBackPressed() {
        return flow.onBackPressed(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
