/*
 * Maps a folder name and a bare file name to the AssetManager path folder + "/" + name, adding the
 * extension for atlases, fonts and sounds. loadAssets and unloadAssets list the folder itself, so
 * a screen owns exactly the files lying in it. The getters read from the manager, so those loads
 * must have finished first.
 */
package com.jalnetor.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnetor.utils.graph.TImage;

/**
 * Asset helpers keyed by folder: a screen's assets are the files directly in assets/&lt;folder&gt;/.
 */
public class MyAssetUtil {

    /**
     * Queues the folder's files by extension. Sounds whose name starts with "music" load as Music.
     * The loading flag is cleared so the showing screen runs its assign once they are in.
     */
    public static void loadAssets(AssetManager am, String folder) {
        // Only files directly in the folder are queued: subfolders are skipped, and typeOf leaves
        // out files with other extensions.
        for (FileHandle f : Gdx.files.internal(folder).list()) {
            Class<?> type = typeOf(f);
            if (type != null && !f.isDirectory()) {
                am.load(getAssetsPath(folder) + f.name(), type);
            }
        }
        MyGame.isLoadingFinish = false;
    }

    public static void unloadAssets(AssetManager am, String folder) {
        for (FileHandle f : Gdx.files.internal(folder).list()) {
            String path = getAssetsPath(folder) + f.name();
            // isLoaded avoids AssetManager.unload's exception for a path the manager does not hold
            // as loaded.
            if (am.isLoaded(path)) {
                am.unload(path);
            }
        }
    }

    private static Class<?> typeOf(FileHandle f) {
        // The extension is compared in lower case, so "BG.PNG" also loads as a Texture.
        switch (f.extension().toLowerCase()) {
            case "png":
            case "jpg":
                return Texture.class;
            case "atlas":
                return TextureAtlas.class;
            case "fnt":
                return BitmapFont.class;
            case "wav":
            case "ogg":
            case "mp3":
                // The name prefix alone decides the type: "music_home.ogg" becomes Music and
                // "effect_button.wav" a Sound.
                return f.name().startsWith("music") ? Music.class : Sound.class;
            default:
                return null;
        }
    }

    public static String getAssetsPath(String folder) {
        return folder + "/";
    }

    /**
     * Throws when the texture is not loaded.
     */
    public static Texture getTexture(AssetManager am, String folder, String name) {
        return am.get(getAssetsPath(folder) + name, Texture.class);
    }

    public static TextureAtlas getTextureAtlas(AssetManager am, String folder, String name) {
        return am.get(getAssetsPath(folder) + name + ".atlas", TextureAtlas.class);
    }

    public static TImage getImage(AssetManager am, String folder, String name) {
        return new TImage(getTexture(am, folder, name));
    }

    public static BitmapFont getBitmapFont(AssetManager am, String folder, String name) {
        return am.get(getAssetsPath(folder) + name + ".fnt", BitmapFont.class);
    }

    public static BitmapFont getBitmapFont(TextureAtlas atlas, String folder, String name) {
        // This font is built outside the manager, with its page taken from the atlas region of the
        // same name, so the caller has to dispose it.
        return new BitmapFont(Gdx.files.internal(getAssetsPath(folder) + name + ".fnt"), atlas.findRegion(name));
    }

    public static Sound getSound(AssetManager am, String folder, String name) {
        return am.get(getAssetsPath(folder) + name + ".wav", Sound.class);
    }

    public static Music getMusic(AssetManager am, String folder, String name) {
        return am.get(getAssetsPath(folder) + name + ".wav", Music.class);
    }

    public static void playSound(AssetManager am, String folder, String name) {
        getSound(am, folder, name).play();
    }

    public static void playSound(AssetManager am, String folder, String name, float volume) {
        getSound(am, folder, name).play(volume);
    }

    public static void playMusic(AssetManager am, String folder, String name) {
        Music music = getMusic(am, folder, name);
        // Looping is set before play, so the track repeats from its first pass.
        music.setLooping(true);
        music.play();
    }
}
