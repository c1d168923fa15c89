/*
 * Configures the ad SDK once per process, before any activity starts. It builds the SDK on the
 * application object and passes three id arrays, each ordered app, splash, banner, interstitial,
 * reward, plus a fourth array without an app id that starts at splash. It then sets the launch
 * options the SDK and the splash screen read.
 */
package com.garronex.game;

import androidx.multidex.MultiDexApplication;

import com.gdt.SplashActivity;
import com.perfectgames.mysdk.SDK;

public class MyApplication extends MultiDexApplication {
    // 广点通广告SDK的appId
    private final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    // 广点通开屏appId
    private final String GDT_SPLASH_ID = "YOUR_GDT_SPLASH_ID";
    private final String GDT_BANNER_ID = "YOUR_GDT_BANNER_ID";
    private final String GDT_INTER_ID = "YOUR_GDT_INTER_ID";
    private final String GDT_REWARD_ID = "YOUR_GDT_REWARD_ID";
    
    // 穿山甲广告SDK的appId
    private final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    // 穿山甲开屏appId
    private final String CSJ_SPLASH_ID = "YOUR_CSJ_SPLASH_ID";
    private final String CSJ_BANNER_ID = "YOUR_CSJ_BANNER_ID";
    private final String CSJ_INTER_ID = "YOUR_CSJ_INTER_ID";
    private final String CSJ_REWARD_ID = "YOUR_CSJ_REWARD_ID";
    
    
    // OPPO广告SDK的appId
    private final String OPPO_APP_ID = "YOUR_OPPO_APP_ID";
    // OPPO开屏appId
    private final String OPPO_SPLASH_ID = "YOUR_OPPO_SPLASH_ID";
    private final String OPPO_BANNER_ID = "YOUR_OPPO_BANNER_ID";
    private final String OPPO_INTER_ID = "YOUR_OPPO_INTER_ID";
    private final String OPPO_REWARD_ID = "YOUR_OPPO_REWARD_ID";
    
    // grow广告SDK的id
    private final String GROW_SPLASH_ID = "YOUR_GROW_SPLASH_ID";
    private final String GROW_BANNER_ID = "YOUR_GROW_BANNER_ID";
    private final String GROW_INTER_ID = "YOUR_GROW_INTER_ID";
    private final String GROW_REWARD_ID = "YOUR_GROW_REWARD_ID";
    
	/**
	 * Static, so the SDK object outlives any activity; it is assigned in onCreate.
	 */
	public static SDK mSdk;

	@Override
	public void onCreate() {
		super.onCreate();
		mSdk = new SDK(this);
		// The order of the three arrays follows setAdConfig's parameters; swapping two arrays
		// would hand one group's ids to another.
		mSdk.setAdConfig(
				new String[]{CSJ_APP_ID,CSJ_SPLASH_ID,CSJ_BANNER_ID,CSJ_INTER_ID,CSJ_REWARD_ID},
				new String[]{GDT_APP_ID,GDT_SPLASH_ID,GDT_BANNER_ID,GDT_INTER_ID,GDT_REWARD_ID},
				new String[]{OPPO_APP_ID,OPPO_SPLASH_ID,OPPO_BANNER_ID,OPPO_INTER_ID,OPPO_REWARD_ID});
		mSdk.setGrowConfig(new String[]{GROW_SPLASH_ID,GROW_BANNER_ID,GROW_INTER_ID,GROW_REWARD_ID});
		SDK.getInstance().icp="粤ICP备0000000000号-1A";
		// The target activity is given as a full class name, so this string must change if
		// MainActivity is moved or renamed.
		SDK.TARGET_ACTIVITY="com.garronex.game.MainActivity";
		SplashActivity.SPLASH_TYPE=4;
	}

}
