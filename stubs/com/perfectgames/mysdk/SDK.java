package com.perfectgames.mysdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad SDK (com.perfectgames.mysdk), which is not on Maven Central: it keeps the
 * ids it is given, shows no ads and logs what the real one would do. Ads count as on, an
 * interstitial counts as shown and a rewarded video as watched at once.
 */
public class SDK {
	private static final String TAG = "SDK";

	/**
	 * Called when a rewarded video has been watched to the end.
	 */
	public interface VideoCallback {
		void onReward();
	}

	/** Activity the splash hands over to, by class name. */
	public static String TARGET_ACTIVITY;
	private static SDK instance;

	/** Licence number shown on the splash (Chinese app stores ask for it). */
	public String icp;

	private final Application application;
	private String[] csjIds, gdtIds, oppoIds, growIds;
	private Activity activity;
	private RelativeLayout container;
	private VideoCallback videoCallback;
	private boolean splashFinish;

	public SDK(Application application) {
		this.application = application;
		instance = this;
	}

	public static SDK getInstance() {
		return instance;
	}

	/** Ids of the three networks, each {app, splash, banner, inter, reward}, in CSJ, GDT, OPPO order. */
	public void setAdConfig(String[] csj, String[] gdt, String[] oppo) {
		csjIds = csj;
		gdtIds = gdt;
		oppoIds = oppo;
	}

	/** Grow ids {splash, banner, inter, reward}. */
	public void setGrowConfig(String[] grow) {
		growIds = grow;
	}

	/** Binds the SDK to the game activity; banners would go into the container. */
	public void init(Activity activity, RelativeLayout container) {
		this.activity = activity;
		this.container = container;
		Log.i(TAG, "init " + activity.getClass().getName() + " (" + application.getPackageName() + ")");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onEvent(String event, String value) {
		Log.i(TAG, "event " + event + " = " + value);
	}

	public boolean isAdOpen() {
		return true;
	}

	public void initAd() {
		Log.i(TAG, "initAd");
	}

	/** @return true: the interstitial counts as shown. */
	public boolean showInterAd() {
		Log.i(TAG, "showInterAd");
		return true;
	}

	public void setVideoCallback(VideoCallback callback) {
		videoCallback = callback;
	}

	public boolean isVideoReady() {
		return true;
	}

	/** The video counts as watched: the callback runs at once on the calling thread. */
	public void showRewardAd() {
		Log.i(TAG, "showRewardAd");
		if (videoCallback != null) videoCallback.onReward();
	}

	/** Called by the splash when it hands over to {@link #TARGET_ACTIVITY}. */
	public void setSplashFinish() {
		splashFinish = true;
	}

	public boolean getSplashFinish() {
		return splashFinish;
	}

	public void showPrivacy(int type) {
		Log.i(TAG, "showPrivacy: page " + type);
	}

	public void showFeedback() {
		Log.i(TAG, "showFeedback");
	}

	/** Leaves the game. */
	public void esc() {
		Log.i(TAG, "esc");
		if (activity != null) activity.finish();
	}
}
