/*
 * Holds ColorBackground, a screen-sized rectangle in the actor's colour. It is drawn by ending the
 * sprite batch, filling with a ShapeRenderer in the batch's projection and starting the batch
 * again. The ShapeRenderer is passed in, so one instance can serve many backgrounds.
 */
package com.jalnetor.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Actors drawn with a ShapeRenderer.
 */
public class MyShapeActor {

    /**
     * Fills the whole screen in the actor's colour, alpha included, so colour actions fade it.
     * Not touchable unless set.
     */
    public static class ColorBackground extends Actor {
        private final ShapeRenderer shapeRenderer;

        public ColorBackground(ShapeRenderer shapeRenderer) {
            this(shapeRenderer, new Color(0, 0, 0, 0.7f));
        }

        public ColorBackground(ShapeRenderer shapeRenderer, Color color) {
            this.shapeRenderer = shapeRenderer;
            setColor(color);
            // The rectangle covers 0,0 to WIDTH x HEIGHT in the parent's units.
            setBounds(0, 0, MyGame.WIDTH, MyGame.HEIGHT);
            setTouchable(Touchable.disabled);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            Color c = getColor();
            // A fully transparent colour draws nothing and leaves the batch running.
            if (c.a * parentAlpha <= 0) {
                return;
            }
            // The batch has to be ended before the ShapeRenderer draws and begun again afterwards.
            // Blending is switched on here because the ShapeRenderer does not enable it itself.
            batch.end();
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(c.r, c.g, c.b, c.a * parentAlpha);
            shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
            shapeRenderer.end();
            batch.begin();
        }
    }
}
