/*
 * Sets up the game: an 800 by 1100 world, one shared CommonAssets that every screen reaches
 * statically, a factory that builds screens by name, a start screen that holds back its own assign
 * until the shared assets have loaded, and a loading overlay group. Each frame the start screen's
 * render polls the asset manager. Once loading and the platform splash are both done, it assigns
 * the shared assets and then the screen. The getBg helpers build window-filling backgrounds from
 * three sources.
 */
package com.jalnetor.dressing;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.dressing.bathe.BatheScreen;
import com.jalnetor.dressing.start.StartScreen;
import com.jalnetor.utils.MyActor;
import com.jalnetor.utils.MyCrossPlatformHandler;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyScreen;
import com.jalnetor.utils.ccparticle.CCParticleActor;
import com.jalnetor.utils.graph.TImage;

public class Dressing extends MyGame{

    /**
     * Static so screens reach it as Dressing.commonAssets; each construction of Dressing replaces
     * it.
     */
    public static CommonAssets commonAssets;

    public Dressing(MyCrossPlatformHandler handler) {
        super(handler);
        commonAssets = new CommonAssets();
    }

    @Override
    protected void setWorldSize() {
        // World units used by the layouts below, so WIDTH / 2 and HEIGHT / 2 give the middle point
        // 400, 550.
        WIDTH = 800;
        HEIGHT = 1100;
    }

    /**
     * Sized to the window in pixels and then scaled by 1/screenScale, so a 1600 by 2200 window
     * with screenScale 2 draws at 800 by 1100; placed at offX, offY. This overload takes the
     * texture through the screen.
     */
    public static TImage getBg(MyScreen s, String fileName){
        TImage bg = new TImage(s.getTexture(fileName));
        bg.setScale(1.0f/screenScale);
        bg.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        bg.setPosition(offX, offY);
        return bg;
    }

    /**
     * Same layout, but builds a new Texture straight from the path instead of going through a
     * screen.
     */
    public static TImage getBg(String fileName){
        TImage bg = new TImage(new Texture(fileName));
        bg.setScale(1.0f/screenScale);
        bg.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        bg.setPosition(offX, offY);
        return bg;
    }

    public static TImage getBg(MyScreen s, String packname, String resname){
        TImage bg = s.getImageFormAtlas(packname, resname);
        bg.setScale(1.0f/screenScale);
        bg.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        bg.setPosition(offX, offY);
        return bg;
    }

    @Override
    public MyScreen createScreen(String name) {
        switch (name){

            case "start":
                screens.put(name, new StartScreen(this, name));
                break;

            case "bathe":
                screens.put(name, new BatheScreen(this, name));
                break;

            case "three":
                screens.put(name, new ThreeScreen(this, name));
                break;
        }

        return screens.get(name);
    }

    @Override
    public void setStartScreen() {

        // init, assign and render cooperate through commonAssets.isLoadingFinish, so the screen's
        // own assign waits for the shared assets.
        StartScreen start = new StartScreen(this, "start"){

            @Override
            public void init(MyGame g, String name) {
                super.init(g, name);

                // Reset before loading starts, so render begins polling and assign stays blocked.
                commonAssets.isLoadingFinish = false;
                commonAssets.load();
            }

            @Override
            public void assign() {
                // Ignored while loading; once render sets the flag, later calls go through.
                if(commonAssets.isLoadingFinish){
                    super.assign();
                }
            }

            @Override
            public void render(float delta) {
                super.render(delta);

                if(!commonAssets.isLoadingFinish){
                    // update() loads a step and returns true only when every queued asset is done;
                    // the splash must also have finished before anything is assigned.
                    if(commonAssets.assetManager.update() && MyGame.handler.splashFinished()){
                        // Shared assets are assigned first so the screen's assign can use them;
                        // super.assign below calls StartScreen's version directly, skipping the
                        // flag check, and only when MyGame.isLoadingFinish is already true.
                        commonAssets.assign();

                        if(MyGame.isLoadingFinish){
                            super.assign();
                        }
                        // Set last, which stops the polling and unblocks later assign() calls.
                        commonAssets.isLoadingFinish = true;
                    }
                }

            }
        };


        // Keyed by the root's name, so createScreen finds it only under that name.
        screens.put(start.getRoot().getName(), start);

        super.setScreen(start);
    }

