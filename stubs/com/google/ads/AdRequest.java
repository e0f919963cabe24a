/* Stand-in for the AdMob banner (an ad service, not rebuilt): a request that asks for nothing. */
package com.google.ads;

public class AdRequest {
}
