/* Stand-in for Google Maps (no registry serves it): a line kept by the stand-in map. */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

public final class Polyline {
	private final GoogleMap map;
	public final List<LatLng> points;
	/**
	 * Points, width and color are fixed at creation here; Google Maps' Polyline also has setters
	 * for them.
	 */
	public final float width;
	public final int color;

	public Polyline(GoogleMap map, PolylineOptions options) {
		this.map = map;
		this.points = options.points;
		this.width = options.width;
		this.color = options.color;
	}

	public void remove() {
		map.remove(this);
	}
}
