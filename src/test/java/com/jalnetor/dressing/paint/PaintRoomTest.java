/*
 * Exercises the makeup room on the headless game. enterMakeup starts a fresh install, taps Play
 * and then Makeup, and keeps the visible PaintGroup. The tests paint strokes onto a mask's pixmap,
 * buy items with coins or a free video, and settle. Helpers reach private PaintGroup and MaskActor
 * fields by reflection and search actor trees for buttons by texture or for labels by text.
 * Strokes are fed straight to the stage as touch events. game and paint are set only by
 * enterMakeup, so every test calls it first.
 */
package com.jalnetor.dressing.paint;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jalnetor.GdxTestSupport;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.dressing.ThreeScreen;
import com.jalnetor.dressing.bathe.MaskActor;
import com.jalnetor.dressing.start.StartScreen;
import com.jalnetor.utils.MyAssetUtil;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.graph.PopWindow;
import com.jalnetor.utils.graph.Settings;
import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

public class PaintRoomTest {
    private Dressing game;
    private PaintGroup paint;

    /** A fresh install: Play on the start page, then Makeup on the house page (their window spots * 4/3). */
    private void enterMakeup() {
        game = GdxTestSupport.startGame();
        StartScreen start = (StartScreen) MyGame.screens.get("start");
        GdxTestSupport.render(game, 1);
        // Play's window point (230,40) scaled by 4/3 to stage units gives (306.7, 53.3).
        GdxTestSupport.tap(start, 230 * 4 / 3f, 40 * 4 / 3f);
        GdxTestSupport.render(game, 3);
        // Makeup's window point (378,210) × 4/3 gives (504, 280).
        GdxTestSupport.tap(start, 378 * 4 / 3f, 210 * 4 / 3f);
        GdxTestSupport.render(game, 2);
        // The last visible PaintGroup among the screen's actors is kept; paint stays null if none
        // is visible.
        for (Actor a : ((ThreeScreen) game.getScreen()).getActors()) {
            if (a instanceof PaintGroup && a.isVisible()) paint = (PaintGroup) a;
        }
    }

    private void tapAndWait(Actor actor, float seconds) {
        GdxTestSupport.tap(actor);
        GdxTestSupport.render(game, seconds);
    }

    private Actor field(String name) throws Exception {
        Field f = PaintGroup.class.getDeclaredField(name);
        f.setAccessible(true);
        return (Actor) f.get(paint);
    }

    private void nextPage(int times) throws Exception {
        // Each right-arrow tap turns one page, with 0.3 s allowed for the turn.
        for (int i = 0; i < times; i++) tapAndWait(field("mMenuRight"), 0.3f);
    }

