/*
 * Starts the app from its launcher intent, passes the splash and checks that the main activity
 * shows five tabs, each with the expected fragment. The test also prints the loaded screen text
 * and saves a PNG of it to target/start.png. Native graphics mode makes drawing produce real
 * pixels for that image.
 */
package com.garlelor.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.garlelor.student.scroll.SplashActivity;
import com.garlelor.studentapp.utils.Constans;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the launcher intent, the splash, the five tabs filled from the backend stand-in.
 * Also the README's start command (it prints what the screen shows and saves target/start.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

	@Test
	public void launcherLandsOnTheFiveTabs() throws Exception {
		givePosition();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garlelor.studentapp");
		// The manifest's launcher entry must be the splash activity.
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		Student_MainActivity main = next(splash, Student_MainActivity.class);

		// The tab host is read from a static field in Constans.
		FragmentTabHost tabs = Constans.mTabHost;
		// Waits for the home tab's city text, so the printed text and the saved image show loaded
		// data.
		waitUntil("the home tab's city", () -> texts(main.getWindow().getDecorView()).contains("厦门"));
		String screen = texts(main.getWindow().getDecorView());
		System.out.println("The screen shows: " + screen);
		save(main, "target/start.png");
		String[] fragments = { "Student_ShouYeFragment", "Student_BanJi_Fragment", "Student_FaXian_Fragment",
				"ConversationListFragment", "Student_WoDeFragment" };
		// Tabs are visited from last to first; each fragment is found by the tag "tab" plus its
		// index and must be visible once the looper idles.
		for (int i = 4; i >= 0; i--) {
			tabs.setCurrentTab(i);
			ShadowLooper.idleMainLooper();
			Fragment shown = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
			assertEquals(fragments[i], shown.getClass().getSimpleName());
			assertTrue(shown.isVisible());
		}
	}

	static void save(Activity a, String path) throws Exception {
		View root = a.getWindow().getDecorView();
		// The bitmap matches the decor view's laid-out size; a width or height of zero, as before
		// layout, makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(path))) {
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
