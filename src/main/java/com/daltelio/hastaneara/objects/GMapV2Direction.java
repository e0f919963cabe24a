/*
 * Asks a directions server for a route between two points and turns the answer into a list of
 * positions. Callers pass the DOM that getDocument returns to getDirection. getDirection walks the
 * step elements in document order and appends the points decodePoly yields for each one. The class
 * keeps no state between calls, so the server property is read again on each request.
 */
package com.daltelio.hastaneara.objects;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Fetches directions from the directions web service in its XML form and reads the route's points
 * out of it. The system property directions.url points the requests at another server.
 */
public class GMapV2Direction {

	private static final String DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/xml";

	public Document getDocument(LatLng start, LatLng end, String mode) {
		String url = System.getProperty("directions.url", DIRECTIONS_URL)
				+ "?origin=" + start.latitude + "," + start.longitude
				+ "&destination=" + end.latitude + "," + end.longitude
				+ "&sensor=false&units=metric&mode=" + mode;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			in.close();
			return doc;
		} catch (Exception e) {
			// Any failure here becomes one unchecked exception naming the URL: opening the
			// connection, an HTTP error status raised by getInputStream, or malformed XML.
			throw new IllegalStateException("Directions request failed: " + url, e);
		}
	}

	/**
	 * The points of every step's encoded polyline, decoded, in the order the steps come.
	 */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			// Only the first polyline of a step is read. A step without one makes item(0) null,
			// and this line then throws NullPointerException.
			Element polyline = (Element) ((Element) steps.item(i)).getElementsByTagName("polyline").item(0);
			String encoded = polyline.getElementsByTagName("points").item(0).getTextContent();
			// A step usually starts where the previous one ended, so that shared point appears
			// twice in the result.
			points.addAll(decodePoly(encoded));
		}
		return points;
	}

	/**
	 * Encoded polyline: each coordinate is a delta from the previous one in 1e-5 degrees, zigzag
	 * signed and written in 5-bit chunks offset by 63.
	 */
	private ArrayList<LatLng> decodePoly(String encoded) {
		ArrayList<LatLng> poly = new ArrayList<LatLng>();
		// lat and lng are running totals in units of 1e-5 degrees over the whole string, so each
		// decoded pair is added to the previous point.
		int index = 0, lat = 0, lng = 0;
		while (index < encoded.length()) {
			int[] delta = new int[2];
			for (int k = 0; k < 2; k++) {
				int b, shift = 0, result = 0;
				do {
					b = encoded.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				// The low bit carries the sign. Result 4 gives 4>>1 = 2, while result 5 gives
				// ~(5>>1) = ~2 = -3, which is -0.00003 degrees after the division below.
				delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
			}
			lat += delta[0];
			lng += delta[1];
			poly.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return poly;
	}
}
