/*
 * Shows a fullscreen, portrait, title-less splash layout while a background thread waits up to
 * _splashTime milliseconds in 100 ms sleeps. It then finishes this activity and starts
 * MainActivity; a touch-down ends the wait early.
 */
package com.daltelio.hastaneara;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public class SplashActivity extends Activity
{
	Context ctx;
	/**
	 * Volatile because the UI thread writes it in onTouchEvent while the splash thread reads it.
	 */
	protected volatile boolean _active = true;
	protected int _splashTime = 5000; 
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		ctx=this;
		// thread for displaying the SplashScreen
		Thread splashTread = new Thread() 
		{ 
			@Override 
			public void run() 
			{ 
				try 
				{ 
					int waited = 0; 
					while(_active && (waited < _splashTime)) 
					{ 
						sleep(100); 
						// With 5000 ms the loop runs 50 sleeps; after a touch, waited stops
						// growing and the loop exits on _active.
						if(_active) waited += 100; 
					} 
				} catch(InterruptedException e) 
				{  }
				finally
				{ 
					// Runs on timeout, touch or interrupt alike, so MainActivity is started in
					// every case.
					finish(); 
					Intent inte = new Intent(ctx,MainActivity.class); 
					startActivity(inte); 
				} 
			}
		}; 
		splashTread.start(); 
	}

	@Override 
	public boolean onTouchEvent(MotionEvent evt) 
	{ 
		if(evt.getAction() == MotionEvent.ACTION_DOWN) 
		{ 
			_active = false; 
		} 
		return true; 
	} 
}
