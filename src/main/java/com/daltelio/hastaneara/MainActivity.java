/*
 * Runs a hospital finder that switches between three stacked pages (search form, result list, map)
 * by toggling their visibility with slide animations. The nearby, wheel-city and typed-name
 * searches refill the shared hospitals list from dal and then call goster. goster rebuilds the
 * ListView adapter and places one map marker per entry, recording each Marker in markerHastaneli
 * so that a marker tap can look its record back up. Tapping a marker opens a detail panel whose
 * route button fetches driving directions on a background AsyncTask and draws them as a polyline.
 * Location comes from LocationManager's last known fix; listener updates are registered in
 * onResume and removed in onPause.
 */
package com.daltelio.hastaneara;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.daltelio.hastaneara.objects.GMapV2Direction;
import com.daltelio.hastaneara.objects.Hastane;
import com.daltelio.hastaneara.objects.HastaneAdapter;
import com.revmob.RevMob;
import com.revmob.ads.fullscreen.RevMobFullscreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import org.w3c.dom.Document;

/**
 * Implements LocationListener so it can be passed to requestLocationUpdates; the callback methods
 * below are empty, so positions are read with getLastKnownLocation instead.
 */
public class MainActivity extends FragmentActivity implements LocationListener {
	// Kullaniacagim Degiskenler
	DAL dal = new DAL();
	/**
	 * City names in cursor order; both the wheel adapter and btnSehirArama index into it, so wheel
	 * position i maps to cityNames.get(i).
	 */
	ArrayList<String> cityNames = new ArrayList<String>();
	/**
	 * Current search result, replaced whole by each search; goster builds the list adapter from it
	 * and the row click handler reads hospitals.get(position), so list rows and list indexes must
	 * stay aligned.
	 */
	ArrayList<Hastane> hospitals = new ArrayList<Hastane>();
	ArrayList<Hastane> hospitalsInDistance = null;
	Animation animUp, animDown, modalKayici, modalKayiciKapat;

	private LocationManager locmgr = null;
	/**
	 * The activity itself, kept as one listener handle so the same object is registered in
	 * onResume and btnYakinAra_Click and unregistered in onPause.
	 */
	LocationListener ll = this;
	/**
	 * Latitude at index 0, longitude at index 1, captured once in onCreate; it centers the first
	 * camera view and is the route origin, and stays {0, 0} when no provider has a fix.
	 */
	public double[] MyLocation;

	public GoogleMap Harita;
	HashSet<Marker> markers;
	/**
	 * Maps each placed marker back to its record for the marker click handler; markerTemizle
	 * clears it together with markers.
	 */
	Map<Marker, Hastane> markerHastaneli;
	/**
	 * Route polylines added to the map, removed by poliTemizle before a new route or search.
	 */
	HashSet<Polyline> poliler;

	SupportMapFragment mapFragment;

	/**
	 * Activity reference usable inside the anonymous AsyncTask and listeners, where this would
	 * name the inner object.
	 */
	Context ctx = this;

	RevMob revMob;
	private RevMobFullscreen fullscreen;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// requestWindowFeature has to run before setContentView; Android throws if the window
		// content already exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_main);

		// Starts on the search form; the list and map pages stay hidden until a search or button
		// switches to them.
		RelativeLayout secondPage = (RelativeLayout) findViewById(R.id.secondPage);
		secondPage.setVisibility(View.GONE);
		RelativeLayout mapPage = (RelativeLayout) findViewById(R.id.mapStepp);
		mapPage.setVisibility(View.GONE);
		RelativeLayout firstPage = (RelativeLayout) findViewById(R.id.firstPage);
		firstPage.setVisibility(View.VISIBLE);

		locmgr = (LocationManager) getSystemService(LOCATION_SERVICE);

		Button btnBackToList = (Button) findViewById(R.id.btnBackToListt);

		cities = (WheelView) findViewById(R.id.spinnerSehirler);
		cities.setVisibleItems(5);

		// On API levels above Gingerbread this relaxes StrictMode, so disk and network work, such
		// as the database queries in the click handlers, can run on the main thread without a
		// policy violation.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		FrameLayout layout = (FrameLayout) findViewById(R.id.frameLayout1);

		// The banner goes into frameLayout1, which the map and list buttons later pin to the
		// bottom or top of the screen.
		AdView adView = new AdView(this, AdSize.BANNER,
				"YOUR_ADMOB_PUBLISHER_ID");
		adView.setGravity(Gravity.CENTER);

