/*
 * Fluent placement helper for scene2d actors: At stores an actor in one shared static field, and
 * every later call moves, sizes, wires up or attaches that stored actor until At is called again.
 * Calls must therefore begin with At. Because the target is a single static field, interleaving
 * the setup of two actors, or calling from several threads, acts on whichever actor was stored
 * last. Methods that take another Actor read only that actor's bounds as a reference. Most methods
 * return the stored actor so the caller can keep a handle to it.
 */
package com.jalnetor.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.utils.graph.TImage;

public class MyPos {
    /**
     * Target of every call below; unqualified uses of actor in the methods mean this field.
     * Methods that read its size or position throw NullPointerException if At has not run yet.
     */
    static Actor actor;

    public static Actor At(Actor actor) {
        MyPos.actor = actor;
        return actor;
    }

    /**
     * 到xxx中心
     */
    public static Actor toCenterOf(Actor actor) {
        // Matches the two centres: the reference's x, plus half its width, minus half the stored
        // actor's width. For example, a 200-wide reference at x=100 and a 50-wide stored actor
        // give 100+100-25=175. This only lines up visually when both actors share a parent
        // coordinate space.
        float x = actor.getX() + actor.getWidth() / 2 - MyPos.actor.getWidth() / 2;
        float y = actor.getY() + actor.getHeight() / 2 - MyPos.actor.getHeight() / 2;
        MyPos.actor.setPosition(x, y);
        return MyPos.actor;
    }

    public static Actor toCenterXOf(Actor actor) {
        float x = actor.getX() + actor.getWidth() / 2 - MyPos.actor.getWidth() / 2;
        MyPos.actor.setX(x);
        return MyPos.actor;
    }

    /**
     * 舞台中心
     */
    public static Actor toStageCenter(Stage stage) {
        // Half the stage size is the stage's middle point, and posCenter then offsets by half the
        // stored actor's own size.
        float x = stage.getWidth() / 2;
        float y = stage.getHeight() / 2;
        posCenter(x, y);
        return MyPos.actor;
    }

    public static Actor toLeftOf(Actor actor) {
        // Sits flush against the reference's left edge with the bottom edges aligned.
        float x = actor.getX() - MyPos.actor.getWidth();
        float y = actor.getY();
        MyPos.actor.setPosition(x, y);
        return MyPos.actor;
    }

    public static Actor toRightOf(Actor actor) {
        // getRight is x plus width, so the stored actor's left edge touches the reference's right
        // edge.
        float x = actor.getRight();
        float y = actor.getY();
        MyPos.actor.setPosition(x, y);
        return MyPos.actor;
    }

    public static Actor toTopOf(Actor actor) {
        float x = actor.getX();
        // getTop is y plus height, so the stored actor rests on top with the left edges aligned.
        float y = actor.getTop();
        MyPos.actor.setPosition(x, y);
        return MyPos.actor;
    }

    public static Actor toBottomOf(Actor actor) {
        float x = actor.getX();
        // Subtracting the stored actor's own height puts its top edge on the reference's bottom
        // edge.
        float y = actor.getY() - MyPos.actor.getHeight();
        MyPos.actor.setPosition(x, y);
        return MyPos.actor;
    }

    public static Actor toLeftTopOf(Actor actor) {
        // The stored actor's bottom-right corner meets the reference's top-left corner.
        float x = actor.getX() - MyPos.actor.getWidth();
        float y = actor.getTop();
        MyPos.actor.setPosition(x, y);
        return MyPos.actor;
    }

    public static Actor toLeftBottomOf(Actor actor) {
        // Copies the reference's bottom-left corner, so the two actors share that corner rather
        // than sitting side by side.
        float x = actor.getX();
        float y = actor.getY();
        MyPos.actor.setPosition(x, y);
        return MyPos.actor;
    }

    public static Actor addTo(Stage stage) {
        stage.addActor(MyPos.actor);
        return MyPos.actor;
    }

    public static Actor addTo(Group group) {
        group.addActor(MyPos.actor);
        return MyPos.actor;
    }

    public static Actor add(Group group) {
        group.addActor(MyPos.actor);
        return MyPos.actor;
    }

    public static Actor pos(Vector2 pos) {
        actor.setPosition(pos.x, pos.y);
        return MyPos.actor;
    }

    public static Actor pos(float x, float y) {
        actor.setPosition(x, y);
        return MyPos.actor;
    }

    public static Actor scale(float sc) {
        // Changes width and height, not the scale properties. Re-centring the origin afterwards
        // makes later rotate or scale actions pivot on the new middle.
        actor.setSize(actor.getWidth() * sc, actor.getHeight() * sc);
        origonCenter();
        return MyPos.actor;
    }

