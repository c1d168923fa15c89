/*
 * Holds SpineActor, which loads a Spine skeleton and its animation state once, then keeps them in
 * step with scene2d. act moves the animation forward by the frame time and poses the bones. draw
 * copies the actor's position, scale and tinted colour onto the skeleton before rendering it.
 * Every instance shares one SkeletonRenderer.
 */
package com.jalnetor.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.badlogic.gdx.Gdx;

/**
 * Actors the screens share.
 */
public class MyActor {

    /**
     * A Spine skeleton drawn at the actor's position. Read from path + ".json" with the given
     * atlas; with loop set, the skeleton's first animation starts looping on track 0.
     */
    public static class SpineActor extends Actor {
        private static final SkeletonRenderer renderer = new SkeletonRenderer();

        public Skeleton skeleton;
        public AnimationState animationState;
        public AnimationStateData animationStateData;

        public SpineActor(TextureAtlas atlas, String path, boolean loop) {
            SkeletonData data = new SkeletonJson(atlas).readSkeletonData(Gdx.files.internal(path + ".json"));
            skeleton = new Skeleton(data);
            animationStateData = new AnimationStateData(data);
            animationState = new AnimationState(animationStateData);
            // The actor takes the skeleton data's width and height, so layout and hit tests use
            // them.
            setSize(data.getWidth(), data.getHeight());
            // If loop is set but the data has no animations, nothing is queued.
            if (loop && data.getAnimations().size > 0) {
                animationState.setAnimation(0, data.getAnimations().first(), true);
            }
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            animationState.update(delta);
            // apply has to follow update, so that the bones take the pose for the new time.
            animationState.apply(skeleton);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            skeleton.setPosition(getX(), getY());
            // Scale goes onto the root bone and colour onto the skeleton, with alpha multiplied by
            // parentAlpha so that group fades apply. updateWorldTransform must then run so the
            // bones pick up the new position and scale before drawing. The actor's rotation is not
            // carried over.
            skeleton.getRootBone().setScale(getScaleX(), getScaleY());
            skeleton.getColor().set(getColor()).a *= parentAlpha;
            skeleton.updateWorldTransform();
            renderer.draw(batch, skeleton);
        }
    }
}
