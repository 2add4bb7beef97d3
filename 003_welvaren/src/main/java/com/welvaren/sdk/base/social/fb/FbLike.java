package com.welvaren.sdk.base.social.fb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.ui.PageDialog;
import com.welvaren.sdk.util.SdkUtil;

public class FbLike {
    /**
     * Title used when none is given or the given one is empty; it passes through StringRes.get
     * before display.
     */
    private static String DEFAULT_FB_LIKE_WEBVIEW_TITILE = "Facebook\u9ede\u8b9a";

    /**
     * Only this overload checks activity for null, and a null activity skips everything.
     */
    public static void showFbLikeView(Activity activity, String fbLikeFanPageId, String fbLikeUrl) {
        if (activity != null) {
            showFbLikeView(activity, fbLikeFanPageId, fbLikeUrl, DEFAULT_FB_LIKE_WEBVIEW_TITILE);
        }
    }

    public static void showFbLikeView(Activity activity, String fbLikeFanPageId, String fbLikeUrl, String webViewTitle) {
        try {
// Check if FBis installed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + fbLikeFanPageId));
            activity.startActivity(intent);

        } catch (Exception e) {
// FB app is NOT installed.
            new PageDialog(activity, fbLikeUrl, null).show("FBLikeDoc", StringRes.get(SdkUtil.isEmpty(webViewTitle) ? DEFAULT_FB_LIKE_WEBVIEW_TITILE : webViewTitle));
        }
    }
}
