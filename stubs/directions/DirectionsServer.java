/* Stand-in for the directions web service (it can't be had here): a small HTTP server on
 * 127.0.0.1 that answers a directions request in the service's XML form. Its route is computed
 * from the request: from the origin along the origin's latitude to the destination's longitude,
 * then along that longitude to the destination, each of the two steps an encoded polyline. */
package directions;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class DirectionsServer {
	private static final String PATH = "/maps/api/directions/xml";
	private static final int POINTS_PER_STEP = 5;

	/** Starts the server on a free port of 127.0.0.1 and returns the address to request. */
	public static String start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(PATH, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = answer(exchange.getRequestURI().getRawQuery()).getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	static String answer(String query) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		// Origin and destination must be "lat,lng" text: a place name makes parseDouble throw, and
		// a missing parameter gives null, whereas the real service also accepts addresses.
		double[] from = latLng(params.get("origin"));
		double[] to = latLng(params.get("destination"));
		double[] corner = { from[0], to[1] };
		String mode = params.containsKey("mode") ? params.get("mode").toUpperCase() : "DRIVING";
		// The reply always has status OK and only travel mode, locations and polyline per step,
		// with no distance, duration, instructions or overview polyline, unlike the real service.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse>\n <status>OK</status>\n"
				+ " <route>\n  <leg>\n" + step(mode, from, corner) + step(mode, corner, to)
				+ "  </leg>\n </route>\n</DirectionsResponse>\n";
	}

	private static double[] latLng(String text) {
		String[] parts = text.split(",");
		return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
	}

	private static String step(String mode, double[] from, double[] to) {
		StringBuilder points = new StringBuilder();
		int[] last = { 0, 0 };
		for (int i = 0; i < POINTS_PER_STEP; i++) {
			double t = i / (double) (POINTS_PER_STEP - 1);
			for (int k = 0; k < 2; k++) {
				int value = (int) Math.round((from[k] + (to[k] - from[k]) * t) * 1E5);
				encode(points, value - last[k]);
				last[k] = value;
			}
		}
		return "   <step>\n    <travel_mode>" + mode + "</travel_mode>\n" + location("start_location", from)
				+ location("end_location", to) + "    <polyline><points>" + points + "</points></polyline>\n   </step>\n";
	}

	private static String location(String tag, double[] point) {
		return "    <" + tag + "><lat>" + point[0] + "</lat><lng>" + point[1] + "</lng></" + tag + ">\n";
	}

	/** Encoded polyline: the delta zigzag signed, then written in 5-bit chunks offset by 63. */
	private static void encode(StringBuilder out, int delta) {
		int value = delta < 0 ? ~(delta << 1) : delta << 1;
		while (value >= 0x20) {
			out.append((char) ((0x20 | (value & 0x1f)) + 63));
			value >>= 5;
		}
		out.append((char) (value + 63));
	}
}