		layout.addView(adView);

		AdRequest adRequest = new AdRequest();

		adView.loadAd(adRequest);

		// Starts the full-screen ad session and shows an ad right away on creation.
		revMob = RevMob.start(this, "YOUR_REVMOB_APP_ID");

		revMob.showFullscreen(this);

		// LOADING DATA FROM DB
		dal.dbh = new DataBaseHelper(this);
		// Opens the database and fills cityNames from the SehirAdi column; any exception here
		// becomes an Error, ending the app instead of running with an empty city list.
		try {
			dal.StartDataBase();
			Cursor cs = dal.GetCitys();
			while (cs.moveToNext()) {
				cityNames.add(cs.getString(cs.getColumnIndex("SehirAdi")));
			}
			cs.close();
		} catch (Exception ex) {
			throw new Error("Unable to create database");
		}
		// LOADING DATA FORM DATABASE PART ENDS HERE

		cities.setViewAdapter(new CityAdapter(this));

		// Has to run before the camera setup below, which reads both entries; with no fix the map
		// opens centered at latitude 0, longitude 0.
		MyLocation = getGPS();

		GoogleMapOptions harita = new GoogleMapOptions();
		harita.compassEnabled(false).rotateGesturesEnabled(false)
				.tiltGesturesEnabled(false).zoomControlsEnabled(false);

		// the fragment
		mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(
				R.id.mapp);

		// the map
		mapFragment.newInstance(harita);
		Harita = mapFragment.getMap();

