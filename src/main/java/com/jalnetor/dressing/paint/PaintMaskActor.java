/*
 * A MaskActor whose stroke points are mapped down from the space of the girl's parent rather than
 * from the stage, by walking up the chain of ancestors. The maskPaint methods pass their points
 * unchanged to MaskActor's stroke methods.
 */
package com.jalnetor.dressing.paint;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.dressing.bathe.MaskActor;

/**
 * A make-up layer on the girl's face: blank at first, the brush reveals its texture where it
 * passes and the remover erases it (setClear). The points come in PaintGroup's coordinates,
 * which PaintGroup shares with the girl's parent (see PaintGroup.boxToLocal), so they are taken
 * into the girl and from her down through the mask groups to this layer.
 */
public class PaintMaskActor extends MaskActor {

    /**
     * The layer starts unscaled: its maker (CommonAssets.makeXxxMask) scales it by the given
     * scale like the girl's other parts.
     */
    public PaintMaskActor(Texture texture, float scale) {
        super(texture, 1);
    }

    public void maskPaintDown(float x, float y) {
        maskDown(x, y);
    }

    public void maskPaintDrag(float x, float y) {
        maskDrag(x, y);
    }

    public void maskPaintUp(float x, float y) {
        maskUp(x, y);
    }

    /** The girl is the ancestor that sits right under the root (or the topmost one). */
    @Override
    protected Vector2 toLocal(Vector2 point) {
        Actor girl = this;
        // Climbs until the next parent is the root, meaning a parent that has no parent itself.
        // For root > girl > group > layer the loop stops at girl. An actor outside any tree stays
        // as girl itself.
        while (girl.getParent() != null && girl.getParent().getParent() != null) {
            girl = girl.getParent();
        }
        return fromGirl(this, girl, point);
    }

    /** From the girl's parent space down to actor's local space. */
    private static Vector2 fromGirl(Actor actor, Actor girl, Vector2 point) {
        // The recursion reaches the girl first, so the conversions run from the top down. For girl
        // > group > this, the point goes through girl, then group, then this actor's
        // parentToLocalCoordinates, and it is changed in place.
        if (actor != girl) fromGirl(actor.getParent(), girl, point);
        return actor.parentToLocalCoordinates(point);
    }
}
