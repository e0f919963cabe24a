/*
 * Shows the activity_revmob_reklam layout, starts the RevMob SDK once in onCreate with an app ID
 * string, and builds a new fullscreen ad object on every resume.
 */
package com.daltelio.hastaneara;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.revmob.RevMob;
import com.revmob.ads.fullscreen.RevMobFullscreen;

public class RevmobReklam extends Activity {
	RevMob revmob;
	private RevMobFullscreen fullscreen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revmob_reklam);
		
		revmob = RevMob.start(this, "YOUR_REVMOB_APP_ID");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.revmob_reklam, menu);
		return true;
	}
	
	@Override
	protected void onResume() {
		// revmob is set in onCreate, which the lifecycle runs before the first onResume.
		this.fullscreen = revmob.createFullscreen(this, null);
		super.onResume();
	}
	
	
	
	
}
