/*
 * Registers one share type, "facebook_moments", at init and turns a share request into an
 * FBShareDoc that is sent to the Welvaren SDK by reflection. init must run first: it stores the
 * activity, clears the three tables and refills them, and share rejects any type missing from the
 * list. share checks the type and the item, then doShare builds the doc from the item's shareType
 * and picks the old or new shareToFB signature. The outcome reaches the caller's listener through
 * a WelvarenSocialCallback, not through a return value.
 */
package com.lanvelor.fnsdk.share.facebook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.RefUtil;
import com.lanvelor.fnsdk.core.share.FNShareApi;
import com.lanvelor.fnsdk.core.share.FNShareItem;
import com.lanvelor.fnsdk.core.share.FNShareListener;
import com.lanvelor.fnsdk.core.share.ShareUtil;
import com.lanvelor.fnsdk.platform.FNAdapterHW;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Share channel for the "facebook_moments" type. It only sends link and image items, and hands
 * them to the Welvaren SDK's shareToFB method.
 */
public class FNShareImpl implements FNShareApi {

    public static String TO_moments = "facebook_moments";

    /**
     * addSurportList fills the list, names and icons together and reset clears them together, so
     * each listed type has a name and an icon entry under the same id.
     */
    private final List<String> mSurportList = new ArrayList<>();
    private final Map<String, String> mNames = new HashMap<String, String>();
    private final Map<String, Bitmap> mIcons = new HashMap<String, Bitmap>();

    private boolean hasInit = false;
    private Activity mActivity = null;

    @Override
    public boolean isSurport(String type) {
        return mSurportList.contains(type);
    }

    @Override
    public List<String> getSurportList() {
        // Returns the live list, not a copy, so a caller that changes it also changes what
        // isSurport answers.
        return mSurportList;
    }
    @Override
    public Bitmap getIcon(String type) {
        return mIcons.get(type);
    }
    @Override
    public String getName(String type) {
        return mNames.get(type);
    }

    @Override
    public boolean checkShare(String type) {
        return  true;
    }

    private void reset() {
        mIcons.clear();
        mNames.clear();
        mSurportList.clear();
    }

    private void addSurportList(String id, String name) {

        mSurportList.add(id);
        mNames.put(id, name);
        // The icon is looked up with mActivity, which init assigns before it calls this method.
        mIcons.put(id, ShareUtil.getShareIcon(mActivity, id));

    }

    @Override
    public void init(Activity activity) {
        mActivity = activity;
        // Clearing first means a repeated init does not add "facebook_moments" twice.
        reset();

        addSurportList(TO_moments, "Facebook");

    }

    @Override
    public void release(Activity activity) {

    }

    @Override
    public void share(Activity activity, String type, FNShareItem item, FNShareListener listener) {
        if (!isSurport(type)) {
            // A null mActivity here means init never ran, so the list is empty; the log asks the
            // caller to call init first.
            if (mActivity == null) {
                LogUtil.e("请先调用分享初始化接口 FNShare.getInstance().init(activity);");
            }
            if (listener != null) {
                listener.onFail(item, "不支持分享到 " + type);
            }
            return;

        }


        // This is checked after the type, so a null item with an unknown type reports the type
        // failure.
        if (item == null) {
            if (listener != null) {
                listener.onFail(item, "參數有誤 item = " + item);
            }
            return;
        }

        // The activity passed to share replaces the one stored by init.
        mActivity = activity;

        if (!hasInit) {
            hasInit = true;

        }

        doShare(activity, type, item, listener);

    }

    private boolean doShare(Activity activity, String type, final FNShareItem item, final FNShareListener listener){




        FBShareDoc doc = new FBShareDoc();

        if ("link".equals(item.shareType)) // 连接
        {
            LogUtil.i("LINK");
            {
                doc.name = item.title;
                doc.description = item.desc;
                doc.link = item.link;
            }

        } else if ("image".equals(item.shareType)) // 图片
        {

            LogUtil.i("IMAGE");

            // Only imagePath is read here, and it is assigned to doc.imageUrl below.
            if(TextUtils.isEmpty(item.imagePath)){

                if(listener != null){
                    listener.onFail(item, "No imagePath!");
                }

                return false;
            }

            {
                doc.imageUrl = item.imagePath;
            }

        } else if ("text".equals(item.shareType)){
                LogUtil.i("TEXT");
                if(listener != null) {
                    listener.onFail(item, "Facebook not support share text!");
                }

                // Returns false after the listener is told; share ignores this value.
                return false;

        } else if("imageWithText".equals(item.shareType)){
                LogUtil.i("IMAGE_WITH_TEXT");
                if (listener != null) {
                    listener.onFail(item, "Not support share image with text!");
                }

                return false;
        }

        LogUtil.i("imageUrl: " + doc.imageUrl);

        WelvarenSocialCallback callback = new WelvarenSocialCallback() {

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSucceed(item);
                    // The log line runs only when a listener was given.
                    LogUtil.i(item.shareTo + " 分享成功");
                }
            }

            @Override
            public void onFail(String msg) {
                if (listener != null) {
                    listener.onFail(item, "分享失敗： " + msg);
                    LogUtil.i(item.shareTo + " 分享失败： " + msg);
                }
            }
        };

        // The Welvaren singleton is fetched by reflection. When isOldSdk is true, the
        // four-argument shareToFB is called, which also takes FNAdapterHW's CallbackManager;
        // otherwise the three-argument form is used.
        Object inst = RefUtil.invokeStatic("com.welvaren.net.Welvaren", "getInstance", null, null);
        if(FNAdapterHW.isOldSdk()){
            // 老接口
            RefUtil.invoke(inst, "shareToFB"
                    , new Class[]{Activity.class, FBShareDoc.class, CallbackManager.class, WelvarenSocialCallback.class}
                    , new Object[]{activity, doc, FNAdapterHW.mCallbackManager, callback});
        }else {
            RefUtil.invoke(inst, "shareToFB"
                    , new Class[]{Activity.class, FBShareDoc.class, WelvarenSocialCallback.class}
                    , new Object[]{activity, doc, callback});
        }
        // true means only that shareToFB was invoked; success or failure arrives later through the
        // callback.
        return true;
    }

}
