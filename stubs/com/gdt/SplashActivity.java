package com.gdt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.perfectgames.mysdk.SDK;

/**
 * Stand-in for the ad SDK's splash activity (com.gdt.SplashActivity, not on Maven Central): it
 * shows no splash ad, marks the splash finished and starts {@link SDK#TARGET_ACTIVITY} at once.
 */
public class SplashActivity extends Activity {
	/** Which network's splash ad the real one shows. */
	public static int SPLASH_TYPE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("SplashActivity", "splash type " + SPLASH_TYPE + " -> " + SDK.TARGET_ACTIVITY);
		SDK.getInstance().setSplashFinish();
		Intent intent = new Intent();
		intent.setClassName(this, SDK.TARGET_ACTIVITY);
		startActivity(intent);
		finish();
	}
}
