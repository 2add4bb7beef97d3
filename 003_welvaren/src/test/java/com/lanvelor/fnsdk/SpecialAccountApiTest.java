/*
 * Tests SsjjFNSpecial functions for a guest whom `@Before` logs in on a device with no saved
 * account. `@After` clears the Facebook and VK tokens and the login state, so the next test starts
 * logged out. `invoke()` stores the listener's code, message and params in fields, and `call()`
 * also idles until a code arrives. Custom TabHost shadows let the real share dialog build its
 * tabs. `country()` moves tests whose names contain "Vk" to the RU region.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TabHost;

import com.facebook.AccessToken;
import com.ironsource.mediationsdk.IronSource;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfigHR;
import com.lanvelor.fnsdk.platform.HWConfig;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.welvaren.sdk.base.database.ItemBinding;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.sdk.base.login.UserStore;
import com.welvaren.sdk.base.social.ImagePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * SsjjFNSpecial functions for a logged-in (guest) user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SpecialAccountApiTest.RealTabHost.class, SpecialAccountApiTest.RealTabSpec.class})
public class SpecialAccountApiTest extends GameFixture {
	/** Robolectric's TabHost shadow builds no tab indicators; the share dialog needs the real TabHost. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	// This shadow has no methods, so TabSpec's own code runs in place of Robolectric's shadow.
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// `country()` reads the running method name from this rule.
	@Rule
	public TestName name = new TestName();

	/** VK shares in the RU region (country 2). */
	@Override
	protected String country() {
		// For example, `shareDialogTellsACancelledVkShare` gives "2".
		return name.getMethodName().contains("Vk") ? "2" : "1";
	}

	private SsjjFNUser guest;
	// `invoke()` resets this to null; the listener sets it along with `msg` and `out`.
	private Integer code;
	private String msg;
	private SsjjFNParams out;

	/** A device with no saved account (the SDK's account database outlives a test) logs in as a guest. */
	@Before
	public void logInAsGuest() throws Exception {
		// Saved accounts are deleted so that login makes a new guest instead of using one left by
		// an earlier test.
		UserStore saved = new UserStore(activity);
		for (ItemBinding user : saved.getUserArray()) {
			saved.deleteUser(user);
		}
		// The storage permissions are granted for the image tests, which read and write files
		// under /sdcard.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
			public void onLoginSucceed(SsjjFNUser user) {
				guest = user;
			}

			public void onLoginFailed(String msg) {
			}

			public void onLoginCancel() {
			}

			public void onSwitchUser(SsjjFNUser user) {
			}

			public void onLogout() {
			}
		});
		SsjjFNSDK.getInstance().login(activity);
		// Each test starts only once the guest has been handed to the game.
		idleUntil(() -> guest != null);
	}

	@After
	public void forgetUser() {
		// Clearing the Facebook and VK tokens keeps a token set in one test from changing the next
		// test's share.
		AccessToken.setCurrentAccessToken(null);
		VKSdk.logout();
		LoginManager.getInstance().dismissLoginDialog();
		LoginManager.getInstance().clearCurrentUser();
	}

	private void invoke(String api, SsjjFNParams params) {
		// The reset makes `call()` wait for this call's answer, not one left from before.
		code = null;
		SsjjFNSpecial.getInstance().invoke(activity, api, params, (c, m, p) -> {
			code = c;
			msg = m;
			out = p;
		});
	}

	private void call(String api, SsjjFNParams params) throws Exception {
		invoke(api, params);
		idleUntil(() -> code != null);
	}

	// This builds params from alternating keys and values; for example, ("a","1","b","2") puts a=1
	// and b=2. An odd count fails on the missing value.
	private static SsjjFNParams params(String... keyValues) {
		SsjjFNParams params = new SsjjFNParams();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	private static View dialogView(int id) {
		// This searches the latest dialog and returns null when no view has that id.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id);
	}

	private static EditText editText(View v) {
		// This returns the view itself if it is an EditText; otherwise it returns the first one
		// found depth-first, or null.
		if (v instanceof EditText) {
			return (EditText) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EditText e = editText(((ViewGroup) v).getChildAt(i));
			if (e != null) {
				return e;
			}
		}
		return null;
	}

	@Test
	public void bindTempAccountTurnsTheGuestIntoAMailAccount() throws Exception {
		invoke("hw_api_bindTempAccount", new SsjjFNParams());
		// Idling lets the bind dialog show before its view is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		dialogView(10202).performClick(); // bind by mail
		shadowOf(Looper.getMainLooper()).idle();
		// Ids 10302 and 10303 are containers, and `editText` finds the input field inside each.
		editText(dialogView(10302)).setText("bound@example.com");
		EditText password = editText(dialogView(10303));
		password.setText("secret123");
		// Done on the password submits the bind.
		password.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idleUntil(() -> code != null);

		assertEquals(Integer.valueOf(1), code);
		assertEquals("bound@example.com", out.get("hw_param_bind_username"));
		// The bound suid is the guest's uid, so the same account was turned into a mail account.
		assertEquals(guest.uid, out.get("hw_param_bind_suid"));
	}

	@Test
	public void uploadedHeadImageIsKeptOnTheServerAndComesBack() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The source image is 40 by 30, unlike the 60*50 requested below.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		SsjjFNParams upload = params("hw_param_imageCustomSize", "60*50");
		upload.putObj("hw_param_imageBytes", png.toByteArray());
		call("hw_api_uploadHeadImage", upload);
		assertEquals(Integer.valueOf(1), code);
		String url = out.get("hw_param_imageUrl");
		assertEquals(server.getBaseUrl() + "sdk/game/user_img/" + out.get("hw_param_imageId"), url);
		try (InputStream in = new URL(url).openStream()) {
			// A width of 60 shows that the stored image has the requested size, not the source's.
			assertEquals(60, BitmapFactory.decodeStream(in).getWidth());
		}

		// The full image URL is passed as the image id.
		call("hw_api_getHeadImage", params("hw_param_imageId", url));
		assertEquals(Integer.valueOf(1), code);
		assertEquals(50, ((Bitmap) out.getObj("hw_param_imageData")).getHeight());
	}

	@Test
	public void pickAndUploadSendsTheCroppedImageToTheServer() throws Exception {
		// A mounted legacy external storage lets the picker use the /sdcard paths below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setIsExternalStorageLegacy(true);
		ImagePicker picker = ImagePicker.getInstance();
		SsjjHaiWaiListener listener = (c, m, p) -> {
			code = c;
			msg = m;
		};
		picker.pickAndUploadImage(activity, null, "pickImageFromLocal", listener);
		// The gallery pick is answered with the same request code the picker started with.
		SsjjFNSDK.getInstance().onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode,
				Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/a.png"))));
		picker.pickImageFromCrop(activity, "/sdcard/DCIM/a.png", "crop.jpg", null, listener);
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		// No crop activity runs here, so the test writes the file at the crop's output path
		// itself.
		File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		cropped.getParentFile().mkdirs();
		try (FileOutputStream file = new FileOutputStream(cropped)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
		}
		// The code is reset so that the wait below is for the upload's answer.
		code = null;
		SsjjFNSDK.getInstance().onActivityResult(crop.requestCode, Activity.RESULT_OK, null);
		idleUntil(() -> code != null);
		// This listener answers with 0 and puts the uploaded image's URL in `msg`.
		assertEquals(Integer.valueOf(0), code);
		assertTrue(msg, msg.contains("sdk/game/user_img/"));
	}

	@Test
	public void fbLikeOpensTheFacebookPage() {
		HWConfig.fbPageId = "4399page";
		HWConfig.fbLikeUrl = server.getBaseUrl() + "like";
		SsjjFNSpecial.getInstance().invoke(activity, "hw_api_fbLike", new SsjjFNParams(), null);
		assertEquals("fb://page/4399page", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/** Opens the share dialog, shares on Facebook (button 9001) or VK (9002) and answers the share with this result. */
	private void shareOn(int button, int result, Intent data) throws Exception {
		// The dialog open before the call is kept so the wait below can tell when a new one
		// appears.
		Dialog before = ShadowDialog.getLatestDialog();
		invoke("hw_api_fbShowShareDialog", params("hw_param_fb_roleId", "r1", "hw_param_fb_serverId", "s1"));
		idleUntil(() -> ShadowDialog.getLatestDialog() != before && dialogView(button) != null);
		dialogView(button).performClick();
		// Tapping the share button starts an activity for a result; that activity's request code
		// is answered.
		idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		SsjjFNSDK.getInstance().onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, result, data);
		idleUntil(() -> code != null);
	}

	@Test
	public void shareDialogRewardsAFacebookPostButNotACancelledShare() throws Exception {
		// A current Facebook token lets the share proceed to the share activity.
		AccessToken.setCurrentAccessToken(new AccessToken("fb-user-token"));
		shareOn(9001, Activity.RESULT_CANCELED, null);
		assertEquals(Integer.valueOf(0), code);
		assertEquals("fb_shared", out.get("type_shared"));
		// A cancelled share answers code 0 with "0" in msg.
		assertEquals("0", out.get("msg"));

		shareOn(9001, Activity.RESULT_OK, new Intent().putExtra("post_id", "fb-post-1"));
		assertEquals(Integer.valueOf(1), code);
		assertEquals("fb_shared", out.get("type_shared"));
	}

	/** The share dialog's VK tab in the RU region: a cancelled VK share is heard as a failed share. */
	@Test
	public void shareDialogTellsACancelledVkShare() throws Exception {
		// `setCurrentToken` is called through reflection with a token whose user id is "42".
		ReflectionHelpers.callStaticMethod(VKAccessToken.class, "setCurrentToken",
				ReflectionHelpers.ClassParameter.from(VKAccessToken.class, new VKAccessToken("vk-token", "secret", "42")));
		shareOn(9002, Activity.RESULT_CANCELED, null);
		assertEquals(Integer.valueOf(0), code);
		assertEquals("vk_shared", out.get("type_shared"));
		assertEquals("0", out.get("msg"));
	}

	@Test
	public void likeDialogLikeButtonOpensTheFacebookPage() throws Exception {
		// The like dialog reads this page id, not the one in HWConfig.
		FNConfigHR.fbPageId = "4399page";
		invoke("hw_api_fbShowLikeDialog", params("hw_param_fb_roleId", "r1", "hw_param_fb_serverId", "s1"));
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && dialogView(7000) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ViewGroup) dialogView(7000)).getChildAt(1).performClick(); // Facebook like
		assertEquals("fb://page/4399page", shadowOf(activity).getNextStartedActivity().getDataString());
		// The like button also closes the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void rewardedVideoThatIsLoadedPlaysAndRewardsThePlayer() throws Exception {
		// This loads one video whose reward is 5 Gold, which the show call reports below.
		IronSource.loadRewardedVideo("Gold", 5);
		call("hw_api_isRewardedVideoAvailable", new SsjjFNParams());
		assertEquals(Integer.valueOf(1), code);
		call("hw_api_showRewardedVideo", params("hw_param_video_placementName", "DailyBonus", "hw_param_video_position", "shop"));
		assertEquals(Integer.valueOf(1), code);
		assertEquals("DailyBonus", out.get("hw_param_video_placementName"));
		assertEquals("Gold", out.get("hw_param_video_rewardName"));
		assertEquals("5", out.get("hw_param_video_rewardAmount"));
		call("hw_api_isRewardedVideoAvailable", new SsjjFNParams());
		// After the video has been shown, none is available.
		assertEquals(Integer.valueOf(0), code);
	}
}
