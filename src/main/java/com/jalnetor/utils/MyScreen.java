/*
 * Base screen that is also the scene2d Stage it draws. Construction adds the shared loading actor,
 * names the root after the screen and queues that screen's assets. render then polls the shared
 * asset manager until loading completes, and assign finishes setup. Screen switches go through the
 * static MyGame.screens map, keyed by root name: they hide, dispose or create entries and point
 * both the game and Gdx input at the chosen screen. Asset accessors pass the root name to
 * MyAssetUtil so each lookup is keyed by this screen.
 */
package com.jalnetor.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.jalnetor.dressing.start.StartScreen;
import com.jalnetor.utils.graph.TImage;

import java.util.Iterator;

public class MyScreen extends Stage implements Screen {
    public MyGame myGame;
    /**
     * When true, render converts each touch from screen into stage coordinates in tmp.
     */
    public boolean Debug = false;
    public boolean isFinishing = true;
    /**
     * Set by hide and cleared by show; render polls asset loading only while this is false.
     */
    public boolean isHide = false;
    public Group girl = null;

    public MyScreen(MyGame myGame, String screenName) {
        // FillViewport keeps the aspect ratio and fills the window, cropping whatever overflows.
        this(myGame, screenName, new FillViewport(MyGame.WIDTH, MyGame.HEIGHT));
    }

    public MyScreen(MyGame myGame, String screenName, Batch batch) {
        this(myGame, screenName, new FillViewport(MyGame.WIDTH, MyGame.HEIGHT), batch);
    }

    public MyScreen(MyGame myGame, String screenName, Viewport vp) {
        super(vp);
        init(myGame,screenName);
    }

    public MyScreen(MyGame myGame, String screenName, Viewport vp, Batch batch) {
        super(vp, batch);
        init(myGame,screenName);
    }

    public void init(MyGame myGame, String screenName) {
        // The root name set here is the key for asset loading, for every asset lookup and for this
        // screen's entry in MyGame.screens, so it has to be set before loadAssets runs.
        this.addActor(MyGame.loadingScreen);
        this.myGame = myGame;
        this.getRoot().setName(screenName);
        MyAssetUtil.loadAssets(MyGame.assetManager, this.getRoot().getName());
    }