    public static Actor scale(float sc, int align) {
        actor.setSize(actor.getWidth() * sc, actor.getHeight() * sc);
        // The align value is used only for Image actors; other actors are just resized.
        if (MyPos.actor instanceof Image) {
            ((Image) MyPos.actor).setAlign(align);
        }
        return MyPos.actor;
    }

    public static Actor scale(float sx, float sy) {
        actor.setSize(actor.getWidth() * sx, actor.getHeight() * sy);
        return MyPos.actor;
    }

    public static Actor scaleX(float sc) {
        actor.setWidth(actor.getWidth() * sc);
        return MyPos.actor;
    }

    public static Actor scaleY(float sc) {
        actor.setHeight(actor.getHeight() * sc);
        return MyPos.actor;
    }

    /**
     * Expects an Align constant, which scene2d turns into an origin point from the current size.
     */
    public static Actor origon(int origon) {
        actor.setOrigin(origon);
        return MyPos.actor;
    }

    public static Actor origonCenter() {
        actor.setOrigin(Align.center);
        return MyPos.actor;
    }


    public static Actor origon(int x, int y) {
        actor.setOrigin(x, y);
        return MyPos.actor;
    }

    public static Actor posCenter(float x, float y) {
        // Treats x and y as the desired centre. For example, an 80x40 actor centred on (400,300)
        // is positioned at (360,280).
        actor.setPosition(x - actor.getWidth() / 2, y - actor.getHeight() / 2);
        return MyPos.actor;
    }

    public static Actor posCenter(Vector2 pos) {
        actor.setPosition(pos.x - actor.getWidth() / 2, pos.y - actor.getHeight() / 2);
        return MyPos.actor;
    }

    public static Actor size(float w, float h) {
        actor.setSize(w, h);
        return MyPos.actor;
    }

    public static Actor size(Actor other) {
        actor.setSize(other.getWidth(), other.getHeight());
        return MyPos.actor;
    }

    public static Actor listener(EventListener listener) {
        actor.addListener(listener);
        return MyPos.actor;
    }

    public static Actor isButton(TImage.TClickListener clickListener) {
        // The button itself, not whatever MyPos.actor points to when the click comes.
        final Actor actor = MyPos.actor;
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Each click plays a 0.1 s shrink to 0.9 and a 0.1 s return to 1 around the
                // actor's origin. Only after both steps does onClicked run, so the callback fires
                // about 0.2 s after the click. A null listener still gets the animation.
                actor.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f),
                        Actions.scaleTo(1f, 1f, 0.1f)
                        , Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (clickListener != null) {
                                    clickListener.onClicked();
                                }
                            }
                        })
                ));
            }
        });
        return MyPos.actor;
    }

    public static float centerX() {
        return actor.getX() + actor.getWidth() / 2;
    }

    public static float centerY() {
        return actor.getY() + actor.getHeight() / 2;
    }

    public static Actor inRightOf(Actor actor) {
        // Uses coordinates local to the reference, which suits a stored actor that is the
        // reference's child. It is right-aligned at the bottom: a 300-wide reference and a 60-wide
        // stored actor give x=240.
        MyPos.actor.setPosition(actor.getWidth() - MyPos.actor.getWidth(), 0);
        return MyPos.actor;

    }

    public static Actor inLeftOf(Actor actor) {
        // Bottom-left corner of the parent's coordinate space; the reference actor is not read.
        MyPos.actor.setPosition(0, 0);
        return MyPos.actor;

    }

    public static Actor inCenterXOf(Actor actor) {
        // Centres horizontally within the reference's local width and leaves y unchanged.
        MyPos.actor.setX(actor.getWidth() / 2 - MyPos.actor.getWidth() / 2);
        return MyPos.actor;

    }

    public static Actor x(float x) {
        actor.setX(x);
        return MyPos.actor;
    }

    public static Actor y(float y) {
        actor.setY(y);
        return MyPos.actor;
    }

    public static Actor name(Object str) {
        // Uses toString of any object; a null argument throws NullPointerException.
        actor.setName(str.toString());
        return MyPos.actor;
    }

    public static Actor debug() {
        // For a Group, debug lines are turned on for its whole subtree.
        if (MyPos.actor instanceof Group) {
            ((Group) MyPos.actor).debugAll();
        } else {
            MyPos.actor.debug();
        }
        return MyPos.actor;
    }

    public static Vector2 getPos() {
        // Returns a new Vector2 holding the bottom-left corner each call, so changing it does not
        // move the actor.
        return new Vector2(actor.getX(), actor.getY());
    }

    public static Vector2 getCenterPos() {
        return new Vector2(actor.getX()+actor.getWidth()/2, actor.getY()+actor.getHeight()/2);
    }

    public static Actor offsetX(float x) {
        // Moves relative to the current position, unlike x and y, which set it outright.
        actor.setX(actor.getX() + x);
        return MyPos.actor;
    }

    public static Actor offsetY(float y) {
        actor.setY(actor.getY() + y);
        return MyPos.actor;
    }
}
