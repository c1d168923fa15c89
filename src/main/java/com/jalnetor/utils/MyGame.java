/*
 * Abstract libGDX game base that keeps shared state in static fields and wraps a Preferences store
 * in typed static accessors for coins, music, rooms and item lock states. The constructor stores
 * the platform handler and lets the subclass set the world size. create then builds the font, fits
 * the world to the screen, opens the preferences, shows the start screen and, on first launch,
 * seeds the lock tables. Every accessor needs prefs, so none of them may run before create.
 */
package com.jalnetor.utils;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.HashMap;
import java.util.Map;

import net.mwplay.nativefont.NativeFont;
import net.mwplay.nativefont.NativeFontListener;
import net.mwplay.nativefont.NativeFontPaint;

public abstract class MyGame extends Game {
	public static final String KEY_IS_FIRST = "isFirst";

	public static final String KEY_XOFASHUI = "xofashui";
	public static final String KEY_HUFASU = "xohufasu";
	public static final String KEY_XIMIANNAI = "xoximiannai";
	
	public static final String KEY_COINS = "coins";
	
	public static MyCrossPlatformHandler handler;
	
	public static AssetManager assetManager;
	
	public static float screenScale = 1;
	
	public static boolean isThin = false;
	
	public static boolean unLock0 = false;
	public static boolean unLock1 = false;
	public static boolean unLock2 = false;
	public static boolean unLock3 = false;
	
	/**
	 * Screens by name: setStartScreen expects createScreen to register "start" here, and dispose
	 * disposes every entry.
	 */
	public static Map<String, MyScreen> screens;
	
	public static Group loadingScreen;

	public static Preferences prefs;
	
	/**
	 * World size in virtual units, set by the subclass in setWorldSize and read by create, resize
	 * and CCFollow.
	 */
	public static short WIDTH, HEIGHT;

	public static float offX, offY;

	public static Map<String, NativeFont> fonts = new HashMap<String, NativeFont>();
	
	private int fontSize = 30;
	
