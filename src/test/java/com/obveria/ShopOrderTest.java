/*
 * Tests the logged-in shop. It covers the main screen's tabs and double-back exit, the new and
 * accepted orders of ShopOrder loaded five at a time with a further page on reaching the end, and
 * the full list of ViewOrderActivity with its pull-down refresh and failure. It also covers the
 * web page screen. List tests store a shop id, wait for BackEnd's pages to fill the adapter, then
 * compare the order numbers that orderNumbers reads from it. Other checks read Robolectric shadows
 * of the tab host, notifications and the web view.
 */
package com.obveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obveria.neighborbuyshop.R;
import com.obveria.o2opeisongshop.ChooseActivity;
import com.obveria.o2opeisongshop.WebViewActivity;
import com.obveria.pullrefresh.ui.PullToRefreshListView;
import com.obveria.shop.activity.MarketActivity;
import com.obveria.shop.activity.MineActivity;
import com.obveria.shop.activity.ShopMainActivity;
import com.obveria.shop.activity.ShopOrder;
import com.obveria.shop.activity.ShopOrderWebViewActivity;
import com.obveria.shop.activity.ViewOrderActivity;
import com.obveria.shop.entity.ShopOrderEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

/** Jobs 4 to 7: the shop's main screen, its order lists and the web page. */
public class ShopOrderTest extends AppTest {

