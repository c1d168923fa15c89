/*
 * Screen that owns two sibling views, the Splash front page and Selection, and switches between
 * them by visibility. init queues the three assets, and assign starts ads and builds both views.
 * showHouse and keyDown use selection without a null check, so they rely on assign having run.
 */
package com.jalnetor.dressing.start;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.utils.MyAssetUtil;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyScreen;

public class StartScreen extends MyScreen {
    public static boolean showHouse;

    public Selection selection;
    public Splash splash;

    public StartScreen(Dressing parent, String name) {
        super(parent, name, new PolygonSpriteBatch());
    }

    @Override
    public void init(MyGame parent, String name) {
        super.init(parent, name);
        MyAssetUtil.loadAssets(MyGame.assetManager,"three");
    }

    @Override
    public void assign() {
        // Ads are set up before super.assign runs.
        MyGame.handler.initAd();
        MyGame.handler.showAds();
        super.assign();

        splash = new Splash(this);
        // Selection is added first so splash draws above it. Showing splash here also requests
        // music_logo.
        addActor(selection = new Selection(this));
        addActor(splash);
        splash.setVisible(true);
        selection.setVisible(false);
    }

    /**
     * Returns at once unless MyGame.temp or any of locks 1, 2 or 3 is set. Otherwise, after 0.6 s,
     * it sets the first-end flag if it is not already set.
     */
    public void checkLianzi() {
        if (!(MyGame.temp || MyGame.getLock(1) || MyGame.getLock(3)
                || MyGame.getLock(2))) {
            return;
        }

        addAction(Actions.sequence(
                Actions.delay(0.6f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (!MyGame.isFirstEnd()) {
                            MyGame.setIsFirstEnd();
                        }
                    }
                }))
        ));
    }

    public void showHome() {
        MyGame.handler.gamePause(2, 1);
        // Each view is toggled only when its visibility differs, so splash's setVisible, and with
        // it music_logo, is not re-triggered when splash is already shown.
        if (splash != null && !splash.isVisible()) {
            splash.setVisible(true);
        }
        if (selection != null && selection.isVisible()) {
            selection.setVisible(false);
        }
    }

    public void showHouse() {
        if (splash != null && splash.isVisible()) {
            splash.setVisible(false);
        }
        selection.show(false);
    }

    @Override
    public boolean keyDown(int keycode) {
        // BACK is ignored until loading has finished. From selection it calls backToHome;
        // otherwise it calls handler.esc. The method always returns false, so the key is never
        // reported as handled.
        if (MyGame.isLoadingFinish && keycode == Input.Keys.BACK) {
            if (selection.isVisible()) {
                backToHome();
            } else {
                MyGame.handler.esc();
            }
        }
        return false;
    }
}
