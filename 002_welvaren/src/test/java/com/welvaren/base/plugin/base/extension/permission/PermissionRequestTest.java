/*
 * Checks the permission request on a Robolectric activity. The notification request first shows
 * its explaining dialog with the default title and message, and refusing there reports code 1 to
 * the listener.
 */
package com.welvaren.base.plugin.base.extension.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.welvaren.net.SsjjHaiWaiParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
	Integer code;

	/**
	 * Passes the permissions as the "permissions" entry and records the code that comes back, then
	 * runs the main looper so the dialog gets shown.
	 */
	void request(Activity activity, String permissions) {
		SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		params.add("permissions", permissions);
		PermissionRequest.getInstance().requestPermissions(activity, params, (c, msg, p) -> code = c);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void notificationRequestShowsItsDefaultTextsAndReportsTheRefusal() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		request(activity, "android.permission.POST_NOTIFICATIONS");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("打開通知，獲取活動實時提醒和最新活動資訊。", shadowOf(dialog).getTitle().toString());
		assertEquals("請在下一個對話框中點擊「允許」", shadowOf(dialog).getMessage().toString());
		// No answer may arrive while the dialog is still open.
		assertNull(code);
		// Pressing the negative button is the refusal, and the looper runs again to deliver the
		// answer.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Integer.valueOf(1), code);
	}
}
