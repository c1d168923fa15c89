/*
 * Extends scene2d Image with fluent setters that return this, so placement can be written as one
 * chain such as addTo(g).origonCenter().scale(s).pos(x, y, align). box() recomputes the public box
 * rectangle from position, size, scale and origin, and positionChanged, sizeChanged and act all
 * call it, so box tracks the image in its parent's coordinates. isAnimate attaches a frame
 * Animation, which play and stop control; while it plays, act swaps the drawable to the current
 * key frame. The MyPos helpers are each called after MyPos.At(this).
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.utils.MyPos;

/**
 * Image with chainable layout calls (each returns this), a hit box kept in parent coordinates
 * and an optional frame animation.
 */
public class TImage extends Image {

    public interface TClickListener {
        void onClicked();
    }

    /**
     * Bounds in parent coordinates, scale included. Kept current while acting, hidden or not.
     */
    public Rectangle box = new Rectangle();
    public boolean doudou;

    /**
     * Set by isAnimate; while it is null, act never changes the drawable.
     */
    private Animation<TextureRegion> animation;
    private boolean playing;
    /**
     * Seconds played since isAnimate or stop; key frames are looked up in looping mode, so any
     * value maps to a frame.
     */
    private float stateTime;
    /**
     * One drawable is reused for every frame, and frame() only swaps its region.
     */
    private final TextureRegionDrawable frame = new TextureRegionDrawable();

    public TImage() {
        super();
    }

    public TImage(Texture texture) {
        super(texture);
    }

    public TImage(TextureRegion region) {
        super(region);
    }

    public TImage(NinePatch patch) {
        super(patch);
    }

    public TImage(Drawable drawable) {
        super(drawable);
    }

    public TImage(String internalPath) {
        super(new Texture(Gdx.files.internal(internalPath)));
    }

    public TImage addTo(Group group) {
        group.addActor(this);
        return this;
    }

    public TImage addTo(Stage stage) {
        stage.addActor(this);
        return this;
    }

    public TImage add(Group group) {
        return addTo(group);
    }

    public TImage pos(float x, float y) {
        setPosition(x, y);
        return this;
    }

    /**
     * align chooses which point of the image lands on x,y, using the Align constants.
     */
    public TImage pos(float x, float y, int align) {
        setPosition(x, y, align);
        return this;
    }

    public TImage pos(Vector2 pos) {
        return pos(pos.x, pos.y);
    }

    public TImage posCenter(float x, float y) {
        setPosition(x, y, Align.center);
        return this;
    }

    public TImage y(float y) {
        setY(y);
        return this;
    }

    public TImage offsetX(float x) {
        moveBy(x, 0);
        return this;
    }

    public TImage offsetY(float y) {
        moveBy(0, y);
        return this;
    }

    public TImage size(float w, float h) {
        setSize(w, h);
        return this;
    }

    public TImage scale(float sc) {
        setScale(sc);
        return this;
    }

    public TImage origonCenter() {
        setOrigin(Align.center);
        return this;
    }

    public TImage name(Object name) {
        setName(name.toString());
        return this;
    }

    public TImage toCenterOf(Actor actor) {
        MyPos.At(this);
        MyPos.toCenterOf(actor);
        return this;
    }

    public TImage inCenterXOf(Actor actor) {
        MyPos.At(this);
        MyPos.inCenterXOf(actor);
        return this;
    }

    public TImage toLeftOf(Actor actor) {
        MyPos.At(this);
        MyPos.toLeftOf(actor);
        return this;
    }

    public TImage hide() {
        setVisible(false);
        return this;
    }

    public TImage visiable() {
        setVisible(true);
        return this;
    }

    public TImage disableTouch() {
        setTouchable(Touchable.disabled);
        return this;
    }

    public TImage enableTouch() {
        setTouchable(Touchable.enabled);
        return this;
    }

    public TImage drawable(Drawable drawable) {
        setDrawable(drawable);
        return this;
    }

    public TImage front() {
        toFront();
        return this;
    }

