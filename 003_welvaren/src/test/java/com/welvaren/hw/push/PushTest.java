package com.welvaren.hw.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvelor.fnsdk.GameFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends GameFixture {

	static boolean logged(String text) {
		return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
	}

	@Test
	public void pushBroadcastReachesTheSdkReceiver() {
		activity.sendBroadcast(new Intent("com.example.PUSH").setPackage(activity.getPackageName())
				.setClass(activity, PushReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("SdkHandleReceiver.onReceive, com.example.PUSH"));
	}

	@Test
	public void firebaseServiceTakesTheToken() {
		Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.getPackageName());
		Robolectric.buildService(SsjjFireBaseService.class, event).create().get().onNewToken("push-token-1");
		assertTrue(logged("push-token-1"));
	}
}
