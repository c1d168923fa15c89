/*
 * Builds a looping animation from numbered regions of the "bathe" atlas and shows it as a TImage
 * that starts playing as soon as it is made. It also holds EraserActor, a MaskActor that starts
 * fully shown and erases wherever it is dragged. The public constructor collects the frames first,
 * then hands the finished Animation to the private one, because a constructor has to call
 * this(...) before it runs anything else.
 */
package com.jalnetor.dressing.bathe;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.jalnetor.utils.MyScreen;
import com.jalnetor.utils.graph.TImage;

/**
 * Looping frame animation of the "bathe" atlas regions prefix01..prefixNN (the conditioner
 * lathering while it is rinsed). It plays from the start; showing and hiding is up to the caller.
 */
public class HufasuAnimate extends TImage {

    /** Seconds each frame stays. */
    private static final float FRAME_DURATION = 0.1f;

    public HufasuAnimate(MyScreen screen, String prefix, int frames) {
        // The frames are built in a static helper so they exist before the this(...) call that
        // must open the constructor.
        this(frames(screen, prefix, frames));
    }

    private HufasuAnimate(Animation<TextureRegion> animation) {
        super(animation.getKeyFrame(0));
        isAnimate(animation);
        play();
    }

    private static Animation<TextureRegion> frames(MyScreen screen, String prefix, int frames) {
        Array<TextureRegion> regions = new Array<>();
        for (int i = 1; i <= frames; i++) {
            // Numbers below 10 get one leading zero: prefix "p" with i = 3 gives "p03" and with i
            // = 12 gives "p12".
            String name = prefix + (i < 10 ? "0" : "") + i;
            TextureRegion region = screen.getRegionFromAtlas("bathe", name);
            // A missing frame fails at once and names the region, instead of leaving a null key
            // frame in the animation.
            if (region == null) throw new GdxRuntimeException("bathe atlas has no region " + name);
            regions.add(region);
        }
        // LOOP wraps back to the first frame, so each frame shows for 0.1 s forever; 12 frames
        // make a 1.2 s cycle.
        return new Animation<>(FRAME_DURATION, regions, Animation.PlayMode.LOOP);
    }

    /**
     * The dirt wiped off with the sponge: its texture is shown whole at first and every drag
     * erases where it passes (maskDown/maskDrag/maskUp in stage coordinates, like MaskActor).
     */
    public static class EraserActor extends MaskActor {

        public EraserActor(Texture texture, float scale) {
            // revealed = true starts the pixmap as a full copy of the texture, and setClear(true)
            // makes every stroke write transparent pixels.
            super(texture, scale, true);
            setClear(true);
        }
    }
}
