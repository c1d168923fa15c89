/*
 * Holds the photo screen: the girl, scene selection, four background images, the magazine layers,
 * a flash, the Camera overlay, and home and back buttons. The constructor only stores references;
 * show builds every child and must run before draw can capture or dispose can release the
 * renderer. Children are added in draw order, and several are named so Camera can find them with
 * findActor. When the camera sets isScreenshot, draw reads the finished frame into a texture and
 * hands it to the camera's preview.
 */
package com.jalnetor.dressing.photo;

import static com.jalnetor.dressing.Dressing.getBg;
import static com.jalnetor.utils.MyGame.HEIGHT;
import static com.jalnetor.utils.MyGame.WIDTH;
import static com.jalnetor.utils.MyGame.handler;
import static com.jalnetor.utils.MyGame.offX;
import static com.jalnetor.utils.MyGame.offY;
import static com.jalnetor.utils.MyGame.screenScale;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ScreenUtils;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.dressing.ThreeScreen;
import com.jalnetor.dressing.start.StartScreen;
import com.jalnetor.utils.MyShapeActor;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.graph.NumberTexture;
import com.jalnetor.utils.graph.PopWindow;
import com.jalnetor.utils.graph.TImage;

public class PhotoGroup extends Group implements Disposable {
    public Group girl;
    public ThreeScreen parent;
    /**
     * This pose is restored by reset; the camera's zoom slider changes the girl's scale and
     * position, and reset undoes it.
     */
    public float preScale = 1;
    public Vector2 prePos = new Vector2(252.5f, 280f);
    public TImage alpha;
    public Camera camera;
    public MyShapeActor.ColorBackground flash;
    public ShapeRenderer shapeRenderer;
    public Scene scene;
    public Image magazineTOP;
    public Image magazineMID;
    public Image magazineBTM;
    /**
     * Backgrounds named "scences0" to "scences3". Camera.setVisible keeps at most the selected one
     * visible.
     */
    public Image[] scences;
    public NumberTexture mCoins = new NumberTexture(MyTools.getCommon("common_shuzi.png"));
    private Group mCoinShow = new Group();
    private NumberTexture mCoinNum = new NumberTexture(MyTools.getCommon("common_dashuzi.png"));
    public TImage mMenuBack;
    public TImage mMenuHome;
    public Group mMidGroup = new Group();

