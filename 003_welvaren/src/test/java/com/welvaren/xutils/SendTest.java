/*
 * Starts a local HTTP server for each test, sends a POST through the classes under test and
 * records what the SsjjBaseListener hears. One test posts a registration and reads the reply JSON.
 * The other aims at a closed port and expects a non-zero code with a message.
 */
package com.welvaren.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welvaren.config.SdkCfgParamCenter;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.xutils.d.b.e;
import com.welvaren.xutils.d.g;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Collections;

import standin.server.StandinServer;

@RunWith(RobolectricTestRunner.class)
public class SendTest {
	private StandinServer server;
	/**
	 * -99 means no answer yet; send() polls until the listener overwrites it.
	 */
	private int code = -99;
	private String msg;
	private SsjjHaiWaiParams reply;

	@Before
	public void startServer() throws Exception {
		server = new StandinServer(0);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void send(String url, g params) throws InterruptedException {
		new b_2(5000).a(RuntimeEnvironment.getApplication(), e.POST, url, params, new SsjjBaseListener() {
			public void onCallback(int type, String message, SsjjHaiWaiParams params) {
				code = type;
				msg = message;
				reply = params;
			}
		});
		// Polls up to 500 times at 10 ms, about 5 s, running the main looper each round in case
		// the listener is posted there. With no answer, code stays -99 and the assertions fail.
		for (int i = 0; i < 500 && code == -99; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void postReachesTheServerAndTheListenerGetsTheReply() throws Exception {
		// The domain is set before SdkConfig.apiBase is read to build the register URL.
		SdkCfgParamCenter.init(Collections.<String, Object>singletonMap("domainName", server.getBaseUrl()));
		g params = new g();
		params.d("user_name", "reader01");
		params.d("user_pwd", "secret99");
		send(SdkConfig.apiBase + "user/entry/register", params);

		assertEquals(0, code);
		// The listener's params hold the raw response under result. Its content field is itself a
		// JSON string, so it is parsed a second time.
		JSONObject body = new JSONObject(reply.get("result"));
		assertEquals(0, body.getInt("code"));
		assertEquals("reader01", new JSONObject(body.getString("content")).getString("username"));
	}

	@Test
	public void refusedConnectionEndsInTheFailureCallback() throws Exception {
		int port;
		// Opening and closing a ServerSocket on port 0 gives a free port with nothing listening,
		// so the connect is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		send("http://127.0.0.1:" + port + "/user/entry/login", new g());

		assertNotEquals(0, code);
		assertTrue(msg != null && !msg.isEmpty());
	}
}
