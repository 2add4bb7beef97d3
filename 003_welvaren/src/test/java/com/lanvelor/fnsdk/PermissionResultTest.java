/*
 * Checks that a permission result the game passes through `invoke` reaches a request the SDK's
 * PermissionHelper started earlier. The grant is packed into SsjjFNParams with the request code,
 * the permission names and the grant results.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;

import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.welvaren.sdk.base.permission.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game hands the Activity's permission result to the SDK through invoke.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionResultTest extends GameFixture {
	/**
	 * This is null until the helper's listener answers.
	 */
	private Integer code;

	@Test
	public void aGrantHandedOverByInvokeReachesTheSdkRequest() {
		// The request must be made first, so that the handed-over result has a waiting request to
		// complete.
		PermissionHelper.requestPermissions(activity, Manifest.permission.READ_PHONE_STATE, "phone", (c, msg, p) -> code = c);
		SsjjFNParams params = new SsjjFNParams();
		// "8" is the request code this test expects the helper's pending request to carry.
		params.put("requestCode", "8");
		params.putObj("permissions", new String[] {Manifest.permission.READ_PHONE_STATE});
		params.putObj("grantResults", new int[] {PackageManager.PERMISSION_GRANTED});
		// `invoke` returns true when it handles the named function.
		assertTrue(SsjjFNSDK.getInstance().invoke(activity, "onRequestPermissionsResult", params, null));
		// 0 is the code this helper reports for a granted permission.
		assertEquals(Integer.valueOf(0), code);
	}
}
