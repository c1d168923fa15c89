/*
 * Hosts the libGDX game inside an Android activity and answers the game's platform calls through
 * MyCrossPlatformHandler. onCreate stacks the game view and a full-screen ad container in one
 * RelativeLayout and hands that container to the SDK singleton, so the ad hooks below assume
 * onCreate has run. Opening the store page, sharing, and showing or hiding the ad layer are posted
 * as message codes to MyHandler, which runs them on the main thread. Three static counters pace
 * interstitials across pause, pass and fail events. The last locked item and its group are kept
 * for the rewarded-video callback.
 */
package com.garronex.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnetor.dressing.CommonAssets;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.utils.MyCrossPlatformHandler;
import com.jalnetor.utils.MyLockItem;
import com.jalnetor.utils.graph.Settings;
import com.perfectgames.mysdk.SDK;
import com.qq.e.R;

import java.lang.ref.WeakReference;

public class MainActivity extends AndroidApplication implements MyCrossPlatformHandler {
	/**
	 * Holds the activity only through a weak reference, so a queued message cannot keep a finished
	 * activity alive. Because it is created in a field initializer, it is bound to the looper of
	 * the thread that constructs the activity.
	 */
	static class MyHandler extends Handler {
		private WeakReference<MainActivity> activity;
		MyHandler(MainActivity a) {
			activity = new WeakReference<MainActivity>(a);
		}