    /** The shown button (at any depth) drawn from that common texture. */
    private static Actor button(Group root, String common) {
        // A button matches when its region's texture is, by identity, the loaded common texture.
        Texture texture = MyTools.getCommon(common);
        for (Actor a : root.getChildren()) {
            if (a instanceof Image && a.isVisible() && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion().getTexture() == texture) return a;
            // The search is depth first in child order, so the first match wins. A group is
            // searched even when it is hidden; only the matching Image itself must be visible.
            Actor found = a instanceof Group ? button((Group) a, common) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static boolean shows(Group root, String text) {
        for (Actor a : root.getChildren()) {
            // An exact text match, whether or not the label is visible.
            if (a instanceof Label && ((Label) a).getText().toString().equals(text)) return true;
            if (a instanceof Group && shows((Group) a, text)) return true;
        }
        return false;
    }

    /** Touch down at the first point, drag through the others, lift at the last (stage coordinates). */
    private static void stroke(Stage stage, float... xy) {
        Vector2 s = stage.stageToScreenCoordinates(new Vector2(xy[0], xy[1]));
        stage.touchDown((int) s.x, (int) s.y, 0, 0);
        // Values come in x,y pairs; each segment after the first point is covered in ten equal
        // moves, with no frame rendered between them.
        for (int k = 2; k < xy.length; k += 2) {
            for (int i = 1; i <= 10; i++) {
                s = stage.stageToScreenCoordinates(new Vector2(xy[k - 2] + (xy[k] - xy[k - 2]) * i / 10,
                        xy[k - 1] + (xy[k + 1] - xy[k - 1]) * i / 10));
                stage.touchDragged((int) s.x, (int) s.y, 0);
            }
        }
        stage.touchUp((int) s.x, (int) s.y, 0, 0);
    }

    private static Pixmap pixels(MaskActor mask) throws Exception {
        // The pixmap field is declared on MaskActor, so the lookup uses that class even though the
        // mask passed in is a PaintMaskActor.
        Field f = MaskActor.class.getDeclaredField("pixmap");
        f.setAccessible(true);
        return (Pixmap) f.get(mask);
    }

    @Test
    public void eyelinerStrokePaintsWhereTheBrushPassedAndTheEraserClearsIt() throws Exception {
        enterMakeup();
        nextPage(1);
        // Page 1's eyeliner layer is the second entry of mYanxians.
        PaintMaskActor mask = Dressing.commonAssets.mYanxians.get(1);
        Pixmap pixmap = pixels(mask);
        // The mask's left edge at mid height, in stage units.
        Vector2 low = mask.localToStageCoordinates(new Vector2(0, mask.getHeight() / 2));
        Actor brush = paint.brushImgs[0];
        Vector2 b = brush.localToStageCoordinates(new Vector2(brush.getWidth() / 2, brush.getHeight() / 2));
        float half = brush.getWidth() / 2;
        // The brush paints half its width left of the finger: come in from the left at the
        // layer's mid height and stop 200 into it.
        stroke(paint.getStage(), b.x, b.y, low.x - 150, low.y, low.x + 200 + half, low.y);
        GdxTestSupport.render(game, 0.3f);

        int row = pixmap.getHeight() / 2, r = 10; // brush 5 in the girl's units, the layer at scale 1/4
        // The local x of the stroke's stopping point; pixmap columns are compared with it
        // directly.
        int end = (int) mask.stageToLocalCoordinates(new Vector2(low.x + 200, low.y)).x;
        int painted = 0;
        for (int y = 0; y < pixmap.getHeight(); y++) {
            for (int x = 0; x < pixmap.getWidth(); x++) {
                // getPixel returns RGBA8888, so the low byte is alpha, and any alpha above zero
                // counts as painted.
                if ((pixmap.getPixel(x, y) & 0xff) == 0) continue;
                painted++;
                // Every painted pixel must lie within r+1 rows of the middle row and no further
                // right than end+r+1, which is the brush radius plus one pixel of slack.
                assertTrue("painted off the stroke at " + x + "," + y, Math.abs(y - row) <= r + 1 && x <= end + r + 1);
            }
        }
        // The paint must cover at least 80% of a band 2r high running from 0 to end; for example,
        // with end 400 and r 10 that is more than 6400 pixels.
        assertTrue(painted > 2 * r * end * 0.8f);
        int mid = end / 2;
        assertNotEquals(0, pixmap.getPixel(mid, row) & 0xff);

        // Page 1's remover erases at its centre, which follows the finger.
        Actor eraser = paint.findActor("makeup_xiezhuangmian.png0");
        Vector2 e = eraser.localToStageCoordinates(new Vector2(eraser.getWidth() / 2, eraser.getHeight() / 2));
        Vector2 m = mask.localToStageCoordinates(new Vector2(mid, mask.getHeight() / 2));
        // Presses on the eraser, moves to the painted point, then one unit further, erasing around
        // that point.
        stroke(paint.getStage(), e.x, e.y, m.x, m.y, m.x + 1, m.y);
        // No frame is rendered after the stroke, so the erasing must already show in the pixmap
        // once the touch events have run.
        assertEquals(0, pixmap.getPixel(mid, row) & 0xff);
    }

    @Test
    public void coinItemsNeedMoreCoinsThanThePriceAndVideoItemsUnlockFree() throws Exception {
        enterMakeup();
        // Opens the hair pane, where item 3 is coin-locked (type 2) and item 2 is video-locked
        // (type 1).
        tapAndWait(paint.findActor("makeup_shuzi.png1"), 0.3f);
        LockPaintActor coinHair = paint.findActor("0:3"), videoHair = paint.findActor("0:2");
        assertEquals(2, coinHair.getType());

        // Hair costs 1600: exactly 1600 coins is not enough.
        MyGame.setCoins(1600);
        // 0.6 s lets the buy dialog appear before its yes button is searched for.
        tapAndWait(coinHair, 0.6f);
        tapAndWait(button(paint, "common_anniu_yes.png"), 0.5f);
        // The not-enough-coins text shows the purchase was refused rather than ignored.
        assertTrue(shows(paint, PopWindow.getNoGoldString()));
        assertEquals(1600, MyGame.getCoins());
        assertEquals(2, coinHair.getType());
        tapAndWait(button(paint, "common_button_guanbi.png"), 0.5f);

        MyGame.setCoins(1601);
        tapAndWait(coinHair, 0.6f);
        tapAndWait(button(paint, "common_anniu_yes.png"), 1);
        // 1601 − 1600 leaves 1.
        assertEquals(1, MyGame.getCoins());
        assertEquals(0, coinHair.getType());
        assertEquals(0, MyGame.getPaintState(0, 3));
        // Wearing it shows the loaded picture, not a new texture per tap.
        tapAndWait(coinHair, 0.6f);
        assertSame(MyAssetUtil.getTexture(MyGame.assetManager, "three", "makeup_hair04.png"),
                ((TextureRegionDrawable) ((Image) paint.girl.findActor("hairAfterBathe")).getDrawable()).getRegion().getTexture());

        // The desktop's rewarded video counts as watched at once.
        assertEquals(1, videoHair.getType());
        tapAndWait(videoHair, 0.6f);
        tapAndWait(button(paint, "common_button_free.png"), 1);
        assertEquals(0, videoHair.getType());
        assertEquals(0, MyGame.getPaintState(0, 2));
        // The free unlock leaves the single coin untouched.
        assertEquals(1, MyGame.getCoins());
    }

    @Test
    public void settlementPaysFortyPerToolUsedOnceThenTheHouseWorks() throws Exception {
        enterMakeup();
        // A player who has rated the game already: no rating prompt over the end dialog.
        Settings.prefs.putBoolean(MyGame.handler.getCommentKey(), true);
        // The same hair tool is tapped twice and one eye tool once; a repeated tool is paid once,
        // so two tools are paid.
        Actor hair = paint.findActor("makeup_shuzi.png1");
        tapAndWait(hair, 0.3f);
        tapAndWait(hair, 0.3f);
        tapAndWait(paint.findActor("makeup_yanjing01.png3"), 0.3f);
        // The arrows stand side by side, the left one 5 from the right one.
        assertEquals(field("mMenuRight").getX() - 5, field("mMenuLeft").getRight(), 0.01f);
        // Seven more pages bring up the settle button.
        nextPage(7);
        GdxTestSupport.render(game, 0.5f);
        tapAndWait(button(paint, "common_advertis_button_jiesuan.png"), 3);
        assertEquals(2000 + 2 * 4 * 10, MyGame.getCoins()); // 4 coins per tool, worth 10 each
        // Right after settling, the photo button must take touches and the right arrow must be
        // hidden, so settlement cannot start a second time.
        assertEquals(Touchable.enabled, button(paint, "jiesuan_button_zhaoxiang.png").getTouchable());
        assertFalse(field("mMenuRight").isVisible());

        tapAndWait(field("mMenuHouse"), 1);
        StartScreen start = (StartScreen) game.getScreen();
        assertTrue(start.selection.isVisible());
        // Makeup tapped again from the house page must reopen the three screen.
        GdxTestSupport.tap(start, 378 * 4 / 3f, 210 * 4 / 3f);
        GdxTestSupport.render(game, 1);
        assertTrue(game.getScreen() instanceof ThreeScreen);
    }

    @Test
    public void photoFromTheMenuOnTheLastPageKeepsTheTrayAndTheOpenPane() throws Exception {
        enterMakeup();
        // Six pages on is the page whose makeup_daoju_toushi.png1 tool opens pane 11.
        nextPage(6);
        tapAndWait(paint.findActor("makeup_daoju_toushi.png1"), 0.3f);
        Field panes = PaintGroup.class.getDeclaredField("panes");
        panes.setAccessible(true);
        // The private panes array; index 11 is the ornament pane that this tool opens.
        Actor ornaments = ((Actor[]) panes.get(paint))[11];
        assertTrue(ornaments.isVisible());
        tapAndWait(field("mMenuMenu"), 0.8f);
        tapAndWait(field("mMenuCamera"), 1.5f);
        // A shown photo_close button is taken as proof that the photo dialog opened.
        assertNotNull("the photo was taken", button(paint, "photo_close.png"));
        // Both prop trays and the open pane must stay visible after the camera is used from the
        // menu.
        assertTrue(paint.propBoxes[0].isVisible() && paint.propBoxes[1].isVisible());
        assertTrue(ornaments.isVisible());
    }
}