		// the camera
		CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(
				MyLocation[0], MyLocation[1]));
		CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);

		Harita.moveCamera(center);
		Harita.animateCamera(zoom);

		Harita.setMapType(GoogleMap.MAP_TYPE_NORMAL);

		// The marker and polyline collections are created here, before any click handler can reach
		// markerTemizle or poliTemizle.
		markers = new HashSet<Marker>();
		markerHastaneli = new HashMap<Marker, Hastane>();

		// Polyline icin bir parti degisim
		poliler = new HashSet<Polyline>();

		Button btnYakinAra = (Button) findViewById(R.id.btnYakinAra);

		btnYakinAra.setOnClickListener(new OnClickListener() {
			public void onClick(View vw) {
				btnYakinAra_Click();
			}
		});

		Button btnNormalAra = (Button) findViewById(R.id.btnNormalAra);

		btnNormalAra.setOnClickListener(new OnClickListener() {
			public void onClick(View vw) {
				btnNormalAra_Click();
			}
		});

		Button btnSehirArama = (Button) findViewById(R.id.btnSehirArama);

		btnSehirArama.setOnClickListener(new OnClickListener() {
			public void onClick(View vw) {
				btnSehirArama_Click();
			}
		});

		Button btnAramaListesi = (Button) findViewById(R.id.btnAramaListesi);

		btnAramaListesi.setOnClickListener(new OnClickListener() {
			public void onClick(View vw) {
				btnAramaListesi_Click();
			}
		});

		Button btnKelimeArama = (Button) findViewById(R.id.btnKelimeArama);

		btnKelimeArama.setOnClickListener(new OnClickListener() {
			public void onClick(View vw) {
				btnKelimeArama_Click();
			}
		});
		Button btnnewsearch = (Button) findViewById(R.id.btnnewsearch);
		btnnewsearch.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				btnnewsearch_Click();

			}

		});

		Button btnshowallinmap = (Button) findViewById(R.id.btnshowallinmap);
		btnshowallinmap.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				btnshowallinmap_Click();
			}

		});

		// Yeniden Butonu Tanımladim

		btnBackToList.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				btnBackToList_Click();
			}
		});

		animUp = AnimationUtils.loadAnimation(this, R.anim.anim_up);
		animDown = AnimationUtils.loadAnimation(this, R.anim.anim_down);
		modalKayici = AnimationUtils.loadAnimation(this, R.anim.modal_kayici);
		modalKayiciKapat = AnimationUtils.loadAnimation(this,
				R.anim.modal_kayici_kapa);

		//Marker click fonksiyonu
		Harita.setOnMarkerClickListener(new OnMarkerClickListener() {

			public boolean onMarkerClick(final Marker marker) {
				Log.e("tag", marker.getId() + "");
				// Looks up the record that goster stored for this marker and fills the detail
				// panel with its at, yer and tel fields.
				final Hastane hastanesi = markerHastaneli.get(marker);
				TextView hastaneAdi = (TextView) findViewById(R.id.hastaneAdiTek);
				TextView hastaneAdres = (TextView) findViewById(R.id.hastaneAdresTek);
				TextView hastaneTelefon = (TextView) findViewById(R.id.hastaneTelefonTek);
				hastaneAdi.setText(hastanesi.at);
				hastaneAdres.setText(hastanesi.yer);
				hastaneTelefon.setText(hastanesi.tel);
				// Replaces any earlier listener on the phone view at each marker tap, so the call
				// targets the marker shown; ACTION_CALL places the call directly rather than
				// opening the dialer.
				hastaneTelefon.setOnClickListener(new View.OnClickListener() {
					 
					public void onClick(View v) {
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:"+hastanesi.tel));
						startActivity(callIntent);
					}
				});
				final RelativeLayout modalView = (RelativeLayout) findViewById(R.id.modalView);
				modalView.startAnimation(modalKayici);
				modalView.setVisibility(View.VISIBLE);
				
				Button modalKapatBtn = (Button) findViewById(R.id.modalKapatBtn);
				Button modalYolBtn = (Button) findViewById(R.id.modalYolTarifiBtn);
				
				// The route button's listener is likewise replaced at each marker tap, so
				// hastanesi is the record currently shown.
				modalYolBtn.setOnClickListener(new OnClickListener() {
					 
					public void onClick(View v) {
						// Old routes are taken off the map first, so only the new route is
						// visible.
						poliTemizle();
						AsyncTask<Void, Void, PolylineOptions> yolCizici = new AsyncTask<Void, Void, PolylineOptions>() {
							PolylineOptions rect;
							ProgressDialog yukleniyor = null;
							 
							// Runs on the main thread before the background work, so the progress
							// dialog is visible while directions load.
							protected void onPreExecute() {
								yukleniyor = ProgressDialog.show(ctx, "", "Yükleniyor..");
								super.onPreExecute();
							}

							 
							protected void onPostExecute(PolylineOptions result) {
								if(yukleniyor != null && yukleniyor.isShowing()) {
									yukleniyor.dismiss();
								}
								// The route is added to the map here, on the main thread, once
								// doInBackground has it; null means the request failed.
								if (result != null) {
									poliler.add(Harita.addPolyline(result));
								} else {
									Toast.makeText(ctx, "Yol tarifi alınamadı", Toast.LENGTH_SHORT).show();
								}
								super.onPostExecute(result);
							}

							// Runs off the main thread: requests driving directions from
							// MyLocation to the record's lat and lng, then adds every returned
							// point to a 5-pixel-wide blue polyline; a RuntimeException yields
							// null, which onPostExecute reports with a toast.
							protected PolylineOptions doInBackground(Void... params) {
								try {
									LatLng fromPosition = new LatLng(MyLocation[0] ,MyLocation[1]); 
									LatLng toPosition = new LatLng(hastanesi.lat, hastanesi.lng); 
									GMapV2Direction md = new GMapV2Direction(); 

									Document doc = md.getDocument(fromPosition, toPosition, "driving"); 
									  
									ArrayList<LatLng> directionPoint = md.getDirection(doc); 
									rect  = new PolylineOptions() .width(5) .color(Color.BLUE); 

									for(int i = 0 ; i < directionPoint.size() ; i++) {  
										rect.add(directionPoint.get(i));  
									} 
									return rect;
								} catch (RuntimeException e) {
									e.printStackTrace();
									return null;
								}
							}
						};
						
						yolCizici.execute();
						
					}
				});
				
				// Closing only hides the panel; the drawn route and markers stay on the map.
				modalKapatBtn.setOnClickListener(new OnClickListener() {
					
					 
					public void onClick(View v) {
						modalView.startAnimation(modalKayiciKapat);
						modalView.setVisibility(View.GONE);
					}
				});

				// Returning false lets the map also run its default marker behaviour, centering on
				// the marker and showing its info window.
				return false;
			}
		});

	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();

	}

	/**
	 * Switches to the list page only when a previous search left rows in the list; with an empty
	 * list the tap does nothing.
	 */
	private void btnAramaListesi_Click() {
		ListView list = (ListView) findViewById(R.id.listHastaneler);
		if (list.getCount() > 0) {
			RelativeLayout firstPage = (RelativeLayout) findViewById(R.id.firstPage);
			firstPage.startAnimation(animDown);
			firstPage.setVisibility(View.GONE);

			RelativeLayout secondPage = (RelativeLayout) findViewById(R.id.secondPage);
			secondPage.setVisibility(View.VISIBLE);
			secondPage.startAnimation(animUp);
		}
	}

	private void btnYakinAra_Click() {
		RelativeLayout firstPage = (RelativeLayout) findViewById(R.id.firstPage);
		firstPage.setVisibility(View.GONE);
		firstPage.startAnimation(animDown);

		RelativeLayout secondPage = (RelativeLayout) findViewById(R.id.secondPage);
		secondPage.startAnimation(animUp);
		secondPage.setVisibility(View.VISIBLE);

		// A fresh list, so the result starts empty even when no location fix is found below.
		hospitals = new ArrayList<Hastane>();

		System.out.println("basladi");

		// Limit in metres, since Location.distanceTo returns metres: a hospital 50,000 m away is
		// kept, one 90,000 m away is dropped.
		double maxDistance = 80000d;

		// Best provider, enabled or not
		Criteria criteria = new Criteria();
		// With false, getBestProvider may return a disabled provider; updates are requested with
		// no minimum time and 10000 m of minimum movement, and onLocationChanged ignores them.
		String provider = locmgr.getBestProvider(criteria, false);
		locmgr.requestLocationUpdates(provider, 0, 10000f, ll);
		Location location = locmgr.getLastKnownLocation(provider);
		// With no fix yet there is nothing to measure from, so the list stays empty.
		if (location == null) {
			goster();
			return;
		}
		Log.v("lat", Double.toString(location.getLatitude()));

		// Keep only hospitals within maxDistance metres of the current location
		Cursor cs = dal.GetHospitals();
		// Loads every hospital and filters in memory, reusing one Location object for each
		// candidate's coordinates.
		ArrayList<Hastane> hastaneler = dal.ConvertHastaneCursorToArrayList(cs);
		Location locationB = new Location("point B");
		for (int i = 0; i < hastaneler.size(); i++) {
			Hastane hast = hastaneler.get(i);
			locationB.setLatitude(hast.lat);
			locationB.setLongitude(hast.lng);
			if (location.distanceTo(locationB) <= maxDistance) {
				hospitals.add(hast);
			}
		}
		goster();

	}

	private void btnNormalAra_Click() {
		// Reads the selected name through CityAdapter.getItemText, which returns cityNames at the
		// wheel's current index.
		WheelView cities = (WheelView) findViewById(R.id.spinnerSehirler);
		String selectedCity = ((CityAdapter) cities.getViewAdapter())
				.getItemText(cities.getCurrentItem()).toString();
		Cursor cs = dal.GetHospitalsByCity(selectedCity);

		hospitals = dal.ConvertHastaneCursorToArrayList(cs);

		ListView list = (ListView) findViewById(R.id.listHastaneler);

		// Fills the list only; markers and the row click handler come from goster, which this path
		// does not call.
		HastaneAdapter adapter = new HastaneAdapter(getBaseContext(),
				hospitals);
		list.setAdapter(adapter);

		// ACMA
		RelativeLayout firstPage = (RelativeLayout) findViewById(R.id.firstPage);
		firstPage.startAnimation(animDown);
		firstPage.setVisibility(View.GONE);

		RelativeLayout secondPage = (RelativeLayout) findViewById(R.id.secondPage);
		secondPage.setVisibility(View.VISIBLE);
		secondPage.startAnimation(animUp);
	}

	/**
	 * Clears the previous result, markers and routes before querying, then swaps the name-search
	 * panel for the city panel if it is showing.
	 */
	private void btnSehirArama_Click() {
		hospitals.clear();
		markerTemizle();
		poliTemizle();

		LinearLayout lLo = (LinearLayout) findViewById(R.id.linearLayoutOrge);

		if (lLo.getVisibility() == View.VISIBLE) {
			lLo.startAnimation(animDown);
			lLo.setVisibility(View.GONE);
		}

		LinearLayout ll2 = (LinearLayout) findViewById(R.id.linearLayout2);

		if (ll2.getVisibility() == View.GONE) {
			ll2.setVisibility(View.VISIBLE);
			ll2.startAnimation(animUp);
		}

		// Indexes cityNames directly with the wheel position, matching CityAdapter's ordering.
		String sehirAdi = cityNames.get(cities.getCurrentItem());
		Cursor cs = dal.GetHospitalsByCity(sehirAdi);

		hospitals = dal.ConvertHastaneCursorToArrayList(cs);

		RelativeLayout firstPage = (RelativeLayout) findViewById(R.id.firstPage);
		firstPage.startAnimation(animDown);
		firstPage.setVisibility(View.GONE);

		RelativeLayout secondPage = (RelativeLayout) findViewById(R.id.secondPage);
		secondPage.setVisibility(View.VISIBLE);
		secondPage.startAnimation(animUp);
		goster();
	}

	/**
	 * Swaps the city panel for the name-search panel, then wires the search button; calling this
	 * again replaces the button's listener rather than adding another.
	 */
	private void btnKelimeArama_Click() {
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.linearLayout2);
		if (ll2.getVisibility() == View.VISIBLE) {
			ll2.startAnimation(animDown);
			ll2.setVisibility(View.GONE);
		}
		LinearLayout lLo = (LinearLayout) findViewById(R.id.linearLayoutOrge);
		if (lLo.getVisibility() == View.GONE) {
			lLo.startAnimation(animUp);
			lLo.setVisibility(View.VISIBLE);

		}
		Button kelimearaButton;
		final TextView kelimearaText;
		kelimearaButton = (Button) findViewById(R.id.kelimearaButon);
		kelimearaText = (TextView) findViewById(R.id.kelimearaText);

		kelimearaButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Hides the keyboard before switching pages so it does not cover the results.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(kelimearaText.getWindowToken(), 0);
				hospitals.clear();
				markerTemizle();
				poliTemizle();
				// The typed text is passed as it stands to GetHospitalsByName.
				Cursor cs = dal.GetHospitalsByName(String.valueOf(kelimearaText
						.getText()));

				hospitals = dal.ConvertHastaneCursorToArrayList(cs);

				RelativeLayout firstPage = (RelativeLayout) findViewById(R.id.firstPage);
				firstPage.startAnimation(animDown);
				firstPage.setVisibility(View.GONE);

				RelativeLayout secondPage = (RelativeLayout) findViewById(R.id.secondPage);
				secondPage.setVisibility(View.VISIBLE);
				secondPage.startAnimation(animUp);
				goster();

			}

		});
	}

	/**
	 * Returns from the list page to the search form without clearing results, so btnAramaListesi
	 * can reopen them.
	 */
	private void btnnewsearch_Click() {
		RelativeLayout firstPage = (RelativeLayout) findViewById(R.id.firstPage);
		RelativeLayout secondPage = (RelativeLayout) findViewById(R.id.secondPage);

		secondPage.startAnimation(animDown);
		secondPage.setVisibility(View.GONE);

		firstPage.setVisibility(View.VISIBLE);
		firstPage.startAnimation(animUp);
	}

	/**
	 * Leaves the map for the list: clears markers and routes and moves the ad frame back to the
	 * top.
	 */
	private void btnBackToList_Click() {
		markerTemizle();
		poliTemizle();
		// Replacing the frame's layout params moves the ad banner: the map view uses
		// ALIGN_PARENT_BOTTOM and the list view ALIGN_PARENT_TOP.
		LayoutParams p = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frameLayout1);

		frameLayout.setLayoutParams(p);
		RelativeLayout secondPage = (RelativeLayout) findViewById(R.id.secondPage);
		secondPage.setVisibility(View.VISIBLE);
		secondPage.startAnimation(animUp);

		RelativeLayout mapPage = (RelativeLayout) findViewById(R.id.mapStepp);
		mapPage.setVisibility(View.GONE);
		mapPage.startAnimation(animDown);
	}

	/**
	 * Opens the map page with the ad frame pinned to the bottom, then redraws every current result
	 * as a marker through goster.
	 */
	private void btnshowallinmap_Click() {
		LayoutParams p = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frameLayout1);

		frameLayout.setLayoutParams(p);

		RelativeLayout secondPage = (RelativeLayout) findViewById(R.id.secondPage);
		RelativeLayout mapPage = (RelativeLayout) findViewById(R.id.mapStepp);
		secondPage.startAnimation(animDown);
		secondPage.setVisibility(View.GONE);
		mapPage.setVisibility(View.VISIBLE);
		mapPage.startAnimation(animUp);
		goster();

	}

	/**
	 * Binds hospitals to the list and marks them on the map. A row tap narrows the map to that one
	 * hospital: it clears markers and routes, centers at zoom 15, adds one marker and switches to
	 * the map page. After the listener is set, markers and routes are cleared and one marker is
	 * added per hospital; an empty list leaves no markers and the camera unmoved.
	 */
	public void goster() {

		ListView list = (ListView) findViewById(R.id.listHastaneler);

		HastaneAdapter adapter = new HastaneAdapter(getBaseContext(), hospitals);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				markerTemizle();
				poliTemizle();
				Hastane hasta = hospitals.get(position);
				// the camera
				CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(
						hasta.lat, hasta.lng));
				CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);

				Harita.moveCamera(center);
				Harita.animateCamera(zoom);
				Marker mar = Harita.addMarker(new MarkerOptions()
						.title(hasta.at)
						.position(new LatLng(hasta.lat, hasta.lng))
						.snippet("Telefon : " + hasta.tel + " Adres: "
								+ hasta.yer));
				markers.add(mar);
				// Registers the marker so the marker click handler can find the record.
				markerHastaneli.put(mar, hasta);

				RelativeLayout secondPage = (RelativeLayout) findViewById(R.id.secondPage);
				secondPage.setVisibility(View.GONE);
				secondPage.startAnimation(animDown);

				RelativeLayout mapPage = (RelativeLayout) findViewById(R.id.mapStepp);
				mapPage.startAnimation(animUp);
				mapPage.setVisibility(View.VISIBLE);

				LayoutParams p = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frameLayout1);

				frameLayout.setLayoutParams(p);
			}

		});
		markerTemizle();
		poliTemizle();
		for (int i = 0; i < hospitals.size(); i++) {
			Hastane has = hospitals.get(i);
			// Only the first entry moves the camera, so with results {A, B, C} the view centers on
			// A at zoom 15.
			if (i == 0) {
				// the camera
				CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(
						has.lat, has.lng));
				CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
				Harita.moveCamera(center);
				Harita.animateCamera(zoom);
			}
			// the marker
			Marker mar = Harita.addMarker(new MarkerOptions().title(has.at)
					.position(new LatLng(has.lat, has.lng))
					.snippet("Telefon : " + has.tel + " Adres :" + has.yer));
			markerHastaneli.put(mar, has);
			markers.add(mar);
		}
	}

	/**
	 * Removes each tracked marker from the map, then empties both collections so a later lookup
	 * cannot return a record for a removed marker.
	 */
	public void markerTemizle() {
		Iterator<Marker> ite = markers.iterator();
		while (ite.hasNext()) {
			Marker mar = ite.next();
			mar.remove();
		}
		markerHastaneli.clear();
		markers.clear();
	}

	/**
	 * Takes each polyline in poliler off the map.
	 */
	public void poliTemizle() {
		Iterator<Polyline> ite = poliler.iterator();
		while (ite.hasNext()) {
			Polyline poli = ite.next();
			poli.remove();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onPause() {

		super.onPause();
		// Stops location updates while the activity is not in front; onResume registers them
		// again.
		locmgr.removeUpdates(ll);

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onResume() {

		super.onResume();

		Criteria criteria = new Criteria();
		// Re-registers the listener with the best provider, enabled or not, on each resume,
		// pairing with removeUpdates in onPause.
		String provider = locmgr.getBestProvider(criteria, false);
		locmgr.requestLocationUpdates(provider, 0, 10000, ll);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	// WHEEL ALANI
	WheelView cities;

	/**
	 * Feeds the city wheel from cityNames, inflating R.layout.city for each row and writing the
	 * name into its city_name view; the count is read live, so it reflects cityNames after
	 * onCreate fills it.
	 */
	private class CityAdapter extends AbstractWheelTextAdapter {
		// ... Constructor
		protected CityAdapter(Context context) {
			super(context, R.layout.city, NO_RESOURCE);
			setItemTextResource(R.id.city_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return cityNames.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return cityNames.get(index);
		}

	}

	/**
	 * Gets the GPS coordinates
	 * 
	 * @return latitude and longitude of the last known location, or zeros if none
	 */
	private double[] getGPS() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only enabled providers are listed.
		List<String> providers = lm.getProviders(true);

		/*
		 * Loop over the array backwards, and if you get an accurate location,
		 * then break out the loop
		 */
		Location l = null;

		// Walks the provider list from its last entry to its first and stops at the first cached
		// fix; with providers {a, b, c}, c is tried first and a only if b and c have none.
		for (int i = providers.size() - 1; i >= 0; i--) {
			l = lm.getLastKnownLocation(providers.get(i));
			if (l != null)
				break;
		}

		// Java zero-fills a new array, which is where the zeros come from when no fix is found.
		double[] gps = new double[2];
		if (l != null) {
			gps[0] = l.getLatitude();
			gps[1] = l.getLongitude();
		}

		return gps;
	}

}