    /**
     * Joins the other actor's parent at its position, scale and origin; the other one stays.
     */
    public TImage replace(Actor other) {
        // Size, rotation and drawable are not copied, and the other actor stays where it is, so
        // hiding or removing it is up to the caller.
        setPosition(other.getX(), other.getY());
        setOrigin(other.getOriginX(), other.getOriginY());
        setScale(other.getScaleX(), other.getScaleY());
        // With no parent, the placement is still copied but this image is not added anywhere.
        if (other.getParent() != null) {
            other.getParent().addActor(this);
        }
        return this;
    }

    public TImage roateAction(float degree, float duration, boolean forever) {
        if (forever) {
            // rotateBy is relative, so forever keeps turning by degree every duration seconds
            // without end.
            addAction(Actions.forever(Actions.rotateBy(degree, duration)));
        } else {
            addAction(Actions.rotateBy(degree, duration));
        }
        return this;
    }

    /**
     * Squashes on a click, then calls the listener, like MyPos.isButton.
     */
    public TImage isButton(TClickListener clickListener) {
        MyPos.At(this);
        MyPos.isButton(clickListener);
        return this;
    }

    /**
     * Click handling with no press effect; a null listener makes clicks do nothing.
     */
    public TImage isButtonNoEffect(final TClickListener clickListener) {
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (clickListener != null) {
                    clickListener.onClicked();
                }
            }
        });
        return this;
    }

    public Rectangle box() {
        // Scaling about the origin moves the corner by origin * (1 - scale): a 100x100 image at
        // (0,0) with origin (50,50) and scale 0.5 gives a box of (25,25,50,50). Rotation is not
        // taken into account.
        float w = getWidth() * getScaleX(), h = getHeight() * getScaleY();
        if (box == null) {
            // sizeChanged runs inside Image's constructor, before the field is set
            box = new Rectangle();
        }
        return box.set(getX() + getOriginX() * (1 - getScaleX()), getY() + getOriginY() * (1 - getScaleY()), w, h);
    }

    /**
     * Returns a new Rectangle, so callers may keep or change it without touching box.
     */
    public Rectangle copyBox() {
        return new Rectangle(box());
    }

    /**
     * The bounds mapped into the given group's coordinates.
     */
    public Rectangle copyBox(Group group) {
        // The two opposite corners are mapped through the actor hierarchy, so the transforms of
        // this image and its parents are included; min and abs keep the rectangle valid under
        // negative scale.
        Vector2 a = localToActorCoordinates(group, new Vector2(0, 0));
        Vector2 b = localToActorCoordinates(group, new Vector2(getWidth(), getHeight()));
        return new Rectangle(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
    }

    /**
     * As copyBox(group), scaled by sc around its centre.
     */
    public Rectangle copyBox(Group group, float sc) {
        Rectangle r = copyBox(group);
        Vector2 c = r.getCenter(new Vector2());
        // The centre is taken before resizing and restored afterwards: sc 1.2 on (0,0,100,100)
        // gives (-10,-10,120,120).
        return r.setSize(r.width * sc, r.height * sc).setCenter(c);
    }

    /**
     * The centre of the unscaled local bounds, mapped into the group's coordinates.
     */
    public Vector2 getCenterPos(Group group) {
        return localToActorCoordinates(group, new Vector2(getWidth() / 2, getHeight() / 2));
    }

    /**
     * Neither starts playback nor changes the drawable; frames are handed to a
     * TextureRegionDrawable, so they must be TextureRegions.
     */
    public TImage isAnimate(Animation animation) {
        this.animation = animation;
        stateTime = 0;
        return this;
    }

    public boolean hasAnimation() {
        return animation != null;
    }

    public void play() {
        playing = true;
    }

    public void stop() {
        // Rewinds as well as pausing, and shows the first frame, so a later play starts from the
        // beginning.
        playing = false;
        stateTime = 0;
        if (animation != null) {
            setDrawable(frame(0));
        }
    }

    private Drawable frame(float time) {
        frame.setRegion(animation.getKeyFrame(time, true));
        return frame;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Calling play without an animation does nothing, so play may come before isAnimate.
        if (playing && animation != null) {
            stateTime += delta;
            setDrawable(frame(stateTime));
        }
        // Refreshing every frame, even while hidden, also catches scale and origin changes, such
        // as those from actions, which trigger neither positionChanged nor sizeChanged.
        box();
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        // Keeps box right as soon as the image moves, without waiting for the next act.
        box();
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        box();
    }
}
