/*
 * Drives the forgotten-password screen. First come local refusals that must leave the back end
 * untouched, then a code request and the reset against BackEnd, and finally logins showing that
 * the new password took effect.
 */
package com.obveria;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.obveria.neighborbuyshop.R;
import com.obveria.shop.activity.ForgetPassActivity;
import com.obveria.shop.activity.ShopLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 13: a shop resets its password with a code sent to its phone. */
public class ForgetPassTest extends AppTest {

	/**
	 * Returns the field's error as text; String.valueOf turns a missing error into "null".
	 */
	private static String error(ForgetPassActivity forget, int field) {
		return String.valueOf(((EditText) forget.findViewById(field)).getError());
	}

	@Test
	public void codeFromThePhoneResetsThePassword() throws Exception {
		ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
		submit(forget, R.id.forget_get_code, R.id.forget_phone, "1380000");
		assertEquals("请正确输入手机号", error(forget, R.id.forget_phone));
		submit(forget, R.id.forget_submit, R.id.forget_phone, "13800000001", R.id.forget_code, "");
		assertEquals("验证码不能为空", error(forget, R.id.forget_code));
		submit(forget, R.id.forget_submit, R.id.forget_code, "1", R.id.forget_new_pass, "abc",
				R.id.forget_new_pass_again, "abd");
		assertEquals("重复新密码错误", error(forget, R.id.forget_new_pass_again));
		// All three refusals came from the screen's own checks, since no request has reached the
		// back end yet.
		assertEquals(0, backEnd.requests);

		submit(forget, R.id.forget_get_code, R.id.forget_phone, "13800000009");
		awaitToast("该手机号未注册");
		submit(forget, R.id.forget_get_code, R.id.forget_phone, "13800000001");
		awaitToast("验证码已发送");
		// The new-password field still holds "abc" from the earlier submit, so repeating it here
		// makes the pair match and leaves only the code wrong.
		submit(forget, R.id.forget_submit, R.id.forget_code, "x", R.id.forget_new_pass_again, "abc");
		awaitToast("验证码错误");
		// The real code is read from the back end, which removes it once the reset succeeds.
		submit(forget, R.id.forget_submit, R.id.forget_code, backEnd.code("13800000001"));
		await(forget::isFinishing);
		started(forget, ShopLoginActivity.class);

		// The old password is now refused and the new one logs in.
		ShopLoginTest.login("shop1", "123456");
		awaitToast("用户名或密码错误");
		await(ShopLoginTest.login("shop1", "abc")::isFinishing);
	}
}
