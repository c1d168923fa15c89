/*
 * Builds the camera overlay of the photo screen: a pulsing shutter, a slider that zooms and moves
 * the girl, and a preview of the last shot with mail, share and close buttons. PhotoGroup creates
 * it and it reads that group's scene, backgrounds, menus and named children, so the group must
 * have built its scene and backgrounds before this constructor runs. A shutter press sets
 * isScreenshot and swaps in the magazine layers. PhotoGroup.draw then grabs the frame, fills
 * imgPhoto and shows it, while a flash action afterwards restores the normal camera layout.
 * Closing the preview returns to scene selection.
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
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.dressing.ThreeScreen;
import com.jalnetor.utils.MyAssetUtil;
import com.jalnetor.utils.MyShapeActor;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.graph.TImage;

public class Camera extends Group {
    private TImage shareBtn;
    private Image closeBtn;
    private TImage emailBtn;
    private TImage saveBtn;
    /**
     * Preview of the last capture. Its setVisible also shows or hides bg, the mail and photos
     * buttons and closeBtn, so those four always follow it.
     */
    public Image imgPhoto;
    public MyShapeActor.ColorBackground bg;
    ThreeScreen parent;
    PhotoGroup photoGroup;
    /**
     * Set by the shutter and cleared by PhotoGroup.draw, which captures one frame each time it
     * finds it true.
     */
    public boolean isScreenshot = false;
    /**
     * Copy of the scene index taken on every setVisible call, so the shutter and its restore step
     * look up the same child named "scences" plus this index.
     */
    private byte sceneSelectedIndex;

    public Camera(final ThreeScreen parent, final PhotoGroup photoGroup) {
        this.parent = parent;
        this.photoGroup = photoGroup;
        // setVisible is overridden below and reads photoGroup.scences and photoGroup.scene, so
        // both must exist before a Camera is built; this call also hides every scene background.
        setVisible(false);
        setTransform(false);
        setSize(WIDTH, HEIGHT);
        addActor(getBg("three/camera_bg_paizhao_kuang01.png"));
        Image shutterBtn = parent.getImageFormAtlas("photo", "camera_bg_paizhao_button.png");
        closeBtn = MyAssetUtil.getImage(Dressing.commonAssets.assetManager, "common", "common_button_guanbi.png");
        closeBtn.setSize(closeBtn.getWidth() / 2, closeBtn.getHeight() / 2);
        closeBtn.setOrigin(Align.center);
        closeBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A 0.1 s squash and a 0.1 s return to full size, then the preview closes: the
                // girl goes back to her start pose, scene selection is shown, this camera hides,
                // and home replaces back.
                event.getTarget().addAction(Actions.sequence(Actions.scaleTo(1.2f, 0.8f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        imgPhoto.setVisible(false);
                        photoGroup.reset();
                        photoGroup.scene.setVisible(true);
                        photoGroup.camera.setVisible(false);
                        photoGroup.mMenuHome.visiable();
                        photoGroup.mMenuBack.hide();
                        photoGroup.alpha.hide();
                    }
                })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        emailBtn = parent.getImageFormAtlas("photo", "camera_zazhi_button_mail.png");
        saveBtn = parent.getImageFormAtlas("photo", "camera_zazhi_button_photos.png");
        emailBtn.pos(222.87799f, 199.62283f);
        saveBtn.pos(322.595f, 201.4809f);

        emailBtn.isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                // The button is visible only with the preview, which is first shown after
                // PhotoGroup.draw gives imgPhoto a TextureRegionDrawable, so the cast finds the
                // captured texture.
                handler.email(((TextureRegionDrawable) imgPhoto.getDrawable()).getRegion().getTexture());
            }
        }).setVisible(false);
        saveBtn.isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                handler.share();
            }
        }).setVisible(false);
        // Drawn with the ShapeRenderer that PhotoGroup creates in initView and releases in its
        // dispose.
        bg = new MyShapeActor.ColorBackground(photoGroup.shapeRenderer);
        bg.setTouchable(Touchable.enabled);
        imgPhoto = new Image() {
            @Override
            public void setVisible(boolean visible) {
                // The sound plays only when the preview is shown; hiding is silent.
                if (visible) {
                    MyTools.playGood();
                }
                bg.setVisible(visible);
                emailBtn.setVisible(visible);
                saveBtn.setVisible(visible);
                closeBtn.setVisible(visible);
                super.setVisible(visible);
            }
        };
        // Starts hidden, which through the override also hides bg and the three buttons.
        imgPhoto.setVisible(false);
        // The preview keeps the screen's height-to-width ratio inside a 550 by 850 box; 1.5454545
        // equals 850/550. A ratio of 2.0 gives 425 by 850, a ratio of 1.5 gives 550 by 825, and at
        // the threshold both branches give 550 by 850.
        float ratio = Gdx.graphics.getHeight() * 1.0f / Gdx.graphics.getWidth();
        if (ratio > 1.5454545f) {
            imgPhoto.setSize(850f / ratio, 850f);
        } else {
            imgPhoto.setSize(550f, 550f * ratio);
        }
        imgPhoto.setPosition(WIDTH / 2 - imgPhoto.getWidth() / 2, HEIGHT / 2 - imgPhoto.getHeight() / 2);
        // Centres the close button on the preview's top-right corner.
        closeBtn.setPosition(imgPhoto.getX() + imgPhoto.getWidth() * imgPhoto.getScaleX(), imgPhoto.getY() + imgPhoto.getHeight() * imgPhoto.getScaleY(), Align.center);
        shutterBtn.setOrigin(Align.center);
        shutterBtn.setPosition(WIDTH / 2, offY + 125, Align.bottom | Align.center);
        // Waits 1 s, shrinks to 0.9 over 0.6 s, then to 0.8 over 0.2 s, so after the first cycle
        // the scale alternates between 0.8 and 0.9.
        shutterBtn.addAction(Actions.forever(Actions.sequence(Actions.delay(1), Actions.scaleTo(0.9f, 0.9f, 0.6f), Actions.scaleTo(0.8f, 0.8f, 0.2f))));
        shutterBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Setting the flag makes PhotoGroup.draw capture the next frame it draws. In that
                // frame the menus and this camera are hidden, and the magazine layers and selected
                // background are shown.
                MyTools.camera();
                isScreenshot = true;
                photoGroup.mMenuBack.setVisible(false);
                photoGroup.mMidGroup.setVisible(false);
                Camera.this.setVisible(false);
                getParent().findActor("magazineBTM").setVisible(true);
                getParent().findActor("magazineMID").setVisible(true);
                getParent().findActor("magazineTOP").setVisible(true);
                Actor scence = getParent().findActor("scences" + sceneSelectedIndex);
                scence.setVisible(true);
                // For the capture the background is drawn at 98% of its full-screen scale and
                // shifted left by 1.6% of the screen width and up by 1.6% of its height, both
                // divided by screenScale.
                scence.setScale(1f / screenScale * 0.98f);
                scence.setPosition(offX - 1f / screenScale * 0.016f * Gdx.graphics.getWidth(), offY + 1f / screenScale * 0.016f * Gdx.graphics.getHeight());
                // The flash fades to white in 0.4 s and back to clear in 0.2 s, and only then is
                // the layout restored. The capture itself was already taken by PhotoGroup.draw.
                getParent().findActor("flash").addAction(Actions.sequence(Actions.color(Color.WHITE, 0.4f), Actions.color(Color.CLEAR, 0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        photoGroup.mMenuBack.setVisible(true);
                        photoGroup.mMidGroup.setVisible(true);
                        Camera.this.setVisible(true);
                        getParent().findActor("magazineBTM").setVisible(false);
                        getParent().findActor("magazineMID").setVisible(false);
                        getParent().findActor("magazineTOP").setVisible(false);
                        Actor scence = getParent().findActor("scences" + sceneSelectedIndex);
                        // Puts the background back at scale 1/screenScale, covering the screen
                        // from offX, offY.
                        scence.setScale(1f / screenScale);
                        scence.setBounds(offX, offY, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                    }
                })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        addActor(shutterBtn);
        Image jiaoju01 = parent.getImageFormAtlas("photo", "camera_bg_paizhao_button_jiaoju01.png");
        Image jiaoju03 = parent.getImageFormAtlas("photo", "camera_bg_paizhao_button_jiaoju03.png");
        Image jiaoju04 = parent.getImageFormAtlas("photo", "camera_bg_paizhao_button_jiaoju04.png");
        jiaoju01.setTouchable(Touchable.disabled);
        jiaoju03.setTouchable(Touchable.disabled);
        jiaoju04.setTouchable(Touchable.disabled);
        // Scroll position of the slider zooms and pans the girl
        ScrollPane zoomSlider = new ScrollPane(parent.getImageFormAtlas("photo", "camera_bg_paizhao_button_jiaoju02.png")) {
            @Override
            public void act(float delta) {
                super.act(delta);
                if (Camera.this.isVisible()) {
                    // The scroll percent runs 0 to 1. At 0 the girl has scale 1 at (WIDTH/2,
                    // offY+280); at 0.5 she has scale 2.9 at x WIDTH/2+30.5 and y offY-1120; at 1
                    // she has scale 4.8. This is applied only while the camera is shown.
                    parent.girl.setScale(getScrollPercentY() * 3.8f + 1);
                    parent.girl.setPosition(WIDTH / 2 + getScrollPercentY() * 61, offY + 280 - 2800 * getScrollPercentY(), Align.bottom | Align.center);
                }
            }
        };
        // Keeping the scroll amount inside its range holds the girl's scale between 1 and 4.8.
        zoomSlider.setOverscroll(false, false);

        // The slider parts are laid out from jiaoju01, placed at the right edge inset by offX plus
        // 30 and 10 above the shutter. The scroll pane sits 13 to its right and takes jiaoju03's
        // width.
        jiaoju01.setPosition(WIDTH - offX - 30, shutterBtn.getY() + 10, Align.bottomRight);
        jiaoju03.setPosition(jiaoju01.getX() + 13, jiaoju01.getY(Align.center), Align.left | Align.center);
        jiaoju04.setPosition(jiaoju01.getX(), jiaoju01.getY(Align.center), Align.left | Align.center);
        zoomSlider.setPosition(jiaoju01.getX() + 13, jiaoju01.getY());
        zoomSlider.setSize(jiaoju03.getWidth(), jiaoju01.getHeight());
        addActor(jiaoju01);
        addActor(zoomSlider);
        // jiaoju03 and jiaoju04 draw over the scroll pane; being untouchable, they let drags fall
        // through to it.
        addActor(jiaoju03);
        addActor(jiaoju04);
        Image kuang02 = parent.getImageFormAtlas("photo", "camera_bg_paizhao_kuang02.png");
        kuang02.setPosition(WIDTH / 2, HEIGHT / 2 + 150, Align.center);
        addActor(kuang02);
        // Added last, so the preview, its mail and photos buttons and its close button cover every
        // other camera control.
        addActor(bg);
        addActor(imgPhoto);
        addActor(emailBtn);
        addActor(saveBtn);
        addActor(closeBtn);
    }

    @Override
    public void setVisible(boolean visible) {
        // Each call, showing or hiding, first hides every background. Showing then makes only the
        // selected one visible, and the index is recorded either way.
        for (int i = 0; i < photoGroup.scences.length; i++) {
            photoGroup.scences[i].setVisible(false);
        }
        if (visible) {
            photoGroup.scences[photoGroup.scene.sceneSelectedIndex].setVisible(true);
        }
        sceneSelectedIndex = photoGroup.scene.sceneSelectedIndex;
        super.setVisible(visible);
    }
}
