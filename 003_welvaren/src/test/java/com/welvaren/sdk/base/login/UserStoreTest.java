/*
 * Checks that UserStore keeps users across instances. A user is saved and put in SLOT_B, then a
 * second UserStore on the same context must read one user with its name and autoStr, and the
 * slot's suid and token.
 */
package com.welvaren.sdk.base.login;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.welvaren.sdk.base.database.ItemBinding;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

	@Test
	public void savedUserSurvivesARestartOfTheStore() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// parse maps JSON keys such as access_token and autoStr to the fields read back below as
		// accessToken and autoStr.
		ItemBinding user = ItemBinding.parse(new JSONObject()
				.put("suid", "1001").put("username", "reader01").put("access_token", "tok").put("autoStr", "77").put("userType", "NORMAL"));
		UserStore store = new UserStore(context);
		store.saveUser(user);
		store.putSlot(user, UserStore.SLOT_B);

		// A new store on the same context reads only what the first one persisted.
		UserStore restarted = new UserStore(context);
		ItemBinding[] users = restarted.getUserArray();
		assertEquals(1, users.length);
		assertEquals("reader01", users[0].username);
		assertEquals("77", users[0].autoStr);
		assertEquals("1001", restarted.getSlot(UserStore.SLOT_B).suid);
		assertEquals("tok", restarted.getSlot(UserStore.SLOT_B).accessToken);
	}
}