	/**
	 * Joins the order numbers of all adapter rows with spaces, e.g. "A1 A2 A3"; an empty list
	 * gives "".
	 */
	private static String orderNumbers(ListView list) {
		StringBuilder numbers = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			numbers.append(((ShopOrderEntity) list.getAdapter().getItem(i)).getOrder_sn()).append(' ');
		}
		return numbers.toString().trim();
	}

	/** The scroll comes to rest on the last row. */
	private static void scrollToEnd(PullToRefreshListView pull) {
		// Selecting the last row and idling lays the list out at its end. No real fling happens,
		// so the idle scroll state is sent by hand; the test relies on that event to start the
		// next page load.
		pull.getRefreshableView().setSelection(pull.getRefreshableView().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		pull.onScrollStateChanged(pull.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void tabsSwitchAndBackTwiceExits() {
		ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
		ShopMainActivity main = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
		int[] items = { R.id.market_item, R.id.mine_item, R.id.home_item };
		// Tab tags are spelled as the screen registers them, "marke" included; index i of items,
		// tabs and screens belongs together.
		String[] tabs = { "marke", "mine", "home" };
		Class<?>[] screens = { MarketActivity.class, MineActivity.class, ShopOrder.class };
		for (int i = 0; i < 3; i++) {
			main.findViewById(items[i]).performClick();
			assertEquals(tabs[i], main.getTabHost().getCurrentTabTag());
			// Each tab's content is an intent whose component names the activity that the tab
			// hosts.
			Intent content = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tabs[i])).getContentAsIntent();
			assertEquals(screens[i].getName(), content.getComponent().getClassName());
		}
		MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
		assertEquals("商城", ((TextView) market.findViewById(R.id.top_title)).getText().toString());

		Context app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification is posted so the exit can be seen to clear it.
		notifications.notify(1, new Notification.Builder(app, "order").setSmallIcon(R.drawable.back).build());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		// The first back press only warns; no screen closes.
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing() && !choose.isFinishing());
		// The second press ends the process through System.exit, so this security manager turns
		// the exit into an exception the test can catch. checkPermission is overridden so that
		// every other action, such as removing the manager, is allowed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit");
			}
		});
		try {
			main.dispatchKeyEvent(back);
			fail("the app did not exit");
		} catch (SecurityException exit) {
			// By the time exit was called, every screen, the market one included, was finishing
			// and the notifications were cleared.
			assertTrue(main.isFinishing() && choose.isFinishing() && market.isFinishing());
			assertEquals(0, shadowOf(notifications).size());
		} finally {
			// The manager is removed in every case so the rest of the run can exit normally.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void newAndAcceptedOrdersOfTheShopPageByPage() throws Exception {
		// Orders are requested by the stored shop id, so it is set before the screen opens.
		spf.saveUserId("1");
		ActivityController<ShopOrder> screen = Robolectric.buildActivity(ShopOrder.class).setup();
		ShopOrder order = screen.get();
		PullToRefreshListView pull = order.order_list_listview;
		ListView list = pull.getRefreshableView();
		// The first page holds PAGE_SIZE, 5, orders.
		await(() -> list.getAdapter().getCount() == 5);
		assertEquals("A1 A2 A3 A4 A5", orderNumbers(list));
		// The empty-list notice stays hidden while orders are shown.
		assertEquals(View.GONE, order.findViewById(R.id.LinearLayout).getVisibility());
		// Reaching the end asks for page 2, which holds only the sixth order, so two requests are
		// made in all.
		scrollToEnd(pull);
		await(() -> list.getAdapter().getCount() == 6);
		assertEquals("A1 A2 A3 A4 A5 A6", orderNumbers(list));
		assertEquals(2, backEnd.requests);

		((RadioGroup) order.findViewById(R.id.order_radio)).getChildAt(1).performClick();
		// The second radio button switches to accepted orders, which replace the list rather than
		// extend it.
		await(() -> "B1 B2".equals(orderNumbers(list)));
		// Position 1 is the second row, B2, whose entity is passed whole as the "shop" extra.
		list.performItemClick(null, 1, 1);
		Intent detail = started(order, ShopOrderWebViewActivity.class);
		assertEquals("B2", ((ShopOrderEntity) detail.getSerializableExtra("shop")).getOrder_sn());
		// After the screen is destroyed, 31 s of looper time passes the 30 s refresh, and the list
		// must not start refreshing.
		screen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertFalse("the 30 s refresh outlives the screen", pull.isRefreshing());
	}

	@Test
	public void myOrdersPageByPageOpenTheirPage() throws Exception {
		spf.saveUserId("1");
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.view_order).performClick();
		Intent intent = started(mine, ViewOrderActivity.class);
		ViewOrderActivity view = Robolectric.buildActivity(ViewOrderActivity.class, intent).setup().get();
		PullToRefreshListView pull = view.findViewById(R.id.order_list_listview_view_order);
		ListView list = pull.getRefreshableView();
		View notice = view.findViewById(R.id.LinearLayout_view_order);
		await(() -> list.getAdapter().getCount() == 5);
		scrollToEnd(pull);
		// My orders ignore state, so shop 1's eight orders come in file order with A and B mixed:
		// five on the first page, then three.
		await(() -> list.getAdapter().getCount() == 8);
		assertEquals("A1 A2 B1 A3 A4 A5 B2 A6", orderNumbers(list));
		assertEquals(View.GONE, notice.getVisibility());
		list.performItemClick(null, 0, 0);
		Intent page = started(view, WebViewActivity.class);
		// A row opens the order's page on the back end's host and port, under the title 详情.
		assertEquals("http://127.0.0.1:8321/order/A1", page.getStringExtra("url"));
		assertEquals("详情", page.getStringExtra("new_title"));

		// The list is reloaded as shop 3, which yields no orders, so the list empties and the
		// notice shows.
		spf.saveUserId("3");
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// A press at y=10 and a release at y=400 on the top row make a pull-down, which starts a
		// refresh.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 400, 0));
		await(() -> notice.getVisibility() == View.VISIBLE);
		assertEquals(0, list.getAdapter().getCount());
		backEnd.stop();
		// The refresh is started from code, with no delay, while the server is stopped.
		pull.doPullRefreshing(true, 0);
		awaitToast("网络连接失败，请稍后再试");
		assertFalse("a failed load leaves the refresh on", pull.isRefreshing());
		view.findViewById(R.id.top_back).performClick();
		assertTrue(view.isFinishing());
	}

	@Test
	public void webPageLoadsItsUrlUnderItsTitle() {
		String url = "http://127.0.0.1:8321/order/A1";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("url", url).putExtra("new_title", "详情");
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("详情", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
		// The shadow web view records the URL it was asked to load.
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
		page.findViewById(R.id.top_back).performClick();
		assertTrue(page.isFinishing());
	}
}
