/*
 * Tests the splash screen and the chooser. The splash shows the app name and hands over to
 * ChooseActivity after three seconds of looper time. The chooser opens either login, or, when a
 * login is stored, goes straight to the matching main screen and closes.
 */
package com.obveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obveria.neighborbuyshop.R;
import com.obveria.o2opeisongshop.ChooseActivity;
import com.obveria.o2opeisongshop.StartActivity;
import com.obveria.peisong.activity.PeisongLoginActivity;
import com.obveria.peisong.activity.PeisongMainActivity;
import com.obveria.shop.activity.ShopLoginActivity;
import com.obveria.shop.activity.ShopMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Job 1, the start, and job 2, the chooser. The app's start command runs this class. */
public class StartTest extends AppTest {

	@Test
	public void splashOpensChooserAfterThreeSeconds() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		ViewGroup content = start.findViewById(android.R.id.content);
		// The first view in the splash's content frame carries the app name.
		assertEquals(start.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
		// At 2.9 s nothing has started; 100 ms more reaches 3 s, and the chooser starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(start).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		started(start, ChooseActivity.class);
		assertTrue(start.isFinishing());
	}

	@Test
	public void chooserOpensEachLoginOrTheStoredMainScreen() {
		ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
		assertEquals(View.VISIBLE, choose.findViewById(R.id.shop_relative).getVisibility());
		choose.findViewById(R.id.shop_relative).performClick();
		started(choose, ShopLoginActivity.class);
		choose.findViewById(R.id.peisong_relative).performClick();
		started(choose, PeisongLoginActivity.class);
		// Opening a login leaves the chooser open.
		assertFalse(choose.isFinishing());

		// With a shop login stored, the chooser opens the shop's main screen as soon as it is
		// created.
		spf.saveIsLogin(true);
		choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
		started(choose, ShopMainActivity.class);

		// The shop login is cleared first, so only the courier's login is stored.
		spf.saveIsLogin(false);
		spf.savePeisongLogin(true);
		choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
		started(choose, PeisongMainActivity.class);
		assertTrue(choose.isFinishing());
	}
}