    public PhotoGroup(ThreeScreen parent, Group girl) {
        this.girl = girl;
        this.parent = parent;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            MyTools.playEffect("hi");
        }
    }

    public void show(boolean isWithEffect) {
        reset();
        initView();
    }

    public void reset() {
        girl.setScale(preScale);
        girl.setPosition(prePos.x, prePos.y);
    }

    private void initView() {
        // One renderer shared by Camera's bg and by flash, and released in dispose.
        shapeRenderer = new ShapeRenderer();
        // scene and scences must exist before Camera is built below, because Camera's constructor
        // calls its setVisible, which reads both.
        scene = new Scene(parent, this);
        magazineBTM = new TImage("three/camera_zazhi_di.png");
        magazineMID = new TImage("three/camera_zazhi_zhong.png");
        magazineTOP = new TImage("three/camera_zazhi_shang.png");
        magazineBTM.setName("magazineBTM");
        magazineMID.setName("magazineMID");
        magazineTOP.setName("magazineTOP");
        magazineBTM.setTouchable(Touchable.disabled);
        magazineMID.setTouchable(Touchable.disabled);
        magazineTOP.setTouchable(Touchable.disabled);
        magazineBTM.setScale(1f / screenScale);
        // After setBounds, BTM has the screen's pixel size, scaled by 1/screenScale.
        magazineBTM.setBounds(offX, offY, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // MID and TOP scale by screen size over 466 and 680. For example, a 932 by 1360 screen
        // with screenScale 2 gives 932/466/2 = 1 and 1360/680/2 = 1.
        magazineMID.setScale(1f / screenScale * (magazineBTM.getWidth() / 466), 1f / screenScale * (magazineBTM.getHeight() / 680));
        // MID is centred horizontally with its top edge at HEIGHT - offY; TOP is placed at offX
        // with the same top edge.
        magazineMID.setPosition(WIDTH / 2 - magazineMID.getWidth() * magazineMID.getScaleX() / 2, HEIGHT - offY - magazineMID.getHeight() * magazineMID.getScaleY());
        magazineTOP.setScale(1f / screenScale * (magazineBTM.getWidth() / 466), 1f / screenScale * (magazineBTM.getHeight() / 680));
        magazineTOP.setPosition(offX, HEIGHT - offY - magazineTOP.getHeight() * magazineTOP.getScaleY());
        // Draw order is the bottom magazine layer, the scene, the backgrounds and the girl, then
        // the middle and top layers over her.
        addActor(magazineBTM);
        addActor(scene);
        scences = new Image[4];
        for (int i = 0; i < scences.length; i++) {
            scences[i] = getBg("three/camera_bg0" + (i + 1) + "_01.png");
            scences[i].setVisible(false);
            scences[i].setName("scences" + i);
            addActor(scences[i]);
        }
        addActor(girl);
        addActor(magazineMID);
        addActor(magazineTOP);
        camera = new Camera(parent, this);
        // The magazine layers are shown only by the shutter, for the capture.
        magazineBTM.setVisible(false);
        magazineMID.setVisible(false);
        magazineTOP.setVisible(false);
        // Starts clear; the shutter animates it to white and back.
        flash = new MyShapeActor.ColorBackground(shapeRenderer, Color.CLEAR);
        flash.setName("flash");
        addActor(flash);
        Dressing.findActor(girl, "hairAfterBathe").setVisible(true);
        mMenuHome = new TImage(MyTools.getCommon("common_button_house.png"));
        mMenuBack = new TImage(MyTools.getCommon("common_button_jiantou.png"));
        mMenuBack.hide();
        mMenuHome.setPosition(offX + 20, HEIGHT - offY - 20, Align.topLeft);
        mMenuBack.setPosition(offX + 20, HEIGHT - offY - 20, Align.topLeft);
        mMenuBack.isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                // Leaves the camera view for scene selection: hides the preview and camera, resets
                // the girl's pose and swaps back for home.
                camera.imgPhoto.setVisible(false);
                PhotoGroup.this.reset();
                scene.setVisible(true);
                camera.setVisible(false);
                mMenuBack.hide();
                mMenuHome.visiable();
            }
        });

        mMenuHome.isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                // The cast assumes backToHouse returns a StartScreen; showHouse is set before
                // checkLianzi runs on it.
                StartScreen startScreen = (StartScreen) parent.backToHouse();
                StartScreen.showHouse = true;
                startScreen.checkLianzi();
            }
        });
        reset();
        alpha = MyTools.makeAlphaImage().hide();
        // Camera, alpha and the menu buttons are added after flash, so they draw above it.
        addActor(camera);
        addActor(alpha);
        addActor(mMenuHome);
        addActor(mMenuBack);
        PopWindow.makeMiddleMenu(this, mMidGroup, mCoinShow, mCoins, mCoinNum);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The flag is cleared first, so one shutter press captures once. The capture runs after
        // this frame's children are drawn, while the magazine layers and background are shown.
        if (camera != null && camera.isScreenshot) {
            camera.isScreenshot = false;
            handler.gamePause(1, 1);
            // Reads the whole back buffer, flipped vertically, as 4 bytes per pixel. A 1080 by
            // 1920 buffer gives 8,294,400 bytes, exactly the size of the RGBA8888 pixmap they are
            // copied into.
            byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true);
            Pixmap pixmap = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
            BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
            Texture texture = new Texture(pixmap);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // The previous photo is released; the new texture stays referenced by imgPhoto.
            if (camera.imgPhoto.getDrawable() != null) {
                ((TextureRegionDrawable) camera.imgPhoto.getDrawable()).getRegion().getTexture().dispose();
            }
            camera.imgPhoto.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
            // The texture has its own copy of the pixels, so the pixmap can be released.
            pixmap.dispose();
            // Showing the preview also reveals bg and its buttons and plays the sound.
            camera.imgPhoto.setVisible(true);
        }

    }

    /**
     * Called by MyScreen.dispose when the screen is discarded.
     */
    @Override
    public void dispose() {
        shapeRenderer.dispose();
    }
}
