/*
 * Keeps two sets of pixels: a snapshot of the texture and a pixmap of what is shown now. A stroke
 * either copies snapshot pixels into the pixmap or zeroes them, and draw uploads the pixmap to its
 * own texture only when something changed. Callers run maskDown, then any number of maskDrag
 * calls, then maskUp. Each drag paints a capsule from the previous drag point, so fast moves leave
 * no gaps. Points arrive in stage space and toLocal turns them into texture pixels; subclasses may
 * override toLocal.
 */
package com.jalnetor.dressing.bathe;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jalnetor.utils.graph.TImage;

import java.nio.IntBuffer;

/**
 * Shows its texture only where a brush has passed (cream, face mask, conditioner): blank at first,
 * maskDrag reveals a stroke of the texture, or erases it again with setClear(true). The shown
 * pixels live in a Pixmap of the texture's size, copied to the GPU before the next draw; this
 * needs no frame buffer. The actor is the texture's size in local units (one unit a texture
 * pixel) and takes the given scale as its own.
 */
public class MaskActor extends TImage {

    /** Brush diameter, in the parent's units, until setBrushSize. */
    public static final int DEFAULT_BRUSH_SIZE = 30;

    private final Pixmap pixmap;
    private final IntBuffer pixels;
    /** The texture's pixels, RGBA8888 like pixmap's, row 0 at the top. */
    private final int[] source;
    private final boolean startRevealed;
    private final Texture shown;
    private final int width, height;

    private boolean clear;
    private int brushSize = DEFAULT_BRUSH_SIZE;
    private boolean dirty;
    /** Last point of the running stroke, in texture pixels (y down). */
    private final Vector2 last = new Vector2();
    private boolean inStroke;
    private final Vector2 tmp = new Vector2();

    public MaskActor(Texture texture, float scale) {
        this(texture, scale, false);
    }

    /**
     * @param revealed true to start with the whole texture shown (an eraser), false blank.
     */
    protected MaskActor(Texture texture, float scale, boolean revealed) {
        super();
        TextureData data = texture.getTextureData();
        // consumePixmap may only be called on prepared data, so data that is not prepared yet is
        // prepared first.
        if (!data.isPrepared()) data.prepare();
        Pixmap original = data.consumePixmap();
        width = original.getWidth();
        height = original.getHeight();

        pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        // With blending off, drawPixmap copies the texture's pixels exactly, alpha included,
        // instead of blending them over the new pixmap's contents.
        pixmap.setBlending(Pixmap.Blending.None);
        pixmap.drawPixmap(original, 0, 0);
        // disposePixmap tells whether the caller owns the pixmap it got; when it does not, the
        // texture data keeps it and it is left alone here.
        if (data.disposePixmap()) original.dispose();
        // pixels is an int view onto the pixmap's own memory, so put(i, ...) changes the pixmap
        // directly. source is a snapshot taken before any blanking, and it holds the colours that
        // strokes bring back.
        pixels = pixmap.getPixels().asIntBuffer();
        source = new int[width * height];
        pixels.get(source, 0, source.length);

        startRevealed = revealed;
        // Blank means every pixel is 0, fully transparent.
        if (!revealed) fill(false);
        // The texture is created after fill, so its first upload already holds the starting state.
        shown = new Texture(pixmap);
        shown.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        setDrawable(new TextureRegionDrawable(new TextureRegion(shown)));
        // One local unit per texture pixel, which maskDrag and stroke rely on when they index the
        // pixmap.
        setSize(width, height);
        setScale(scale);
    }

    /** true: strokes erase what is shown; false: strokes reveal the texture. */
    public void setClear(boolean clear) {
        this.clear = clear;
    }

    /** Brush diameter in the parent's units (the actor's scale is taken into account). */
    public void setBrushSize(int brushSize) {
        this.brushSize = brushSize;
    }

