package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.welvaren.sdk.pay2.PayEntry;

/**
 * Regions other than hw1-hk (here country 1, region "4"): the pay panel.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyPayTest extends PayFixture {

	private View panel(String price) throws Exception {
		loginGuest();
		idleUntil(PayEntry::isChannelAvailable);
		pay(price);
		return dialogView();
	}

	@Test
	public void platformMoneyPaysTheGameAndTheGameHearsSuccess() throws Exception {
		server.settings.put("initial_plat_money", "500");
		View panel = panel("150");
		click(panel, "使用平台幣");
		click(panel, "150");
		click(panel, "使用平台幣");
		click(panel, "確認儲值");
		idleUntil(() -> payResult != null);
		assertEquals("ok", payResult);
		assertNotNull(find(panel, "儲值成功"));
	}

	@Test
	public void xsollaOpensThePayPageOfANewOrder() throws Exception {
		View panel = panel("150");
		click(panel, "Xsolla");
		click(panel, "確認支付");
		click(dialogView(), "OK");
		assertPayPageOfNewOrder();
	}
}
