/*
 * Drives the bathe room end to end on the headless game. Each test starts from a fresh install,
 * enters the room through Play and the Bathe button, rubs tools over the girl, and checks visible
 * layers, dose counts in the preferences and coin totals. enterBathe sets the game and bathe
 * fields that every helper reads, so it must run before any tool, rub or settle call. Each tap or
 * drag is followed by rendered frames so that actions and dialogs can finish.
 */
package com.jalnetor.dressing.bathe;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garronex.game.DesktopLauncher;
import com.jalnetor.GdxTestSupport;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.dressing.start.StartScreen;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.graph.PenShuiLizi;
import com.jalnetor.utils.graph.Settings;
import com.jalnetor.utils.graph.TImage;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The bathe room driven as a player would: Play, the house page's Bathe button, then taps and
 * drags on the room's stage (stage coordinates; the arrows and the House button sit at 745,1035).
 */
public class BatheScreenTest {
    /**
     * Set by enterBathe; bathe is replaced by enterBatheFromHouse with whatever screen is current
     * once loading ends.
     */
    private Dressing game;
    private BatheScreen bathe;

    @Test
    public void foamRinseSettleAndBackToTheHouse() {
        enterBathe(GdxTestSupport.startGame());
        // The foam layer checked throughout is the third entry of the shared xifayes list.
        TImage foam = Dressing.commonAssets.xifayes.get(2);
        // Dragging the shampoo from its own centre to the foam's centre spends one dose of the
        // five that a fresh install holds.
        rub(centre(tool("spa_daoju_xifashui.png0:6")), centre(foam));
        GdxTestSupport.render(game, 1);
        assertTrue("foam where the hand passed", foam.isVisible());
        assertEquals("one dose used", 4, MyGame.getInt("xofashui"));
        // A plain tap on the bottle also spends a dose, taking the count from 4 to 3.
        GdxTestSupport.tap(tool("spa_daoju_xifashui.png0:6"));
        assertEquals(3, MyGame.getInt("xofashui"));

        rub(centre(tool("spa_daoju_chongshui.png0:11")), centre(foam));
        GdxTestSupport.render(game, 1);
        assertFalse("the shower rinsed it off", foam.isVisible());
        bathe.addActor(new PenShuiLizi()); // a spray made without its screen takes the bathe drops
        GdxTestSupport.render(game, 0.1f);

        // 10 coins per unit of each used tool's Coin_DNC; the shampoo used twice counts once
        int earned = 10 * (bathe.mItemDatas.get(0).Coin_DNC + bathe.mItemDatas.get(1).Coin_DNC);
        settle();
        // A fresh install holds 2000 coins, so the balance and the coin label must both read 2000
        // plus earned; for example, Coin_DNC values of 3 and 5 would give 2080.
        assertEquals(2000 + earned, MyGame.getCoins());
        assertEquals(2000 + earned, bathe.mCoins.getNumber());

        // The coordinates are the photo button's lower-left corner; tapDialogButton adds half the
        // texture size to hit its centre.
        tapDialogButton("jiesuan_button_zhaoxiang.png", 270.38324f, 51.09793f); // the photo
        GdxTestSupport.render(game, 1);
        // The photo dialog is the root's last child, so it is drawn on top; its width of 470
        // identifies it.
        Group photo = (Group) bathe.getRoot().getChildren().peek();
        assertEquals("a photo dialog opened", 470, photo.getWidth(), 0);
        GdxTestSupport.tap(photo.getChildren().peek()); // its close button
        GdxTestSupport.render(game, 1);
        // After the settlement, the arrow spot holds the House button.
        GdxTestSupport.tap(bathe, 745, 1035); // House, shown after the settlement
        GdxTestSupport.render(game, 1);
        StartScreen start = (StartScreen) MyGame.screens.get("start");
        assertSame("House leads back to the house page", start, game.getScreen());
        assertTrue(start.selection.isVisible());
        assertTrue("the first room's end is noted", MyGame.isFirstEnd());
    }

