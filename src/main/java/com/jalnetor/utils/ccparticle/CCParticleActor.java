/*
 * Runs a cocos2d-style gravity particle emitter as a scene2d actor. The constructor reads every
 * setting from the plist dictionary once. act ages and moves living particles, emits new ones at
 * emissionRate and finally removes the actor, and draw renders each particle as the texture tinted
 * and sized by its age. Particles are pooled: dead ones move from particles to free, and emit
 * reuses them. The texture is disposed only after a finite effect removes itself, so an endless
 * effect never disposes it here.
 */
package com.jalnetor.utils.ccparticle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

/**
 * A cocos2d particle system (gravity mode) read from its .plist and emitted at this actor's
 * position. Particles live in the parent's coordinates once emitted, like cocos2d's free position
 * type, so moving the actor does not drag the particles already out. A finite effect (duration
 * >= 0) stops emitting when its time is up and removes itself once the last particle has died;
 * duration -1 emits forever.
 */
public class CCParticleActor extends Actor {

    /**
     * Position and velocity are in the parent's coordinates; life is the lifespan drawn at birth
     * and time is the age, so time/life runs from 0 toward 1.
     */
    private static class Particle {
        float x, y, vx, vy, life, time;
    }

    private final Texture texture;
    private final Array<Particle> particles = new Array<>();
    /**
     * Dead particles wait here for emit to reuse them, so once a steady effect reaches its peak
     * count it stops allocating.
     */
    private final Array<Particle> free = new Array<>();
    /**
     * Scratch colour reused for every particle in draw.
     */
    private final Color tmp = new Color();

    private final int maxParticles;
    private final float duration, emissionRate;
    private final float lifespan, lifespanVar, angle, angleVar, speed, speedVar;
    private final float gravityX, gravityY, posVarX, posVarY;
    private final float startSize, finishSize;
    private final Color startColor, finishColor;
    /** blendFuncDestination GL_ONE: the particles add light, as cocos2d draws them. */
    private final boolean additive;

    /**
     * elapsed is the total acted time, compared with duration; emitCounter is emission time owed,
     * in seconds, carried between frames.
     */
    private float elapsed, emitCounter;

    /**
     * @param plistPath internal path of the .plist; its textureFileName is looked up next to it.
     */
    public CCParticleActor(String plistPath) {
        FileHandle file = Gdx.files.internal(plistPath);
        ObjectMap<String, String> dict = parse(file);

        // A key that is missing or empty in the plist falls back to the default given here; values
        // are parsed as floats, so maxParticles is truncated.
        maxParticles = (int) number(dict, "maxParticles", 100);
        duration = number(dict, "duration", -1);
        lifespan = number(dict, "particleLifespan", 1);
        lifespanVar = number(dict, "particleLifespanVariance", 0);
        angle = number(dict, "angle", 90);
        angleVar = number(dict, "angleVariance", 0);
        speed = number(dict, "speed", 0);
        speedVar = number(dict, "speedVariance", 0);
        gravityX = number(dict, "gravityx", 0);
        gravityY = number(dict, "gravityy", 0);
        posVarX = number(dict, "sourcePositionVariancex", 0);
        posVarY = number(dict, "sourcePositionVariancey", 0);
        startSize = number(dict, "startParticleSize", 32);
        // cocos2d's -1 means "end the size it started with"
        float finish = number(dict, "finishParticleSize", -1);
        finishSize = finish < 0 ? startSize : finish;
        startColor = color(dict, "startColor");
        finishColor = color(dict, "finishColor");
        // Only the destination factor is checked: GL_ONE selects additive drawing, and anything
        // else, including a missing key, draws with whatever blend the batch already has.
        additive = number(dict, "blendFuncDestination", GL20.GL_ONE_MINUS_SRC_ALPHA) == GL20.GL_ONE;
        // Without an explicit rate cocos2d refills the pool once per lifespan.
        emissionRate = number(dict, "emissionRate", lifespan > 0 ? maxParticles / lifespan : maxParticles);

        // The texture file is resolved in the plist's own folder, so both must sit side by side in
        // the internal assets.
        texture = new Texture(file.parent().child(dict.get("textureFileName")));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // With touch disabled, the effect never catches input meant for actors beneath it.
        setTouchable(Touchable.disabled);
    }

    /** The top dict of the plist as key -> text ("true"/"false" for the boolean tags). */
    private static ObjectMap<String, String> parse(FileHandle file) {
        // The plist root must have a dict child whose children alternate key element and value
        // element.
        XmlReader.Element dict = new XmlReader().parse(file).getChildByName("dict");
        ObjectMap<String, String> map = new ObjectMap<>();
        // Children are read in pairs; the i + 1 bound skips a trailing key that has no value.
        for (int i = 0; i + 1 < dict.getChildCount(); i += 2) {
            XmlReader.Element value = dict.getChild(i + 1);
            // Empty elements such as <true/>, <false/> or <string/> have null text; an empty
            // string is stored as "", which number() treats as missing.
            String text = value.getText();
            // <true/> and <false/> carry their value in the tag name
            map.put(dict.getChild(i).getText(), text != null ? text.trim()
                    : value.getName().equals("string") ? "" : value.getName());
        }
        return map;
    }