    /*==加载完毕初始化==*/
    public void assign() {
        // Runs once loading is done: takes input and catches the back key so it is not passed to
        // the system. finishLoading blocks for anything still queued, the loading actor is
        // removed, and every loaded texture and font texture gets linear filtering so scaled
        // images are smoothed.
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
        MyGame.assetManager.finishLoading();
        MyGame.loadingScreen.remove();
        for (Texture texture : MyGame.assetManager.getAll(Texture.class, new Array<Texture>())) {  //设置filter
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        for (BitmapFont bitmapFont : MyGame.assetManager.getAll(BitmapFont.class, new Array<BitmapFont>())) {
            bitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }

    /* 转换 screen */
    public void changeScreenByHome(String name) {
        // Hides the current screen, then drops any existing instance of the target so createScreen
        // builds it fresh. Only then is it shown and told through changeFromHome.
        MyGame.screens.get(this.getRoot().getName()).hide();
        if (MyGame.screens.get(name) != null) {
            MyGame.screens.get(name).dispose();
            MyGame.screens.remove(name);
        }
        if (MyGame.screens.get(name) == null) {
            myGame.createScreen(name);
        }
        myGame.setScreen(MyGame.screens.get(name));
        MyGame.screens.get(name).changeFromHome();

    }

    public MyScreen changeScreen(String name) {
        // Shows an ad on every switch, and an existing target is reused with its state kept,
        // unlike changeScreenByHome. Input is set here because assign only sets it when a load
        // finishes.
        MyGame.handler.showAds();
        MyScreen gameScreen = MyGame.screens.get(name);
        MyGame.screens.get(this.getRoot().getName()).hide();
        if (gameScreen == null) {
            gameScreen = myGame.createScreen(name);
        }
        Gdx.input.setInputProcessor(gameScreen);
        myGame.setScreen(gameScreen);
        return gameScreen;
    }


    public MyScreen backToHome() {
        // Iterator.remove lets entries be dropped while walking the map's values. Every screen
        // whose root is not named start is disposed, including this one. The cast below needs a
        // StartScreen registered under start.
        for (Iterator<MyScreen> it = MyGame.screens.values().iterator(); it.hasNext(); ) {
            MyScreen gameScreen = it.next();
            if (!gameScreen.getRoot().getName().equals("start")) {
                it.remove();
                gameScreen.dispose();
            }
        }
        StartScreen startScreen = (StartScreen) MyGame.screens.get("start");
        startScreen.showHome();
        Gdx.input.setInputProcessor(startScreen);
        myGame.setScreen(startScreen);
        return startScreen;
    }

    public MyScreen backToHouse() {
        // Same teardown as backToHome, but the start screen opens its house view instead of home.
        for (Iterator<MyScreen> it = MyGame.screens.values().iterator(); it.hasNext(); ) {
            MyScreen gameScreen = it.next();
            if (!gameScreen.getRoot().getName().equals("start")) {
                it.remove();
                gameScreen.dispose();
            }
        }
        StartScreen startScreen = (StartScreen) MyGame.screens.get("start");
        startScreen.showHouse();
        Gdx.input.setInputProcessor(startScreen);
        myGame.setScreen(startScreen);
        return startScreen;
    }

    public MyScreen batheToHome() {
        // disposeBath also unloads the bathe asset group. The start screen is created if it was
        // disposed or never built.
        MyGame.screens.get(this.getRoot().getName()).disposeBath();
        MyGame.screens.remove(this.getRoot().getName());
        if (MyGame.screens.get("start") == null) {
            myGame.createScreen("start");
        }
        StartScreen startScreen = (StartScreen) MyGame.screens.get("start");
        Gdx.input.setInputProcessor(startScreen);
        startScreen.showHome();
        myGame.setScreen(startScreen);
        return startScreen;
    }

    /* 回退重刷 */
    public MyScreen restartBathe(String screenName) {
        // Removing this screen's entry first means that when screenName names this same screen,
        // createScreen builds a new instance, which gives a fresh restart.
        MyGame.screens.get(this.getRoot().getName()).disposeBath();
        MyGame.screens.remove(this.getRoot().getName());
        if (MyGame.screens.get(screenName) == null) {
            myGame.createScreen(screenName);
        }
        Gdx.input.setInputProcessor(MyGame.screens.get(screenName));

        myGame.setScreen(MyGame.screens.get(screenName));
        return MyGame.screens.get(screenName);
    }

    /* 回退重刷 */
    public MyScreen toHouseReturn(String screenName) {
        MyGame.screens.get(this.getRoot().getName()).disposeBath();
        MyGame.screens.remove(this.getRoot().getName());
        MyScreen screen = null;
        if (MyGame.screens.get(screenName) == null) {
            // Uses the screen createScreen returns when one is built, and otherwise falls back to
            // the existing map entry.
            screen = myGame.createScreen(screenName);
        }
        if (screen == null) {
            screen = MyGame.screens.get(screenName);
        }
        Gdx.input.setInputProcessor(screen);
        myGame.setScreen(screen);
        return screen;
    }

    /* 显示path*/
    public String getAssetsPath() {
        return MyAssetUtil.getAssetsPath(this.getRoot().getName());
    }

    /* 声音 */
    public void playSound(String soundPath) {
        MyAssetUtil.playSound(MyGame.assetManager, this.getRoot().getName(), soundPath);
    }

    public void playSound(String soundPath, float volume) {
        MyAssetUtil.playSound(MyGame.assetManager, this.getRoot().getName(), soundPath, volume);
    }

    public void playMusic(String soundPath) {
        MyAssetUtil.playMusic(MyGame.assetManager, this.getRoot().getName(), soundPath);
    }


    public Sound getSound(String path) {
        return MyAssetUtil.getSound(MyGame.assetManager, this.getRoot().getName(), path);
    }

    public Music getMusic(String path) {
        return MyAssetUtil.getMusic(MyGame.assetManager, this.getRoot().getName(), path);
    }

    /* 获取图片 */
    public TextureAtlas getTextureAtlas(String path) {
        return MyAssetUtil.getTextureAtlas(MyGame.assetManager, this.getRoot().getName(), path);
    }

    public BitmapFont getBitmapFont(String path) {
        return MyAssetUtil.getBitmapFont(MyGame.assetManager, this.getRoot().getName(), path);
    }

    public BitmapFont getBitmapFont(TextureAtlas atlas, String path) {
        return MyAssetUtil.getBitmapFont(atlas, this.getRoot().getName(), path);
    }

    public Texture getTexture(String path) {
        return MyAssetUtil.getTexture(MyGame.assetManager, this.getRoot().getName(), path);
    }

    public static Texture getTexture(String folder, String path) {
        // Loads outside the asset manager and makes a new Texture on each call, so the caller owns
        // it and must dispose it.
        return new Texture(Gdx.files.internal(folder + "/" + path));
    }


    //图片
    public TextureRegion getRegion(String path) {
        // Wraps the managed texture in a new region, so flipping or cropping it leaves the texture
        // itself untouched.
        return new TextureRegion(this.getTexture(path));
    }

    public TImage getImage(String path) {
        return new TImage(this.getTexture(path));
    }

    public TImage getImageFormAtlas(String atlasPath, String regionPath) {
        // Atlas region names have no extension, so every ".png" in the name is stripped before the
        // lookup.
        return new TImage(this.getTextureAtlas(atlasPath).findRegion(regionPath.replace(".png", "")));
    }

    public TImage getImageFormAtlas(String atlasPath, String regionPath, boolean flipX, boolean flipY) {
        // Flips a copy so the shared atlas region stays unflipped for other users.
        TextureRegion region = new TextureRegion(this.getRegionFromAtlas(atlasPath, regionPath));
        region.flip(flipX, flipY);

        return new TImage(region);
    }

    public TextureRegion getRegionFromAtlas(String atlasPath, String regionPath) {
        return this.getTextureAtlas(atlasPath).findRegion(regionPath.replace(".png", ""));
    }


    public Drawable getDrawableFromAtlas(String atlasPath, String regionPath) {
        return new TextureRegionDrawable(this.getRegionFromAtlas(atlasPath, regionPath));
    }

    public TextureRegion getRegionFromAtlas(String atlasPath, String regionPath, boolean flipX, boolean flipY) {
        TextureRegion region = new TextureRegion(this.getTextureAtlas(atlasPath).findRegion(regionPath.replace(".png", "")));
        region.flip(flipX, flipY);
        return region;
    }

    public TImage getImage(String path, boolean flipX, boolean flipY) {
        TextureRegion region = new TextureRegion(this.getTexture(path));
        region.flip(flipX, flipY);
        return new TImage(region);
    }

    @Override
    public void resize(int width, int height) {
        // false leaves the camera where it is instead of recentring it on the new size.
        this.getViewport().update(width, height, false);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        if (isHide) isHide = false;
    }

    @Override
    public void hide() {
        if (!isHide) isHide = true;
    }

    Vector3 tmp = new Vector3();

    @Override
    public void render(float delta) {
        // Clears to opaque black, then updates and draws actors, and only afterwards polls
        // loading.
        Gdx.gl20.glClearColor(0, 0, 0, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.act();
        this.draw();
        // Only a visible screen polls, and the static flag stops polling after the first
        // completion. update returns true once every queued asset is loaded.
        if (!isHide && !MyGame.isLoadingFinish) {
            if (MyGame.assetManager.update()) {
                this.assign();
                MyGame.isLoadingFinish = true;
            }
        }
        //look at Position
        if (Debug) {
            if (Gdx.input.isTouched()) {
                // Input coordinates start at the top-left of the window; unproject turns them into
                // stage world coordinates.
                tmp.set(Gdx.input.getX(), Gdx.input.getY(), 0);
                this.getCamera().unproject(tmp);
            }
        }
    }

    /**
     * Hook called by changeScreenByHome after the new screen is set; it does nothing here.
     */
    public void changeFromHome() {
    }

    @Override
    public void dispose() {
        // Only the root's direct children are visited, and only interfaces declared directly on
        // each actor's own class are checked. An actor whose Disposable comes from a superclass is
        // therefore not disposed here.
        for (Actor actor : this.getActors()) {
            for (Class iface : actor.getClass().getInterfaces()) {
                if (iface == Disposable.class) {
                    ((Disposable) actor).dispose();
                    break;

                }
            }
        }
        super.dispose();
    }

    public void disposeBath() {
        for (Actor actor : this.getActors()) {
            for (Class iface : actor.getClass().getInterfaces()) {
                if (iface == Disposable.class) {
                    ((Disposable) actor).dispose();
                    break;
                }
            }
        }
        // Unloads the bathe asset group whichever screen calls this.
        MyAssetUtil.unloadAssets(MyGame.assetManager, "bathe");
        super.dispose();
    }

    public void setTrack(Actor actor) {
        // Hands the actor to MyWidget.setTouchTrack.
        MyWidget.setTouchTrack(actor);
    }
}
