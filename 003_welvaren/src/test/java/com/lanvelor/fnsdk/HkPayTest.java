package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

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

	private View channelPage(String price) throws Exception {
		loginGuest();
		idleUntil(PayEntry::isChannelAvailable);
		pay(price);
		assertTrue(click(dialogView(), "其他"));
		return nextSdkActivity(activity).getWindow().getDecorView();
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
		idleUntil(() -> webView(dialogView()) != null);
		String url = Shadows.shadowOf(webView(dialogView())).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.getBaseUrl() + "pay/checkout?order_id="));
	}

	private static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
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