    @Override
    public void assignLoadingScreen() {

        // Children draw in the order they are added: background first, particles last.
        loadingScreen = new Group();
        loadingScreen.setSize(WIDTH, HEIGHT);

        Texture logoBgT = new Texture(Gdx.files.internal("loading/logo_bg.png"));
        logoBgT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image logoBg = new Image(logoBgT);
        logoBg.setScale(1.0f/screenScale);
        logoBg.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        logoBg.setPosition(offX, offY);

        Texture loadingPersonT = new Texture(Gdx.files.internal("loading/person.png"));
        loadingPersonT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image loadingPerson = new Image(loadingPersonT);
        loadingPerson.setPosition(WIDTH / 2, HEIGHT / 2, Align.center);

        Texture loadingLogoT = new Texture(Gdx.files.internal("loading/logo_loading.png"));
        loadingLogoT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image loadingLogo = new Image(loadingLogoT);

        Texture paopaoT = new Texture(Gdx.files.internal("loading/logo_bg_paopao.png"));
        paopaoT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image paopao = new Image(paopaoT);
        paopao.setPosition(WIDTH / 2, HEIGHT / 2, Align.center);

        Texture dianT = new Texture(Gdx.files.internal("loading/logo_dian.png"));
        dianT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image dian1 = new Image(dianT), dian2 = new Image(dianT), dian3 = new Image(dianT);

        loadingLogo.setPosition(WIDTH / 2 - loadingLogo.getWidth() / 2.0f, offY + loadingLogo.getHeight());
        // The -10 and +10 cancel, so the dots sit at x = right, right + 10 + w and right + 20 +
        // 2w, 10 units apart and 15 above the logo's bottom.
        dian1.setPosition(loadingLogo.getX(Align.right)-10 + 10, loadingLogo.getY()+15);
        dian2.setPosition(loadingLogo.getX(Align.right)-10 + 20 + dian1.getWidth(), loadingLogo.getY()+15);
        dian3.setPosition(loadingLogo.getX(Align.right)-10 + 30 + dian1.getWidth()*2, loadingLogo.getY()+15);

        // Only one dot shows at a time; the runnables pass visibility from 1 to 2, 2 to 3, then 3
        // to 1.
        dian1.setVisible(true);
        dian2.setVisible(false);
        dian3.setVisible(false);

        RunnableAction action1 = Actions.run(new Runnable() {
            @Override
            public void run() {
                dian1.setVisible(false);
                dian2.setVisible(true);
            }
        });

        RunnableAction action2 = Actions.run(new Runnable() {
            @Override
            public void run() {
                dian2.setVisible(false);
                dian3.setVisible(true);
            }
        });

        RunnableAction action3 = Actions.run(new Runnable() {
            @Override
            public void run() {
                dian3.setVisible(false);
                dian1.setVisible(true);
            }
        });

        // All three steps run on dian1, each after 0.15 s, so a full cycle takes 0.45 s; the
        // actions only tick while dian1 is on a stage.
        dian1.addAction(Actions.forever(Actions.sequence(Actions.delay(0.15f, action1),
                                                    Actions.delay(0.15f, action2),
                                                    Actions.delay(0.15f, action3))));

        MyActor.SpineActor spine = new MyActor.SpineActor(new TextureAtlas("loading/loading.atlas"), "loading/loading", true);
        // With Align.center, adding half the size puts the actor's bottom-left corner, not its
        // centre, at the middle of the world.
        spine.setPosition(WIDTH / 2 + spine.getWidth() / 2.0f, HEIGHT / 2 + spine.getHeight() / 2.0f, Align.center);

        loadingScreen.addActor(logoBg);
        loadingScreen.addActor(paopao);
        loadingScreen.addActor(loadingPerson);
        loadingScreen.addActor(spine);

        // On iOS the logo and dots are left out, so the dot animation never runs there.
        if(Gdx.app.getType() != Application.ApplicationType.iOS){
            loadingScreen.addActor(loadingLogo);
            loadingScreen.addActor(dian1);
            loadingScreen.addActor(dian2);
            loadingScreen.addActor(dian3);
        }

        CCParticleActor cc = new CCParticleActor("loading/effect_loading.plist");
        cc.setY(offY + 800);
        cc.setX(offX + 380);
        loadingScreen.addActor(cc);
    }

    /**
     * Returns null when no actor has that name; throws ClassCastException if the actor found is
     * not a TImage.
     */
    public static TImage findActor(Group g , String name){
        return (TImage) g.findActor(name);
    }
}