	public static final String DEFAULT_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890!`?'.,;:()[]{}<>|/@\\^$-%+=#_&~*";
	public static final String CHINESE_CHARS = "您确定花费一些金币来购买此物品吗观看视频免费获得此不足请先充值";
	
	public static boolean isChinese;
	
	protected NativeFontListener fontListener;

	public static boolean temp;
	
	public static boolean isLoadingFinish = false;
	public MyGame(MyCrossPlatformHandler handler){
		this.handler = handler;
		isChinese = true;
		screens = new HashMap<String, MyScreen>();
		setWorldSize();
	}
	
	/**
	 * Initial clothe states by page (outer index) and item (inner index), written on first launch
	 * under keys "page:item"; for example, states[1][4] = 2 is stored under "1:4".
	 */
	private int[][] states = {
			{
				0,0,0,0,1,1,2,1,2,1,2,1,2,
			},
			{
				0,0,1,1,2,1,1,2,2,2,
			},
			{
				0,0,1,2,1,2,2,2,
			},
			{
				0,0,1,2,1,2,2,2,
			},
			{
				0,1,0,2,1,2,1,2,2,1,2,2,1,2,1,2,1,2,1,2,
			},
			{
				0,0,1,2,1,2,1,2,
			},
			{
				0,0,1,1,2,2,2,2,
			},
	};
	/**
	 * Same layout for paint states, stored as "page:item:paint", so paintState[2][6] = 1 goes to
	 * "2:6:paint".
	 */
	private int[][] paintState = {
			{
				0,0,1,2,1,2,1,2,1,2,2,2,2,
			},
			{
				0,0,0,1,1,1,2,2,
			},
			{
				0,0,0,1,1,2,1,
			},
			{
				0,0,0,1,1,2,2,1,2,
			},
			{
				0,0,1,1,2,
			},
			{
				0,0,1,1,2,
			},
			{
				0,0,1,1,2,
			},
			{
				0,0,0,1,2,1,2,1,2,
			},
			{
				0,0,0,1,2,1,2,2,
			},
			{
				0,0,0,1,1,2,1,2,
			},
			{
				0,0,0,0,1,1,2,1,2,1,
			},
			{
				0,0,1,2,1,2,1,2,1,2,
			},
	};
	
	private int[] photoStates = {
		0,1,1,2,
	};
	
	private void initClotheState() {
		for (int i = 0; i < states.length; i ++){
			for (int j = 0; j < states[i].length; j ++){
				MyGame.setClotheState(i, j, states[i][j]);
			}
		}
	}

	private void initPhotoState() {
		for (int i = 0; i < photoStates.length; i ++){
			MyGame.setPhotoState(i, photoStates[i]);
		}
	}
	
	private void initPaintState() {
		for (int i = 0; i < paintState.length; i ++){
			for (int j = 0; j < paintState[i].length; j ++){
				MyGame.setPaintState(i, j, paintState[i][j]);
			}
		}
	}
	
	public static void setPaintState(int page, int index, int state){
		// Each setter flushes, so the init loops write the store once per entry.
		prefs.putInteger(page+":"+index+":paint", state);
		prefs.flush();
	}
	
	public static int getPaintState(int page, int index){
		// When the handler reports everything unlocked, this returns 0 without reading the store,
		// and the clothe and photo getters do the same.
		if (handler.allUnlock()) {
			return 0;
		}
		return prefs.getInteger(page+":"+index+":paint", 0);
	}
	
	public static int getClotheState(byte i, byte j){
		if (handler.allUnlock()) {
			return 0;
		}
		return prefs.getInteger(i+":"+j, 0);
	}
	
	public static void setClotheState(int i, int j, int state){
		prefs.putInteger(i+":"+j, state);
		prefs.flush();
	}
	
	public static void setPhotoState(int i, int state){
		prefs.putInteger(i+":photo", state);
		prefs.flush();
	}
	
	public static int getPhotoState(int i){
		if (handler.allUnlock()) {
			return 0;
		}
		return prefs.getInteger(i+":photo", 0);
	}
	
	/**
	 * Returns null until create has registered the font under "font".
	 */
	public static NativeFont defaultFont() {
		return fonts.get("font");
	}
	
	@Override
	public void create() {	
		NativeFont.setRobovm();
		NativeFont f = new NativeFont(new NativeFontPaint(getDefaultFontSize()));
        f.appendText(DEFAULT_CHARS);
        f.appendText(CHINESE_CHARS);
		
        fonts.put("font", f);
		
		// Compares aspect ratios by cross-multiplying. When the screen is relatively wider than
		// the world, the world width fills the screen and offY world units are cut off at the top
		// and at the bottom.
		boolean screenWider = (HEIGHT * Gdx.graphics.getWidth() > WIDTH * Gdx.graphics.getHeight());
		if (screenWider) {
			float h = WIDTH * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
			screenScale = ((float)Gdx.graphics.getWidth()) / WIDTH;
			offX = 0;
			offY = (HEIGHT - h) / 2f;
		} else {
			// Worked case in integer maths: WIDTH 480 and HEIGHT 800 on a 1080x1920 screen give w
			// = 800*1080/1920 = 450, screenScale = 2.4 and offX = 15. The division is done in ints
			// before the result becomes a float.
			float w = HEIGHT * Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
			screenScale = ((float)Gdx.graphics.getHeight()) / (HEIGHT);
			offX = (WIDTH - w) / 2f;
			offY = 0;
		}
		// A portrait screen taller than 2:1 marks the device as thin; neither this method nor
		// resize sets the flag back to false.
		if (Gdx.graphics.getHeight() * 1f / Gdx.graphics.getWidth() > 2.0f) {
			isThin = true;
		}
		
		assetManager = new AssetManager();
		
		prefs = Gdx.app.getPreferences("MyPreferences");
		
		isLoadingFinish = false;
		
		// The start screen is shown before the first-launch seeding below, so anything it reads
		// while it is built sees the getters' defaults.
		assignLoadingScreen();
		setStartScreen();
		
		// first launch: write the initial unlock and item states
		boolean isFirst = getBool(KEY_IS_FIRST);
		// getBool defaults to false, so a missing key counts as a first launch; clear() removes
		// the key, and the next create seeds again.
		if (!isFirst) {
			unLock(0);
			
			unlockRoom(0);
			
			setInt(KEY_XOFASHUI, 5);
			setInt(KEY_HUFASU, 5);
			setInt(KEY_XIMIANNAI, 5);
			
				// Pane lock strings for pages 0 to 5; "" is also what getPaneLock returns under
				// allUnlock.
				setPaneLock(0, "");
				setPaneLock(1, "video_free");
				setPaneLock(2, "lock");
				setPaneLock(3, "");
				setPaneLock(4, "video_free");
				setPaneLock(5, "lock");
			initClotheState();
			initPhotoState();
			initPaintState();
			// The flag is set after the writes, so an interrupted first launch repeats them.
			setBool(KEY_IS_FIRST, true);
		}
		
		
	}

	@Override
	public void resize(int w, int h){
		super.resize(w, h);
		
		boolean screenWider = (HEIGHT * Gdx.graphics.getWidth() > WIDTH * Gdx.graphics.getHeight());
		if (screenWider) {
			float height = WIDTH * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
			screenScale = ((float)Gdx.graphics.getWidth()) / WIDTH;
			offX = 0;
			offY = (HEIGHT - height) / 2f;
		} else {
			float width = HEIGHT * Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
			screenScale = ((float)Gdx.graphics.getHeight()) / HEIGHT;
			offX = (WIDTH - width) / 2f;
			offY = 0;
		}
		if (Gdx.graphics.getHeight() * 1f / Gdx.graphics.getWidth() > 2.0f) {
			isThin = true;
		}
	}
	
	public int getDefaultFontSize() {
		return fontSize;
	}
	
	
	protected abstract void assignLoadingScreen();
	
	public abstract MyScreen createScreen(String name);


	protected void setStartScreen() {
		// The return value is ignored and the screen is looked up in the map, so createScreen must
		// store it there under "start", or setScreen receives null.
		createScreen("start");
		
		super.setScreen(screens.get("start"));
	}

	@Override
	public void dispose() {
		super.dispose();
		assetManager.dispose();
		loadingScreen = null;
		
		for (MyScreen s : screens.values()) {
			s.dispose();
		}
		
		screens.clear();
		Gdx.app.exit();
	}
	
	public static  boolean getMusic() {
		return prefs.getBoolean("music", true);
	}

	public static  void setMusic(boolean b) {
		prefs.putBoolean("music", b);
		prefs.flush();
	}
	
	public static int getCoins(){
		// A player with no saved coin count starts with 2000.
		return prefs.getInteger(KEY_COINS, 2000);
	}
	
	public static void setCoins(int coins){
		prefs.putInteger(KEY_COINS, coins);
		prefs.flush();
	}
	
	protected abstract void setWorldSize();
	
	public static String getPaneLock(int page){
		if (handler.allUnlock()) {
			return "";
		}
		return prefs.getString("item" + page, "");
	}
	
	public static void setPaneLock(int page, String state){
		prefs.putString("item" + page, state);
		prefs.flush();
	}

	public static boolean getLock(int index) {
		// The key is the bare index, such as "3", which is distinct from clothe keys like "3:0"; a
		// missing key reads as true.
		return prefs.getBoolean(""+index, true);
	}
	
	public static void unLock(int index) {
		prefs.putBoolean(""+index, true);
		prefs.flush();
	}
	
	public static boolean getRoom(int index) {
		// Room flags use "r" plus the index, such as "r2"; the current room is stored under the
		// bare key "r".
		return prefs.getBoolean("r"+index, false);
	}
	
	public static void unlockRoom(int index) {
		prefs.putBoolean("r"+index, true);
		prefs.flush();
	}
	
	public static int getCurrectRoom() {
		return prefs.getInteger("r", 0);
	}
	
	public static void setCurrentRoom(int index) {
		prefs.putInteger("r", index);
		prefs.flush();
	}
	
	public static boolean isFirstEnd(){
		return getBool("firstEnd");
	}

	public static void setIsFirstEnd() {
		// Toggles the stored flag instead of setting it, so two calls restore the original value.
		setBool("firstEnd", !isFirstEnd());
	}
	
	public static int getInt(String key) {
		return prefs.getInteger(key);
	}
	
	public static boolean getBool(String key){
		return prefs.getBoolean(key, false);
	}

	public static void setBool(String key, boolean b) {
		prefs.putBoolean(key, b);
		prefs.flush();;
	}
	
	public static void setInt(String key, int i) {
		prefs.putInteger(key, i);
		prefs.flush();
	}
	
	public static void clear(){
		// Wipes every key, including the first-launch flag, coins and lock states.
		prefs.clear();
		prefs.flush();
	}
}
