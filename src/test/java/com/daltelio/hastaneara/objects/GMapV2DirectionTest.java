/*
 * Feeds getDirection a two-step directions document built in memory, with no server involved, and
 * checks that the decoded points come out in step order.
 */
package com.daltelio.hastaneara.objects;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

public class GMapV2DirectionTest {

	@Test
	public void stepsAreDecodedInOrder() throws Exception {
		String xml = "<DirectionsResponse><status>OK</status><route><leg>"
				+ "<step><polyline><points>_p~iF~ps|U_ulLnnqC</points></polyline></step>"
				+ "<step><polyline><points>_flwFn`faV_mqNvxq`@</points></polyline></step>"
				+ "</leg></route></DirectionsResponse>";
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		ArrayList<LatLng> points = new GMapV2Direction().getDirection(doc);
		// The third point repeats the second because the second step begins where the first ends;
		// the doubled point is kept, not merged.
		double[][] expected = { { 38.5, -120.2 }, { 40.7, -120.95 }, { 40.7, -120.95 }, { 43.252, -126.453 } };
		assertEquals(expected.length, points.size());
		for (int i = 0; i < expected.length; i++) {
			// A 1e-9 tolerance, far below the encoding's 1e-5 degree step, demands the exact
			// decoded values.
			assertEquals(expected[i][0], points.get(i).latitude, 1e-9);
			assertEquals(expected[i][1], points.get(i).longitude, 1e-9);
		}
	}
}
