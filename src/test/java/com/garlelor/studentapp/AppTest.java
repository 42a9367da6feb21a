/*
 * Base class for the app's Robolectric tests. AppTestRunner runs them with the main looper paused,
 * so nothing posted to that looper runs until a test idles it. The stub backend is reset before
 * each test. givePosition feeds a canned geocoder answer and a GPS fix, then waits until the app's
 * static Constans.locCity reflects them. waitUntil is the shared wait: it polls a condition while
 * idling the main looper and sleeping, so replies that background threads post get delivered.
 * next, click, type, toast and texts drive screens and read them; texts walks a view tree
 * depth-first and joins visible text with " | ".
 */
package com.garlelor.studentapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garlelor.student.application.StudentApplication;
import com.garlelor.studentapp.utils.Constans;

import java.util.Arrays;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** What the tests share: a fresh backend, the device's position, and waiting for the app's threads. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

	@Before
	public void freshBackend() {
		// Each test starts from the stub backend's reset state, because several tests edit its
		// tables directly.
		StubServer.reset();
	}

	/** The host's part: the device is in Xiamen. */
	protected static void givePosition() {
		StudentApplication app = StudentApplication.getI();
		// The geocoder is read from the application's field by reflection, so the canned answer is
		// what the app's own lookup receives.
		Geocoder geocoder = ReflectionHelpers.getField(app, "geocoder");
		Address address = new Address(Locale.CHINA);
		address.setLocality("厦门市");
		// Reverse lookups on this geocoder now return this one-address list.
		shadowOf(geocoder).setFromLocation(Arrays.asList(address));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(24.48);
		location.setLongitude(118.09);
		location.setTime(System.currentTimeMillis());
		// The fix goes to the app's location listeners, and the city lookup finishes
		// asynchronously, so the method waits for the static city field.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		waitUntil("the position's city", () -> "厦门市".equals(Constans.locCity));
	}

	/** Runs the main looper (and so the replies of the app's background requests) until the condition holds. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		// The deadline is 15 seconds overall. If the condition is already true, the loop body
		// never runs and only the final idle happens.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			// Once the deadline passes, this fails the test with the description of what was
			// awaited.
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			// Runs everything queued on the paused main looper, including callbacks that
			// background threads posted with their replies.
			ShadowLooper.idleMainLooper();
			try {
				// The sleep gives background threads time to answer. At 20 ms a round, 15000 ms
				// allows at most about 750 rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One more idle, so work posted by the callback that made the condition true also runs
		// before the test goes on.
		ShadowLooper.idleMainLooper();
	}

	/** Starts the activity that the given one started last, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity consumes the intent, so each started activity can be taken only
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started from " + from, intent != null);
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
		// setup() runs create, start and resume with the same intent the app sent.
		return (T) Robolectric.buildActivity(expected, intent).setup().get();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		// performClick returns false when the view has no click listener, so a click that nothing
		// handles fails the test. The idle then runs any work the click posted.
		assertTrue("click " + a.getResources().getResourceEntryName(id), a.findViewById(id).performClick());
		ShadowLooper.idleMainLooper();
	}

	/** The text of the last toast (the app's toasts are custom views: utils/ToastUtils). */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// Returns null when no toast has been shown in this test. Otherwise it reads the text view
		// inside the toast's custom view.
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_content)).getText().toString();
	}

	/** Every visible text on the screen, in order. */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A view that is not visible is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty text views add nothing. Each text is followed by " | ", so a result reads like "A
		// | B | ".
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			// Children are walked depth-first in index order, which keeps the text in screen
			// order.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
