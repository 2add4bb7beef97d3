/*
 * Registers the "vk_moments" type only when WelvarenSDK.region equals "7" at init, and sends share
 * requests straight to Welvaren.shareToVK. init stores the activity and refills the list, names
 * and icons. share checks the type and the item, then doShare picks one image source, checks that
 * a local image file exists, and passes on the link, title, image and description. The SDK's
 * status code becomes onSucceed or onFail on the caller's listener.
 */
package com.lanvelor.fnsdk.share.vk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.share.FNShareApi;
import com.lanvelor.fnsdk.core.share.FNShareItem;
import com.lanvelor.fnsdk.core.share.FNShareListener;
import com.lanvelor.fnsdk.core.share.ShareUtil;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.Welvaren;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Share channel for the "vk_moments" type. It is enabled only while WelvarenSDK.region equals "7".
 */
public class FNShareImpl implements FNShareApi {

    public static String TO_moments = "vk_moments";

    /**
     * addSurportList fills these three together and reset clears them together, always under the
     * same keys.
     */
    private final List<String> mSurportList = new ArrayList<>();
    private final Map<String, String> mNames = new HashMap<String, String>();
    private final Map<String, Bitmap> mIcons = new HashMap<String, Bitmap>();

    private boolean hasInit = false;
    private Activity mActivity = null;

    
	/**
	 * The region is checked on every call. A type added at init is therefore refused if the region no
	 * longer equals "7".
	 */
	@Override
	public boolean isSurport(String type) {
        if(!"7".equals(com.welvaren.sdk.WelvarenSDK.region)) {
            return false;
        }

		return mSurportList.contains(type);
	}

	@Override
	public List<String> getSurportList() {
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

        // If the region is not "7" at init, nothing is registered, so every share fails as
        // unsupported until init runs again under region "7".
        if(!"7".equals(com.welvaren.sdk.WelvarenSDK.region)) {
            return;
        }

		mSurportList.add(id);
		mNames.put(id, name);
		// The icon lookup uses mActivity, which init sets before this call.
		mIcons.put(id, ShareUtil.getShareIcon(mActivity, id));
		
	}
	

	@Override
	public void init(Activity activity) {
		mActivity = activity;
		reset();

		addSurportList(TO_moments, "vk");

	}

	@Override
	public void release(Activity activity) {

	}

	
	@Override
	public void share(Activity activity, String type, FNShareItem item, FNShareListener listener) {
		// This fails with the unsupported message for unknown types and also, through isSurport,
		// whenever the region is not "7".
		if (!isSurport(type)) {
			if (mActivity == null) {
				LogUtil.e("请先调用分享初始化接口 FNShare.getInstance().init(activity);");
			}
			if (listener != null) {
				listener.onFail(item, "不支持分享到 " + type);
			}
			return;
			
		}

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
        // Link, title and description are passed on unchecked and may be null or empty.
        String linkUrl = item.link;
        String title = item.title;
        String description = item.desc;

        String imagePath = "";
        // Image sources are tried in order: imagePath, then imageUrl, then thumbPath, and the
        // first non-empty one wins. For example, an empty imagePath with imageUrl set uses the
        // URL.
        if(!TextUtils.isEmpty(item.imagePath)) {
            // 本地图片路径
            imagePath = item.imagePath;
        } else if(!TextUtils.isEmpty(item.imageUrl)) {
            // 网络URL图片路径
            imagePath = item.imageUrl;
        } else if(!TextUtils.isEmpty(item.thumbPath)) {
            // 如果给了缩略图，也支持
            imagePath = item.thumbPath;
        } else {
            // 如果没有提供图片，则不能分享
            LogUtil.e("Share to vk fail: No Image!");
            if(listener != null) {
                listener.onFail(item, "No Image!");
            }

            return false;
        }

        // 判断分享的图片文件是否存在
        if(!TextUtils.isEmpty(imagePath) && !imagePath.startsWith("http") && !new File(imagePath).exists()) {
            LogUtil.e("Share to vk fail: Not found local Image file!");
            if(listener != null) {
                listener.onFail(item, "Not found local Image file!");
            }

            return false;
        }

        Welvaren.getInstance().shareToVK(activity, linkUrl, title, imagePath, description, new SsjjHaiWaiListener() {

            @Override
            public void onCallback(int statusCode, String desc, SsjjHaiWaiParams object) {
                // Status code 0 is success; any other code is a failure.
                if(statusCode == 0) {
                    if(listener != null) {
                        listener.onSucceed(item);
                    }
                } else {
                    if(listener != null) {
                        // An empty desc from the SDK is replaced by "Share Fail!".
                        desc = TextUtils.isEmpty(desc) ? "Share Fail!" : desc;
                        listener.onFail(item, desc);
                    }
                }
            }
        });

        // true means only that shareToVK was called; share ignores it, and the result arrives
        // through the listener.
        return true;
    }
}
