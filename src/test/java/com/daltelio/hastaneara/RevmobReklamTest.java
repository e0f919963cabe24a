/*
 * Checks that RevmobReklam makes a new RevMobFullscreen on every resume, by reading its private
 * field fullscreen before and after a pause and resume. It also checks that its options menu holds
 * action_settings.
 */
package com.daltelio.hastaneara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import com.revmob.ads.fullscreen.RevMobFullscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RevmobReklamTest {

	@Test
	public void eachResumeCreatesAFullscreenAdAndTheMenuInflates() throws Exception {
		ActivityController<RevmobReklam> controller = Robolectric.buildActivity(RevmobReklam.class).setup();
		RevmobReklam activity = controller.get();
		// The field is looked up by name, so renaming it makes this test throw
		// NoSuchFieldException.
		Field fullscreen = RevmobReklam.class.getDeclaredField("fullscreen");
		fullscreen.setAccessible(true);
		RevMobFullscreen first = (RevMobFullscreen) fullscreen.get(activity);
		assertNotNull(first);
		controller.pause().resume();
		// The comparison is by identity: an equal but distinct object passes, and the same object
		// fails.
		assertNotSame(first, fullscreen.get(activity));

		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals(R.id.action_settings, menu.getItem(0).getItemId());
	}
}
