/*
 * Drives MainActivity under Robolectric through its own views, as a user would, and reads the
 * outcome from list rows, page visibility and GoogleMap's public fields. launch plants a GPS
 * position before the activity is built, then replaces the hospital table with three known rows.
 * searchCity, tapRow and openCard chain the clicks that lead from the city wheel to the list, the
 * map and a hospital's card. Route tests point the directions.url property at the URL
 * DirectionsServer.start returns, and awaitRoute lets the background request finish on the main
 * looper.
 */
package com.daltelio.hastaneara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import directions.DirectionsServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Lies hundreds of kilometres from every seeded hospital, so only rows the nearby test adds
	 * close to it count as near.
	 */
	private static final double FIX_LAT = 39.0, FIX_LNG = 35.0;

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private GoogleMap map;

	@Before
	public void launch() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(FIX_LAT);
		fix.setLongitude(FIX_LNG);
		// Must come before setup: right after setup the tests expect the camera on this position,
		// and later the route to start from it.
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		map = activity.Harita;
		// Removes the asset script's hospitals so every search sees only the three rows below, in
		// insertion order.
		activity.dal.dbh.getWritableDatabase().delete("tbl_hstn", null, null);
		hastane("Antalya Devlet Hastanesi", "Muratpaşa, Antalya", "02420000001", 36.89, 30.71);
		hastane("Akdeniz Üniversitesi Hastanesi", "Konyaaltı, Antalya", "02420000002", 36.90, 30.64);
		hastane("Bursa Devlet Hastanesi", "Osmangazi, Bursa", "02240000001", 40.18, 29.06);
	}

	private static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	private void hastane(String at, String yer, String tel, double lat, double lng) {
		// Longitude goes into the column named long. The values are bound as arguments, so the
		// Turkish text needs no quoting.
		activity.dal.dbh.getWritableDatabase().execSQL(
				"INSERT INTO tbl_hstn (at, yer, tel, lat, long) VALUES (?, ?, ?, ?, ?)",
				new Object[] { at, yer, tel, lat, lng });
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The text of each list row's view with this id. */
	private List<String> listed(int id) {
		ListView list = (ListView) activity.findViewById(R.id.listHastaneler);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing a null convertView builds each row from the adapter's data, without
			// depending on which rows the ListView has laid out.
			View row = list.getAdapter().getView(i, null, list);
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	private List<String> listed() {
		return listed(R.id.title);
	}

	/** The view with this text under root: a wheel item or a marker on the map. */
	private static View withText(View root, String text) {
		// Searches depth-first and returns the first match in child order, or null when nothing
		// matches. The map's marker buttons qualify because Button extends TextView.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void searchCity(String city) {
		withText(activity.findViewById(R.id.spinnerSehirler), city).performClick();
		click(R.id.btnSehirArama);
	}

	private void tapRow(int position) {
		ListView list = (ListView) activity.findViewById(R.id.listHastaneler);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Searches the city, taps the row and then that hospital's marker, which opens its card. */
	private void openCard(String city, int row, String title) {
		searchCity(city);
		tapRow(row);
		// This is the marker's title button inside the map view; clicking it calls the map's
		// marker click listener.
		withText(activity.findViewById(R.id.mapp), title).performClick();
	}

	private int bannerRule(int verb) {
		// The banner frame's RelativeLayout rule for this verb; RelativeLayout.TRUE means the rule
		// is set.
		return ((RelativeLayout.LayoutParams) activity.findViewById(R.id.frameLayout1).getLayoutParams()).getRules()[verb];
	}

	/** Runs the main looper until the route task has dismissed its progress dialog. */
	private static void awaitRoute() throws InterruptedException {
		// Runs at most 100 rounds of 50 ms, about five seconds, and idling the main looper
		// delivers what the background request posts back. After the limit it simply returns, so a
		// stuck request shows up as failures in the assertions that follow.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void assertAt(double lat, double lng, LatLng point) {
		assertEquals(lat, point.latitude, 1e-5);
		assertEquals(lng, point.longitude, 1e-5);
	}

	@Test
	public void wheelHoldsTheCitiesInCursorOrderAndLocationFollowsResume() {
		Cursor cs = activity.dal.GetCitys();
		ViewGroup wheel = (ViewGroup) activity.findViewById(R.id.spinnerSehirler);
		assertEquals(cs.getCount(), wheel.getChildCount());
		for (int i = 0; cs.moveToNext(); i++) {
			// One wheel child is expected per city row, in cursor order, carrying that row's
			// column 0.
			assertEquals(cs.getString(0), ((TextView) wheel.getChildAt(i)).getText().toString());
		}
		assertTrue(shown(R.id.firstPage));
		assertFalse(shown(R.id.secondPage));
		assertAt(FIX_LAT, FIX_LNG, map.cameraTarget);
		// The activity is its own location listener while resumed and must unregister when paused.
		assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().contains(activity));
		controller.pause();
		assertFalse(shadowOf(locationManager()).getLocationUpdateListeners().contains(activity));
	}

	@Test
	public void menuInflates() {
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(R.id.action_settings, menu.getItem(0).getItemId());
	}

	@Test
	public void citySearchListsAndMarksTheCitysHospitals() {
		searchCity("Antalya");
		assertEquals(Arrays.asList("Antalya Devlet Hastanesi", "Akdeniz Üniversitesi Hastanesi"), listed());
		assertEquals(Arrays.asList("Muratpaşa, Antalya", "Konyaaltı, Antalya"), listed(R.id.adres));
		// A city search also places one marker per listed hospital.
		assertEquals(2, map.markers.size());
		assertTrue(shown(R.id.secondPage));
		assertFalse(shown(R.id.firstPage));
	}

	@Test
	public void cityListOpensTheListPageOnly() {
		withText(activity.findViewById(R.id.spinnerSehirler), "Bursa").performClick();
		click(R.id.btnNormalAra);
		assertEquals(Arrays.asList("Bursa Devlet Hastanesi"), listed());
		assertTrue(map.markers.isEmpty());
		assertTrue(shown(R.id.secondPage));
	}

	@Test
	public void nearbyKeepsHospitalsWithin80Km() {
		// At about 111 km per degree of latitude, 0.7 degrees is roughly 78 km, inside the 80 km
		// limit, and 0.75 degrees is roughly 83 km, outside it. Moving only in latitude keeps the
		// arithmetic to that one factor.
		hastane("Yakın Hastane", "Kırşehir", "03860000001", FIX_LAT + 0.7, FIX_LNG);
		hastane("Uzak Hastane", "Kırşehir", "03860000002", FIX_LAT + 0.75, FIX_LNG);
		click(R.id.btnYakinAra);
		assertEquals(Arrays.asList("Yakın Hastane"), listed());
		assertEquals(1, map.markers.size());
		assertTrue(shown(R.id.secondPage));
		// With no last known location, the nearby search is expected to list nothing.
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		click(R.id.btnYakinAra);
		assertTrue(listed().isEmpty());
	}

	@Test
	public void wordSearchListsHospitalsWhoseNameHoldsTheWord() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		click(R.id.btnKelimeArama);
		assertTrue(shown(R.id.linearLayoutOrge));
		assertFalse(shown(R.id.linearLayout2));
		EditText word = (EditText) activity.findViewById(R.id.kelimearaText);
		// The keyboard is shown first so the check below proves that the search hides it.
		imm.showSoftInput(word, 0);
		word.setText("Devlet");
		click(R.id.kelimearaButon);
		assertEquals(Arrays.asList("Antalya Devlet Hastanesi", "Bursa Devlet Hastanesi"), listed());
		assertFalse(shadowOf(imm).isSoftInputVisible());
		// An empty word matches every name, so all three hospitals come back.
		word.setText("");
		click(R.id.kelimearaButon);
		assertEquals(3, listed().size());
	}

	@Test
	public void lastListReopensOnlyWhenItHoldsRowsAndNewSearchGoesBack() {
		// Before any search the last list is empty, so this tap keeps the first page.
		click(R.id.btnAramaListesi);
		assertTrue(shown(R.id.firstPage));
		assertFalse(shown(R.id.secondPage));
		searchCity("Bursa");
		click(R.id.btnnewsearch);
		assertTrue(shown(R.id.firstPage));
		assertFalse(shown(R.id.secondPage));
		click(R.id.btnAramaListesi);
		assertTrue(shown(R.id.secondPage));
		assertFalse(shown(R.id.firstPage));
	}

	@Test
	public void showAllPutsAMarkerPerHospitalAndTheCameraOnTheFirst() {
		searchCity("Antalya");
		// Show-all marks every listed hospital, centres on the first row at zoom 15 and moves the
		// banner to the bottom. Going back to the list moves the banner to the top again.
		click(R.id.btnshowallinmap);
		assertTrue(shown(R.id.mapStepp));
		assertFalse(shown(R.id.secondPage));
		assertEquals(2, map.markers.size());
		assertAt(36.89, 30.71, map.cameraTarget);
		assertEquals(15f, map.cameraZoom, 0);
		assertEquals(RelativeLayout.TRUE, bannerRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
	}

	@Test
	public void rowTapCentresTheMapOnThatHospital() {
		searchCity("Antalya");
		tapRow(1);
		assertTrue(shown(R.id.mapStepp));
		assertEquals(1, map.markers.size());
		assertEquals("Akdeniz Üniversitesi Hastanesi", map.markers.get(0).title);
		assertAt(36.90, 30.64, map.cameraTarget);
		assertEquals(15f, map.cameraZoom, 0);
	}

	@Test
	public void markerTapOpensTheCardAndCloseHidesIt() {
		openCard("Antalya", 0, "Antalya Devlet Hastanesi");
		assertTrue(shown(R.id.modalView));
		assertEquals("Antalya Devlet Hastanesi", ((TextView) activity.findViewById(R.id.hastaneAdiTek)).getText().toString());
		assertEquals("Muratpaşa, Antalya", ((TextView) activity.findViewById(R.id.hastaneAdresTek)).getText().toString());
		assertEquals("02420000001", ((TextView) activity.findViewById(R.id.hastaneTelefonTek)).getText().toString());
		click(R.id.modalKapatBtn);
		assertFalse(shown(R.id.modalView));
	}

	@Test
	public void phoneTapCallsTheHospital() {
		openCard("Antalya", 1, "Akdeniz Üniversitesi Hastanesi");
		click(R.id.hastaneTelefonTek);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02420000002", call.getDataString());
	}

	@Test
	public void routeIsDrawnFromTheStartupFixAndReplacesTheLastOne() throws Exception {
		// GMapV2Direction reads this property on every request, so setting it here sends the route
		// fetch to that server.
		System.setProperty("directions.url", DirectionsServer.start());
		openCard("Bursa", 0, "Bursa Devlet Hastanesi");
		click(R.id.modalYolTarifiBtn);
		// The dialog is up and no line is drawn yet, so the request runs off the main thread.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(map.polylines.isEmpty());
		awaitRoute();
		// Requests a second route to the same hospital. Finding a single polyline afterwards shows
		// the first one was removed rather than kept.
		click(R.id.modalYolTarifiBtn);
		awaitRoute();
		assertEquals(1, map.polylines.size());
		Polyline route = map.polylines.get(0);
		assertEquals(5f, route.width, 0);
		assertEquals(Color.BLUE, route.color);
		// Ten points are expected, running from the startup position to the hospital.
		assertEquals(10, route.points.size());
		assertAt(FIX_LAT, FIX_LNG, route.points.get(0));
		assertAt(40.18, 29.06, route.points.get(9));
	}

	@Test
	public void backToListClearsTheMap() throws Exception {
		System.setProperty("directions.url", DirectionsServer.start());
		openCard("Antalya", 0, "Antalya Devlet Hastanesi");
		click(R.id.modalYolTarifiBtn);
		awaitRoute();
		// Leaving the map must remove both the markers and the drawn route.
		click(R.id.btnBackToListt);
		assertTrue(map.markers.isEmpty());
		assertTrue(map.polylines.isEmpty());
		assertTrue(shown(R.id.secondPage));
		assertFalse(shown(R.id.mapStepp));
		assertEquals(RelativeLayout.TRUE, bannerRule(RelativeLayout.ALIGN_PARENT_TOP));
	}
}
