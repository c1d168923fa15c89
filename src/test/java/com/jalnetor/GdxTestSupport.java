/*
 * Sets up a libGDX environment for tests and drives the game through it. initGdx creates one
 * headless application for the whole JVM, then installs fresh GL20 and Graphics proxies on every
 * call. startGame builds on that to launch the game from cleared preferences. The render, tap and
 * drag helpers feed frames and touch events straight into a game or a stage, bypassing Gdx.input.
 * Gdx.gl, Gdx.graphics and the app are static and shared, so each test that calls startGame
 * replaces the proxies but keeps the same application.
 */
package com.jalnetor;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.garronex.game.DesktopLauncher;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.dressing.start.StartScreen;
import com.jalnetor.utils.MyGame;

import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.IntBuffer;

/**
 * Runs the game on the headless backend with a GPU stand-in (tests run in assets/): GL calls
 * succeed and do nothing, the screen is 600x825.
 */
public class GdxTestSupport {
    /**
     * Created on the first call and kept for the rest of the JVM; later calls to initGdx only
     * replace the proxies.
     */
    private static HeadlessApplication app;

    public static void initGdx() {
        if (app == null) {
            app = new HeadlessApplication(new ApplicationAdapter() {
            });
        }
        // Every GL20 method goes through this handler: queries that code checks for success are
        // answered with success, and anything else returns the zero of its return type.
        GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "glGetShaderiv":
                case "glGetProgramiv":
                    // Compile and link status read back as 1, so shader programs count as
                    // compiled; any other shader or program parameter reads 0.
                    int pname = (Integer) a[1];
                    ((IntBuffer) a[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    return null;
                // Every glGetIntegerv query reads 4096, whatever parameter is asked for.
                case "glGetIntegerv":
                    ((IntBuffer) a[1]).put(0, 4096);
                    return null;
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                default:
                    // Object creation always hands out name 1, either into the buffer of the
                    // two-argument form or as the int result, so no created object ever gets 0,
                    // the GL name for no object.
                    if (m.getName().startsWith("glCreate") || m.getName().startsWith("glGen")) {
                        if (a != null && a.length == 2 && a[1] instanceof Buffer) {
                            ((IntBuffer) a[1]).put(0, 1);
                            return null;
                        }
                        return m.getReturnType() == int.class ? 1 : null;
                    }
                    return zero(m.getReturnType());
            }
        });
        // Gdx.gl and Gdx.gl20 point at the same proxy that Graphics.getGL20 returns below.
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class[]{Graphics.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getWidth":
                case "getBackBufferWidth":
                    return 600;
                case "getHeight":
                case "getBackBufferHeight":
                    return 825;
                case "getDeltaTime":
                    // A fixed 60 fps delta, the same step that render(game, seconds) uses to count
                    // frames.
                    return 1 / 60f;
                case "getGL20":
                    return gl;
                case "getType":
                    return Graphics.GraphicsType.Mock;
                default:
                    return zero(m.getReturnType());
            }
        });
    }

    /**
     * Default for a proxied method: false or zero for the primitives listed, null for objects and
     * void.
     */
    private static Object zero(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return null;
    }

    /**
     * A fresh install: the game made with the desktop handler, rendered until the start page shows.
     */
    public static Dressing startGame() {
        initGdx();
        // Clearing and flushing MyPreferences makes every call look like a first launch, so coins
        // and unlocks from an earlier test don't carry over.
        Gdx.app.getPreferences("MyPreferences").clear();
        Gdx.app.getPreferences("MyPreferences").flush();
        Dressing game = new Dressing(new DesktopLauncher());
        game.create();
        game.resize(600, 825);
        StartScreen start = (StartScreen) MyGame.screens.get("start");
        // Renders until the start screen has built its splash, giving up after 60 seconds of wall
        // time; in that case the game is returned with splash still null.
        long deadline = System.currentTimeMillis() + 60000;
        while (start.splash == null && System.currentTimeMillis() < deadline) {
            game.render();
        }
        return game;
    }

    public static void render(MyGame game, float seconds) {
        // Frame count is close to seconds × 60, for example about 60 frames for 1 second; the
        // float sum of 1/60 steps can round to one frame more, and 0 seconds renders nothing.
        for (float t = 0; t < seconds; t += 1 / 60f) {
            game.render();
        }
    }

    /**
     * Touches the stage at a point in stage coordinates (down and up).
     */
    public static void tap(Stage stage, float x, float y) {
        // Stage touch methods take screen coordinates, so the stage point is converted first and
        // truncated to whole pixels; pointer 0, button 0.
        Vector2 s = stage.stageToScreenCoordinates(new Vector2(x, y));
        stage.touchDown((int) s.x, (int) s.y, 0, 0);
        stage.touchUp((int) s.x, (int) s.y, 0, 0);
    }

    public static void tap(Actor actor) {
        // The actor's centre, taken from its local space into stage space.
        Vector2 c = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(actor.getStage(), c.x, c.y);
    }

    /**
     * Presses at (x0,y0), moves in equal increments that end exactly at (x1,y1), and releases
     * there, all within one frame. For example, 10 steps from x 300 to x 100 move by 20 per event.
     * With 0 steps it releases where it pressed.
     */
    public static void drag(Stage stage, float x0, float y0, float x1, float y1, int steps) {
        Vector2 s = stage.stageToScreenCoordinates(new Vector2(x0, y0));
        stage.touchDown((int) s.x, (int) s.y, 0, 0);
        for (int i = 1; i <= steps; i++) {
            s = stage.stageToScreenCoordinates(new Vector2(x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps));
            stage.touchDragged((int) s.x, (int) s.y, 0);
        }
        stage.touchUp((int) s.x, (int) s.y, 0, 0);
    }
}
