/*
 * Drives the photo room end to end through the game's own screens. It enters from the start page
 * through Play and the house page's Photo button. The first test covers the camera: zoom, shutter,
 * preview, mail, share, close and a second shot. The second covers the locked scenes: a video
 * unlock, then a coin purchase with too few coins and then with exactly the price. MyGame.handler
 * is swapped for a DesktopLauncher subclass that records email and share calls. Both tests end by
 * tapping the house button and checking that the start screen is current again.
 */
package com.jalnetor.dressing.photo;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garronex.game.DesktopLauncher;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.dressing.start.StartScreen;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.graph.PopWindow;
import org.junit.Test;

import static com.jalnetor.GdxTestSupport.*;
import static org.junit.Assert.*;

public class PhotoRoomTest {

    @Test
    public void shutterPutsScreenSizedPhotoInPreviewForMailAndShare() {
        Dressing game = startGame();
        // Slot 0 gets the Texture passed to email and slot 1 gets a marker once share runs; an
        // array lets the anonymous handler write into the test's local state.
        final Object[] mailed = new Object[2];
        // Installed before the room is entered, so its buttons reach this recorder and not the
        // stub's email, which would write a PNG into the working directory.
        MyGame.handler = new DesktopLauncher() {
            @Override
            public void email(Texture photo) {
                mailed[0] = photo;
            }

            @Override
            public void share() {
                mailed[1] = "shared";
            }
        };
        PhotoGroup photo = enterPhoto(game);
        Stage stage = photo.getStage();
        tap(stage, 400, 45); // the scene's camera button
        render(game, 0.5f);
        // Camera mode shows the camera panel in place of the scene chooser.
        assertTrue(photo.camera.isVisible());
        assertFalse(photo.scene.isVisible());
        drag(stage, 740, 300, 740, 500, 10); // the zoom slider
        render(game, 1);
        // Dragging the slider downward raised the girl's scale above 1.
        assertTrue(photo.girl.getScaleX() > 1);

        tap(stage, 400, 195); // the shutter
        game.render(); // the grabbed frame: magazine on, camera controls off
        // These checks come right after a single frame, so the captured image has the magazine
        // overlay but none of the camera buttons.
        assertFalse(photo.camera.isVisible());
        assertTrue(photo.findActor("magazineTOP").isVisible());
        render(game, 1);
        // The same Image is read again after the second shot, so that later check sees its
        // drawable swapped rather than a new Image.
        Image preview = photo.camera.imgPhoto;
        assertTrue(preview.isVisible());
        Texture shot = ((TextureRegionDrawable) preview.getDrawable()).getRegion().getTexture();
        // 600x825 is the 800x1100 world at 0.75, the window size DesktopLauncher.main sets, so the
        // photo is in screen pixels rather than world units.
        assertEquals(600, shot.getWidth());
        assertEquals(825, shot.getHeight());
        tap(find(photo.camera, "camera_zazhi_button_mail"));
        // The photos button is the one that leads to share, as the check on mailed[1] shows.
        tap(find(photo.camera, "camera_zazhi_button_photos"));
        render(game, 0.5f);
        // assertSame proves email receives the very texture shown in the preview, not a copy.
        assertSame(shot, mailed[0]);
        assertEquals("shared", mailed[1]);

        // Close buttons use a common texture, so they are matched by a name ending in .png rather
        // than by an atlas region name.
        tap(find(photo.camera, "common_button_guanbi.png"));
        render(game, 0.5f);
        assertFalse(photo.camera.isVisible());
        assertTrue(photo.scene.isVisible());

        // the next photo replaces the preview and releases the earlier one
        tap(stage, 400, 45);
        render(game, 0.5f);
        tap(stage, 400, 195);
        render(game, 1);
        assertNotSame(shot, ((TextureRegionDrawable) preview.getDrawable()).getRegion().getTexture());
        // libGDX sets a texture's handle to 0 when it is disposed, so this proves the replaced
        // photo was released.
        assertEquals(0, shot.getTextureObjectHandle());
        tap(find(photo.camera, "common_button_guanbi.png"));
        render(game, 0.5f);
        tap(photo.mMenuHome);
        render(game, 0.5f);
        assertSame(MyGame.screens.get("start"), game.getScreen());
    }