    @Test
    public void emptyBottleLathersNothingAndIsRefilledForHundredCoins() {
        enterBathe(GdxTestSupport.startGame());
        Actor bottle = tool("spa_daoju_xifashui.png0:6");
        // Each tap spends one dose, so five taps empty the bottle.
        for (int i = 0; i < 5; i++) {
            GdxTestSupport.tap(bottle);
        }
        assertEquals(0, MyGame.getInt("xofashui"));
        TImage foam = Dressing.commonAssets.xifayes.get(2);
        rub(centre(bottle), centre(foam));
        GdxTestSupport.render(game, 1);
        assertFalse("an empty bottle lathers nothing", foam.isVisible());

        // The buy button refills the bottle to 5 doses for 100 coins: at 99 coins nothing changes,
        // at 2000 the balance drops to 1900, and a full bottle is not charged again.
        Actor buy = tool("spa_kedu_goumai_anniu.png0:9");
        MyGame.setCoins(99);
        GdxTestSupport.tap(buy);
        assertEquals("too few coins: nothing bought", 0, MyGame.getInt("xofashui"));
        assertEquals(99, MyGame.getCoins());
        MyGame.setCoins(2000);
        GdxTestSupport.tap(buy);
        assertEquals(5, MyGame.getInt("xofashui"));
        assertEquals(1900, MyGame.getCoins());
        assertEquals(1900, bathe.mCoins.getNumber());
        GdxTestSupport.tap(buy);
        assertEquals("a full bottle is not refilled", 1900, MyGame.getCoins());
    }

    @Test
    public void variantsUnlockedByVideoOrCoinsStayUnlockedAfterRestart() {
        enterBathe(GdxTestSupport.startGame());
        // Five taps on the arrow spot turn five pages, which reaches the face-mask page.
        for (int i = 0; i < 5; i++) {
            GdxTestSupport.tap(bathe, 745, 1035); // to the face-mask page
        }
        GdxTestSupport.tap(tool("spa_daoju_huanggua_down.png5:6")); // opens the variant pane
        GdxTestSupport.render(game, 0.5f);

        tapIcon("huolongguo"); // "video_free": the desktop handler counts the video as watched
        tapDialogButton("common_button_free.png", 327.06158f, 485.89532f);
        // An unlocked variant's type becomes the empty string.
        assertEquals("", icon("huolongguo").type);

        // 1000 coins is short of the 1200 price, so yes opens a not-enough-coins dialog instead of
        // unlocking.
        MyGame.setCoins(1000);
        tapIcon("mihoutao"); // "lock": 1200 coins
        tapDialogButton("common_anniu_yes.png", 242.24777f, 440.062f);
        assertEquals("too few coins: still locked", "lock", icon("mihoutao").type);
        assertEquals(1000, MyGame.getCoins());
        tapDialogButton("common_button_guanbi.png", 600, 718); // closes "not enough coins"
        MyGame.setCoins(2000);
        tapIcon("mihoutao");
        tapDialogButton("common_anniu_yes.png", 242.24777f, 440.062f);
        // 2000 − 1200 leaves 800.
        assertEquals(800, MyGame.getCoins());

        // restartGame keeps the stored preferences, so the unlocks must come back from storage
        // rather than from the old actors.
        enterBathe(restartGame());
        assertEquals("video unlock kept", "", icon("huolongguo").type);
        assertEquals("coin unlock kept", "", icon("mihoutao").type);
        assertEquals("others stay locked", "video_free", icon("shanzhu").type);
        assertEquals("lock", icon("xihongshi").type);
    }

    @Test
    public void backKeyLeavesTheHouseAndRestartsTheBatheRoom() {
        game = GdxTestSupport.startGame();
        StartScreen start = (StartScreen) MyGame.screens.get("start");
        GdxTestSupport.render(game, 1);
        // Play's spot on the start stage; the two seconds that follow let it finish before BACK is
        // sent.
        GdxTestSupport.tap(start, 307, 53); // Play
        GdxTestSupport.render(game, 2);
        // keyDown is called on the screen directly rather than through an input processor.
        start.keyDown(Keys.BACK);
        assertTrue("BACK on the house page shows the start page", start.splash.isVisible());
        assertFalse(start.selection.isVisible());

        enterBathe(game);
        // Kept so the test can show that coming back to Bathe builds a new room rather than
        // reusing this one.
        BatheScreen first = bathe;
        rub(centre(tool("spa_daoju_xifashui.png0:6")), centre(Dressing.commonAssets.xifayes.get(2)));
        GdxTestSupport.render(game, 1);
        assertTrue(Dressing.commonAssets.xifayes.get(2).isVisible());
        bathe.keyDown(Keys.BACK);
        GdxTestSupport.render(game, 1);
        assertTrue(restartQuestionShown());
        tapDialogButton("common_anniu_yes.png", 242.24777f, 440.062f);
        assertSame("yes leads to the house", start, game.getScreen());
        assertTrue(start.selection.isVisible());

        // The house page is already showing, so only its Bathe button is tapped, without Play.
        enterBatheFromHouse(start);
        assertNotSame("a new room", first, bathe);
        assertFalse(restartQuestionShown());
        assertFalse("no foam", Dressing.commonAssets.xifayes.get(2).isVisible());
    }

