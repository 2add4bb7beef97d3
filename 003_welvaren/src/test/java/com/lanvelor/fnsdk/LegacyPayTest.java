package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
	public void cancelTellsTheGameThePayFailed() throws Exception {
		click(panel("150"), "Cancel");
		idleUntil(() -> payResult != null);
		assertEquals("充值失敗", payResult);
	}

	@Test
	public void xsollaOpensThePayPageOfANewOrder() throws Exception {
		View panel = panel("150");
		click(panel, "Xsolla");
		click(panel, "確認支付");
		click(dialogView(), "OK");
		assertPayPageOfNewOrder();
	}

	@Test
	public void myCardOnlinePointsOpensTheMyCardPageForTheGamesTrade() throws Exception {
		click(panel("150"), "線上點數服務");
		idleUntil(() -> shownWebView() != null);
		String url = shadowOf(shownWebView()).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.getBaseUrl() + "pay/mycard520/billing_get_pay_url/?"));
		assertTrue(url, url.contains("&callback_info=cb-150"));
	}

	@Test
	public void webChannelsOfOtherPayOpenThePayPageOfANewOrder() throws Exception {
		loginGuest();
		idleUntil(PayEntry::isChannelAvailable);
		for (String channel : new String[] {"apacpay", "gmol", "yandex", "qiwi"}) {
			pay("150");
			View panel = dialogView();
			click(panel, "其他支付");
			View arrow = find(panel, "請選擇支付方式");
			ViewGroup field = (ViewGroup) ((ViewGroup) arrow.getParent()).getChildAt(1);
			ViewGroup row = (ViewGroup) field.getChildAt(0);
			row.getChildAt(row.getChildCount() - 2).performClick();
			idleUntil(() -> find(panel, channel) != null);
			View item = (View) find(panel, channel).getParent();
			ListView list = (ListView) item.getParent();
			list.performItemClick(item, list.indexOfChild(item), 0);
			click(panel, "確認支付");
			click(dialogView(), "OK");
			assertPayPageOfNewOrder();
			ShadowDialog.getLatestDialog().dismiss();
		}
	}

	@Test
	public void smsOpensTheComposerWithTheServersPayText() throws Exception {
		View panel = panel("150");
		click(panel, "簡訊儲值");
		click(panel, "簡訊儲值");
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals("smsto:10658", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").startsWith("PAY SO"));
	}
}
