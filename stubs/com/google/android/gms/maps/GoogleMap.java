/* Stand-in for Google Maps (no registry serves it; a renderer is not rebuilt). It keeps the
 * camera, the markers and the lines, and its view lists them: a line with the camera and the
 * number of lines, then one button per marker with the marker's title. Tapping that button is a
 * tap on the marker. */
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public LatLng cameraTarget = new LatLng(0, 0);
	public float cameraZoom;
	public int mapType;
	public final List<Marker> markers = new ArrayList<Marker>();
	public final List<Polyline> polylines = new ArrayList<Polyline>();
	final LinearLayout view;
	private OnMarkerClickListener markerClickListener;
	private int markerCount;

	GoogleMap(Context context) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(0xFFE8F0D8);
		show();
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			cameraTarget = update.target;
		}
		if (update.zoom != null) {
			cameraZoom = update.zoom;
		}
		show();
	}

	public void animateCamera(CameraUpdate update) {
		// Moves at once, whereas the library animates the camera over time.
		moveCamera(update);
	}

	public void setMapType(int type) {
		// The type is only stored; the stub draws no map, so no type shows.
		mapType = type;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, "m" + markerCount++, options);
		markers.add(marker);
		show();
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline line = new Polyline(this, options);
		polylines.add(line);
		show();
		return line;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void remove(Object markerOrLine) {
		markers.remove(markerOrLine);
		polylines.remove(markerOrLine);
		show();
	}

	private void show() {
		Context context = view.getContext();
		view.removeAllViews();
		TextView camera = new TextView(context);
		camera.setTextColor(0xFF000000);
		camera.setText(cameraTarget.latitude + ", " + cameraTarget.longitude + "  zoom " + cameraZoom
				+ "  routes: " + polylines.size());
		view.addView(camera);
		for (final Marker marker : markers) {
			Button button = new Button(context);
			button.setText(marker.title);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (markerClickListener != null) {
						// The listener's result is ignored; in the library, returning false also
						// runs the default of centring on the marker and opening its info window.
						markerClickListener.onMarkerClick(marker);
					}
				}
			});
			view.addView(button);
		}
	}
}
