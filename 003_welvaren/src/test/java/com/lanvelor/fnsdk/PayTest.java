/*
 * Checks that paying with no logged-in user fails straight away, reporting the failure message to
 * the game. The product carries no uid, and nothing logs in beforehand.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pay needs a logged-in user; without one the game hears the pay failure at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends GameFixture {
	/**
	 * This is the test's own result field, written only by the listener below.
	 */
	private String payResult;

	@Test
	public void payWithoutALoggedInUserFails() throws Exception {
		// The product has no uid and no user is logged in, which is the case under test.
		SsjjFNProduct product = new SsjjFNProduct();
		product.serverId = "s1";
		product.productId = "gold_150";
		product.price = "150";
		SsjjFNSDK.getInstance().pay(activity, product, new SsjjFNPayListener() {
			public void onSucceed() {
				payResult = "ok";
			}

			public void onFailed(String msg) {
				payResult = msg;
			}
		});
		// The failure is reported through the listener, so the test idles until it arrives.
		idleUntil(() -> payResult != null);
		assertEquals("充值失敗", payResult);
	}
}
