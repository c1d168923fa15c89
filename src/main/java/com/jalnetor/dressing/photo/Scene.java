/*
 * Builds the photo scene: a backdrop, one of four mini scene previews inside a frame, a scrolling
 * column of four scene icons, lamp decorations and a shutter button. Tapping an icon plays a short
 * squash animation and then, by the icon's type, selects that preview, opens a watch-video dialog
 * or opens a coin purchase dialog. Both dialogs are added to photoScreen rather than to this
 * group, above a dimming image, and animate in by fading and then scaling. The shutter hides this
 * scene through photoGroup and shows its camera, while sceneSelectedIndex keeps the last chosen
 * preview.
 */
package com.jalnetor.dressing.photo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.dressing.CommonAssets;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.dressing.ThreeScreen;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.graph.NumberTexture;
import com.jalnetor.utils.graph.PopWindow;
import com.jalnetor.utils.graph.TImage;

import net.mwplay.nativefont.NativeLabel;

import static com.badlogic.gdx.math.Interpolation.swingIn;
import static com.badlogic.gdx.math.Interpolation.swingOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/*
 * 拍照 场景
 */
public class Scene extends Group {
    /**
     * Image paths under "three/"; index 0 is drawn behind the previews and index 1 in front of
     * them as a frame.
     */
    private String[] bgNames = new String[]{"camera_bg_di.png", "camera_bg_kuang.png", "camera_bg_paizhao_kuang01.png"};
    private TImage[] bgs;
    private TImage[] miniScences;
    /**
     * Coin cost per icon, looked up by the icon's name ("0" to "3"); only the last icon costs
     * anything.
     */
    private int[] price = new int[]{0, 0, 0, 3000};
    ThreeScreen photoScreen;
    PhotoGroup photoGroup;
    /**
     * Index of the preview last picked through a type-0 icon; stays 0 until an icon is tapped.
     */
    public byte sceneSelectedIndex;

