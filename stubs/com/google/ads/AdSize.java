/* Stand-in for the AdMob banner (an ad service, not rebuilt): the banner size. */
package com.google.ads;

public final class AdSize {
	/**
	 * Carries no width or height, unlike the library's 320 by 50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
