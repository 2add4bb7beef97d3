/*
 * Singleton that gathers VK share content and hands it to VkEntry. Each shareToVK overload
 * delegates to VkEntry. The five-argument overload stores nothing; the others store the context,
 * listener and share data for a later start call. startVKShare reuses the stored image: a value
 * without "http" is used as a local path, anything else is first downloaded to a cache file, and
 * showShareDialog runs whether the download succeeds or fails. startVKShareWithPromotion first
 * posts signed role and server data to a share service, takes url, title and description from the
 * reply, then resolves the image the same way; a rejected or unparseable reply goes to
 * shareFailure instead.
 */
package com.welvaren.sdk.base.social.vk;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SdkLog;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.permission.DigestCodec;
import com.welvaren.sdk.base.ui.LoadingDialog;
import com.welvaren.sdk.third.vk.VkEntry;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.file.FilePathUtils;
import com.welvaren.xutils.HttpRequester;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.i;
import com.welvaren.xutils.http.RequestParams2;
import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.b.e;

import org.json.JSONObject;

/**
 * VK share.
 */
public class VKShare {

	/**
	 * Created on first getInstance call and shared by every caller afterwards.
	 */
	private static VKShare mVKShareInformation = null;

	public Activity activity = null;

	String mImagePath = "";

	private LoadingDialog mViewLoading = null;
	private Context mContext = null;

	/**
	 * The second null check runs under the class lock so two threads racing past the first check
	 * still create only one instance.
	 */
	public static VKShare getInstance() {
		if (mVKShareInformation == null) {
			synchronized (VKShare.class) {
				if (mVKShareInformation == null) {
					mVKShareInformation = new VKShare();
				}
			}
		}
		return mVKShareInformation;
	}

	/**
	 * The entrance of VK sharing.
	 */
	public void shareToVK(Context context, String url, String title,
			String image, String description) {
		// Delegates without storing anything, so a later startVKShare does not see these values.
		VkEntry.getInstance().shareToVK(context, url, title, image,
				description);
	}

	/**
	 * Filled by the six-argument shareToVK and overwritten from the server reply in
	 * startVKShareWithPromotion; showShareDialog reads them.
	 */
	String mUrl = null;
	String mTitle = null;
	String mImage = null;
	String mDescription = null;

	private SsjjHaiWaiListener mListener = null;
	/**
	 * Only set by the three-argument shareToVK; startVKShareWithPromotion does nothing while it is
	 * null.
	 */
	private SsjjHaiWaiParams mSsjjHaiWaiParams = null;

	public void shareToVK(Context context, String url, String title,
			String image, String description,
			SsjjHaiWaiListener listener) {
		// Stored before delegating so that startVKShare can later reuse the same context, data and
		// listener.
		this.mContext = context;
		this.mUrl = url;
		this.mTitle = title;
		this.mImage = image;
		this.mDescription = description;
		this.mListener = listener;
		VkEntry.getInstance().shareToVK(context, url, title, image,
				description, listener);
	}

	public void shareToVK(Context context, SsjjHaiWaiParams ssjjHaiWaiParams,
			SsjjHaiWaiListener listener) {
		this.mContext = context;
		this.mSsjjHaiWaiParams = ssjjHaiWaiParams;
		this.mListener = listener;
		VkEntry.getInstance().shareToVK(context, ssjjHaiWaiParams, listener);
	}

	public void startVKShare() {
		// Any earlier loading dialog is dismissed before being replaced, so the field never holds
		// a stale one.
		if (mViewLoading != null) {
			mViewLoading.dismiss();
			mViewLoading = null;
		}
		mViewLoading = new LoadingDialog(mContext);
		mViewLoading.setMessage(StringRes
				.getString(""));
		if (mImage != null && !mImage.contains("http")) {
			mImagePath = mImage;
			showShareDialog();
		} else {
			// The file name comes from the MD5 of mUrl, so sharing the same URL again writes to
			// the same cache file.
			mImagePath = getDownLoadImageStorePath(mContext);
			new HttpRequester().download(mImage, mImagePath, true, true,
					new d() {

						@Override
						public void onSuccess(i responseInfo) {
							showShareDialog();
						}

						@Override
						public void onFailure(b error, String arg1) {
							// The dialog opens even when the download fails, so the share still
							// goes ahead with whatever is at mImagePath.
							showShareDialog();
						}
					});
		}
	}

