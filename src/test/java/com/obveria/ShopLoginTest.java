/*
 * Tests shop login against BackEnd. It covers local refusals that send nothing, a wrong password
 * that stores nothing, and a right one that stores the shop, sets the push alias and opens the
 * main screen. It also checks the network failure when the server is stopped. login has package
 * access so ForgetPassTest reuses it.
 */
package com.obveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import cn.jpush.android.api.JPushInterface;

import com.obveria.neighborbuyshop.R;
import com.obveria.o2opeisongshop.ChooseActivity;
import com.obveria.shop.activity.ShopLoginActivity;
import com.obveria.shop.activity.ShopMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: shop login. */
public class ShopLoginTest extends AppTest {

	/**
	 * Returns the screen as soon as the button is tapped, before any answer; callers await on it.
	 */
	static ShopLoginActivity login(String username, String password) {
		return submit(Robolectric.buildActivity(ShopLoginActivity.class).setup().get(), R.id.shop_login_btn,
				R.id.shop_login_username, username, R.id.shop_login_password, password);
	}

	@Test
	public void emptyFieldsAndWrongPasswordStoreNothing() throws Exception {
		// A name of one space is refused like an empty one.
		login(" ", "123456");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		login("shop1", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, backEnd.requests);
		login("shop1", "wrong");
		awaitToast("用户名或密码错误");
		assertFalse(spf.readIsLogin());
		assertNull(spf.readUserId());
	}

	@Test
	public void rightPairStoresTheShopAndOpensTheMainScreen() throws Exception {
		ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
		ShopLoginActivity login = login("shop1", "123456");
		// A progress dialog shows while the request is out and must be closed once the answer
		// comes.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		await(login::isFinishing);
		assertTrue(spf.readIsLogin());
		assertEquals("1", spf.readUserId());
		assertEquals("shop1", spf.readUserName());
		// The JPushInterface stub keeps the alias, here the shop's id "1".
		assertEquals("1", JPushInterface.alias);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		started(login, ShopMainActivity.class);
		assertTrue(choose.isFinishing());

		// With the login now stored, a new login screen goes straight to the main screen and
		// closes itself.
		login = Robolectric.buildActivity(ShopLoginActivity.class).setup().get();
		started(login, ShopMainActivity.class);
		assertTrue(login.isFinishing());
	}

	@Test
	public void backEndDownShowsTheFailure() throws Exception {
		// With the server stopped, the connection fails, so the app shows its network error and
		// stays on the login.
		backEnd.stop();
		ShopLoginActivity login = login("shop1", "123456");
		awaitToast("网络连接失败，请稍后再试");
		assertFalse(login.isFinishing());
	}
}
