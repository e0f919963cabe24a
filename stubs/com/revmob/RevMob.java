/* Stand-in for RevMob (an ad service, not rebuilt): a session that shows no ads. */
package com.revmob;

import android.app.Activity;

import com.revmob.ads.fullscreen.RevMobFullscreen;

public class RevMob {
	public static RevMob start(Activity activity, String appId) {
		return new RevMob();
	}

	/**
	 * Shows nothing here, unlike RevMob, which displays an ad.
	 */
	public void showFullscreen(Activity activity) {
	}

	public RevMobFullscreen createFullscreen(Activity activity, Object listener) {
		return new RevMobFullscreen();
	}
}