	public void startVKShareWithPromotion() {
		if (mSsjjHaiWaiParams != null) {
			// The promotion image URL replaces any image stored earlier.
			mImage = mSsjjHaiWaiParams.get("imageUrl");
			if (mViewLoading != null) {
				mViewLoading.dismiss();
				mViewLoading = null;
			}
			mViewLoading = new LoadingDialog(mContext);
			mViewLoading.setMessage(StringRes
					.getString(""));
			RequestParams2 params = new RequestParams2();
			params.put("uid", LoginManager.getInstance().getCurrentUser().suid);
			params.put("client_id", WelvarenSDK.clientId);
			params.put("device_id",
					DeviceInfo.getInstance(mContext).deviceUniqueId);
			params.put("fnpid", "6001");
			params.put("fnpidraw", "6001");
			params.put("roleId", mSsjjHaiWaiParams.get("roleId"));
			params.put("roleName",
					mSsjjHaiWaiParams.get("roleName"));
			params.put("roleLevel",
					mSsjjHaiWaiParams.get("roleLevel"));
			params.put("serverId",
					mSsjjHaiWaiParams.get("serverId"));
			params.put("serverName",
					mSsjjHaiWaiParams.get("serverName"));
			params.put("callback_info",
					mSsjjHaiWaiParams.get("callback_info"));
			// The signature covers roleId, roleName, suid, "6001", serverName and clientId
			// concatenated in this order; roleLevel, serverId and callback_info are sent but not
			// signed.
			params.put(
					"sign",
					MetaDataReader.digest(mSsjjHaiWaiParams
							.get("roleId")
							+ mSsjjHaiWaiParams.get("roleName")
							+ LoginManager.getInstance().getCurrentUser().suid
							+ "6001"
							+ mSsjjHaiWaiParams
									.get("serverName")
							+ WelvarenSDK.clientId));
			new HttpRequester().post(e.POST,
					"https://share-api.example/share.php", params,
					new d() {

						@Override
						public void onSuccess(i responseInfo) {
							try {
								// A failed cast, invalid JSON or missing key throws and ends in
								// the catch below, which reports failure.
								String s = (String) responseInfo.a;
								JSONObject resultObject = new JSONObject(s);
								SdkLog.log("sdk log", "fn share resultObject:"
										+ resultObject);
								int code = resultObject.getInt("code");
								// Only code 1 counts as success; any other code reports failure.
								if (code == 1) {
									JSONObject dataObject = resultObject
											.getJSONObject("data");
									mUrl = dataObject.getString("fullurl");
									mTitle = dataObject.getString("title");
									mDescription = dataObject.getString("desc");
									if (mImage != null
											&& !mImage.contains("http")) {
										mImagePath = mImage;
										showShareDialog();
									} else {
										getImage();
									}
								} else {
									shareFailure();
								}
							} catch (Exception e) {
								shareFailure();
							}
						}

						@Override
						public void onFailure(b error, String arg1) {
							SdkLog.log("sdk log", "fn share error:" + arg1);
							shareFailure();
						}
					});
		}
	}

	/**
	 * Reports code 1 with null data to the listener. The dialog is dismissed, but the field keeps
	 * its reference until the next start call replaces it.
	 */
	final void shareFailure() {
		if (mViewLoading != null) {
			mViewLoading.dismiss();
		}
		if (mListener != null) {
			mListener.onCallback(1, null, null);
		}
		Toast.makeText(mContext, StringRes.getString("網絡錯誤") + ":1001",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * mUrl has already been set from the server reply, so the cache name is derived from the
	 * returned fullurl.
	 */
	final void getImage() {
		mImagePath = getDownLoadImageStorePath(mContext);
		new HttpRequester().download(mImage, mImagePath, true, true,
				new d() {

					@Override
					public void onSuccess(i responseInfo) {
						showShareDialog();
					}

					@Override
					public void onFailure(b error, String arg1) {
						showShareDialog();
					}
				});
	}

	/**
	 * 分享图片的本地缓存路径
	 */
	private String getDownLoadImageStorePath(Context context) {
		// Both branches end in /welvaren/cache/<region>/<md5 of mUrl>; only the root differs,
		// external storage when permitted and the app's files directory otherwise.
		String downLoadShareImagePath = null;
		if (SdkUtil.hasStoragePermission(context)) {
			SdkUtil.logInfo("有sd卡权限");
			downLoadShareImagePath = FilePathUtils.getExternalStoragePath(context)
					+ "/welvaren/cache/" + WelvarenSDK.region + "/"
					+ DigestCodec.md5(mUrl);
		} else {
			SdkUtil.logInfo("没有sd卡权限");
			downLoadShareImagePath = context.getFilesDir() + "/welvaren/cache/"
					+ WelvarenSDK.region + "/" + DigestCodec.md5(mUrl);
		}
		return downLoadShareImagePath;
	}

	/**
	 * mImagePath may be a local file or a download target that was never written.
	 */
	final void showShareDialog() {
		if (mViewLoading != null) {
			mViewLoading.dismiss();
		}
		VkEntry.getInstance().showShareDialog(mContext, mUrl, mTitle,
				mImagePath, mDescription, mListener);
	}
}