    private static float number(ObjectMap<String, String> dict, String key, float defaultValue) {
        String text = dict.get(key);
        // Empty text also means the default; any other non-numeric text, such as "true", makes
        // Float.parseFloat throw NumberFormatException.
        return text == null || text.isEmpty() ? defaultValue : Float.parseFloat(text);
    }

    private static Color color(ObjectMap<String, String> dict, String prefix) {
        // Each channel defaults to 1, so a colour missing entirely becomes opaque white.
        return new Color(number(dict, prefix + "Red", 1), number(dict, prefix + "Green", 1),
                number(dict, prefix + "Blue", 1), number(dict, prefix + "Alpha", 1));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // As in cocos2d, the frame in which the duration runs out still emits.
        boolean emitting = duration < 0 || elapsed <= duration;
        // elapsed is advanced only after the check, so with duration 0 the first act still emits.
        elapsed += delta;

        // move the living particles, dropping those whose life is over
        for (int i = particles.size - 1; i >= 0; i--) {
            Particle p = particles.get(i);
            p.time += delta;
            // A particle dies on the frame its age reaches its life, before it moves, so survivors
            // are always drawn with t below 1.
            if (p.time >= p.life) {
                free.add(particles.removeIndex(i));
                continue;
            }
            // Gravity updates the velocity first and the new velocity then moves the particle, so
            // paths depend somewhat on frame length.
            p.vx += gravityX * delta;
            p.vy += gravityY * delta;
            p.x += p.vx * delta;
            p.y += p.vy * delta;
        }

        if (emitting && emissionRate > 0) {
            float rate = 1 / emissionRate;
            // Time accrues only while there is room, so a full pool does not bank a burst to
            // release when particles die.
            if (particles.size < maxParticles) emitCounter += delta;
            // emitCounter keeps the remainder: at 50 per second the interval is 0.02 s, so a 0.05
            // s frame emits two and carries 0.01 s. The strict > makes an exactly equal counter
            // wait a frame.
            while (particles.size < maxParticles && emitCounter > rate) {
                emit();
                emitCounter -= rate;
            }
        } else if (!emitting && particles.size == 0) {
            remove();
            // Once disposed, the texture is gone, so this actor must not be added back to a stage.
            texture.dispose();
        }
    }

    private void emit() {
        float life = lifespan + lifespanVar * MathUtils.random(-1f, 1f);
        // A lifespan variance larger than lifespan can draw a life of zero or less; that draw is
        // dropped without touching the pool, though act still counts its interval.
        if (life <= 0) return;
        Particle p = free.size > 0 ? free.pop() : new Particle();
        p.life = life;
        p.time = 0;
        // The spawn point is the actor's x,y in its parent's coordinates, plus up to posVar either
        // way.
        p.x = getX() + posVarX * MathUtils.random(-1f, 1f);
        p.y = getY() + posVarY * MathUtils.random(-1f, 1f);
        float a = angle + angleVar * MathUtils.random(-1f, 1f);
        float s = speed + speedVar * MathUtils.random(-1f, 1f);
        // The angle is in degrees, with 0 pointing right and 90 up; speed 100 at angle 90 gives vx
        // 0 and vy 100.
        p.vx = MathUtils.cosDeg(a) * s;
        p.vy = MathUtils.sinDeg(a) * s;
        particles.add(p);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (particles.size == 0) return;
        // The batch's colour and blend functions are saved here and restored after the loop, so
        // actors drawn later are unaffected.
        float oldColor = batch.getPackedColor();
        int src = batch.getBlendSrcFunc(), dst = batch.getBlendDstFunc();
        if (additive) batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        Color own = getColor();
        for (Particle p : particles) {
            // This age fraction drives both colour and size; at t 0.5 a particle sized 32 to 0 is
            // 16 wide.
            float t = p.time / p.life;
            // The start-to-finish blend is multiplied by the actor's own colour, and parentAlpha
            // scales only the alpha.
            tmp.set(startColor).lerp(finishColor, t).mul(own);
            tmp.a *= parentAlpha;
            batch.setColor(tmp);
            float size = startSize + (finishSize - startSize) * t;
            // Each particle is drawn as a square centred on its position.
            batch.draw(texture, p.x - size / 2, p.y - size / 2, size, size);
        }
        if (additive) batch.setBlendFunction(src, dst);
        batch.setPackedColor(oldColor);
    }
}
