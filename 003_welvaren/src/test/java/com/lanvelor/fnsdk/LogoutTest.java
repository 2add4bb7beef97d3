/*
 * Checks that logout notifies the game with "logout", ends the session, and removes the saved
 * account from the device. A formal account is registered and logged in first, then logout is
 * called and UserStore is read afresh.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.welvaren.net.Welvaren;
import com.welvaren.sdk.base.database.ItemBinding;
import com.welvaren.sdk.base.login.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logout forgets the account on the device and the game hears onLogout.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends GameFixture {

	@Test
	public void logoutClearsTheSavedAccountAndIsHeard() throws Exception {
		logIn(register("dora", "secret1"));
		// The login left "login" here; clearing it shows that the next value comes from logout.
		userEvent = null;
		SsjjFNSDK.getInstance().logout(activity);
		assertEquals("logout", userEvent);
		assertFalse(Welvaren.getInstance().isLogin());
		UserStore store = new UserStore(activity);
		// Both the slot and the account list are checked, so neither store can keep "dora".
		assertNull(store.getSlot(UserStore.SLOT_B));
		assertNull(UserStore.findUserByName(store.listUsers(), "dora"));
	}
}
