/*
 * Exercises PopWindow.showCommentDialog on the start screen's root. "Later" closes the dialog and
 * lets it show again. Rate closes it, calls the handler's rate once, and keeps it from showing
 * again. @Before clears the stored settings and counts rate calls in the rated field.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.garronex.game.DesktopLauncher;
import com.jalnetor.GdxTestSupport;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyScreen;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class CommentDialogTest {
    private Dressing game;
    private MyScreen screen;
    private int rated;

    @Before
    public void start() {
        game = GdxTestSupport.startGame();
        // Cleared and flushed so a choice stored by an earlier test cannot stop the dialog from
        // showing.
        Settings.prefs.clear();
        Settings.prefs.flush();
        MyGame.handler = new DesktopLauncher() {
            @Override
            public void rate() {
                rated++;
            }
        };
        screen = MyGame.screens.get("start");
    }

    /** Shows the dialog; returns its group (added last), or null when nothing was added. */
    private Group show() {
        // The child count taken beforehand lets show tell whether the dialog was added at all.
        int before = screen.getRoot().getChildren().size;
        PopWindow.showCommentDialog(screen.getRoot());
        GdxTestSupport.render(game, 0.5f);
        return screen.getRoot().getChildren().size == before ? null
                : (Group) screen.getRoot().getChildren().peek();
    }

    @Test
    public void laterClosesAndTheDialogComesBack() {
        Group dialog = show();
        // By these tests, child 3 is the later button and child 2 the rate button.
        GdxTestSupport.tap(dialog.getChildren().get(3));
        GdxTestSupport.render(game, 0.5f);
        assertNull(dialog.getParent());
        assertEquals(0, rated);
        assertNotNull(show());
    }

    @Test
    public void rateClosesRatesAndKeepsItFromComingBack() {
        Group dialog = show();
        GdxTestSupport.tap(dialog.getChildren().get(2));
        GdxTestSupport.render(game, 0.5f);
        assertNull(dialog.getParent());
        assertEquals(1, rated);
        assertNull(show());
    }
}
