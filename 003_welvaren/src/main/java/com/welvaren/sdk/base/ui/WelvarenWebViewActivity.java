/*
 * Shows a web page inside an SDK proxy activity. A caller stores the URL and title through
 * openWelvarenActivityWebView, and onCreate then builds a vertical layout with a title bar and a
 * configured WebView, attaches SsjjLoginWebViewClient and SsjjWebChromeClient, and loads the URL.
 * Those clients call back into finish, setActivityContentView and requestPerAndopenImageSelector.
 * They also park file-chooser callbacks in static slots, which onWelvarenWebDialogResult answers
 * with a compressed cached image. finish deletes those images, detaches both web views, clears
 * cookies and ends the host activity.
 */
package com.welvaren.sdk.base.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.welvaren.sdk.base.proxy.BaseActivity;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.ReflectUtil;
import com.welvaren.sdk.util.common.StringUtil;
import com.welvaren.sdk.util.common.file.FileUtils;
import com.welvaren.sdk.util.common.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏内嵌webview
 */
public class WelvarenWebViewActivity extends BaseActivity {
    private static final String TAG = "43_welvarenWebActivity";
    /**
     * Static because the opener runs before any instance exists. onCreate reads whatever the last
     * call stored, so a second call made before onCreate overwrites the first.
     */
    private static String mUrl;
    private static String mTitle = "";
    public static final int DLG_ID_TITLE_LAYOUT = 100006;
    private static final int BUTTON_CLOSE = 5;
    /**
     * Request code the picker is launched with and the only one onWelvarenWebDialogResult acts on.
     */
    public static final int FILECHOOSER_RESULTCODE = 623;
    /**
     * Pending file-chooser callbacks, one per chooser entry point in SsjjWebChromeClient. They are
     * static because the chrome client sets them and onWelvarenWebDialogResult consumes them; each
     * is set to null once it has been answered.
     */
    static ValueCallback mUploadMessage3;
    static ValueCallback mUploadMessage4;
    static ValueCallback mUploadMessage5;
    /**
     * Host activity supplied by the proxy. Once onDestroy nulls it, setActivityContentView does
     * nothing and finish skips finishing the host.
     */
    Activity mActivity;
    LinearLayout mParentLinearLayout;
    public static View titleView;//顶部导航栏
    WebView mWebView;
    /**
     * Set only by SsjjWebChromeClient.onCreateWindow and null until a page opens a window, which
     * cleanWebView tolerates.
     */
    WebView mNewCreateWebView;