    @Test
    public void lockedScenesOpenThroughVideoOrEnoughCoinsOnly() {
        Dressing game = startGame();
        PhotoGroup photo = enterPhoto(game);
        Group root = photo.getStage().getRoot();
        // The scene icons are named by index; by the asserts below, "1" opens through a video and
        // "3" costs 3000 coins.
        LockPhotoActor video = photo.scene.findActor("1");
        LockPhotoActor coin = photo.scene.findActor("3");

        // a video scene: the tap offers the video, which unlocks it for good
        tapIcon(game, video);
        // A tap on a locked icon only offers the unlock and does not select the scene.
        assertEquals(0, photo.scene.sceneSelectedIndex);
        tap(find(root, "common_button_free.png"));
        render(game, 1);
        // peek gives the last child added to the root, which is the topmost actor.
        Actor unlocked = root.getChildren().peek(); // the "unlocked" panel, centred on the screen
        // The centre x is checked within 1 unit of half the world width.
        assertEquals(MyGame.WIDTH / 2f, unlocked.getX() + unlocked.getWidth() / 2, 1);
        // State 0 and type 0 mark an open scene; the coin scene below keeps state 2 while it is
        // locked.
        assertEquals(0, MyGame.getPhotoState(1));
        assertEquals(0, video.type);
        tapIcon(game, video);
        assertEquals(1, photo.scene.sceneSelectedIndex);

        // 2000 coins are too few for 3000: nothing is taken, the no-coins dialog shows on top
        tapIcon(game, coin);
        tap(find(root, "common_anniu_yes.png"));
        render(game, 0.5f);
        assertEquals(2000, MyGame.getCoins());
        assertEquals(2, MyGame.getPhotoState(3));
        Group noCoins = (Group) root.getChildren().peek();
        // The dialog's first Label is its message, compared with the shared no-gold text.
        Label message = (Label) noCoins.getChildren().select(a -> a instanceof Label).iterator().next();
        assertEquals(PopWindow.getNoGoldString(), message.getText().toString());
        tap(find(noCoins, "common_button_guanbi.png"));
        render(game, 0.5f);
        // Closing the dialog leaves the earlier selection in place.
        assertEquals(1, photo.scene.sceneSelectedIndex);

        // exactly the price is enough
        MyGame.setCoins(3000);
        tapIcon(game, coin);
        tap(find(root, "common_anniu_yes.png"));
        render(game, 1);
        assertEquals(0, MyGame.getCoins());
        // The on-screen coin counter follows the stored balance: 3000 - 3000 = 0.
        assertEquals(0, photo.mCoins.getNumber());
        assertEquals(0, MyGame.getPhotoState(3));
        tapIcon(game, coin);
        assertEquals(3, photo.scene.sceneSelectedIndex);

        // the house button still answers once the dialogs and the unlock panel are gone
        render(game, 2);
        tap(photo.mMenuHome);
        render(game, 0.5f);
        assertSame(MyGame.screens.get("start"), game.getScreen());
    }

    /**
     * From the start page through Play and the house page's Photo button.
     */
    private static PhotoGroup enterPhoto(Dressing game) {
        StartScreen start = (StartScreen) MyGame.screens.get("start");
        render(game, 0.5f); // the play button's skeleton is placed when first drawn
        tap(start, 306, 53); // Play
        render(game, 2);
        assertTrue(start.selection.isVisible());
        tap(start, 504, 150); // Photo
        render(game, 1);
        // The "three" screen can hold several PhotoGroup actors; only the visible one is the room
        // in use.
        for (Actor a : MyGame.screens.get("three").getActors()) {
            if (a instanceof PhotoGroup && a.isVisible()) return (PhotoGroup) a;
        }
        // Fails with a clear message here rather than with a NullPointerException further on.
        throw new AssertionError("photo room not shown");
    }

    /**
     * Every icon tap is followed by the same render, so the selection or the offer it opens is in
     * place before the next check.
     */
    private static void tapIcon(Dressing game, LockPhotoActor icon) {
        tap(icon);
        render(game, 0.7f);
    }

    /**
     * The image under group showing the common texture or photo atlas region of that name.
     */
    private static Actor find(Group group, String name) {
        for (Actor a : group.getChildren()) {
            if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable) {
                TextureRegion r = ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion();
                if (r instanceof TextureAtlas.AtlasRegion ? ((TextureAtlas.AtlasRegion) r).name.equals(name)
                        : name.endsWith(".png") && r.getTexture() == MyTools.getCommon(name)) return a;
            }
            Actor found = a instanceof Group ? find((Group) a, name) : null;
            if (found != null) return found;
        }
        return null;
    }
}
