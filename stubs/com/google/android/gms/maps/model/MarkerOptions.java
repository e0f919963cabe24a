/* Stand-in for Google Maps (no registry serves it): what a new marker shows and where. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	String title;
	LatLng position;
	/**
	 * The snippet is only stored here; unlike Google Maps, no marker shows it.
	 */
	String snippet;

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}
}
