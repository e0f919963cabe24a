/* Stand-in for Google Maps (no registry serves it): a marker kept by the stand-in map. */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Title and position are fixed at creation here; Google Maps' Marker also has setters for them.
 */
public final class Marker {
	private final GoogleMap map;
	private final String id;
	public final String title;
	public final LatLng position;

	public Marker(GoogleMap map, String id, MarkerOptions options) {
		this.map = map;
		this.id = id;
		this.title = options.title;
		this.position = options.position;
	}

	public String getId() {
		return id;
	}

	public void remove() {
		map.remove(this);
	}
}
