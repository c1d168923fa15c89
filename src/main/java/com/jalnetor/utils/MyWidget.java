/*
 * Makes any actor draggable during development and, when a drag ends, logs its name and final x,y
 * under the "track" tag so positions can be copied into layout code.
 */
package com.jalnetor.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

/**
 * Layout aids for development.
 */
public class MyWidget {

    /**
     * Lets the actor be dragged around and logs where it ends up.
     */
    public static void setTouchTrack(final Actor actor) {
        actor.addListener(new DragListener() {
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // Local x and y shift as the actor moves, so moving by their offset from the
                // touch-down point keeps the grabbed spot under the pointer.
                actor.moveBy(x - getTouchDownX(), y - getTouchDownY());
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                Gdx.app.log("track", actor.getName() + " {" + actor.getX() + "," + actor.getY() + "}");
            }
        });
    }
}