    /** Back to the starting state (blank, or fully shown for an eraser). */
    public void clearMask() {
        fill(startRevealed);
        // inStroke is cleared so that a drag still running does not join a segment from before the
        // reset.
        inStroke = false;
    }

    /**
     * Starts a new stroke. The callers pass the tool's resting corner, which is not where the
     * paint goes, so nothing is painted until the first drag.
     */
    public void maskDown(float x, float y) {
        inStroke = false;
    }

    /** Paints (or erases) from the previous drag point of this stroke to (x, y), in stage coordinates. */
    public void maskDrag(float x, float y) {
        // The stage point becomes local units with y up, then y is flipped so that row 0 is the
        // top, as in the pixmap. A point 10 units above the bottom of a 200 high actor becomes y =
        // 190.
        toLocal(tmp.set(x, y));
        tmp.y = height - tmp.y;
        if (inStroke) {
            stroke(last.x, last.y, tmp.x, tmp.y);
        } else {
            // The first point of a stroke is a zero-length segment, which stroke paints as a round
            // dab.
            stroke(tmp.x, tmp.y, tmp.x, tmp.y);
        }
        last.set(tmp);
        inStroke = true;
    }

    /** Ends the stroke; the next drag starts a fresh one. */
    public void maskUp(float x, float y) {
        inStroke = false;
    }

    /** Maps the callers' point into this actor's local coordinates (texture pixels, y up). */
    protected Vector2 toLocal(Vector2 point) {
        return stageToLocalCoordinates(point);
    }

    private void fill(boolean revealed) {
        for (int i = 0; i < source.length; i++) {
            pixels.put(i, revealed ? source[i] : 0);
        }
        dirty = true;
    }

    /** Every pixel within the brush radius of the segment a-b (texture pixels, y down). */
    private void stroke(float ax, float ay, float bx, float by) {
        // The brush size is in parent units, and dividing by the actor's scale turns it into
        // texture pixels; a zero scale falls back to 1. A brush of 30 at scale 0.5 gives a radius
        // of 15 / 0.5 = 30 pixels.
        float scale = Math.abs(getScaleX()) > 0 ? Math.abs(getScaleX()) : 1;
        float r = brushSize / 2f / scale;
        // Bounding box of the capsule, clamped to the pixmap so that indexes stay in range. A
        // segment lying wholly outside gives x0 > x1 or y0 > y1, and the loops then do nothing.
        int x0 = Math.max(0, MathUtils.floor(Math.min(ax, bx) - r));
        int x1 = Math.min(width - 1, MathUtils.ceil(Math.max(ax, bx) + r));
        int y0 = Math.max(0, MathUtils.floor(Math.min(ay, by) - r));
        int y1 = Math.min(height - 1, MathUtils.ceil(Math.max(ay, by) + r));
        float dx = bx - ax, dy = by - ay, len2 = dx * dx + dy * dy;
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                float px = x + 0.5f, py = y + 0.5f;
                // Each pixel is tested at its centre. t projects that centre onto a-b and is
                // clamped to [0, 1], so the distance is measured to the nearest point of the
                // segment, not of the whole line. With a = (0,0), b = (10,0) and centre (12.5,
                // 0.5), t = 1, so the distance is measured from b.
                float t = len2 == 0 ? 0 : MathUtils.clamp(((px - ax) * dx + (py - ay) * dy) / len2, 0, 1);
                float ex = ax + t * dx - px, ey = ay + t * dy - py;
                if (ex * ex + ey * ey <= r * r) {
                    int i = y * width + x;
                    // Erasing writes 0, and revealing copies the original pixel back from source,
                    // so repeated strokes over one spot never build up.
                    pixels.put(i, clear ? 0 : source[i]);
                    dirty = true;
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The upload copies the whole pixmap, so it runs only on frames after a stroke or fill
        // actually changed pixels.
        if (dirty) {
            // the batch binds its own texture again when it flushes
            shown.draw(pixmap, 0, 0);
            dirty = false;
        }
        super.draw(batch, parentAlpha);
    }
}
