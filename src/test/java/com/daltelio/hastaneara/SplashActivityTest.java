/*
 * Real-time tests of SplashActivity's hand-off to MainActivity. One waits for the hand-off to
 * happen on its own after at least five seconds; the other taps the screen and expects it within a
 * second. Both poll with waitForNext, which checks started activities every 100 ms for up to 100
 * rounds, about ten seconds, and returns null if none started.
 */
package com.daltelio.hastaneara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private static Intent waitForNext(SplashActivity splash) throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void opensMainActivityAfterFiveSeconds() throws Exception {
		long start = System.nanoTime();
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent next = waitForNext(splash);
		// Timing starts before setup, so the lower bound holds; no upper bound is checked.
		long waited = (System.nanoTime() - start) / 1000000;
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue("waited " + waited + " ms", waited >= 5000);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void tapEndsTheWaitEarly() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Thread.sleep(300);
		// Nothing has started after 300 ms, which shows the wait is still running when the tap
		// arrives.
		assertNull(shadowOf(splash).getNextStartedActivity());
		long now = SystemClock.uptimeMillis();
		long tapped = System.nanoTime();
		splash.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Intent next = waitForNext(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((System.nanoTime() - tapped) / 1000000 < 1000);
	}
}
