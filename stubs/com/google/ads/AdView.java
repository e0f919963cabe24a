/* Stand-in for the AdMob banner (an ad service, not rebuilt): an empty view that loads nothing. */
package com.google.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/**
	 * Requests and shows nothing, unlike AdMob, which fetches an ad here.
	 */
	public void loadAd(AdRequest request) {
	}
}
