/*
 * One test builds the splash under two screen sizes. It checks that the matching logo is shown,
 * that at least three seconds of clock pass, and that the splash starts JestActivity and finishes.
 * The other test drives getPx through the static screen size and checks the size string each
 * screen snaps to.
 */
package com.sollevo.tiyu.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntoActivityTest {

	@Test
	public void splashShowsTheLogoForTheScreenFadesInThenOpensTheList() {
		// The logo placeholders are 48 (logo480) and 32 (logo320) pixels wide.
		String[][] screens = { { "w480dp-h854dp", "48" }, { "w320dp-h480dp", "32" } };
		for (String[] screen : screens) {
			// Changing the qualifiers sets the configuration that the next activity built is
			// given, so each loop gets its own logo.
			RuntimeEnvironment.setQualifiers(screen[0]);
			long start = SystemClock.uptimeMillis();
			IntoActivity splash = Robolectric.buildActivity(IntoActivity.class).setup().get();
			BitmapDrawable logo = (BitmapDrawable) splash.findViewById(R.id.logo_bg).getBackground();
			assertEquals(Integer.parseInt(screen[1]), logo.getBitmap().getWidth());

			// Robolectric runs the fade's frames at once, moving its clock on; the fade's end starts the list.
			assertTrue(SystemClock.uptimeMillis() - start >= 3000);
			assertEquals(JestActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
			assertTrue(splash.isFinishing());
		}
	}

	@Test
	public void getPxSnapsScreenSizesToTheSupportedOnes() {
		int[][] sizes = { { 720, 1280 }, { 1080, 1920 }, { 480, 854 }, { 240, 320 }, { 320, 480 }, { 600, 1024 } };
		// Example: 720x1280 and 600x1024 snap to 640x960, 480x854 to 480x800, and 240x320 to
		// 320x480.
		String[] expected = { "640x960", "640x960", "480x800", "320x480", "320x480", "640x960" };
		for (int i = 0; i < sizes.length; i++) {
			IntoActivity.screenWidth = sizes[i][0];
			IntoActivity.screenHeight = sizes[i][1];
			assertEquals(expected[i], IntoActivity.getPx());
			// Called twice, so the answer can't depend on getPx having run before.
			assertEquals(expected[i], IntoActivity.getPx());
		}
	}
}