		@Override
		public void handleMessage(Message msg) {
			MainActivity a = activity.get();
			// The activity may be gone by the time a queued message comes.
			if (a == null) return;
			// The codes are the RATE, SHOW_AD, HIDE_AD and SHARE constants declared below; any
			// other code is ignored.
			switch (msg.what) {
                
				case RATE: {
                    Intent intent = new Intent();  
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.game"));    
                    intent.setAction("android.intent.action.VIEW");    
                    a.startActivity(intent);
                } break;
                
                case SHOW_AD: {    
                    a.layout.setVisibility(RelativeLayout.VISIBLE);
                } break;
                
                case HIDE_AD: {
                    a.layout.setVisibility(RelativeLayout.GONE);
                } break;

                // Sends the app name and the store address as plain text through the system
                // chooser, which is titled with the app name.
                case SHARE: {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, a.app_name);
                    intent.putExtra(Intent.EXTRA_TEXT, a.app_name + " https://play.google.com/store/apps/details?id=com.example.game");
                    a.startActivity(Intent.createChooser(intent, a.app_name));
                } break;
                    
				default:
					break;
			}
		}
	}
	/**
	 * These are the interstitial thresholds. With PAUSES_BEFORE_AD = 2, the third pause is the first to try
	 * an ad. With RESULTS_BEFORE_AD = 0, every pass and every fail tries one.
	 */
	public final int PAUSES_BEFORE_AD=2;
	public final int RESULTS_BEFORE_AD=0;
	/**
	 * These counters are static, so interstitial pacing carries over when the activity is
	 * recreated within the same process.
	 */
	static int pause_count;
	static int pass_count;
	static int fail_count;
	String app_name;
	static final int RATE = 0;
    static final int SHOW_AD=1;
    static final int HIDE_AD=2;
    static final int SHARE=3;
	/**
	 * Set by playVideoAd and read by the reward callback registered in initAd, so only the most
	 * recent request gets the reward.
	 */
	Group container;
	MyLockItem item;
	/**
	 * Ad container laid over the game view; it is handed to the SDK and shown or hidden through
	 * SHOW_AD and HIDE_AD.
	 */
	RelativeLayout layout;
	protected Handler mHandler = new MyHandler(this);
    SDK sdk;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        app_name=getResources().getString(R.string.app_name);
        RelativeLayout surfaceLayout = new RelativeLayout(this);
        setContentView(surfaceLayout);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;
        config.hideStatusBar=false;
        View gameView = initializeForView(new Dressing(this), config);
        surfaceLayout.addView(gameView);
        // 广告容器布局
        layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Added after the game view, so the RelativeLayout draws the ad container above the game.
        surfaceLayout.addView(layout, params);

        
    	//广告sdk
    	sdk = SDK.getInstance();
    	sdk.init(this, layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause();
	}

    /**
     * Every call first shows the ad layer if ads are open, then logs the event with the level and
     * checks the matching counter. Below the threshold the counter is incremented; at or above it,
     * an interstitial is tried unless HAS_BUY is set. Example with PAUSES_BEFORE_AD 2: the first
     * two pauses raise pause_count to 2, and the third tries the ad. The count resets only if
     * showInterAd reports success, so a failed attempt is retried on the next pause.
     */
    @Override
    public void gamePause(int type,int level) {
    	
        showAds();

        switch (type) {
        case Settings.GAME_PAUSE:
            sdk.onEvent("pause", "" + level);
            if(pause_count>=PAUSES_BEFORE_AD){
            	if(!Settings.prefs.getBoolean(Settings.HAS_BUY, false)){
            		if(showFullAd()){
            			pause_count=0;
            		}
            	}
            }else pause_count++;
            break;
        case Settings.GAME_PASS:
            sdk.onEvent("pass_level", "" + level);
            if(pass_count>=RESULTS_BEFORE_AD){
            	if(!Settings.prefs.getBoolean(Settings.HAS_BUY, false)){
            		if(showFullAd()){
            			pass_count=0;
            		}
            	}
            }else pass_count++;
            break;
        case Settings.GAME_FAIL:
        	sdk.onEvent("fail_level", "" + level);
            // Unlike pause and pass, the fail counter resets whether or not an interstitial was
            // shown.
            if(fail_count>=RESULTS_BEFORE_AD){
            	if(!Settings.prefs.getBoolean(Settings.HAS_BUY, false)){
            		showFullAd();
            	}
            	fail_count=0;
            }else fail_count++;
            break;
        default:
            break;
    }
    	
    }
    
    private boolean showFullAd(){
    	return sdk.showInterAd();
    }

    public boolean isAdOpen(){
    	return sdk.isAdOpen();
    }
    /**
     * The callback reads item and container when it fires, not when it is registered, so it
     * unlocks whatever playVideoAd stored last.
     */
    @Override
    public void initAd() {
    	sdk.initAd();
		sdk.setVideoCallback(()->{
				CommonAssets.showPlayItem(item,container);
		});
    }

    /**
     * The target is stored before the video is requested so the callback set in initAd can find
     * it; initAd must have run for the reward to reach CommonAssets.
     */
    @Override
    public void playVideoAd(MyLockItem item,Group container) {
    	this.item=item;
    	this.container=container;
    	sdk.showRewardAd();
    }

	@Override
	public boolean isVideoAvaiable() {
		return sdk.isVideoReady();
	}

	@Override
	public void savePhoto(Texture texture) {
		
	}

	@Override
	public void onBackPressed() {
		
	}

	/**
	 * Posted to the handler so the activity starts on the handler's thread, whatever thread the
	 * game calls from.
	 */
	@Override
	public void rate() {
		mHandler.sendEmptyMessage(RATE);
	}

	@Override
	public void commentLater() {
		
	}

	@Override
	public void commentNow() {
		
		
	}

	/**
	 * Reads the photo back from the GPU (its Pixmap is already disposed), stores it in the
	 * gallery and hands it to the phone's mail and share apps.
	 */
	@Override
	public void email(Texture texture) {
		int w = texture.getWidth(), h = texture.getHeight();
		// Must run on the libGDX rendering thread, since the frame buffer, batch and read-back all
		// use GL. Drawing with blending off copies texels, alpha included, into an off-screen
		// buffer of the texture's size.
		FrameBuffer fb = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
		SpriteBatch batch = new SpriteBatch();
		// Maps one unit to one pixel so the texture exactly fills the buffer.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, w, h);
		batch.disableBlending();
		fb.begin();
		batch.begin();
		batch.draw(texture, 0, 0, w, h);
		batch.end();
		// Read while the buffer is still bound; after fb.end() the read would come from the screen
		// instead.
		Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, w, h);
		fb.end();
		batch.dispose();
		fb.dispose();
		int[] colors = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// RGBA to ARGB, rows bottom-up in the frame buffer
				int c = pixmap.getPixel(x, h - 1 - y);
				// Shifting right by 8 drops the alpha byte and the OR forces full opacity, so
				// 0x11223344 becomes 0xFF112233.
				colors[y * w + x] = (c >>> 8) | 0xff000000;
			}
		}
		pixmap.dispose();
		final Bitmap bitmap = Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888);
		// Only the gallery insert and the chooser move to the UI thread; the bitmap is already
		// built, which is why it is final for the lambda.
		runOnUiThread(() -> {
			String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, app_name, app_name);
			// insertImage returns null when the image could not be stored, and then nothing is
			// shared.
			if (uri == null) return;
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_SUBJECT, app_name);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
			startActivity(Intent.createChooser(intent, app_name));
		});
	}

	@Override
	public String getCommentKey() {
		
		return "";
	}

	@Override
	public boolean isHuawei() {
		
		return true;
	}

	@Override
	public void share() {
		mHandler.sendEmptyMessage(SHARE);
	}

	@Override
	public void wechatShare() {
		
	}


	@Override
	public boolean isSignIn() {
		
		return true;
	}

	@Override
	public boolean splashFinished() {
		return sdk.getSplashFinish();
	}

	/**
	 * A negative type opens feedback; zero or more is passed on as the privacy page type.
	 */
	@Override
	public void showPrivacy(int type) {
		if (type<0) {
			sdk.showFeedback();
		} else
			sdk.showPrivacy(type);
	}
	@Override
	public void esc() {
		sdk.esc();
	}


	/**
	 * The layer is made visible only when the SDK reports ads open, while hideAds always posts the
	 * hide.
	 */
	@Override
	public void showAds() {
		if(isAdOpen())mHandler.sendEmptyMessage(SHOW_AD);
	}
	@Override
	public void hideAds() {
		mHandler.sendEmptyMessage(HIDE_AD);
	}

	/**
	 * Every item counts as unlocked whenever the SDK reports ads closed.
	 */
	@Override
	public boolean allUnlock() {
		return !sdk.isAdOpen();
	}
}
