/*
 * Holds the game's shared constants: preference key names, screen sizes, mode and result codes,
 * and the Preferences store they are kept in. Every member is static. The only mutable ones are
 * map_width, map_height, after_fix and prefs. prefs is opened when the class is first loaded, so
 * Settings must not be touched before the libGDX application has set Gdx.app, or loading fails.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * setting data for saving from pref
 */
public class Settings {
	public final static float scale = 1.35f;
	public final static String pref_file = "hero";
	public final static String TAG = "CandyPop";

	/**
	 * These strings are the keys stored in prefs; changing one loses any value saved under the old
	 * key.
	 */
	public final static String NICK_NAME = "nicName";
	public final static String COMMENT = "comment";
	public final static String BEST_SCORE = "best_score";
	public final static String BEST_SCORE_TIME = "best_score_time";
	public final static String BEST_SCORE_MOVE = "best_score_move";
	
	public final static String COIN = "coin";
	public final static String LEVEL = "level";
	public final static String LEVEL_DATA = "level_data";
	public final static String LAST_SCORE = "last_score";// 上次
	public final static String HAS_BUY = "has_buy";
	public final static String SELECT_SNAKE = "selectSnake";
	public final static String SCORE_TIME = "score_time";
	public final static String SCORE_HARD = "score_hard";
	public final static String SCORE_ENDLESS = "score_endless";
	public final static String LAST_LOGIN_TIME = "last_login_time";
	public final static String CONTINUE_LOGIN_DAYS = "continue_login_days";
	
	public final static String START_WINDOW = "start_window";
	public final static String LEVEL_WINDOW = "level_window";
	public final static String PAUSE_WINDOW = "pause_window";
	public final static String HELP_WINDOW = "help_window";
	public final static String EXIT_WINDOW = "exit_window";
	
	//------------------activity request-----------------------
	public final static int LEADERBOARD = 2;
	public final static int ACHIEVEMENTS = 3;
	
	// reward
	public final static String LAST_REWARD_TIME = "last_reward_time";
	public final static String LAST_REWARD_NUM = "last_reward_num";
	
	// screen
	public final static int WIDTH = 1280;
	public final static int HEIGHT = 720;
	public final static int CENTERX = 384;
	public final static int CENTERY = 216;
	public final static int BOTTOM_HEIGHT = 100;
	public final static int TIME_OUT=1;
	public final static int HP_OUT=2;
	public final static boolean TEST_MODE=false;
	public final static boolean HAS_IAP=false;
	
	//------------------pause result-----------------------
	public final static int GAME_PAUSE=1;
	public final static int GAME_PASS=2;
	public final static int GAME_FAIL=4;
	
	public final static float BOX2D_RATE=0.01f;
	public final static int CLASSICS_MODE=1;
	public final static int ARCADE_MOVE_MODE=2;
	public final static int ARCADE_TIME_MODE=3;
	public final static int STORY_MODE=4;

	public final static int tile_size = 54;
	public static int map_width;
	public static int map_height;

	public static String after_fix = "";// androidpicfix
	public static final String bgpath = "bg/";
	public static final String atlapath = "atlas/";
	
	public final static String MUSIC_ON="music_on";
	public final static String SOUND_ON="sound_on";
	public final static String CURRENT_HP="current_hp";
	public final static String MAX_LIFE="max_hp";
	public final static int MAX_HP=5;
	public final static String HP_SECOND="hp_second";
	public final static String LEFT_COUNT = "left_count";
	public final static String WORD_COUNT = "word_count";
	public final static String SHARED = "shared";
	public final static String SHARED_FILE_NAME = "shared_file_name";
	public final static String FIRST_LOGIN = "first_login";
	public final static String SHOW_PROMPT = "lock_hp_prompt";
	public final static String FIRST_PROMPT = "first_prompt";
	public final static int DEFAULT_COIN=20;
	
	public final static int DONOTHING=1;
	public final static int BRIDGE=23;
	public final static int MAX_LEVEL=100;
	public final static int MAX_WORD_COUNT=5;
	public final static int hpNeedTimes=900;
	public final static float starNumRate[]=new float[]{1f,1.5f,2.2f};

	/**
	 * Reads and writes the preference file named by pref_file; MainActivity reads HAS_BUY from
	 * here to skip interstitials.
	 */
	public static Preferences prefs = Gdx.app.getPreferences(pref_file);
	public final static int[] RewardGolds=new int[]{500,1000,1500,2000,2500};
}
