/*
 * Tests the pay panel that opens when a logged-in guest pays, using Robolectric. Each test sets
 * `payOnLogin` so that PayFixture's login listener calls pay as soon as the login lands, before
 * the pay config has arrived. `panel()` then waits for the panel to show. The tests click labels,
 * which `click()` resolves through StringRes, and wait with `idleUntil`. They check `payResult`,
 * which collects every answer the game heard joined by ", ", or the web view URL, a toast, or the
 * SMS intent that was started.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.welvaren.sdk.StringRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Regions other than hw1-hk (here country 1, region "4"): the pay panel.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyPayTest extends PayFixture {

	/** Pays right after login: the panel shows once the pay config has arrived. */
	private View panel(String price) throws Exception {
		// This must be set before `loginGuest()`, because the login listener reads it inside
		// `onLoginSucceed`; set afterwards, no pay would start.
		payOnLogin = price;
		loginGuest();
		// This label only appears once the pay config has arrived, so waiting for it keeps the
		// test from clicking in a half-built panel.
		return dialogWith("Google Play");
	}

	@Test
	public void platformMoneyPaysTheGameAndTheGameHearsSuccess() throws Exception {
		// The platform balance of 500 covers the 150 price, so the top-up can pay the game.
		server.settings.put("initial_plat_money", "500");
		View panel = panel("150");
		click(panel, "使用平台幣");
		click(panel, "150");
		click(panel, "使用平台幣");
		click(panel, "確認儲值");
		// The pay answer arrives asynchronously; asserting without idling would read null.
		idleUntil(() -> payResult != null);
		// "ok" is what PayFixture records from the listener's `onSucceed`.
		assertEquals("ok", payResult);
		assertNotNull(find(panel, "儲值成功"));
	}

	@Test
	public void platformMoneyBelowThePriceIsNoSuccessForTheGame() throws Exception {
		server.settings.put("initial_plat_money", "500");
		// The game asks for 300 while the panel tops up 150 of platform money, so the top-up
		// itself succeeds but falls short of the price.
		View panel = panel("300");
		click(panel, "使用平台幣");
		click(panel, "150");
		click(panel, "使用平台幣");
		click(panel, "確認儲值");
		// The wait is on the success text rather than on `payResult`, because `payResult` is
		// expected to stay null.
		idleUntil(() -> find(panel, "儲值成功") != null);
		assertNotNull(find(panel, "儲值成功"));
		assertNull(payResult);
	}

	@Test
	public void cancelTellsTheGameThePayFailed() throws Exception {
		// Cancelling the panel reaches the game through `onFailed`, with the message asserted
		// below.
		click(panel("150"), "Cancel");
		idleUntil(() -> payResult != null);
		assertEquals("充值失敗", payResult);
	}

	/** A second pay over the shown panel (a double tap) ends the first; the second panel's cancel ends the second. */
	@Test
	public void overlappingPaysEachHearOneEnd() throws Exception {
		// The first pay's panel is left showing, and the second pay opens over it.
		panel("150");
		pay("300");
		click(dialogView(), "Cancel");
		// Waiting for ", " ensures both answers arrived, not just the one ended by the second pay.
		idleUntil(() -> payResult != null && payResult.contains(", "));
		assertEquals("充值失敗, 充值失敗", payResult);
	}

	@Test
	public void xsollaOpensThePayPageOfANewOrder() throws Exception {
		View panel = panel("150");
		// Pick the channel, confirm, then accept the alert that follows.
		click(panel, "Xsolla");
		click(panel, "確認支付");
		click(dialogView(), "OK");
		// With `panel("150")`, the order must carry callback_info "cb-150" and amount "150",
		// because `pay()` stored those.
		assertPayPageOfNewOrder();
	}

	@Test
	public void myCardOnlinePointsAndMemberPointsOpenTheMyCardPagesForTheGamesTradeAndPrice() throws Exception {
		View panel = panel("300");
		// Each pair is a panel label and the URL path segment its page must load.
		String[][] pages = {{"線上點數服務", "billing_get_pay_url"}, {"會員扣點儲值", "kou_dian_get_pay_url"}};
		for (String[] page : pages) {
			click(panel, page[0]);
			idleUntil(() -> shownWebView() != null);
			String url = shadowOf(shownWebView()).getLastLoadedUrl();
			assertTrue(url, url.startsWith(server.getBaseUrl() + "pay/mycard520/" + page[1] + "/?"));
			// Price 300 and "cb-300" come from `panel("300")` through PayFixture's `pay()`.
			assertTrue(url, url.contains("&payment_amount=300&callback_info=cb-300"));
			// Dismissing hides this web view, so the next round's `shownWebView()` finds only the
			// new one.
			ShadowDialog.getLatestDialog().dismiss();
		}
	}

	@Test
	public void webChannelsOfOtherPayOpenThePayPageOfANewOrder() throws Exception {
		// `payOnLogin` is null here, so the login starts no pay and each round below pays on its
		// own.
		loginGuest();
		// The last is a 300 product on a channel last used for 150.
		for (String pick : new String[] {"apacpay 150", "gmol 150", "yandex 150", "qiwi 150", "apacpay 300"}) {
			// For example, "gmol 150" gives channel "gmol" and price "150"; `pay()` also updates
			// `payPrice` and `payCallbackInfo` for the order check.
			String channel = pick.split(" ")[0];
			pay(pick.split(" ")[1]);
			View panel = otherPay(channel);
			click(panel, "確認支付");
			click(dialogView(), "OK");
			assertPayPageOfNewOrder();
			// Closing the pay page lets the next pay's panel become the latest dialog.
			ShadowDialog.getLatestDialog().dismiss();
		}
	}

	/** The pay panel once this channel of other pay is picked. */
	private static View otherPay(String channel) throws Exception {
		// The pay has not shown its panel yet when this is called, so this waits for it.
		View panel = dialogWith("Google Play");
		click(panel, "其他支付");
		// The field sits beside this label as its parent's second child; in the field's first row,
		// the second-to-last child opens the channel list.
		View arrow = find(panel, "請選擇支付方式");
		ViewGroup field = (ViewGroup) ((ViewGroup) arrow.getParent()).getChildAt(1);
		ViewGroup row = (ViewGroup) field.getChildAt(0);
		row.getChildAt(row.getChildCount() - 2).performClick();
		// The channel list fills in asynchronously.
		idleUntil(() -> find(panel, channel) != null);
		// The channel's text view sits inside a list item, and that item is a direct child of the
		// ListView.
		View item = (View) find(panel, channel).getParent();
		ListView list = (ListView) item.getParent();
		// `indexOfChild` equals the adapter position only while the list's first visible row is
		// row 0.
		list.performItemClick(item, list.indexOfChild(item), 0);
		return panel;
	}

	@Test
	public void codaFormRefusesAnAmountThatIsNoNumber() throws Exception {
		loginGuest();
		pay("150");
		// The Coda form: the amount field beside the -10 button, the pay button under its range.
		ViewGroup row = (ViewGroup) find(otherPay("codapay"), "-10").getParent();
		// Child 1 of the -10 button's row is the amount field.
		EditText amount = (EditText) row.getChildAt(1);
		// A non-number is committed with Done first, then the field is emptied before paying, so
		// both inputs pass through the form.
		amount.setText(".");
		amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
		amount.setText("");
		ViewGroup page = (ViewGroup) row.getParent();
		// The pay button is two children below the amount row in the page.
		page.getChildAt(page.indexOfChild(row) + 2).performClick();
		click(dialogView(), "OK");
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(StringRes.getString("充值金額不在合法範圍內"), ShadowToast.getTextOfLatestToast());
		// The refusal stays inside the SDK; the game's pay listener hears nothing.
		assertNull(payResult);
	}

	@Test
	public void smsOpensTheComposerWithTheServersPayText() throws Exception {
		View panel = panel("150");
		// The same label is clicked twice; each `click()` takes the first clickable view with that
		// text, in tree order, as the panel stands at that moment.
		click(panel, "簡訊儲值");
		click(panel, "簡訊儲值");
		// `peek` leaves the intent in place so that `getNextStartedActivity()` can take it next.
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals("smsto:10658", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").startsWith("PAY SO"));
	}
}
