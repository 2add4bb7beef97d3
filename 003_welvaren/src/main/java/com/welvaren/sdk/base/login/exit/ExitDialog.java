/*
 * Builds and shows the exit dialog and keeps, in static fields, the state its helper classes in
 * this package share. init must run first, as appContext and appInfo feed dialog creation,
 * requests and logging. fetchExitUi asks for the remote config, which ConfigCallback and
 * ImageDownloadCallback write back here; show then builds whichever ExitView loads, using the
 * cached image, and wires its buttons to listeners that log through sendExitLog.
 */
package com.welvaren.sdk.base.login.exit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.view.ViewClassRegistry;
import com.welvaren.sdk.base.login.exit.view.ExitView;
import com.welvaren.sdk.base.login.logout.LogoutView;
import com.welvaren.sdk.base.permission.StorageUtils;
import com.welvaren.sdk.base.social.SocialLog;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.codec.Base64;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.b.e;

import java.net.URLEncoder;
import java.util.HashMap;

public class ExitDialog {

    static Context appContext;
    static Dialog dialog = null;
    static WelvarenLogoutListener logoutListener;
    /**
     * Set by ConfigCallback when the cached file exists or by ImageDownloadCallback after a
     * download; each show passes it to the view.
     */
    static String imagePath = "";
    static String linkUrl = "";

    public static DeviceInfo appInfo = null;
    /**
     * Defaults until a config response supplies non-empty values; FrameClickListener branches on
     * clickAction, and sendExitLog sends abTest and region.
     */
    static String clickAction = "open_web";
    static String clickExtra = "";
    static String abTest = "a";
    static String region = "hk";

    static long lastBackTime = 0;// 用来监听返回键的

    // 可选退出视图的类名，按顺序尝试加载
    private static String[] getViewClassNames() {
        return ViewClassRegistry.logoutViews;
    }

    public static void init(Context context) {
        appContext = context;
        appInfo = DeviceInfo.getInstance(context);
    }

    private static DialogInterface.OnKeyListener keyListener = new BackKeyListener();

    /**
     * Needs init first, since the dialog is created from appContext and the activity only builds
     * the content view; each call replaces the static dialog.
     */
    public static void show(Activity activity, WelvarenLogoutListener listener) {
        logoutListener = listener;

        dialog = DialogFactory.create(appContext);
        dialog.setOnKeyListener(keyListener);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DismissListener());
        dialog.getWindow().setWindowAnimations(0);

        // 创建带背景的，可设置任意布局的对话框
        ExitView v = createViewInstance();
        ViewGroup viewGroup = v.createView(activity, imagePath);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // createView must return a view with layout params; their width and height size the dialog
        // window.
        lp.width = viewGroup.getLayoutParams().width;
        lp.height = viewGroup.getLayoutParams().height;
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(viewGroup);

        // An ExitView may leave any button null; that button then gets no handler.
        if (v.btnLogout != null){
            v.btnLogout.setOnClickListener(new LogoutClickListener());
        }

        if (v.btnClose != null){
            v.btnClose.setOnClickListener(new CancelClickListener());
        }
        if (v.btnFrame != null) {
            v.btnFrame.setOnClickListener(new FrameClickListener());
        }

        dialog.show();
    }

    // logout ui界面需要单独发送的
    static void sendExitLog(String operation) {
        // Operations come from the listeners: "cancel" on close, "exit" on logout, "click" on the
        // frame.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("region", region);
        param.put("test_type", abTest);
        param.put("operation", operation);
        SocialLog.getInstance().sendSocialLog(appContext, "sdk_exit", param);
    }

    /**
     * 获取视图信息
     */
    public static void fetchExitUi() {
        // Needs init and a logged-in current user; the user's token and the game id go in the
        // body.
        g requestParams = new g();
        LoginManager.getInstance().gameInfo.fillRequestParams(requestParams);
        requestParams.addBodyParameter("oauth_token", LoginManager.getInstance()
                .getCurrentUser().accessToken);
        requestParams.addBodyParameter("client_id", appInfo.gameId);
        String url = SdkConfig.apiUrl + "sdk/game/exit_ui";

        b_2 requester = new b_2();
        SdkUtil.logInfo("exit_ui:" + url);
        requester.send(appContext, e.POST, url, requestParams,
                new ConfigCallback());
    }

    static String getImageCachePath(Context ctx, String imgUrl) {
        String filePath = null;
        // Null for an empty URL or null context. The file name is the Base64 form of the URL, so
        // each picture URL has its own file in a per-region folder; storage permission picks the
        // shared storage root over the app's files dir.
        if (!SdkUtil.isEmpty(imgUrl) && ctx != null) {
            if (SdkUtil.hasStoragePermission(ctx)) {
                SdkUtil.logInfo("exit_ui有sd卡权限");
                filePath = StorageUtils.getStoragePathWithDir(ctx, "") + "/welvaren/cache/haiwai/" + WelvarenSDK.region + "/" + Base64.encode(imgUrl);
            } else {
                SdkUtil.logInfo("exit_ui没有sd卡权限");
                filePath = ctx.getFilesDir() + "/welvaren/cache/haiwai/" + WelvarenSDK.region + "/" + Base64.encode(imgUrl);
            }
        } else {
            SdkUtil.logWarn("exit_ui传入参数非法:" + "imgUrl:" + imgUrl);
        }
        return filePath;
    }

    static void downloadImage(String imgUrl, final String path) {
        b_2 request = new b_2();
        request.download(imgUrl, path, true, true,
                new ImageDownloadCallback(path));
    }

    /**
     * 拼接url参数
     */
    public static String buildQuery(WelvarenParameters params) {
        // Null params give an empty string; entries (x, "1") and (y, "a b") give "x=1&y=a+b", with
        // both parts URL-encoded.
        if (params == null) {
            return "";
        }

        StringBuilder query = new StringBuilder();
        boolean hasParam = true;

        for (int loc = 0; loc < params.size(); loc++) {
            // The flag skips the separator before the first entry; each later entry gets a leading
            // "&".
            if (hasParam) {
                hasParam = false;
            } else {
                query.append("&");
            }
            if (params.getKey(loc) != null && params.getValue(loc) != null) {
                query.append(URLEncoder.encode(params.getKey(loc)) + "="
                        + URLEncoder.encode(params.getValue(loc)));
            }
        }
        return query.toString();
    }

    private static Class findViewClass() {
        Class clazz = null;
        String[] names = getViewClassNames();
        // Names are tried in order and the first class that loads wins; null if none does.
        for (String name : names) {
            try {
                clazz = Class.forName(name);
                break;
            } catch (ClassNotFoundException e) {
            }
        }
        return clazz;
    }

    private static ExitView createViewInstance() {
        Class clazz = findViewClass();
        // Falls back to LogoutView when no class loaded or when instantiation or the cast failed,
        // so show always gets a view.
        if (clazz != null) {
            try {
                return (ExitView) clazz.newInstance();
            } catch (Exception e) {
            }
        }
        return new LogoutView();
    }
}
