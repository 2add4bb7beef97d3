/*
 * Checks the image-picking APIs: each invoke must start a picker Activity for a result, and the
 * SDK answers only when the test feeds that request code back through SsjjFNSDK.onActivityResult.
 * pick stores the callback's code and params and returns the started request, which the test then
 * completes. Before each test, storage permissions are granted and external storage is mounted in
 * legacy mode, so bare output names resolve under the public Pictures folder.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Picking an image (album, camera, crop) and the same through hw_api_invoke; the picker's
 * result comes back through the game's onActivityResult.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialImagePickTest extends GameFixture {
	private Integer code;
	private SsjjFNParams out;

	@Before
	public void deviceWithStorage() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setIsExternalStorageLegacy(true);
	}

	/** Invokes the api and answers the picker Activity it started. */
	private IntentForResult pick(String api, SsjjFNParams params) {
		// pick does not idle: the picker must already be started when invoke returns, or
		// getNextStartedActivityForResult answers null.
		code = null;
		SsjjFNSpecial.getInstance().invoke(activity, api, params, (c, m, p) -> {
			code = c;
			out = p;
		});
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	private static SsjjFNParams params(String... keyValues) {
		SsjjFNParams params = new SsjjFNParams();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	private static String pictures(String name) {
		// Builds the absolute path a bare output name should map to, so head.jpg becomes <external
		// storage>/Pictures/head.jpg.
		return new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), name).getPath();
	}

	@Test
	public void albumPickAnswersThePickedFile() {
		IntentForResult picker = pick("hw_api_pickImageFromLocal", new SsjjFNParams());
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		SsjjFNSDK.getInstance().onActivityResult(picker.requestCode, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/a.png"))));
		assertEquals(Integer.valueOf(1), code);
		assertEquals("/sdcard/DCIM/a.png", out.get("hw_param_local_outputPath"));
	}

	@Test
	public void cameraWritesThePhotoToTheOutputPathInPictures() {
		IntentForResult camera = pick("hw_api_pickImageFromCamera", params("hw_param_camera_outputPath", "head.jpg"));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(Uri.fromFile(new File(pictures("head.jpg"))), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The data is null because the camera writes to EXTRA_OUTPUT, so the SDK must report the
		// path it chose instead of reading one from the result.
		SsjjFNSDK.getInstance().onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		assertEquals(Integer.valueOf(1), code);
		assertEquals(pictures("head.jpg"), out.get("hw_param_camera_outputPath"));
	}

	@Test
	public void cropAsksForTheAspectAndAnswersTheCroppedFile() {
		IntentForResult crop = pick("hw_api_pickImageFromCrop", params("hw_param_imagePath", "/sdcard/DCIM/a.png",
				"hw_param_crop_outputPath", "crop.jpg", "hw_param_crop_aspectW", "1", "hw_param_crop_aspectH", "1"));
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The aspect is passed as the string "1" and must arrive as the int extra aspectX.
		assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
		SsjjFNSDK.getInstance().onActivityResult(crop.requestCode, Activity.RESULT_OK, null);
		assertEquals(Integer.valueOf(1), code);
		assertEquals(pictures("crop.jpg"), out.get("hw_param_crop_outputPath"));
	}

	@Test
	public void invokeRunsTheNamedSdkMethodAndNestsItsResult() {
		// hw_api_invoke takes the method name without its hw_api_ prefix and takes the method's
		// own params as a nested SsjjFNParams set with putObj.
		SsjjFNParams call = params("hw_param_invoke_method_name", "pickImageFromLocal");
		call.putObj("hw_param_invoke_method_params", new SsjjFNParams());
		IntentForResult picker = pick("hw_api_invoke", call);
		SsjjFNSDK.getInstance().onActivityResult(picker.requestCode, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/b.png"))));
		assertEquals(Integer.valueOf(1), code);
		// The inner method's answer comes back nested under hw_param_invoke_method_result, and the
		// outer code is 1.
		SsjjFNParams result = (SsjjFNParams) out.getObj("hw_param_invoke_method_result");
		assertEquals("/sdcard/DCIM/b.png", result.get("hw_param_local_outputPath"));
	}
}
