/*
 * Static helpers around the shared "common" assets held by Dressing.commonAssets: images and
 * atlases, the dim dialog backdrop, small string parsers and every sound. Sound state is shared
 * across screens: one music track at a time, a map from sound name to the id its loop returned,
 * and a single drag loop that sounds only while playLoop is called at least every 0.2 s. Effects
 * and loops check MyGame.getMusic first, so they stay silent while that setting is off.
 */
package com.jalnetor.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.utils.graph.TImage;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared helpers: common images, sounds (all in the "common" folder) and small parsers.
 */
public class MyTools {
    private static final String COMMON = "common";

    private static Texture alphaTexture;
    private static String playingMusic;
    /**
     * Maps a looping sound's name to the id its loop() call returned; that id is needed to pause,
     * resume or stop this one instance.
     */
    private static final Map<String, Long> loopIds = new HashMap<String, Long>();
    /**
     * The drag loop's name, and whether that loop is currently resumed.
     */
    private static String dragLoop;
    private static boolean dragLoopAudible;
    /**
     * Pauses the drag loop when it fires; playLoop schedules it again on every call.
     */
    private static final Timer.Task dragLoopPause = new Timer.Task() {
        @Override
        public void run() {
            pauseDragLoop();
        }
    };

    public static Texture getCommon(String name) {
        return MyAssetUtil.getTexture(Dressing.commonAssets.assetManager, COMMON, name);
    }

    public static TextureRegion getCommonFlip(String name) {
        TextureRegion region = new TextureRegion(getCommon(name));
        // The region is new on each call, so the flip does not touch other users of the texture.
        region.flip(true, false);
        return region;
    }

    public static Drawable getDrawable(String name) {
        return new TextureRegionDrawable(new TextureRegion(getCommon(name)));
    }

    public static TextureAtlas getCommonAtlas(String name) {
        return MyAssetUtil.getTextureAtlas(Dressing.commonAssets.assetManager, COMMON, name);
    }

    /**
     * A region of the screen's own folder, taken from its atlas of the same name.
     */
    public static TextureRegion getTextureRegion(MyScreen screen, String name) {
        // The root's name serves as the atlas name.
        return screen.getRegionFromAtlas(screen.getRoot().getName(), name);
    }

