package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.welvaren.sdk.pay2.PayEntry;

/**
 * Region hw1-hk (country 3): Google Play / other chooser, then the channel page of the pay activity.
 */
@RunWith(RobolectricTestRunner.class)
public class HkPayTest extends PayFixture {

	@Override
	protected String country() {
		return "3";
	}

	private Activity payActivity;

	private View channelPage(String price) throws Exception {
		loginGuest();
		idleUntil(PayEntry::isChannelAvailable);
		pay(price);
		assertTrue(click(dialogView(), "其他"));
		payActivity = nextSdkActivity(activity);
		return payActivity.getWindow().getDecorView();
	}

	@Test
	public void myCardCardPaysTheOrderAndTheGameHearsSuccess() throws Exception {
		View page = channelPage("150");
		click(page, "MyCard card");
		find(page, "请输入卡号").setText("CARD-0001234");
		find(page, "请输入充值卡密码").setText("secret");
		click(page, "立即支付");
		idleUntil(() -> payResult != null);
		assertEquals("ok", payResult);
		assertNotNull(find(dialogView(), "确定"));
	}

	@Test
	public void leavingThePayScreenTellsTheGameThePayFailed() throws Exception {
		channelPage("150");
		payActivity.onBackPressed();
		click(dialogView(), "确认退出");
		idleUntil(() -> payResult != null);
		assertEquals("充值失敗", payResult);
		assertTrue(payActivity.isFinishing());
	}

	@Test
	public void platformCoinPaysFromTheBalance() throws Exception {
		server.settings.put("initial_plat_money", "20000");
		View page = channelPage("150");
		click(page, "Coin");
		click(page, "立即支付");
		idleUntil(() -> payResult != null);
		assertEquals("ok", payResult);
		assertNotNull(find(dialogView(), "本次支付完成"));
	}

	@Test
	public void myCardBillingOpensThePayPageOfANewOrder() throws Exception {
		View page = channelPage("150");
		click(page, "MyCard billing");
		click(page, "立即支付");
		assertPayPageOfNewOrder();
	}

	@Test
	public void googlePlayAnswersUnpaidAndNothingIsGranted() throws Exception {
		loginGuest();
		idleUntil(PayEntry::isChannelAvailable);
		pay("150");
		click(dialogView(), "Google Play");
		idleUntil(() -> payResult != null);
		assertEquals("充值失敗", payResult);
		assertTrue(server.records("google_order").isEmpty());
	}
}
