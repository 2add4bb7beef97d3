/*
 * Drives pay flows for country 3 through PayFixture. A pay started on login opens a chooser with
 * Google Play and 其他. Choosing 其他 opens the SDK pay activity, whose channel page offers MyCard
 * card, Coin and MyCard billing. Each test checks the result the game heard in payResult, and some
 * also check server records or that the pay activity is finishing.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Region hw1-hk (country 3): Google Play / other chooser, then the channel page of the pay activity.
 */
@RunWith(RobolectricTestRunner.class)
public class HkPayTest extends PayFixture {

	@Override
	protected String country() {
		// Overrides the country meta-data that startGame installs before init.
		return "3";
	}

	/**
	 * Set by channelPage for the tests that press back on the pay activity or check that it is
	 * finishing.
	 */
	private Activity payActivity;

	/**
	 * Logs in as a guest with a pay queued, picks 其他 in the chooser, and returns the root view of
	 * the pay activity that starts, where the channel controls are found.
	 */
	private View channelPage(String price) throws Exception {
		payOnLogin = price;
		loginGuest();
		// Asserted so that a missing 其他 option fails here rather than on a later find.
		assertTrue(click(dialogWith("其他"), "其他"));
		payActivity = nextSdkActivity(activity);
		return payActivity.getWindow().getDecorView();
	}

	@Test
	public void payRightAfterLoginShowsTheChooserWhoseBackKeyTellsTheGameThePayFailed() throws Exception {
		payOnLogin = "150";
		loginGuest();
		assertNotNull(find(dialogWith("Google Play"), "Google Play"));
		ShadowDialog.getLatestDialog().onBackPressed();
		idleUntil(() -> payResult != null);
		assertEquals("充值失敗", payResult);
	}

	/** Two pays before the pay config has come: the first is dropped, the chooser's back key ends the second. */
	@Test
	public void overlappingPaysEachHearOneEnd() throws Exception {
		// Two prices separated by a space queue two pays; the wait below expects both results
		// joined with ", ".
		payOnLogin = "150 300";
		loginGuest();
		dialogWith("Google Play");
		ShadowDialog.getLatestDialog().onBackPressed();
		idleUntil(() -> payResult != null && payResult.contains(", "));
		assertEquals("充值失敗, 充值失敗", payResult);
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
		// After the game hears ok, a dialog with a 确定 button is still showing.
		assertNotNull(find(dialogView(), "确定"));
	}

	@Test
	public void leavingThePayScreenTellsTheGameThePayFailed() throws Exception {
		channelPage("150");
		// Back on the pay activity asks for confirmation, and 确认退出 confirms leaving.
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
	public void myCardBillingOpensThePayPageOfANewOrderWhoseCloseTellsTheGameThePayFailed() throws Exception {
		View page = channelPage("150");
		click(page, "MyCard billing");
		click(page, "立即支付");
		assertPayPageOfNewOrder();
		WebView web = shownWebView();
		// Reports the page as fully loaded, as a real WebView would.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		// The close icon, first in the title bar above the web view.
		((ViewGroup) ((ViewGroup) web.getParent()).getChildAt(0)).getChildAt(0).performClick();
		idleUntil(() -> payResult != null);
		assertEquals("充值失敗", payResult);
		assertTrue(payActivity.isFinishing());
	}

	@Test
	public void googlePlayAnswersUnpaidAndNothingIsGranted() throws Exception {
		payOnLogin = "150";
		loginGuest();
		click(dialogWith("Google Play"), "Google Play");
		idleUntil(() -> payResult != null);
		assertEquals("充值失敗", payResult);
		// A second pay within the two seconds of the repeat guard is dropped, and the game hears that.
		payResult = null;
		pay("150");
		click(dialogView(), "Google Play");
		idleUntil(() -> payResult != null);
		assertEquals("充值失敗", payResult);
		// An empty google_order list means neither pay created a Google order on the server.
		assertTrue(server.records("google_order").isEmpty());
	}
}