    public Scene(final ThreeScreen photoScreen, final PhotoGroup photoGroup) {
        this.photoScreen = photoScreen;
        this.photoGroup = photoGroup;
        setTransform(false);//这样设置坐标系就是屏幕的坐标系
        setSize(MyGame.WIDTH, MyGame.HEIGHT);
        bgs = new TImage[bgNames.length];
        miniScences = new TImage[4];
        for (int i = 0; i < bgs.length; i++) {
            bgs[i] = Dressing.getBg("three/" + bgNames[i]);
            bgs[i].setVisible(false);
        }
        // Add order sets draw order: backdrop first, then the previews, then the frame, so each
        // preview shows through the frame.
        addActor(bgs[0]);
        bgs[0].setVisible(true);

        for (byte i = 0; i < miniScences.length; i++) {
            miniScences[i] = new TImage("three/camera_bg0" + (i + 1) + "_02.png");
            // Scales each preview by the backdrop's size relative to a 640x960 layout, divided by
            // screenScale, so it follows the backdrop's stretch.
            miniScences[i].setScale(1 / MyGame.screenScale * (bgs[0].getWidth() / 640f),
                    1 / MyGame.screenScale * (bgs[0].getHeight() / 960f));
            // Puts the preview's bottom-left corner 136 layout units above the backdrop's bottom,
            // scaled the same way as its size.
            miniScences[i].setPosition(MyGame.offX, bgs[0].getY() + 1 / MyGame.screenScale * 136f * (bgs[0].getHeight() / 960f), Align.bottom | Align.left);
            miniScences[i].setVisible(false);
            addActor(miniScences[i]);
        }
        addActor(bgs[1]);
        bgs[1].setVisible(true);
        // Preview 0 matches the default sceneSelectedIndex of 0.
        miniScences[0].setVisible(true);
        Dressing.commonAssets.getProBoxRight(this);
        VerticalGroup iconColumn = new VerticalGroup();
        ScrollPane mPhotoScroll = new ScrollPane(iconColumn);
        for (byte i = 0; i < 4; i++) {
            final byte index = i;
            TextureRegion photoRegion = photoScreen.getRegionFromAtlas("photo", "camera_daojulam_bg0" + (i + 1) + ".png");
            TextureRegionDrawable d = new TextureRegionDrawable(new TextureRegion(photoRegion));
            d.setMinWidth(75);
            // Keeps the icon's aspect ratio at a width of 75 using int arithmetic, so the result
            // truncates: a 150x199 region gives 75*199/150 = 99, not 99.5.
            d.setMinHeight(75 * photoRegion.getRegionHeight() / photoRegion.getRegionWidth());

            final LockPhotoActor icon = new LockPhotoActor(d, MyGame.getPhotoState(i));
            icon.setOrigin(Align.center);
            // The name carries the index so makeCoinDialog can read it back with Integer.parseInt.
            icon.setName(i + "");
            icon.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    MyTools.button();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Hit-tests the release point so a drag that leaves the icon does nothing; the
                    // hasActions check below also ignores taps while the squash from an earlier
                    // tap is still running.
                    final Actor target = event.getTarget().hit(x, y, true);
                    if (target != null && target.isDescendantOf(event.getTarget()) && !target.hasActions()) {
                        float sx = event.getTarget().getScaleX();
                        float sy = event.getTarget().getScaleY();
                        // Squash relative to the current scale and back over 0.2s: at scale 1 it
                        // goes to 1.2 by 0.7 and then back to 1 by 1, and only then does the type
                        // switch run.
                        event.getTarget().addAction(sequence(Actions.scaleBy(0.2f * sx, -0.3f * sy, 0.1f), Actions.scaleBy(-0.2f * sx, 0.3f * sy, 0.1f), run(new Runnable() {
                            @Override
                            public void run() {
                                LockPhotoActor actor = (LockPhotoActor) target;
                                // Type 0 selects the preview, 1 opens the video dialog, 2 opens
                                // the coin dialog; any other value does nothing.
                                switch (actor.type) {
                                    case 0:
                                        sceneSelectedIndex = index;
                                        for (byte i = 0; i < miniScences.length; i++) {
                                            miniScences[i].setVisible(false);
                                        }
                                        miniScences[sceneSelectedIndex].setVisible(true);
                                        break;
                                    case 1:
                                        makeAdFreeDialog(actor);
                                        break;
                                    case 2:
                                        makeCoinDialog(actor);
                                        break;
                                }

                            }
                        })));
                    }
                }
            });
            iconColumn.addActor(icon);
        }
        iconColumn.space(30);
        mPhotoScroll.setSize(85, 470);
        // Right-aligned against the screen edge; 235 is half the pane's height of 470, so the pane
        // sits centred on HEIGHT/2 + offY.
        mPhotoScroll.setPosition(MyGame.WIDTH - MyGame.offX, MyGame.HEIGHT / 2 + MyGame.offY - 235, Align.bottom | Align.right);
        addActor(mPhotoScroll);
        final Image shadeng01 = photoScreen.getImageFormAtlas("photo", "camera_bg_kuang_shedeng01.png");
        Image shadeng01right = photoScreen.getImageFormAtlas("photo", "camera_bg_kuang_shedeng01.png", true, false);
        Image shadeng02 = photoScreen.getImageFormAtlas("photo", "camera_bg_kuang_shedeng02.png");
        Image shadeng02right = photoScreen.getImageFormAtlas("photo", "camera_bg_kuang_shedeng02.png", true, false);

        shadeng01.setPosition(MyGame.offX + 90, MyGame.HEIGHT - MyGame.offY, Align.left | Align.top);
        shadeng01right.setPosition(MyGame.WIDTH - MyGame.offX - 90, MyGame.HEIGHT - MyGame.offY, Align.top | Align.right);

        // Each second lamp image sits 24 units in from its top lamp and 104 below it; the right
        // one is aligned by its bottom-right corner to mirror the left.
        shadeng02.setPosition(shadeng01.getX() + 24, shadeng01.getY() - 104);
        shadeng02right.setPosition(shadeng01right.getRight() - 24, shadeng01right.getY() - 104, Align.bottom | Align.right);

        // The lower lamp pieces are added before the top ones so the top ones draw over them.
        addActor(shadeng02);
        addActor(shadeng02right);
        addActor(shadeng01);
        addActor(shadeng01right);

        Image takePhoto = photoScreen.getImageFormAtlas("photo", "camera_bg_paizhao.png");
        takePhoto.setPosition(MyGame.WIDTH / 2 - 45, MyGame.offY);
        // One cycle lasts 1.4s: a 1s pause, a 0.2s tilt to 10 degrees, then a 0.2s return to 0.
        takePhoto.addAction(forever(sequence(delay(1), rotateTo(10, 0.2f, swingIn), rotateTo(0, 0.2f, swingOut))));
        takePhoto.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MyTools.button();
                // Switches from this scene to the camera view and swaps the home button for the
                // back button.
                photoGroup.scene.setVisible(false);
                photoGroup.camera.setVisible(true);
                photoGroup.mMenuBack.visiable();
                photoGroup.mMenuHome.hide();
                // InputListener.touchDown returns false by default, so this listener gets no later
                // touchUp or touchDragged events for the press.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        addActor(takePhoto);
    }

    /**
     * Shows a dialog offering the locked item for watching a video; the dim image and the group go
     * on photoScreen, so they cover this whole scene.
     */
    private void makeAdFreeDialog(final LockPhotoActor item) {
        MyTools.popKuang();
        final TImage alpha = MyTools.makeAlphaImage().addTo(photoScreen);
        final Group group = new Group();
        group.setSize(MyGame.WIDTH, MyGame.HEIGHT);
        // Centre origin makes the group grow from and shrink to the middle of the screen.
        group.setOrigin(Align.center);
        // The 93-pixel borders stay unstretched while the 500x350 panel scales; it is centred in
        // the full-screen group and raised by 40.
        NinePatch patch = new NinePatch(MyTools.getCommon("common_tankuang.png"), 93, 93, 93, 93);
        new TImage(patch)
                .size(500, 350)
                .toCenterOf(group)
                .addTo(group)
                .origonCenter()
                .offsetY(40f);
        NativeLabel labelContent = new NativeLabel(PopWindow.getVideoString(), MyGame.defaultFont());
        labelContent.setSize(420, 200);
        labelContent.setWrap(true);
        labelContent.setAlignment(Align.center);
        labelContent.setFontScale(1.4f);
        labelContent.setPosition(187.68875f, 548.14185f);
        labelContent.setColor(Color.valueOf("#561718"));
        group.addActor(labelContent);
        TImage guanbi = new TImage(MyTools.getCommon("common_button_video_guanbi.png"));
        guanbi.pos(618.1562f, 734.1217f).addTo(group).origonCenter();
        guanbi.isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                MyTools.hideKuang();
                // Hides the dialog by shrinking it over 0.2s and only then removes the dim image
                // and the group, so both stay on screen during the animation.
                group.addAction(sequence(scaleTo(0f, 0f, 0.2f, Interpolation.swingIn),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                alpha.remove();
                                group.remove();
                            }
                        })
                ));
            }
        });

        TImage img_free = new TImage(MyTools.getCommon("common_button_free.png"));
        img_free.addTo(group).pos(327.06158f, 485.89532f).origonCenter();
        img_free.isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                // Closes the dialog at once, without the shrink animation, before handing the item
                // and the root to the video ad handler.
                alpha.remove();
                group.remove();
                MyGame.handler.playVideoAd(item, photoScreen.getRoot());
            }
        });
        group.setScale(0f);
        // This instant alpha(0) acts before the fade in the next sequence, so the fade starts from
        // fully transparent.
        group.addAction(alpha(0f));
        // Fade and grow run one after the other, 0.4s in all, and only then is the icon made
        // touchable again.
        group.addAction(sequence(alpha(1f, 0.2f), scaleTo(1f, 1f, 0.2f, Interpolation.swingOut), run(new Runnable() {
            @Override
            public void run() {
                item.setTouchable(Touchable.enabled);
            }
        })));
        photoScreen.addActor(group);
    }

    /**
     * Shows a dialog asking to buy the item for coins, with the price shown as a coin icon and
     * digits.
     */
    private void makeCoinDialog(final LockPhotoActor item) {
        MyTools.popKuang();
        int index = Integer.parseInt(item.getName());
        // For index 3 the price is 3000; indexes 0 to 2 give 0.
        final int priceNum = price[index];
        final TImage alpha = MyTools.makeAlphaImage().addTo(photoScreen);
        final Group group = new Group();
        group.setSize(MyGame.WIDTH, MyGame.HEIGHT);
        group.setOrigin(Align.center);
        NinePatch patch = new NinePatch(MyTools.getCommon("common_tankuang.png"), 93, 93, 93, 93);
        new TImage(patch)
                .size(500, 350)
                .toCenterOf(group)
                .addTo(group)
                .origonCenter()
                .offsetY(40f);
        NativeLabel labelContent = new NativeLabel(PopWindow.getBuyString(), MyGame.defaultFont());
        labelContent.setSize(420, 200);
        labelContent.setWrap(true);
        labelContent.setAlignment(Align.center);
        labelContent.setFontScale(1.4f);
        labelContent.setPosition(187.68875f, 548.14185f);
        labelContent.setColor(Color.valueOf("#561718"));

        TImage imgCoin = new TImage(MyTools.getCommon("store_gold_01.png"));
        imgCoin.addTo(group).scale(0.6f).pos(327.79364f, 509.8958f);

        NumberTexture imgText = new NumberTexture(MyTools.getCommon("common_dashuzi.png"));
        imgText.setNumber(priceNum);
        group.addActor(imgText);
        imgText.setPosition(396.56165f, 521.9793f);
        imgText.setSize(200, 200);

        // Added after the coin and digits, so the text draws above them.
        group.addActor(labelContent);

        TImage no = new TImage(MyTools.getCommon("common_anniu_no.png"));
        no.pos(426.75226f, 439.64258f).addTo(group).origonCenter();
        no.isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                MyTools.hideKuang();
                // Same delayed removal as the close button of the video dialog: the dim image and
                // group go only after the 0.2s shrink.
                group.addAction(sequence(scaleTo(0f, 0f, 0.2f, Interpolation.swingIn),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                alpha.remove();
                                group.remove();
                            }
                        })
                ));
            }
        });

        TImage yes = new TImage(MyTools.getCommon("common_anniu_yes.png"));
        yes.addTo(group).pos(242.24777f, 440.062f).origonCenter();
        yes.isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                // The dialog is removed before the coin check, so it is gone in both outcomes.
                alpha.remove();
                group.remove();
                // Buys only when the balance covers the price: with 5000 coins and a price of 3000
                // the balance becomes 2000; with 2500 coins the purchase dialog opens and the
                // coins are unchanged.
                if (MyGame.getCoins() - priceNum >= 0) {
                    MyGame.setCoins(MyGame.getCoins() - priceNum);
                    // Refreshes the on-screen coin count with the new balance.
                    photoGroup.mCoins.setNumber(MyGame.getCoins());
                    CommonAssets.showPlayItem(item, photoScreen.getRoot());
                } else {
                    PopWindow.showBuyDialog(photoScreen.getRoot());
                }
            }
        });
        group.setScale(0f);
        group.addAction(alpha(0f));
        // Same 0.4s fade-then-grow entrance as the video dialog, re-enabling touch on the icon
        // when it ends.
        group.addAction(sequence(alpha(1f, 0.2f), scaleTo(1f, 1f, 0.2f, Interpolation.swingOut), run(new Runnable() {
            @Override
            public void run() {
                item.setTouchable(Touchable.enabled);
            }
        })));
        photoScreen.addActor(group);
    }
}