    /**
     * Full-screen dim backdrop that takes every touch, so nothing under a dialog reacts.
     */
    public static TImage makeAlphaImage() {
        // The 1x1 translucent black texture is made once and shared by every backdrop; the pixmap
        // is freed after the upload.
        if (alphaTexture == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(new Color(0, 0, 0, 0.6f));
            pixmap.fill();
            alphaTexture = new Texture(pixmap);
            pixmap.dispose();
        }
        TImage alpha = new TImage(alphaTexture);
        // The backdrop covers only the area inside the offX and offY margins.
        alpha.setBounds(MyGame.offX, MyGame.offY, MyGame.WIDTH - 2 * MyGame.offX, MyGame.HEIGHT - 2 * MyGame.offY);
        alpha.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so actors under the backdrop never receive it.
                return true;
            }
        });
        return alpha;
    }

    public static void toCenterOf(Group group, Actor actor) {
        actor.setPosition(group.getWidth() / 2 - actor.getWidth() / 2, group.getHeight() / 2 - actor.getHeight() / 2);
    }

    /**
     * Bounces the actor and runs the action at once.
     */
    public static void isButton(Actor actor, Runnable runnable) {
        // The runnable runs at once, not after the 0.2 s bounce.
        button();
        actor.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
        runnable.run();
    }

    /**
     * Reads "{x,y}".
     */
    public static Vector2 fromString(String s) {
        // Braces and whitespace are stripped before splitting: "{ 12.5, -3 }" becomes "12.5,-3".
        String[] xy = s.replaceAll("[{}\\s]", "").split(",");
        return new Vector2(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
    }

    /**
     * Reads "1,2,3"; "" gives an empty array. Inverse of printArray.
     */
    public static int[] parseIntArray(String s) {
        if (s == null || s.trim().isEmpty()) {
            return new int[0];
        }
        // Each part is trimmed, so "1, 2,3" reads as [1, 2, 3]; a part that is not a number throws
        // NumberFormatException.
        String[] parts = s.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    public static String printArray(int[] array) {
        StringBuilder sb = new StringBuilder();
        // A null array prints as "", which parseIntArray reads back as an empty array.
        for (int i = 0; array != null && i < array.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(array[i]);
        }
        return sb.toString();
    }

    /*==声音==*/
    private static Sound sound(String name) {
        return MyAssetUtil.getSound(Dressing.commonAssets.assetManager, COMMON, name);
    }

    public static void playEffect(String name) {
        if (MyGame.getMusic()) {
            sound(name).play();
        }
    }

    public static void button() {
        playEffect("effect_button");
    }

    public static void camera() {
        playEffect("effect_camera");
    }

    public static void playGood() {
        playEffect("effect_good");
    }

    public static void playDirection() {
        playEffect("effect_direction");
    }

    public static void popKuang() {
        playEffect("effect_popkuang");
    }

    public static void hideKuang() {
        playEffect("effect_hidekuang");
    }

    public static void unlock() {
        playEffect("effect_unlock");
    }

    /**
     * A loop that sounds only while playLoop keeps being called, e.g. while a brush moves.
     */
    public static void playEffectLoop(String name) {
        // Only one drag loop exists at a time, so the previous one is stopped first.
        stopEffectLoop(dragLoop);
        dragLoop = name;
        if (MyGame.getMusic()) {
            // The loop starts paused, so it stays silent until playLoop resumes it, and its id is
            // kept under the name.
            long id = sound(name).loop();
            sound(name).pause(id);
            loopIds.put(name, id);
        }
    }

    public static void playLoop() {
        // Nothing happens if no drag loop was prepared, or if music was off when playEffectLoop
        // ran.
        Long id = dragLoop == null ? null : loopIds.get(dragLoop);
        if (id == null) {
            return;
        }
        if (!dragLoopAudible) {
            sound(dragLoop).resume(id);
            dragLoopAudible = true;
        }
        // Each call pushes the pause 0.2 s further out, and the loop goes quiet once the calls
        // stop. Calls every frame at 60 fps keep it sounding, while a 0.25 s gap pauses it.
        dragLoopPause.cancel();
        Timer.schedule(dragLoopPause, 0.2f);
    }

    private static void pauseDragLoop() {
        Long id = dragLoop == null ? null : loopIds.get(dragLoop);
        if (id != null) {
            sound(dragLoop).pause(id);
        }
        dragLoopAudible = false;
    }

    public static void stopEffectLoop(String name) {
        // The drag loop is forgotten only when this name is it, and then its pending pause is
        // cancelled; the recorded sound instance is stopped either way.
        if (name != null && name.equals(dragLoop)) {
            dragLoopPause.cancel();
            dragLoopAudible = false;
            dragLoop = null;
        }
        stopEffectLoopSound(name);
    }

    public static void playEffectLoopSound(String name) {
        // containsKey keeps one running instance per name, so a second call while it loops starts
        // nothing.
        if (MyGame.getMusic() && !loopIds.containsKey(name)) {
            loopIds.put(name, sound(name).loop());
        }
    }

    public static void stopEffectLoopSound(String name) {
        // Removing the id lets a later playEffectLoopSound start a fresh instance.
        Long id = name == null ? null : loopIds.remove(name);
        if (id != null) {
            sound(name).stop(id);
        }
    }

    /**
     * One track at a time; nothing happens if it is already playing or music is off.
     */
    public static void playMusic(String name) {
        // The track already playing is left as it is, and a different one first stops the current
        // track.
        if (!MyGame.getMusic() || name.equals(playingMusic)) {
            return;
        }
        if (playingMusic != null) {
            stopMusic(playingMusic);
        }
        Music music = MyAssetUtil.getMusic(Dressing.commonAssets.assetManager, COMMON, name);
        music.setLooping(true);
        music.play();
        playingMusic = name;
    }

    public static void stopMusic(String name) {
        MyAssetUtil.getMusic(Dressing.commonAssets.assetManager, COMMON, name).stop();
        if (name.equals(playingMusic)) {
            playingMusic = null;
        }
    }
}
