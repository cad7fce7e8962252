/*
 * Shared base for the app's Robolectric tests. Before each test it starts a BackEnd on the port
 * taken from the app's server_url resource and fetches the app's stored-settings object. After
 * each test it stops that server and closes the app's screens. Subclasses drive a screen with
 * submit, then pump the main looper with await or awaitToast until the back end has answered, and
 * check the next screen with started.
 */
package com.obveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.obveria.neighborbuyshop.R;
import com.obveria.o2opeisongshop.AppManager;
import com.obveria.peisong.application.O2oApplication;
import com.obveria.peisong.application.O2oApplicationSPF;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.BackEnd;

/** Runs the app under Robolectric with the back-end stand-in, fresh from its data file, on the app's setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected BackEnd backEnd;
	protected O2oApplicationSPF spf;

	@Before
	public void startBackEnd() throws Exception {
		String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
		// The server listens on the port of server_url, so the app's requests reach it without any
		// change to the app. Each test reads the data file anew, so in-memory changes such as a
		// new password do not carry over to the next test.
		backEnd = new BackEnd(Uri.parse(url).getPort(), "stubs/backend/data.json");
		spf = O2oApplication.getO2oApplicationSPF();
	}

	@After
	public void stopBackEnd() {
		backEnd.stop();
		// Closes every screen through AppManager so none is left open for the next test.
		AppManager.getAppManager().finishAllActivity();
	}

	/** Runs the main looper while the app's requests go to the back end, until done holds. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		// Runs at most 500 rounds, each a 10 ms real sleep plus 10 ms of looper time, before the
		// assert fails. The sleep gives the server thread real time to answer, and idling the
		// looper lets the app's main-thread callbacks run.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertTrue(done.getAsBoolean());
	}

	protected static void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Types each text into the field with the id before it, then taps the button. */
	protected static <T extends Activity> T submit(T screen, int button, Object... idsAndTexts) {
		// Arguments come in pairs of view id then text, so submit(s, btn, R.id.a, "x") sets field
		// a to "x" before the tap. An odd count runs past the array, and a wrong type fails a
		// cast.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
		screen.findViewById(button).performClick();
		return screen;
	}

	/** The screen that from started last, which must be of class cls. */
	protected static Intent started(Activity from, Class<?> cls) {
		// getNextStartedActivity takes the intent off Robolectric's queue, so checking the same
		// launch twice fails the second time.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
