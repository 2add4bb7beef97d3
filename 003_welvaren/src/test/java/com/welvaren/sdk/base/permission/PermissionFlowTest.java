/*
 * Exercises PermissionHelper's microphone request. A rationale alert comes first, then an
 * SdkActivity is started to ask the system, and its answer reaches the callback, which writes
 * result. A denial brings a second alert whose positive button opens this app's details settings.
 */
package com.welvaren.sdk.base.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.lanvelor.fnsdk.GameFixture;
import com.welvaren.sdk.SdkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest extends GameFixture {
	String result;

	/** Asks for the microphone, accepts the rationale and answers the grant activity's system request. */
	SdkActivity askAndAnswer(int answer) {
		// The callback writes the code and params as one string. A grant must give code 0 and name
		// RECORD_AUDIO.
		PermissionHelper.requestPermissions(activity, Manifest.permission.RECORD_AUDIO, "to talk", (code, msg, p) -> result = code + " " + p);
		shadowOf(Looper.getMainLooper()).idle();
		clickPositive();
		// Robolectric does not answer permission requests, so the test calls
		// onRequestPermissionsResult on the host itself. It passes the request code the host used.
		SdkActivity host = Robolectric.buildActivity(SdkActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		host.onRequestPermissionsResult(shadowOf(host).getLastRequestedPermission().requestCode,
				new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {answer});
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}

	static void clickPositive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void grantedAfterTheRationale() {
		askAndAnswer(PackageManager.PERMISSION_GRANTED);
		assertTrue(result, result.startsWith("0 ") && result.contains(Manifest.permission.RECORD_AUDIO));
	}

	@Test
	public void deniedLeadsToTheAppSettings() {
		SdkActivity host = askAndAnswer(PackageManager.PERMISSION_DENIED);
		clickPositive();
		// After a denial, the settings Intent is started from the host. Its data Uri's
		// scheme-specific part must be this package's name.
		Intent settings = shadowOf(host).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());
	}
}
