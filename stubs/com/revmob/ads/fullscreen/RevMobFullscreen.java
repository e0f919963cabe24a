/* Stand-in for RevMob (an ad service, not rebuilt): a fullscreen ad that is never shown. */
package com.revmob.ads.fullscreen;

public class RevMobFullscreen {
}
