/*
 * Tests the courier side of the app. It covers login and the courier fields it must store, the
 * main screen showing the stored name and phone, the password change with its forced logout, and
 * ExitUtil closing every screen. The helpers build a fresh activity, fill its fields and tap its
 * button; tests then wait on BackEnd's answers with await.
 */
package com.obveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obveria.neighborbuyshop.R;
import com.obveria.o2opeisongshop.ChooseActivity;
import com.obveria.o2opeisongshop.ExitUtil;
import com.obveria.o2opeisongshop.MainActivity;
import com.obveria.peisong.activity.PeisongChangePassActivity;
import com.obveria.peisong.activity.PeisongLoginActivity;
import com.obveria.peisong.activity.PeisongMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 to 12: courier login, the courier's main screen, password change and exit. */
public class PeisongTest extends AppTest {

	/**
	 * Builds a new login screen on every call, so each call is one fresh attempt; the courier
	 * screen uses the same view ids as the shop login.
	 */
	private static PeisongLoginActivity login(String username, String password) {
		return submit(Robolectric.buildActivity(PeisongLoginActivity.class).setup().get(), R.id.shop_login_btn,
				R.id.shop_login_username, username, R.id.shop_login_password, password);
	}

	/**
	 * Fills the old, new and repeated password in that order, then taps the change button.
	 */
	private static PeisongChangePassActivity change(String oldPass, String pass, String again) {
		return submit(Robolectric.buildActivity(PeisongChangePassActivity.class).setup().get(), R.id.change__btn,
				R.id.old_password, oldPass, R.id.change_password, pass, R.id.change_password_again, again);
	}

	@Test
	public void courierLoginStoresTheCourier() throws Exception {
		login("", "123456");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		login("ps1", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// The empty fields were refused on the screen, so the back end has taken no request yet.
		assertEquals(0, backEnd.requests);
		login("ps1", "wrong");
		awaitToast("用户名或密码错误");
		assertFalse(spf.readPeisongLogin());

		// The chooser is opened first so the test can check that a successful login also closes
		// it.
		ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
		PeisongLoginActivity login = login("ps1", "123456");
		await(login::isFinishing);
		assertTrue(spf.readPeisongLogin());
		assertEquals("王师傅", spf.readPeisongName());
		assertEquals("13900000001", spf.readPeisongTel());
		assertEquals("ps1", spf.readUserName());
		started(login, PeisongMainActivity.class);
		assertTrue(choose.isFinishing());
	}

	@Test
	public void courierMainShowsTheCourierAndOpensPasswordChange() {
		// Only stored values feed this screen; no login or back end is involved.
		spf.savePeisongName("王师傅");
		spf.savePeisongTel("13900000001");
		PeisongMainActivity main = Robolectric.buildActivity(PeisongMainActivity.class).setup().get();
		assertTrue(((TextView) main.findViewById(R.id.peisong_name)).getText().toString().contains("王师傅"));
		assertTrue(((TextView) main.findViewById(R.id.peisong_tel)).getText().toString().contains("13900000001"));
		main.findViewById(R.id.change_pass).performClick();
		started(main, PeisongChangePassActivity.class);
	}

	@Test
	public void passwordChangeNeedsTheOldPasswordThenLogsOut() throws Exception {
		// Each row holds the old, new and repeated password, then the toast expected for it.
		String[][] refused = { { "", "abc", "abc", "旧密码不能为空" }, { "123456", "", "abc", "新密码不能为空" },
				{ "123456", "abc", "", "重复新密码不能为空" }, { "123456", "abc", "abd", "两次输入的密码不同" } };
		for (String[] entry : refused) {
			change(entry[0], entry[1], entry[2]);
			assertEquals(entry[3], ShadowToast.getTextOfLatestToast());
		}
		assertEquals(0, backEnd.requests);
		// The change takes the courier's name from storage, so it must be set before the back end
		// can match the old password.
		spf.saveUserName("ps1");
		change("wrong", "abc", "abc");
		awaitToast("旧密码错误");

		// The courier is stored as logged in with a name, so the test can see the change clear
		// both.
		spf.savePeisongLogin(true);
		spf.savePeisongName("王师傅");
		// A main screen is opened so the test can check that the change closes it.
		PeisongMainActivity main = Robolectric.buildActivity(PeisongMainActivity.class).setup().get();
		PeisongChangePassActivity change = change("123456", "abc", "abc");
		await(change::isFinishing);
		assertFalse(spf.readPeisongLogin());
		assertEquals("", spf.readPeisongName());
		assertTrue(main.isFinishing());
		started(change, PeisongLoginActivity.class);
		// The old password is now refused and the new one accepted, which shows the back end kept
		// the change.
		login("ps1", "123456");
		awaitToast("用户名或密码错误");
		await(login("ps1", "abc")::isFinishing);
	}

	@Test
	public void exitClosesEveryScreen() {
		ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
		PeisongMainActivity main = Robolectric.buildActivity(PeisongMainActivity.class).setup().get();
		// Exit goes through MainActivity: the test builds that screen from the started intent,
		// then expects it, the chooser and the courier screen all to be finishing.
		new ExitUtil(main).exit();
		Intent intent = started(main, MainActivity.class);
		MainActivity exit = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertTrue(choose.isFinishing() && main.isFinishing() && exit.isFinishing());
	}
}
