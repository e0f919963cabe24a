/* Stand-in for Google Maps (no registry serves it): the stand-in map has no compass, gestures
 * or zoom controls, so these options change nothing. */
package com.google.android.gms.maps;

public final class GoogleMapOptions {
	/**
	 * The library records each flag for the new map; these setters discard it.
	 */
	public GoogleMapOptions compassEnabled(boolean enabled) {
		return this;
	}

	public GoogleMapOptions rotateGesturesEnabled(boolean enabled) {
		return this;
	}

	public GoogleMapOptions tiltGesturesEnabled(boolean enabled) {
		return this;
	}

	public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
		return this;
	}
}