    /** Whether the restart question is open on the room's stage. */
    private boolean restartQuestionShown() {
        // Looks for any group child of the root that holds a label starting with the restart
        // prompt; a dialog stacked on top of it doesn't hide it from this check.
        for (Actor dialog : bathe.getRoot().getChildren()) {
            if (dialog instanceof Group && ((Group) dialog).getChildren().select(a -> a instanceof Label
                    && ((Label) a).getText().toString().startsWith("你确定要重新开始吗")).iterator().hasNext()) {
                return true;
            }
        }
        return false;
    }

    /** A new launch on the stored preferences (startGame starts from a fresh install). */
    private static Dressing restartGame() {
        // Unlike startGame, this neither calls initGdx nor clears the preferences, so the proxies
        // and the stored unlocks from the previous launch stay; the splash loop has no time limit.
        Dressing game = new Dressing(new DesktopLauncher());
        game.create();
        game.resize(600, 825);
        StartScreen start = (StartScreen) MyGame.screens.get("start");
        while (start.splash == null) {
            game.render();
        }
        return game;
    }

    /** Play, then the house page's Bathe button; renders until the room has loaded. */
    private void enterBathe(Dressing game) {
        this.game = game;
        StartScreen start = (StartScreen) MyGame.screens.get("start");
        GdxTestSupport.render(game, 1);
        GdxTestSupport.tap(start, 307, 53);
        GdxTestSupport.render(game, 2);
        enterBatheFromHouse(start);
    }

    /** The house page's Bathe button; renders until the room has loaded. */
    private void enterBatheFromHouse(StartScreen start) {
        // The Bathe button's stage point on the house page.
        GdxTestSupport.tap(start, 293, 280);
        GdxTestSupport.render(game, 0.5f);
        // Renders with no time limit until MyGame.isLoadingFinish is set; the half-seconds before
        // and after give the tap and the room's first frames time to run.
        while (!MyGame.isLoadingFinish) {
            game.render();
        }
        GdxTestSupport.render(game, 0.5f);
        // The room is whatever screen is current at this point, so the cast throws if the tap did
        // not switch screens.
        bathe = (BatheScreen) game.getScreen();
    }

    /** Past the last page to the end dialog, its settle button, then until the coins have landed. */
    private void settle() {
        // A player who has rated the game already: no rating prompt over the end dialog.
        Settings.prefs.putBoolean(MyGame.handler.getCommentKey(), true);
        // Eight taps on the arrow spot pass the remaining pages up to the end dialog.
        for (int i = 0; i < 8; i++) {
            GdxTestSupport.tap(bathe, 745, 1035);
        }
        GdxTestSupport.render(game, 0.5f);
        tapDialogButton("common_advertis_button_jiesuan.png", 487.43268f, 435.74997f);
        GdxTestSupport.render(game, 3);
    }

    /** Presses at the first point and drags through the others, a frame per step, then releases. */
    private void rub(Vector2... points) {
        // cpy keeps the caller's points unchanged, since stageToScreenCoordinates overwrites the
        // vector it is given.
        Vector2 s = bathe.stageToScreenCoordinates(points[0].cpy());
        bathe.touchDown((int) s.x, (int) s.y, 0, 0);
        for (int i = 1; i < points.length; i++) {
            // Ten interpolated moves per segment, each followed by a frame, so tools that react
            // per frame see the hand pass; from (100,100) to (200,100) the moves land at x 110,
            // 120, … 200.
            for (int k = 1; k <= 10; k++) {
                s = bathe.stageToScreenCoordinates(points[i - 1].cpy().lerp(points[i], k / 10f));
                bathe.touchDragged((int) s.x, (int) s.y, 0);
                game.render();
            }
        }
        // Released at the last dragged point; with a single point, s still holds the press point.
        bathe.touchUp((int) s.x, (int) s.y, 0, 0);
    }

    /** A button the screen placed by its lower-left corner (x, y) on the stage or in a full-screen dialog. */
    private void tapDialogButton(String texture, float x, float y) {
        Texture t = MyTools.getCommon(texture);
        // The texture's size stands for the button's size, so half of it gives the button's
        // centre.
        GdxTestSupport.tap(bathe, x + t.getWidth() / 2f, y + t.getHeight() / 2f);
        GdxTestSupport.render(game, 1);
    }

    private void tapIcon(String name) {
        GdxTestSupport.tap(icon(name));
        GdxTestSupport.render(game, 0.5f);
    }

    /**
     * findActor returns null when no actor has that name; its generic result is cast to LockActor
     * here.
     */
    private LockActor icon(String name) {
        return bathe.getRoot().findActor(name);
    }

    private Actor tool(String name) {
        return bathe.getRoot().findActor(name);
    }

    /**
     * The actor's centre in stage space, used as an end point for rub.
     */
    private static Vector2 centre(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }
}
