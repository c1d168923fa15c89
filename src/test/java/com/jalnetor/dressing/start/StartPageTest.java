/*
 * Checks the start page as the game first shows it: splash built and visible, selection hidden,
 * 2000 coins for a new player. Also checks that the sound toggle swaps its two icons and the
 * stored music setting on each tap.
 */
package com.jalnetor.dressing.start;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.GdxTestSupport;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.utils.MyGame;
import org.junit.Test;

import static org.junit.Assert.*;

public class StartPageTest {

    @Test
    public void gameReachesStartPageOnceAssetsAreLoaded() {
        Dressing game = GdxTestSupport.startGame();
        StartScreen start = (StartScreen) MyGame.screens.get("start");
        assertNotNull("start page built once assets loaded", start.splash);
        assertTrue(start.splash.isVisible());
        assertFalse(start.selection.isVisible());
        assertEquals(2000, MyGame.getCoins());
    }

    @Test
    public void soundToggleFlipsIconAndStoredSetting() {
        Dressing game = GdxTestSupport.startGame();
        StartScreen start = (StartScreen) MyGame.screens.get("start");
        Actor on = start.splash.findActor("soundOpenImg");
        Actor off = start.splash.findActor("soundCloseImg");
        // Music starts on; each tap flips both the setting and which icon is visible.
        assertTrue(MyGame.getMusic());
        GdxTestSupport.tap(on);
        GdxTestSupport.render(game, 0.5f);
        assertFalse(on.isVisible());
        assertTrue(off.isVisible());
        assertFalse(MyGame.getMusic());
        GdxTestSupport.tap(off);
        GdxTestSupport.render(game, 0.5f);
        assertTrue(on.isVisible());
        assertTrue(MyGame.getMusic());
    }
}
