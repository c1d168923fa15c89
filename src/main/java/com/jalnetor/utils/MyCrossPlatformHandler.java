/*
 * Platform services that the shared game code calls through MyGame.handler: ads and video ads,
 * sharing, rating and comment prompts, photo saving and email, privacy screens, and flags such as
 * allUnlock, which makes MyGame's lock getters report everything unlocked.
 */
package com.jalnetor.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;

public interface MyCrossPlatformHandler {
	
	public static final String[] IOS_IAP_ITEMS = {};
	public static final String[] BUY_COINS = {};
	
	public void share();
	
	void gamePause(int type, int level);
	boolean isVideoAvaiable();

	void esc();
	
    void initAd();

	void showAds();
	
	void hideAds();
	
	void rate();
	
	boolean splashFinished();
	
	boolean allUnlock();
	
	void savePhoto(Texture texture);
	
	void email(Texture texture);

	void playVideoAd(final MyLockItem item, final Group root);
	
	void wechatShare();
	
	void commentNow();
	
	void commentLater();
	
	String getCommentKey();
	
	void showPrivacy(int type);
	
	boolean isSignIn();
	
	boolean isHuawei();
}
