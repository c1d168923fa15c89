/*
 * Robolectric tests of MainActivity's game-facing hooks: the banner container's visibility, when
 * interstitials appear after pauses, passes and fails, the rate and share intents, and where a
 * rewarded video's reward goes. Each test starts with zeroed static counters and cleared Settings
 * preferences. Interstitials are counted from the "showInterAd" messages logged under the SDK tag.
 */
package com.garronex.game;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.jalnetor.utils.MyLockItem;
import com.jalnetor.utils.graph.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowAndroidGraphics.class,
        instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void launch() {
        // The counters are static, so without this reset they would carry over from one test to
        // the next.
        MainActivity.pause_count = MainActivity.pass_count = MainActivity.fail_count = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cleared after the activity is built, so every test starts without HAS_BUY whatever setup
        // stored.
        Settings.prefs.clear();
        Settings.prefs.flush();
    }

    private long interstitials() {
        return ShadowLog.getLogsForTag("SDK").stream().filter(l -> l.msg.equals("showInterAd")).count();
    }

    private void idle() {
        // Runs the tasks queued on the main looper, so work posted by the activity takes effect
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerContainerFollowsShowAndHide() {
        // Expected to toggle the banner container between VISIBLE and GONE, not INVISIBLE.
        main.showAds();
        idle();
        assertEquals(View.VISIBLE, main.layout.getVisibility());
        main.hideAds();
        idle();
        assertEquals(View.GONE, main.layout.getVisibility());
    }

    @Test
    public void interstitialThresholds() {
        // Expected: the third pause shows the first interstitial, each of the next two passes adds
        // one, and once HAS_BUY is set neither a pass nor a fail shows any.
        main.gamePause(Settings.GAME_PAUSE, 1);
        main.gamePause(Settings.GAME_PAUSE, 1);
        assertEquals(0, interstitials());
        main.gamePause(Settings.GAME_PAUSE, 1);
        assertEquals(1, interstitials());
        main.gamePause(Settings.GAME_PASS, 1);
        main.gamePause(Settings.GAME_PASS, 1);
        assertEquals(3, interstitials());
        Settings.prefs.putBoolean(Settings.HAS_BUY, true);
        Settings.prefs.flush();
        main.gamePause(Settings.GAME_PASS, 1);
        main.gamePause(Settings.GAME_FAIL, 1);
        assertEquals(3, interstitials());
    }

    @Test
    public void rateOpensStorePageAndShareAChooserWithTheAppName() {
        main.rate();
        idle();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Only the store-page prefix is checked, not the query that follows.
        assertTrue(rate.getData().toString().startsWith("https://play.google.com/store/apps/details"));
        main.share();
        idle();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(main.app_name, share.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real share intent as EXTRA_INTENT, and the text of that intent
        // must mention the app name.
        Intent inner = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT).contains(main.app_name));
    }

    @Test
    public void rewardedVideoReachesTheCallbackThatInitAdSet() {
        MyLockItem item = new MyLockItem() {
            public void unLock() {
            }

            public Drawable getItemDrawable() {
                return null;
            }
        };
        // Before initAd there is no callback: the video shows nothing.
        main.playVideoAd(item, new Group());
        main.initAd();
        // After it, the reward goes to CommonAssets.showPlayItem (which needs the game's assets,
        // absent here because the GL thread never runs under Robolectric).
        try {
            main.playVideoAd(item, new Group());
            fail("the reward callback did not run");
        } catch (RuntimeException e) {
            // Here the failure is the expected outcome: a stack that passes through showPlayItem
            // proves the callback ran.
            assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(s -> s.getMethodName().equals("showPlayItem")));
        }
        // playVideoAd keeps the last item in the item field even though the reward failed.
        assertSame(item, main.item);
    }
}
