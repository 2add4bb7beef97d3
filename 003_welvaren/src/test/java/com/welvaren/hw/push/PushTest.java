/*
 * Checks the push side: a broadcast sent to PushReceiver must be logged by the receiver, a new
 * token handed to SsjjFireBaseService must be logged, and a received message must become a
 * notification that opens the game's launcher Activity. Results are read from Robolectric's log
 * and notification shadows.
 */
package com.welvaren.hw.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.lanvelor.fnsdk.GameFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends GameFixture {

	static boolean logged(String text) {
		// Matches any log line that contains the text, whatever its tag.
		return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
	}

	@Test
	public void pushBroadcastReachesTheSdkReceiver() {
		activity.sendBroadcast(new Intent("com.example.PUSH").setPackage(activity.getPackageName())
				.setClass(activity, PushReceiver.class));
		// The broadcast is delivered on the main looper, so the looper is idled before the log is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("SdkHandleReceiver.onReceive, com.example.PUSH"));
	}

	@Test
	public void firebaseServiceTakesTheToken() {
		Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.getPackageName());
		Robolectric.buildService(SsjjFireBaseService.class, event).create().get().onNewToken("push-token-1");
		assertTrue(logged("push-token-1"));
	}

	@Test
	public void aMessageBecomesANotificationThatOpensTheGame() throws Exception {
		// A launcher Activity is registered for the package, so the notification has a game entry
		// to open; its contentIntent must target that component.
		ComponentName game = new ComponentName(activity, Activity.class);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(game);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(game, launcher);
		Bundle data = new Bundle();
		data.putString("title", "Event");
		data.putString("body", "Double gold today");
		Robolectric.buildService(SsjjFireBaseService.class).create().get().onMessageReceived(new RemoteMessage(data));
		// get(0) reads the first notification posted, which must carry the message's title and
		// body.
		Notification n = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("Event", shadowOf(n).getContentTitle());
		assertEquals("Double gold today", shadowOf(n).getContentText());
		assertEquals(game, shadowOf(n.contentIntent).getSavedIntent().getComponent());
	}
}