    public WelvarenWebViewActivity(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * A title that StringUtil judges empty is stored as an empty string, and onCreate then hides
     * the title bar.
     */
    public static void openWelvarenActivityWebView(Context context, String url, String title) {
        Intent intent = new Intent();
        mUrl = url;
        if (!StringUtil.isEmpty(title)) {
            mTitle = title;
        }else {
            mTitle = "";
        }
        openSdkActivity(context, intent, "welvarenWebViewActivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a host activity or a URL nothing is built.
        if (mActivity == null || StringUtil.isEmpty(mUrl)) {
            return;
        }
        // Orientation comes from a config field read by reflection, with 0 passed as the fallback.
        // A value of 0 follows the user setting, 1 forces portrait and 2 forces landscape; any
        // other value leaves the orientation unchanged.
        int webViewOrientation = (int) ReflectUtil.getField("com.lanvelor.fnsdk.platform.FNConfigHR", "defaultWebViewOrientation", 0);
        if (webViewOrientation == 0) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else if (webViewOrientation == 1) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (webViewOrientation == 2) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mParentLinearLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mParentLinearLayout.setLayoutParams(linear);
        mParentLinearLayout.setOrientation(LinearLayout.VERTICAL);

        // 标题栏
        titleView = getTitleView(mActivity, v -> finish());
        // The title bar's close button calls finish, so it cleans up the same way the close URL
        // does.
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParentLinearLayout.addView(titleView,titleViewParams);

        // titleView is static and rebuilt on each onCreate. When there is no title it is hidden
        // rather than removed.
        if (SdkUtil.isEmpty(mTitle)) {
            titleView.setVisibility(View.GONE);
        }
        mWebView = newWebView(mActivity);
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mParentLinearLayout.addView(mWebView,webViewParams);
       mActivity.setContentView(mParentLinearLayout);

        // The sync manager is created before CookieManager is used; finish later removes every
        // cookie accepted here.
        CookieSyncManager.createInstance(mActivity);
        CookieManager.getInstance().setAcceptCookie(true);
        // Only the part before the first '?' is logged, so query parameters stay out of the log.
        SdkUtil.logInfo(TAG, "web open url：" + mUrl.split("\\?")[0]);
        mWebView.loadUrl(mUrl);
    }

    /**
     * Builds a dark bar with a close button pinned to the right, sized from DimenIds with 13dp
     * padding, and the current static title centred.
     */
    private static View getTitleView(Context context, final View.OnClickListener clkListener) {
        RelativeLayout mTitle = new RelativeLayout(context);
        mTitle.setBackgroundColor(0xFF383838);
        mTitle.setId(DLG_ID_TITLE_LAYOUT);
        // close
        ImageView mImageClose = new ImageView(context);
        mImageClose.setId(BUTTON_CLOSE);
        mImageClose.setImageDrawable(getDrawableWithPressed("base_webview_btn_close.png", "base_webview_btn_close_red.png"));
        mImageClose.setPadding(UiUtils.dpToPx(13f), UiUtils.dpToPx(13f), UiUtils.dpToPx(13f), UiUtils.dpToPx(13f));
        mImageClose.setOnClickListener(clkListener);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.width = UiUtils.dpToPx(DimenIds.closeButtonWidth);
        lp2.height = UiUtils.dpToPx(DimenIds.closeButtonHeight);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mTitle.addView(mImageClose, lp2);

        TextView mTittleText = new TextView(context);
        mTittleText.setTextColor(0xffeeeeee);
        mTittleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(17f));
        mTittleText.setText(WelvarenWebViewActivity.mTitle);
        mTittleText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mTitle.addView(mTittleText, lp3);

        return mTitle;
    }

    public static Drawable getDrawableWithPressed(String norName, String pressedName) {
        Drawable drawableDef = DrawableLoader.loadDrawable(norName);
        Drawable drawablePress = DrawableLoader.loadDrawable(pressedName);
        return getDrawable(drawableDef, drawablePress);
    }

    /**
     * StateListDrawable uses the first state set that matches, so the pressed image is checked
     * first and shown while the button is pressed.
     */
    public static Drawable getDrawable(Drawable normalDrawable, Drawable pressDrawable) {
        StateListDrawable state = new StateListDrawable();
        int[] press = new int[]{android.R.attr.state_pressed};
        state.addState(press, pressDrawable);
        int[] notPress = new int[]{-android.R.attr.state_enabled};
        state.addState(notPress, normalDrawable);
        return state;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        // Picker results arrive through the proxy's onActivityResult.
        onWelvarenWebDialogResult(arg0, arg1, arg2);
    }


    /**
     * Uploaded images are cache copies made in onWelvarenWebDialogResult. They are deleted here so
     * they do not outlive the page.
     */
    final void finish() {
        //关闭webview之前，删除所有上传的临时图片
        if (uploadImgs != null && !uploadImgs.isEmpty()){
            for (Object uploadImg : uploadImgs) {
                FileUtils.deleteUri(mActivity, (Uri) uploadImg);
            }
            uploadImgs.clear();
        }
        // Clients are removed before stopping, so no further page callbacks reach this activity
        // during teardown.
        cleanWebView(mWebView);
        cleanWebView(mNewCreateWebView);
        // removeAllCookie empties the app-wide WebView cookie store, not only this page's cookies.
        clearCookies(mActivity);
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    final void cleanWebView(WebView webView){
        if (webView != null){
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.stopLoading();
            webView.clearView();
        }
    }

    final void setActivityContentView(View contentView) {
        if (mActivity != null && contentView != null) {
            mActivity.setContentView(contentView);
        }
    }

    /**
     * JavaScript, DOM storage, file access and multiple windows are enabled, so that a window.open
     * call reaches onCreateWindow; passwords and form data are not saved. Remote debugging is on
     * only in debug mode on API 19 and newer. The 500x500 params are replaced by the params
     * onCreate passes to addView.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private WebView newWebView(Context context) {
        WebView webview = new WebView(context);
        if (SdkUtil.isDebugEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(true);
        webview.setVerticalScrollBarEnabled(false);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setHorizontalScrollBarEnabled(false);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webview.getSettings().setNeedInitialFocus(false);
        webview.getSettings().setSavePassword(false);
        webview.getSettings().setSaveFormData(false);
        webview.setWebViewClient(new SsjjLoginWebViewClient(this));
        webview.setWebChromeClient(new SsjjWebChromeClient(this));
        webview.setLayoutParams(new FrameLayout.LayoutParams(500,500));

        // Only key-up events act, since key-down and null events return false and pass through.
        // Back walks back through history and finishes the activity at the first page.
        webview.setOnKeyListener((view, keyCode, keyEvent) -> {
            SdkUtil.logInfo(TAG, "keyDown,keyCode:" + keyCode);
            if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) return false;
            if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                webview.goBack();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) finish();
            return false;
        });
        return webview;
    }

    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * With RESULT_OK the picked image is decoded, compressed with a 2048 limit and saved to cache,
     * and both bitmaps are recycled. If saving fails, every pending callback receives null.
     * Otherwise only one callback receives the URI, checked in the order 5, 4, 3. For example,
     * after onShowFileChooser only mUploadMessage5 is set, so it gets a one-element Uri array. Any
     * other result code answers all pending callbacks with null.
     */
    public void onWelvarenWebDialogResult(int requestCode, int resultCode, Intent data) {
        //webView上传文件
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                // With no pending callback there is nothing to answer, so the image is not decoded
                // at all.
                if (mUploadMessage5 == null && mUploadMessage4 == null && mUploadMessage3 == null) {
                    return;
                }
                Bitmap bitmap = ImageUtils.decodeFile(ImageUtils.getImagePath(mActivity, data.getData()));
                Bitmap bitmapCompress = ImageUtils.compressToSize(bitmap, 2048);
                Uri uri = ImageUtils.saveToCache(mActivity,bitmapCompress);
                ImageUtils.recycle(bitmap);
                ImageUtils.recycle(bitmapCompress);
                if (uri == null) {
                    //压缩失败
                    if (mUploadMessage5 != null) {
                        mUploadMessage5.onReceiveValue(null);
                        mUploadMessage5 = null;
                    }
                    if (mUploadMessage4 != null) {
                        mUploadMessage4.onReceiveValue(null);
                        mUploadMessage4 = null;
                    }
                    if (mUploadMessage3 != null) {
                        mUploadMessage3.onReceiveValue(null);
                        mUploadMessage3 = null;
                    }
                }else {
                    // Recorded so that finish deletes the cache copy.
                    uploadImgs.add(uri);
                    Uri[] uris = new Uri[]{uri};
                    // mUploadMessage5 takes a Uri array, while the older slots each take a single
                    // Uri.
                    if (mUploadMessage5 != null) {
                        mUploadMessage5.onReceiveValue(uris);
                        mUploadMessage5 = null;
                    }else if (mUploadMessage4 != null) {
                        for (Uri uri1 : uris) {
                            mUploadMessage4.onReceiveValue(uri1);
                        }
                        mUploadMessage4 = null;
                    }else if (mUploadMessage3 != null) {
                        for (Uri uri1 : uris) {
                            mUploadMessage3.onReceiveValue(uri1);
                        }
                        mUploadMessage3 = null;
                    }
                }
            } else {
                if (mUploadMessage5 != null) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }
                if (mUploadMessage4 != null) {
                    mUploadMessage4.onReceiveValue(null);
                    mUploadMessage4 = null;
                }
                if (mUploadMessage3 != null) {
                    mUploadMessage3.onReceiveValue(null);
                    mUploadMessage3 = null;
                }
            }
        }

    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    //----------权限申请回调----------

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each granted storage entry calls requestPerAndopenImageSelector again, which now finds
        // the permission held and starts the picker.
        if (requestCode == FILE_REQUEST_PERMISSION_CODE && permissions != null && grantResults != null) {
            for (int index = 0; index < permissions.length; index++) {
                if (permissions[index].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && grantResults[index] ==PackageManager.PERMISSION_GRANTED) {
                    requestPerAndopenImageSelector(mActivity);
                }
            }
        }
    }

    /**
     * The permission is checked against mActivity, but the picker is launched, or permission
     * requested, on the activity passed in; both current callers pass the host activity.
     */
    final void requestPerAndopenImageSelector(Activity activity) {
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ImageUtils.pickImage(activity, FILECHOOSER_RESULTCODE);
        }else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, FILE_REQUEST_PERMISSION_CODE);
        }
    }

    //---------上传图片相关------

    public static final int FILE_REQUEST_PERMISSION_CODE = 600;
    /**
     * Cache URIs handed to the page; finish deletes each one and clears the list.
     */
    private List uploadImgs = new ArrayList();


}
