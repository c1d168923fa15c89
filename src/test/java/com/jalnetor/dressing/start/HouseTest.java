/*
 * Checks the house page that Play leads to: picking a girl, entering the photo room with her and
 * coming back, and buying a room with coins and choosing it from the room list. @Before plays the
 * same opening as PhotoRoomTest.enterPhoto: a first render, the Play tap, and a check that the
 * selection page shows. Both tests share the game and start fields that this opening sets. The
 * texture helper unwraps an Image to its Texture, so actors can be matched by identity against
 * loaded textures.
 */
package com.jalnetor.dressing.start;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jalnetor.GdxTestSupport;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.dressing.ThreeScreen;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.graph.PagedScrollPane;
import com.jalnetor.utils.graph.PopWindow;
import com.jalnetor.utils.graph.RoomItem;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class HouseTest {
    private Dressing game;
    private StartScreen start;

    /** A new player taps Play on the start page and lands on the house page. */
    @Before
    public void play() {
        game = GdxTestSupport.startGame();
        start = (StartScreen) MyGame.screens.get("start");
        GdxTestSupport.render(game, 0.5f);
        GdxTestSupport.tap(start, 306, 53);
        GdxTestSupport.render(game, 2);
        assertTrue(start.selection.isVisible());
    }

    private static Texture texture(Actor image) {
        // Assumes an Image with a TextureRegionDrawable; any other actor or drawable throws
        // ClassCastException.
        return ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion().getTexture();
    }

    @Test
    public void chosenGirlEntersAPhotoRoomAndComesBackToTheHouse() {
        GdxTestSupport.tap(start, 400, 500);        // the second girl
        GdxTestSupport.render(game, 0.5f);
        GdxTestSupport.tap(start, 504, 150);        // Photo
        GdxTestSupport.render(game, 1);
        // After Photo the current screen is the room; the chosen girl shows as one of three.girl's
        // images, matched by texture identity.
        ThreeScreen three = (ThreeScreen) game.getScreen();
        Texture girl2 = MyTools.getCommon("person_girl02.png");
        assertTrue(three.girl.getChildren().select(a -> a instanceof Image && texture(a) == girl2).iterator().hasNext());

        GdxTestSupport.tap(three, 45, 1065);        // the photo room's house button
        GdxTestSupport.render(game, 1);
        assertSame(start, game.getScreen());
        assertTrue(start.selection.isVisible());
        // The room screen was disposed: the next visit builds a new one.
        assertNull(MyGame.screens.get("three"));
    }

    @Test
    public void roomsAreBoughtWithEnoughCoinsOnlyAndChosenFromTheList() {
        // A new player does not own room 1.
        assertFalse(MyGame.getRoom(1));
        // A RoomItem for room 1 is built directly and its purchase dialog opened, instead of
        // finding it in the list.
        RoomItem room1 = new RoomItem(start, start.selection);
        room1.setup(1);
        start.selection.makeCoinDialog(room1);
        GdxTestSupport.render(game, 0.5f);
        GdxTestSupport.tap(start, 315, 472);        // Yes, with 2000 of 2500 coins
        GdxTestSupport.render(game, 0.5f);
        // Nothing is deducted and the room stays locked.
        assertEquals(2000, MyGame.getCoins());
        assertFalse(MyGame.getRoom(1));
        // The no-coins dialog is the selection page's last child.
        Group noCoins = (Group) start.selection.getChildren().peek();
        assertTrue(noCoins.getChildren().select(a -> a instanceof Label
                && ((Label) a).getText().toString().equals(PopWindow.getNoGoldString())).iterator().hasNext());
        GdxTestSupport.tap(start, 645, 763);        // its close button
        GdxTestSupport.render(game, 0.5f);

        MyGame.setCoins(3000);
        start.selection.makeCoinDialog(room1);
        GdxTestSupport.render(game, 0.5f);
        GdxTestSupport.tap(start, 315, 472);
        GdxTestSupport.render(game, 0.5f);
        // 3000 - 2500 = 500, shown on the page's coin counter too.
        assertEquals(500, MyGame.getCoins());
        assertEquals(500, start.selection.mCoins.getNumber());
        assertTrue(MyGame.getRoom(1));

        GdxTestSupport.tap(start, 710, 1060);       // Rooms
        GdxTestSupport.render(game, 1);
        // The room list opens as the selection's last child; its scroll pane is found by type.
        PagedScrollPane list = (PagedScrollPane) ((Group) start.selection.getChildren().peek()).getChildren()
                .select(a -> a instanceof PagedScrollPane).iterator().next();
        // Scrolled to list.Width so room 1 sits under the tap below; updateVisualScroll makes the
        // shown position jump there at once instead of easing.
        list.setScrollX(list.Width);
        list.updateVisualScroll();
        GdxTestSupport.render(game, 0.1f);
        GdxTestSupport.tap(start, 400, 550);        // the now free room 1
        GdxTestSupport.render(game, 1);
        assertEquals(1, MyGame.getCurrectRoom());
        // The selection's first child, its background, now shows room 1's texture.
        assertSame(start.getTexture("house_page_bg02.png"), texture(start.selection.getChildren().first()));
    }
}
