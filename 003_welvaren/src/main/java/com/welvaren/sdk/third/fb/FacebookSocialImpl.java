/*
 * Facebook sharing module. share logs a share attempt, then checks for an access token. With no
 * token, it registers a login callback on FacebookEntry's shared callback manager, starts Facebook
 * login, and shows the share dialog only after login succeeds; with a token, it shows the dialog
 * at once. The dialog path builds a link share from doc.link and a photo share from a local image
 * path, prefers the photo, and reports the outcome to the caller's callback and the share
 * statistics. invoke and init return false.
 */
package com.welvaren.sdk.third.fb;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.social.fb.FBSocialLogUtils;
import com.welvaren.sdk.third.api.ThirdBaseApi;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.storage.check.IoUtils;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

class FacebookSocialImpl implements ThirdBaseApi {

	private static final String TAG = "FacebookSocialImpl";

	@Override
	public boolean hasLib() {
		boolean result = false;
		try {
			// Probes a share model class by name, so builds without the share library report
			// false.
			Class.forName("com.facebook.share.model.ShareLinkContent");
			SdkUtil.logInfo(TAG, "has facebook social libs");
			result = true;
		} catch (ClassNotFoundException e) {
			SdkUtil.logWarn(TAG, "facebook social libs is empty!");
		}
		return result;
	}
	
	public boolean invoke(String key, SsjjHaiWaiParams param,
			SsjjHaiWaiListener listener) {
		return false;
	}

	@Override
	public boolean init(Context context, SsjjHaiWaiParams params) {
		return false;
	}
	
	public void share(final Activity activity, final FBShareDoc doc, final WelvarenSocialCallback callback) {
    	//此处是用来用于分享的统计
    	FBSocialLogUtils.sendShareDefaultLog(activity);
		if (AccessToken.getCurrentAccessToken() == null) {
			LoginManager.getInstance().registerCallback(FacebookEntry.getInstance().getCallbackManager(), new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					showDialogWithoutNotificationBar(activity, doc, callback);
				}

				@Override
				public void onCancel() {
				}

				@Override
				public void onError(FacebookException e) {
				}
			});
			LoginManager.getInstance().logInWithReadPermissions(activity, null);
		} else {
			showDialogWithoutNotificationBar(activity, doc, callback);
		}
    }

	final void showDialogWithoutNotificationBar(final Activity activity, final FBShareDoc doc, final WelvarenSocialCallback callback) {
		// Nothing is shown, and the callback is never called, when the token is missing or
		// ShareDialog cannot show link content.
		if (AccessToken.getCurrentAccessToken() != null) {
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				ShareLinkContent content = null;
				if(doc.link != null) {
					content = buildShareLinkContent(activity, doc);
				}
				SharePhotoContent content2 = null;
				try {
					// Any imageUrl containing http is skipped, so only a local file path becomes a
					// photo share: a path such as /sdcard/a.png qualifies, while a value
					// containing http falls back to the link.
					if(!SdkUtil.isEmpty(doc.imageUrl) && !doc.imageUrl.contains("http")) {
						content2 = buildSharePhotoContent(activity, doc);
					}
				} catch(NoSuchFieldError e) {
					e.printStackTrace();
				}
				ShareDialog shareDialog = new ShareDialog(activity);
				// The dialog callback is registered on the shared manager, so it receives results
				// only through FacebookEntry.onActivityResult.
				shareDialog.registerCallback(FacebookEntry.getInstance().getCallbackManager(), new FacebookCallback<Sharer.Result>() {
							@Override
							public void onSuccess(Sharer.Result result) {
								if(callback != null){
									callback.onSuccess();
								}
								FBSocialLogUtils.sendShareSuccessLog(activity);
							}

							// Cancel reports an empty message and an error reports the exception
							// text; both log a failed share.
							@Override
							public void onCancel() {
								if(callback != null){
									callback.onFail("");
								}
								FBSocialLogUtils.sendShareFailedLog(activity);
							}

							@Override
							public void onError(FacebookException e) {
								if(callback != null){
									callback.onFail(e.toString());
								}
								FBSocialLogUtils.sendShareFailedLog(activity);
							}
				});
				// The photo takes precedence: with both a photo and a link, only the photo is
				// shared; with neither, no dialog opens.
				if(content2 != null) {
					try {
						// 图片分享需要已安装FB客户端
						PackageManager pm = activity.getPackageManager();  
						// Throws NameNotFoundException when the Facebook app package is absent,
						// which skips show and displays a toast instead.
						pm.getApplicationInfo("com.facebook.katana", PackageManager.GET_UNINSTALLED_PACKAGES); 
                        shareDialog.show(content2);
					} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
						Toast.makeText(activity, "you need install facebook client!", Toast.LENGTH_SHORT).show();
					}
				} else if(content != null){
					shareDialog.show(content);
				}
			}
		}
	}

	private SharePhotoContent buildSharePhotoContent(Activity activity, FBShareDoc doc) {
		// Returns null after a toast if reading the file throws; the stream is closed either way.
		SharePhotoContent result = null;
		SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
		if (doc.imageUrl != null) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(doc.imageUrl);
				Bitmap bitmap = BitmapFactory.decodeStream(fis);
				SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
				List<SharePhoto> lstPhoto = new ArrayList<SharePhoto>();
				lstPhoto.add(photo);
				builder.setPhotos(lstPhoto);
			} catch (Exception e) {
				Toast.makeText(activity, "invalid imageUrl!", Toast.LENGTH_SHORT).show();
				return result;
			} finally {
				IoUtils.close(fis);
			}
			result = builder.build();
		}
		return result;
	}

	private ShareLinkContent buildShareLinkContent(Activity activity, FBShareDoc doc) {
		// The dialog path calls this only with a non-null link, so the toast branch is not reached
		// from there.
		ShareLinkContent result = null;
		ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
		if(doc.link == null) {
			Toast.makeText(activity, "link couldn't be null!", Toast.LENGTH_SHORT).show();
		} else {
			if(doc.link != null) {
				builder.setContentUrl(Uri.parse(doc.link));
			}
			result = builder.build();
		}
		return result;
	}
}
