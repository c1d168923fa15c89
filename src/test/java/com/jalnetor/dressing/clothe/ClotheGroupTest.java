/*
 * Checks the dressing room's item strip on the headless game. enterDress starts from a fresh
 * install, wraps Gdx.input so that drags carry real event times, shows the house page without its
 * animation, and taps Dress. The tests then tap items by their "category:item" names and read what
 * the girl wears. enterDress sets three and dress, which every helper reads. The @After method
 * puts the original input back so that later tests don't keep the wrapper. Private ClotheGroup
 * fields are reached by reflection through field.
 */
package com.jalnetor.dressing.clothe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jalnetor.GdxTestSupport;
import com.jalnetor.dressing.CommonAssets.ClotheType;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.dressing.ThreeScreen;
import com.jalnetor.dressing.start.StartScreen;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.graph.Settings;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;

import static org.junit.Assert.*;

public class ClotheGroupTest {
    /**
     * The input in place before the wrapper was installed; it stays null until enterDress runs, in
     * which case restoreInput leaves Gdx.input alone.
     */
    private Input input;
    private Dressing game;
    private ThreeScreen three;
    private ClotheGroup dress;

    @After
    public void restoreInput() {
        if (input != null) Gdx.input = input;
    }

    /** A new player on the house page taps Dress (its spot in the 600x825 window). */
    private void enterDress() {
        game = GdxTestSupport.startGame();
        input = Gdx.input;
        // The headless input has no event times, so a drag could never be a fling: give it the clock.
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[]{Input.class},
                (p, m, a) -> m.getName().equals("getCurrentEventTime") ? System.nanoTime() : m.invoke(input, a));
        StartScreen start = (StartScreen) MyGame.screens.get("start");
        // What Play does once its animation has run, then the Dress button.
        start.splash.setVisible(false);
        start.selection.show(true);
        GdxTestSupport.render(game, 1f);
        // The Dress button's window point, converted to the start stage's coordinates.
        Vector2 button = start.screenToStageCoordinates(new Vector2(220, 712));
        GdxTestSupport.tap(start, button.x, button.y);
        GdxTestSupport.render(game, 1f);
        three = (ThreeScreen) MyGame.screens.get("three");
        // The dressing group is the first ClotheGroup among the three screen's actors; next throws
        // if there is none.
        dress = (ClotheGroup) three.getActors().select(a -> a instanceof ClotheGroup).iterator().next();
        assertTrue(dress.isVisible());
    }

    /** Taps where the actor shows, after checking that nothing else is there. */
    private void tap(Actor actor, float seconds) {
        Vector2 c = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // With touchable set to true, hit returns the topmost touchable actor at the point. The
        // check passes only if that is the actor or one of its descendants, so a dialog covering
        // the actor fails the test with the actor's name.
        assertTrue(actor.toString(), actor.getStage().hit(c.x, c.y, true).isDescendantOf(actor));
        GdxTestSupport.tap(actor);
        GdxTestSupport.render(game, seconds);
    }

    /** The last button of the dialog on top (Yes, Free, Done). */
    private void confirmDialog() {
        // The top dialog is the last child of dress, and its button is that dialog's last child;
        // the two seconds let its action and its closing finish.
        tap(((Group) dress.getChildren().peek()).getChildren().peek(), 2f);
    }

    private TextureRegion worn(ClotheType type) {
        // The girl's image for a category is named by the ClotheType's string, and the region it
        // shows is compared by identity with the atlas region.
        return ((TextureRegionDrawable) ((Image) three.girl.findActor(type.toString())).getDrawable()).getRegion();
    }

    private TextureRegion region(String name) {
        return three.getRegionFromAtlas("clothe", name);
    }

    private Actor field(String name) throws Exception {
        // getDeclaredField looks only in ClotheGroup itself, not in its superclasses.
        java.lang.reflect.Field f = ClotheGroup.class.getDeclaredField(name);
        f.setAccessible(true);
        return (Actor) f.get(dress);
    }

    @Test
    public void choosingItemsDressesTheGirl() {
        enterDress();
        // A new player starts on category 2, whose items are tops.
        assertEquals(2, dress.index);
        tap(dress.findActor("2:1"), 0.5f);
        assertSame(region("Dress_monster_yifu_shang_02"), worn(ClotheType.TOPS));

        // One swipe along the strip is one category, however fast.
        Vector2 c = dress.findActor("2").localToStageCoordinates(new Vector2(50, 50));
        // A 200-unit leftward drag sent as ten events within one frame; with the wrapped clock it
        // is fast enough to fling, yet the index must move by exactly one.
        GdxTestSupport.drag(three, c.x, c.y, c.x - 200, c.y, 10);
        GdxTestSupport.render(game, 0.5f);
        assertEquals(3, dress.index);
        tap(dress.findActor("3:1"), 0.5f);
        assertSame(region("Dress_monster_yifu_xia_02"), worn(ClotheType.BOTTOMS));

        // A suit replaces top and bottoms; a top brings both back.
        tap(dress.findActor("4"), 0.5f);
        tap(dress.findActor("4:2"), 0.5f);
        assertSame(region("Dress_monster_taozhuang_03"), worn(ClotheType.SUIT));
        assertTrue(three.girl.findActor(ClotheType.SUIT.toString()).isVisible());
        assertFalse(three.girl.findActor(ClotheType.TOPS.toString()).isVisible());
        assertFalse(three.girl.findActor(ClotheType.BOTTOMS.toString()).isVisible());
        tap(dress.findActor("2"), 0.5f);
        tap(dress.findActor("2:0"), 0.5f);
        assertFalse(three.girl.findActor(ClotheType.SUIT.toString()).isVisible());
        assertTrue(three.girl.findActor(ClotheType.BOTTOMS.toString()).isVisible());
    }

    @Test
    public void videoItemsUnlockFreeAndCoinItemsCostTheirCategoryPrice() {
        enterDress();
        LockClotheActor video = dress.findActor("2:2");
        // Type 1 marks a video-locked item; after the free dialog is confirmed it becomes 0, the
        // stored state agrees, and no coins are spent.
        assertEquals(1, video.type);
        tap(video, 0.5f);
        confirmDialog();
        assertEquals(0, video.type);
        assertEquals(0, MyGame.getClotheState((byte) 2, (byte) 2));
        assertEquals(2000, MyGame.getCoins());
        tap(video, 0.5f);
        assertSame(region("Dress_monster_yifu_shang_03"), worn(ClotheType.TOPS));

        // Tops cost 2400: paid while the balance stays above zero.
        MyGame.setCoins(2401);
        LockClotheActor top = dress.findActor("2:3");
        tap(top, 0.5f);
        confirmDialog();
        // 2401 − 2400 leaves 1.
        assertEquals(1, MyGame.getCoins());
        assertEquals(0, top.type);
        assertEquals(0, MyGame.getClotheState((byte) 2, (byte) 3));

        // Bags cost 2000: a balance of exactly 2000 is too few, nothing is paid or unlocked.
        MyGame.setCoins(2000);
        tap(dress.findActor("1"), 0.5f);
        LockClotheActor bag = dress.findActor("1:4");
        tap(bag, 0.5f);
        confirmDialog();
        assertEquals(2000, MyGame.getCoins());
        // Type 2 marks a coin-locked item; after a refused purchase, both the actor and the stored
        // state keep that type.
        assertEquals(2, bag.type);
        assertEquals(2, MyGame.getClotheState((byte) 1, (byte) 4));
    }

    @Test
    public void settlementPaysOnceForEachDressedCategory() throws Exception {
        enterDress();
        // A player who has rated the game already: no rating prompt over the end dialog.
        Settings.prefs.putBoolean(MyGame.handler.getCommentKey(), true);
        // Two tops and one bottom are chosen; a category pays once however many of its items were
        // chosen, so two categories are paid.
        tap(dress.findActor("2:0"), 0.5f);
        tap(dress.findActor("2:1"), 0.5f);
        tap(dress.findActor("3"), 0.5f);
        tap(dress.findActor("3:0"), 0.5f);
        tap(field("mMenuRight"), 1f);
        confirmDialog();
        // Eight seconds let the payout finish before the balance is read.
        GdxTestSupport.render(game, 8f);
        // Each paid category gives 8 coins worth 10 each, so the balance is 2000 + 160 = 2160.
        assertEquals(2000 + 2 * 8 * 10, MyGame.getCoins());

        // A photo from the left menu brings the menus back, but not the arrow to a second payout.
        tap(field("mMenuMenu"), 1f);
        tap(field("mMenuCamera"), 2f);
        // Child 2 of the photo dialog is its close button.
        tap(((Group) dress.getChildren().peek()).getChildren().get(2), 1f);
        assertFalse(field("mMenuRight").isVisible());

        // The settlement camera and the house button still answer after that dialog closed.
        tap(field("camera"), 2f);
        assertTrue("a new photo", dress.getChildren().peek() instanceof Group);
        tap(((Group) dress.getChildren().peek()).getChildren().get(2), 1f);
        tap(field("mMenuHouse"), 1f);
        StartScreen start = (StartScreen) MyGame.screens.get("start");
        assertSame(start, game.getScreen());
        assertTrue(start.selection.isVisible());
        // The photo, camera and house taps add nothing to the 2160 already paid.
        assertEquals(2160, MyGame.getCoins());
    }
}
