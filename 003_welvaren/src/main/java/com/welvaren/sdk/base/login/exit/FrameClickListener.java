/*
 * Handles a tap on the exit view's frame: logs a "click" event, then routes by
 * ExitDialog.clickAction to a Facebook page, the app market, or an in-app web page built from
 * linkUrl.
 */
package com.welvaren.sdk.base.login.exit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.permission.MarketHelper;
import com.welvaren.sdk.base.ui.PageDialog;

// 点击官网触发的事件
final class FrameClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ExitDialog.sendExitLog("click");

        // If clickAction is "open_fb" but the Facebook app is missing, this test fails and the tap
        // falls through to the web-page branch.
        if ("open_fb".equals(ExitDialog.clickAction)
                && MetaDataReader.isAppInstalled(ExitDialog.appContext, "com.facebook.katana")) { // 若点击动作是fb
            // An empty clickExtra makes the tap do nothing beyond the log.
            if (!"".equals(ExitDialog.clickExtra)) {
                try {
                    ExitDialog.appContext
                            .startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("fb://page/" + ExitDialog.clickExtra)));
                } catch (Exception e) {
                }
            }
        } else if ("open_gp".equals(ExitDialog.clickAction)) {
            if (!"".equals(ExitDialog.linkUrl)) {
                MarketHelper.openMarket(ExitDialog.appContext, ExitDialog.linkUrl);
            }
        } else if (!"".equals(ExitDialog.linkUrl)) {
            // Trimming writes back to the shared field, so later taps see the trimmed URL.
            ExitDialog.linkUrl = ExitDialog.linkUrl.trim();

            WelvarenParameters params = new WelvarenParameters();
            LoginManager.getInstance().gameInfo.addParams(params);
            params.add("oauth_token",
                    LoginManager.getInstance().getCurrentUser().accessToken);
            params.add("client_id", ExitDialog.appInfo.gameId);
            // The URL gets "?" plus the encoded game params, the current user's token and the game
            // id, so a logged-in user and init are required.
            String url = ExitDialog.linkUrl + "?" + ExitDialog.buildQuery(params);
            PageDialog pagedialog = new PageDialog(ExitDialog.appContext, url, null);
            pagedialog.show("logout", StringRes.getString("活動中心"));
        }
    }

}
