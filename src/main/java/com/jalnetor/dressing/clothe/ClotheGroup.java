/*
 * Builds and runs the dressing screen's overlay: a left menu, a right arrow, a strip of five
 * category icons with seven page dots, and seven vertical panes of clothing items, one per
 * category. Category changes from flings, icon clicks or strip drags all adjust the shared `index`
 * and go through setIndex, which wraps it into 0..6 and refreshes panes, dots, icons and the
 * girl's zoom. Tapping an item either dresses the girl at once or opens an ad or coin dialog,
 * depending on the item's state. The end dialog switches to the isJiesuan mode, which flies reward
 * coins into the middle menu. Camera clicks only set flags; draw() turns them into a white flash
 * followed by a framebuffer capture handed to a photo dialog.
 */
package com.jalnetor.dressing.clothe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ScreenUtils;
import com.jalnetor.dressing.CommonAssets;
import com.jalnetor.dressing.CommonAssets.ClotheType;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.dressing.ThreeScreen;
import com.jalnetor.dressing.start.StartScreen;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyShapeActor;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.ccparticle.CCParticleActor;
import com.jalnetor.utils.graph.NumberTexture;
import com.jalnetor.utils.graph.PopWindow;
import com.jalnetor.utils.graph.TImage;

import net.mwplay.nativefont.NativeLabel;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.jalnetor.utils.MyTools.getCommon;
import static com.jalnetor.utils.MyTools.getCommonFlip;
import static com.jalnetor.utils.MyTools.makeAlphaImage;

/**
 * Shares the girl Group with its ThreeScreen parent and changes her child actors, looked up by
 * ClotheType names, rather than owning a figure of its own.
 */
public class ClotheGroup extends Group implements Disposable {

    ThreeScreen parent;
    /**
     * Figure whose children are named after ClotheType values plus "hairAfterBathe"; the findActor
     * calls here expect those names and cast several of the results to Image.
     */
    Group girl;
    /**
     * One ScrollPane per category, in clotheTypes order; setIndex hides all of them and shows the
     * one at index.
     */
    private ScrollPane[] panes;
    /**
     * Five visible category buttons. setIndex rewrites their drawables and names to show
     * categories index-2 through index+2, so a button's name, not its slot, tells which category
     * it opens.
     */
    TImage[] icons;
    private TImage logo;
    /**
     * Shared by every flash actor created in draw and released in dispose.
     */
    private ShapeRenderer shapeRenderer = new ShapeRenderer();
    private TImage mMenuHome;
    private TImage mMenuMusic;
    private TImage mMenuCamera;
    private TImage mMenuMenu;
    private TImage mMenuChange;
    /**
     * True when a capture was started from the left menu's camera button, false when it came from
     * the pulsing camera made by showCamera; hideMenu and draw choose what to hide and restore by
     * it.
     */
    private boolean leftCamera = false;
    private TImage mMenuPhoto;
    /**
     * Set once the end dialog's isJiesuan button is pressed; from then on hideMenu treats the
     * house, photo and camera buttons as the visible controls.
     */
    private boolean isJiesuan = false;
    private TImage camera;
    /**
     * Per-category reward slots. A category gets 8 when one of its type-0 items is worn, and
     * caculateCoins sums the slots, so the most is 7 × 8 = 56 coins.
     */
    private int[] mPreConins = new int[7];
    private TImage mMenuHouse;
    /**
     * Balance display, refreshed from MyGame.getCoins whenever the balance changes here or the
     * group becomes visible.
     */
    public NumberTexture mCoins = new NumberTexture(getCommon("common_shuzi.png"));
    private Group mCoinShow = new Group();
    /**
     * Pop-up counter passed to PopWindow.makeMiddleMenu; handCoinChange adds 10 to it for each
     * arriving coin.
     */
    private NumberTexture mCoinNum = new NumberTexture(getCommon("common_dashuzi.png"));
    private TImage mMenuRight;
    /**
     * Middle menu filled by PopWindow.makeMiddleMenu; its position is the target the reward coins
     * fly to.
     */
    private Group mMidGroup = new Group();
    /**
     * Flags read by draw: isFlash starts the white flash on the next frame, and the end of the
     * flash sets isCamera so a later draw captures the screen.
     */
    private boolean isCamera = false;
    private boolean isFlash = false;
    private TImage[] dots;
    private TImage[] dotBgs;
    private MyShapeActor.ColorBackground mFlash;
    private boolean panelShow = false;
    /**
     * Panel backgrounds built by initBoxs: 0 and 1 are the two bottom halves, 2 and 3 the upper
     * and lower right halves.
     */
    public Image[] propBoxes;
    private boolean clickedCamera = false;
    /**
     * Category button images, parallel to clotheNames, iconNames, clotheTypes and price; all five
     * arrays are indexed by the category number 0..6.
     */
    private String[] iconBtnNames = {"Dress_button_Necklace.png", "Dress_button_baobao.png",
            "Dress_button_shangyi.png", "Dress_button_xiayi.png", "Dress_button_yifu.png",
            "Dress_button_yanjing.png", "Dress_button_shoe.png"};
    private HorizontalScrollPane iconBtnGroup;
    private boolean isHouseShow = false;
    /**
     * Prefixes of the textures worn by the girl; setClotheImgs appends a two-digit item number and
     * ".png".
     */
    private String[] clotheNames = {"makeup_monster_xianglian", "Dress_monster_shoubao",
            "Dress_monster_yifu_shang_", "Dress_monster_yifu_xia_", "Dress_monster_taozhuang_",
            "Dress_monster_yanjinger", "Dress_monster_xiezi"};
    /**
     * Prefixes of the pane thumbnails, numbered the same way as clotheNames.
     */
    private String[] iconNames = {"makeup_monster_xianglian", "Dress_icon_shoubao_icon", "Dress_icon_yifu_shang_icon",
            "Dress_icon_yifu_xia_icon", "Dress_icon_taozhuang_icon", "Dress_icon_yanjing_", "Dress_icon_xiezi_"};
    private CommonAssets.ClotheType[] clotheTypes = {CommonAssets.ClotheType.NECKLACE,
            CommonAssets.ClotheType.BAG, CommonAssets.ClotheType.TOPS, CommonAssets.ClotheType.BOTTOMS,
            CommonAssets.ClotheType.SUIT, CommonAssets.ClotheType.GLASSES, CommonAssets.ClotheType.SHOE};
    /**
     * Coin price for a locked item in each category. makeCoinDialog picks it by the category part
     * of the item's name, so an item named "4:12" costs 3000.
     */
    private int[] price = {1600, 2000, 2400, 2400, 3000, 2000, 2500};
    /**
     * Girl scale and position saved by getPreState before leaving for the paint or photo view, and
     * restored by show(false).
     */
    public float preScale = 1;
    public Vector2 prePos = new Vector2(252.5f, 280f);
    /**
     * Current category, 0..6 after setIndex. It starts at 2 to match the dot and pane made visible
     * in initUI, and it may hold -1 or 7 for a moment before setIndex wraps it.
     */
    public byte index = 2;
    /**
     * Set after a strip drag has stepped once, so one drag moves one category; the strip clears it
     * on each touch-down.
     */
    public boolean hasScroll = false;
    /**
     * 衣服按钮
     */
    private LockClotheActor[][] clotheImgs;

    /**
     * Builds everything at once, so the parent's atlas and the girl's named children must be ready
     * before construction.
     */
    public ClotheGroup(ThreeScreen parent, Group girl) {
        this.parent = parent;
        this.girl = girl;
        setSize(MyGame.WIDTH, MyGame.HEIGHT);
        init();
    }

    @Override
    public void setVisible(boolean visible) {
        // Each time the group is shown, it plays the entry effect and refreshes the coin display,
        // because the balance may have changed on another screen.
        super.setVisible(visible);
        if (visible) {
            MyTools.playEffect("todressroom");
        }
        if (visible) {
            mCoins.setNumber(MyGame.getCoins());
        }
    }

    /**
     * initUI must run first, because it creates the icons, dots, panes and logo that the
     * listeners, setIndex and hideMenu use.
     */
    public void init() {
        initUI();
        makeLeftMenu();
        PopWindow.makeMiddleMenu(this, mMidGroup, mCoinShow, mCoins, mCoinNum);
        makeRightMenu();

        // Needs the icons and iconBtnGroup created in initUI.
        addTapLinstener();
    }

    public void show(boolean show) {
        // show(true) centres the girl at her dressing spot; show(false) puts back the scale and
        // position saved by getPreState.
        if (show) {
            girl.setPosition(MyGame.WIDTH / 2, MyGame.offY + 280, Align.bottom | Align.center);
        } else {
            girl.setScale(preScale);
            girl.setPosition(prePos.x, prePos.y);
        }
    }

    private void addTapLinstener() {
        addListener(new ActorGestureListener() {
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                super.fling(event, velocityX, velocityY, button);
                // Finds the actor under the end of the fling so that flings on the icon strip can
                // be told apart.
                Actor item = hit(event.getStageX(), event.getStageY(), true);
                if (item != null && item.isDescendantOf(iconBtnGroup)) {
                    return;
                }
                // Flings faster than 800 units/s step the category: rightward goes to the previous
                // one, leftward to the next. Flings that end on the icon strip or one of its icons
                // are ignored, because the strip does its own drag stepping.
                if (velocityX >= 800) {
                    index--;
                    setIndex();
                } else if (velocityX <= -800) {
                    index++;
                    setIndex();
                }
            }
        });

        // Clicking a strip icon jumps to the category stored in its name, which setIndex rewrites
        // on every change.
        for (TImage icon : icons) {
            icon.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    index = (byte) Integer.parseInt(event.getListenerActor().getName());
                    setIndex();
                }
            });
        }
    }

    private void initUI() {
        // Backgrounds are added first so every later actor draws over them.
        initBoxs();

        ((Image) girl.findActor(ClotheType.BAG.toString())).setDrawable(new TextureRegionDrawable(parent.getRegionFromAtlas("clothe", "Dress_monster_shoubao01.png")));
        ((Image) girl.findActor(ClotheType.NECKLACE.toString())).setDrawable(new TextureRegionDrawable(parent.getRegionFromAtlas("clothe", "makeup_monster_xianglian01.png")));
        ((Image) girl.findActor(ClotheType.GLASSES.toString())).setDrawable(new TextureRegionDrawable(parent.getRegionFromAtlas("clothe", "Dress_monster_yanjinger01.png")));
        ((Image) girl.findActor(ClotheType.SUIT.toString())).setDrawable(new TextureRegionDrawable(parent.getRegionFromAtlas("clothe", "Dress_monster_taozhuang_01.png")));

        // 280 units above offY, at bottom centre, is the girl's normal dressing spot; setIndex and
        // show use the same point.
        girl.setPosition(MyGame.WIDTH / 2, MyGame.offY + 280, Align.bottom | Align.center);
        showRigthPanel(true);
        hideProBoxDown();
        girl.findActor("hairAfterBathe").setVisible(true);
        ((Image) girl.findActor("hairAfterBathe")).setDrawable(new TextureRegionDrawable(
                new TextureRegion(ThreeScreen.getTexture("three", "makeup_hair01.png"))));

        // Seven dots, one per category, but only five strip icons: the strip shows a window of
        // categories around index.
        dots = new TImage[7];
        icons = new TImage[5];
        dotBgs = new TImage[7];
        // round point
        for (int i = 0; i < iconBtnNames.length; i++) {
            dotBgs[i] = new TImage(getCommon("common_daojulan_xia_yeshu02.png"));
            dots[i] = new TImage(getCommon("common_daojulan_xia_yeshu01.png"));
            dotBgs[i].setOrigin(Align.center);
            dots[i].setOrigin(Align.center);
            dotBgs[i].setAlign(Align.center);
            dots[i].setAlign(Align.center);
            addActor(dotBgs[i]);
            addActor(dots[i]);
            // Dots are spaced by their width plus 5 and shifted left by three steps, so dot 3
            // starts at the horizontal centre and the others spread evenly around it.
            dotBgs[i].setPosition(MyGame.WIDTH / 2 - (dotBgs[i].getWidth() + 5f) * 3f + (dotBgs[i].getWidth() + 5f) * i, MyGame.offY + 130);
            dots[i].setPosition(MyGame.WIDTH / 2 - (dotBgs[i].getWidth() + 5f) * 3f + (dotBgs[i].getWidth() + 5f) * i, MyGame.offY + 130);
            dots[i].setVisible(false);
        }
        // Matches the starting index of 2.
        dots[2].setVisible(true);

        for (int i = 0; i < 5; i++) {
            icons[i] = new TImage(parent.getRegionFromAtlas("clothe", iconBtnNames[i]));
            icons[i].setOrigin(Align.center);
            icons[i].setAlign(Align.center);
            icons[i].setName(i + "");
        }
        // The centre icon is full size and the outer ones shrink, so the current category stands
        // out.
        icons[0].setScale(0.8f);
        icons[1].setScale(0.9f);
        icons[2].setScale(1f);
        icons[3].setScale(0.9f);
        icons[4].setScale(0.8f);

        iconBtnGroup = new HorizontalScrollPane(icons);
        iconBtnGroup.space(2);
        // Sized to its preferred size so the bottom-centre alignment below uses the real strip
        // width.
        iconBtnGroup.setSize(iconBtnGroup.getPrefWidth(), iconBtnGroup.getPrefHeight());
        iconBtnGroup.setPosition(MyGame.WIDTH / 2 + 4, MyGame.offY + 150, Align.bottom | Align.center);
        addActor(iconBtnGroup);

        VerticalGroup[] vs = new VerticalGroup[7];
        panes = new ScrollPane[7];
        // 20 columns fit the largest category, the suit with 20 items; shorter rows stay null
        // after their items, except for the close buttons added below.
        clotheImgs = new LockClotheActor[7][20];

        // Item counts per category are 13, 10, 8, 8, 20, 8 and 8, each drawn 82 units wide.
        setClotheImgs((byte) 0, (byte) 13, 82);
        setClotheImgs((byte) 1, (byte) 10, 82);
        setClotheImgs((byte) 2, (byte) 8, 82);
        setClotheImgs((byte) 3, (byte) 8, 82);
        setClotheImgs((byte) 4, (byte) 20, 82);
        setClotheImgs((byte) 5, (byte) 8, 82);
        setClotheImgs((byte) 6, (byte) 8, 82);

        // Adds a close button after the items of three categories; clicking it hides that
        // category's actor on the girl. Rows 1 and 5 leave a null gap before it, which the pane
        // loop skips.
        clotheImgs[0][13] = new LockClotheActor(MyTools.getCommon("common_daojulan_you_guanbi.png"), 0);
        clotheImgs[1][11] = new LockClotheActor(MyTools.getCommon("common_daojulan_you_guanbi.png"), 0);
        clotheImgs[5][9] = new LockClotheActor(MyTools.getCommon("common_daojulan_you_guanbi.png"), 0);
        clotheImgs[0][13].isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                girl.findActor(clotheTypes[0].toString()).setVisible(false);
            }
        });
        clotheImgs[1][11].isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                girl.findActor(clotheTypes[1].toString()).setVisible(false);
            }
        });
        clotheImgs[5][9].isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                girl.findActor(clotheTypes[5].toString()).setVisible(false);
            }
        });

        for (int j = 0; j < 7; j++) {
            vs[j] = new VerticalGroup();
            for (int i = 0; i < clotheImgs[0].length; i++) {
                // Nulls are skipped, so gaps in a row leave no empty slot in the pane.
                if (clotheImgs[j][i] != null) vs[j].addActor(clotheImgs[j][i]);
            }
            vs[j].space(30);
            panes[j] = new ScrollPane(vs[j]);
            panes[j].setVisible(false);
            panes[j].setSize(92, 490);
            // Each pane is 490 tall and its bottom sits 245 below offY + HEIGHT/2, so it is
            // vertically centred on that line at the right edge.
            panes[j].setPosition(MyGame.WIDTH - MyGame.offX, MyGame.offY + MyGame.HEIGHT / 2 - 245, Align.bottomRight);
            addActor(panes[j]);
        }
        // Only the pane for the starting index is shown.
        panes[2].setVisible(true);

        logo = new TImage(getCommon("common_logo.png"));
        // The logo stays hidden except while hideLeftMenu(true) is in effect for a capture, so it
        // shows up in the photo.
        logo.addTo(this).pos(MyGame.WIDTH - logo.getWidth() - 20 - MyGame.offX, 20).hide();

        showRigthPanel(true);
        Actor hairAfterBathe = Dressing.findActor(girl, "hairAfterBathe");
        hairAfterBathe.setVisible(true);
        // Lays out the icons, dots, panes and zoom for the starting category.
        setIndex();
    }

    /**
     * propBoxes[1] is a horizontally flipped copy of the bottom panel and propBoxes[3] a
     * vertically flipped copy of the right panel, so each pair mirrors around its centre line.
     */
    private void initBoxs() {
        propBoxes = new Image[4];
        propBoxes[0] = new Image(getCommon("common_daojulan_xia.png"));
        TextureRegion shop_bg1 = new TextureRegion(getCommon("common_daojulan_xia.png"));
        shop_bg1.flip(true, false);
        propBoxes[1] = new Image(shop_bg1);
        propBoxes[2] = new Image(getCommon("common_daojulan_you.png"));
        propBoxes[3] = new Image(getCommon("common_daojulan_you.png"));
        TextureRegion shop_bg2 = new TextureRegion(getCommon("common_daojulan_you.png"));
        shop_bg2.flip(false, true);
        propBoxes[3] = new Image(shop_bg2);

        propBoxes[0].setOrigin(Align.bottomRight);
        propBoxes[1].setOrigin(Align.bottomLeft);

        // Each bottom half is half the screen wide and anchored at the centre: [0] covers the left
        // side and [1] the right.
        propBoxes[0].setWidth(MyGame.WIDTH / 2);
        propBoxes[1].setWidth(MyGame.WIDTH / 2);

        propBoxes[0].setPosition(MyGame.WIDTH / 2, MyGame.offY, Align.bottomRight);
        propBoxes[1].setPosition(MyGame.WIDTH / 2, MyGame.offY, Align.bottomLeft);
        // The right halves meet at HEIGHT/2: [2] hangs down from it by its top edge and [3] rises
        // from it.
        propBoxes[2].setPosition(MyGame.WIDTH - MyGame.offX, MyGame.HEIGHT / 2, Align.topRight);
        propBoxes[3].setPosition(MyGame.WIDTH - MyGame.offX, MyGame.HEIGHT / 2, Align.bottomRight);
        propBoxes[0].setName("propBoxes0");
        propBoxes[1].setName("propBoxes1");
        propBoxes[2].setName("propBoxes2");
        propBoxes[3].setName("propBoxes3");
        addActor(propBoxes[0]);
        addActor(propBoxes[1]);
        addActor(propBoxes[2]);
        addActor(propBoxes[3]);
    }

    private void showRigthPanel(boolean show) {
        propBoxes[2].setVisible(show);
        propBoxes[3].setVisible(show);
    }

    private void hideProBoxDown() {
        propBoxes[0].setVisible(false);
        propBoxes[1].setVisible(false);
    }

    public void showProBoxDown() {
        propBoxes[0].setVisible(true);
        propBoxes[1].setVisible(true);
    }

    /**
     * Saved before leaving for another view so that show(false) can restore any zoom applied by
     * setIndex.
     */
    private void getPreState() {
        preScale = girl.getScaleX();
        prePos.set(girl.getX(), girl.getY());
    }


    /**
     * Builds one category's items from last to first. Each item gets a thumbnail from iconNames
     * and a worn texture from clotheNames, and is stored in clotheImgs[index].
     */
    private void setClotheImgs(final byte index, byte size, int width) {
        for (int i = size - 1; i >= 0; i--) {
            // Item numbers are one-based and padded to two digits: i = 0 gives "01", i = 8 gives
            // "09", i = 9 gives "10".
            TextureRegion reg = parent.getRegionFromAtlas("clothe", i <= 8 ? iconNames[index] + "0" + (i + 1) + ".png" : iconNames[index] + (i + 1) + ".png");
            final String textureName = i <= 8 ? clotheNames[index] + "0" + (i + 1) + ".png" : clotheNames[index] + (i + 1) + ".png";
            TextureRegionDrawable draw = new TextureRegionDrawable(reg);
            draw.setMinWidth(width);
            // The height keeps the thumbnail's aspect ratio using integer maths: a 100 × 150
            // region at width 82 gives 82 * 150 / 100 = 123.
            draw.setMinHeight(width * reg.getRegionHeight() / reg.getRegionWidth());

            // The item's type comes from MyGame.getClotheState for this category and position, and
            // the tap handler below switches on it.
            clotheImgs[index][i] = new LockClotheActor(draw, MyGame.getClotheState(index, (byte) i));
            clotheImgs[index][i].setSize(width, width * reg.getRegionHeight() / reg.getRegionWidth());
            clotheImgs[index][i].setOrigin(Align.center);
            // makeCoinDialog parses this "category:item" name back into its two numbers.
            clotheImgs[index][i].setName((int) index + ":" + i);

            clotheImgs[index][i].addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Only the first pointer starts a tap; returning true keeps touchUp coming for
                    // that pointer.
                    if (pointer != 0)
                        return false;
                    MyTools.button();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Hit-tests again at the release point, so releasing outside the item, or on
                    // an item that is still bouncing, does nothing.
                    Actor hitActor = event.getTarget().hit(x, y, true);
                    if (hitActor == null || !hitActor.isDescendantOf(event.getTarget()))
                        return;
                    if (hitActor.hasActions())
                        return;
                    if (hitActor instanceof LockClotheActor) {
                        // Touch stays disabled through the bounce and until the chosen branch
                        // turns it back on, so a second tap cannot start another bounce or dialog.
                        event.getTarget().addAction(Actions.sequence(Actions.touchable(Touchable.disabled),
                                Actions.scaleBy(event.getTarget().getScaleX() * 0.3f, -event.getTarget().getScaleY() * 0.2f,
                                        0.1f), Actions.scaleBy(-event.getTarget().getScaleX() * 0.3f,
                                        event.getTarget().getScaleY() * 0.2f, 0.1f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        LockClotheActor clothe = (LockClotheActor) hitActor;
                                        // Type 0 is worn at once. Type 1 opens the ad dialog and
                                        // type 2 the coin dialog, and each dialog turns touch back
                                        // on after its pop-in animation ends.
                                        switch (clothe.type) {
                                            case 0:
                                                MyTools.playGood();
                                                MyTools.playEffect("effect_huazhuang");
                                                // Marks this category as tried for the reward;
                                                // repeated taps leave it at 8.
                                                mPreConins[index] = 8;
                                                clothe.setTouchable(Touchable.enabled);
                                                // A suit replaces tops and bottoms, and wearing
                                                // either tops or bottoms removes the suit and shows
                                                // both parts again.
                                                if (clotheTypes[index] == ClotheType.SUIT) {
                                                    girl.findActor(ClotheType.TOPS.toString()).setVisible(false);
                                                    girl.findActor(ClotheType.BOTTOMS.toString()).setVisible(false);
                                                }
                                                if (clotheTypes[index] == ClotheType.TOPS || clotheTypes[index] == ClotheType.BOTTOMS) {
                                                    girl.findActor(ClotheType.SUIT.toString()).setVisible(false);
                                                    girl.findActor(ClotheType.TOPS.toString()).setVisible(true);
                                                    girl.findActor(ClotheType.BOTTOMS.toString()).setVisible(true);
                                                }
                                                // Shows the category's actor even if a close button
                                                // hid it earlier.
                                                girl.findActor(clotheTypes[index].toString()).setVisible(true);
                                                ((Image) girl.findActor(clotheTypes[index].toString()))
                                                        .setDrawable(new TextureRegionDrawable(parent.getRegionFromAtlas("clothe", textureName)));
                                                break;
                                            case 1:
                                                MyTools.popKuang();
                                                makeAdFreeDialog(clothe);
                                                break;
                                            case 2:
                                                MyTools.popKuang();
                                                makeCoinDialog(clothe);
                                                break;
                                        }
                                    }
                                })));
                    }
                }
            });
        }
    }

    /**
     * Modal offer for one item. A dimming image and a dialog group are added here, and either
     * button removes both.
     */
    private void makeAdFreeDialog(final LockClotheActor item) {
        final TImage alpha = makeAlphaImage().addTo(this);
        final Group group = new Group();
        group.setSize(MyGame.WIDTH, MyGame.HEIGHT);
        group.setOrigin(Align.center);

        NinePatch ninePatch = new NinePatch(getCommon("common_tankuang.png"), 93, 93, 93, 93);
        new TImage(ninePatch).size(500, 350).toCenterOf(group).addTo(group).origonCenter().offsetY(40);
        NativeLabel label = new NativeLabel(PopWindow.getVideoString(), MyGame.defaultFont());
        label.setSize(420, 200);
        label.setWrap(true);
        label.setAlignment(Align.center);
        label.setFontScale(1.4f);
        label.setPosition(187.68875f, 548.14185f);
        label.setColor(Color.valueOf("#561718"));
        group.addActor(label);

        final TImage close = new TImage(getCommon("common_button_video_guanbi.png"));
        close.pos(618.1562f, 734.1217f).addTo(group).origonCenter();
        close.isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                MyTools.hideKuang();
                // Shrinks the dialog away, then removes the dimming image and the dialog.
                group.addAction(sequence(scaleTo(0f, 0f, 0.2f, Interpolation.swingIn), run(new Runnable() {
                    @Override
                    public void run() {
                        alpha.remove();
                        group.remove();
                    }
                })));
            }
        });

        new TImage(getCommon("common_button_free.png")).addTo(group).pos(327.06158f, 485.89532f)
                .origonCenter().isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                alpha.remove();
                group.remove();
                // The dialog is removed before the ad starts, and the item and this group are
                // passed to the handler.
                MyGame.handler.playVideoAd(item, ClotheGroup.this);
            }
        });

        // The dialog starts at scale 0 and fully transparent, then fades and swings in; the item
        // becomes touchable again only after that.
        group.setScale(0f);
        addActor(group);
        group.addAction(alpha(0f));
        group.addAction(sequence(alpha(1f, 0.2f), scaleTo(1f, 1f, 0.2f, Interpolation.swingOut),
                run(new Runnable() {
                    @Override
                    public void run() {
                        item.setTouchable(Touchable.enabled);
                    }
                })));
    }

    private void makeCoinDialog(final LockClotheActor item) {
        // Recovers the category and item number from the "category:item" name set in
        // setClotheImgs.
        final int[] categoryAndItem = new int[]{Integer.parseInt(item.getName().split(":")[0]),
                Integer.parseInt(item.getName().split(":")[1])};
        final int itemPrice = price[categoryAndItem[0]];
        final TImage alpha = makeAlphaImage().addTo(this);
        final Group group = new Group();
        group.setSize(MyGame.WIDTH, MyGame.HEIGHT);
        group.setOrigin(Align.center);

        NinePatch ninePatch = new NinePatch(getCommon("common_tankuang.png"), 93, 93, 93, 93);
        new TImage(ninePatch).size(500, 350).toCenterOf(group).addTo(group).origonCenter().offsetY(40);
        NativeLabel label = new NativeLabel(PopWindow.getBuyString(), MyGame.defaultFont());
        label.setSize(420, 200);
        label.setWrap(true);
        label.setAlignment(Align.center);
        label.setFontScale(1.4f);
        label.setPosition(187.68875f, 548.14185f);
        label.setColor(Color.valueOf("#561718"));

        new TImage(getCommon("store_gold_01.png")).addTo(group).scale(0.6f).pos(327.79364f, 509.8958f);
        NumberTexture priceNumber = new NumberTexture(getCommon("common_dashuzi.png"));
        priceNumber.setNumber(itemPrice);
        group.addActor(priceNumber);
        priceNumber.setPosition(396.56165f, 521.9793f);
        priceNumber.setSize(200, 200);
        group.addActor(label);

        final TImage no = new TImage(getCommon("common_anniu_no.png"));
        no.pos(426.75226f, 439.64258f).addTo(group).origonCenter();
        no.isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                MyTools.hideKuang();
                group.addAction(sequence(scaleTo(0f, 0f, 0.2f, Interpolation.swingIn), run(new Runnable() {
                    @Override
                    public void run() {
                        alpha.remove();
                        group.remove();
                    }
                })));
            }
        });

        new TImage(getCommon("common_anniu_yes.png")).addTo(group).pos(242.24777f, 440.062f).origonCenter()
                .isButton(new TImage.TClickListener() {
                    @Override
                    public void onClicked() {
                        alpha.remove();
                        group.remove();
                        // The purchase goes through only when the balance stays above zero after
                        // paying. With 2500 coins, a 2400 item leaves 100 and is bought; otherwise
                        // the buy-coins dialog opens.
                        if (MyGame.getCoins() - itemPrice > 0) {
                            MyGame.setCoins(MyGame.getCoins() - itemPrice);
                            mCoins.setNumber(MyGame.getCoins());
                            // CommonAssets.showPlayItem receives the item and this group once the
                            // coins have been taken.
                            CommonAssets.showPlayItem(item, ClotheGroup.this);
                        } else {
                            PopWindow.showBuyDialog(ClotheGroup.this);
                        }
                    }
                });

        group.setScale(0f);
        addActor(group);
        group.addAction(alpha(0f));
        group.addAction(sequence(alpha(1f, 0.2f), scaleTo(1f, 1f, 0.2f, Interpolation.swingOut),
                run(new Runnable() {
                    @Override
                    public void run() {
                        item.setTouchable(Touchable.enabled);
                    }
                })));
    }

    /**
     * Central category switch: wraps index, sets the girl's zoom for the category, shows its dot
     * and pane, and refills the five icons.
     */
    private void setIndex() {
        // Callers only step index by one, so -1 and 7 are the only out-of-range values to wrap.
        if (index == -1)
            index = 6;
        if (index == 7)
            index = 0;
        // Categories 0 and 5 zoom the girl to 2.5 and move her 1240 units down within 0.1 s; every
        // other category returns her to scale 1 at the normal spot.
        if (index == 0 || index == 5) {
            girl.addAction(Actions.parallel(Actions.scaleTo(2.5f, 2.5f, 0.1f),
                    Actions.moveToAligned(MyGame.WIDTH / 2, MyGame.offY + 280 - 1240, Align.bottom | Align.center, 0.1f)));
        } else {
            // Skips the action when the scale is already 1, so moving between unzoomed categories
            // starts no new move.
            if (girl.getScaleX() != 1f) {
                girl.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.1f),
                        Actions.moveToAligned(MyGame.WIDTH / 2, MyGame.offY + 280, Align.bottom | Align.center, 0.1f)));
            }
        }
        for (int i = 0; i < 7; i++) {
            dots[i].setVisible(false);
            panes[i].setVisible(false);
        }
        dots[index].setVisible(true);
        panes[index].setVisible(true);

        // Fills icons 0..4 with categories index-2 to index+2 modulo 7: index 0 gives 5, 6, 0, 1,
        // 2, and index 6 gives 4, 5, 6, 0, 1.
        byte pre = (byte) (index - 2);
        if (pre < 0)
            pre += 7;
        icons[0].setDrawable(new TextureRegionDrawable(parent.getRegionFromAtlas("clothe", iconBtnNames[pre])));
        icons[0].setName(pre + "");
        byte pre1 = (byte) (index - 1);
        if (pre1 < 0)
            pre1 += 7;
        icons[1].setDrawable(new TextureRegionDrawable(parent.getRegionFromAtlas("clothe", iconBtnNames[pre1])));
        icons[1].setName(pre1 + "");
        icons[2].setDrawable(new TextureRegionDrawable(parent.getRegionFromAtlas("clothe", iconBtnNames[index])));
        icons[2].setName(index + "");
        byte next1 = (byte) (index + 1);
        if (next1 > 6)
            next1 -= 7;
        icons[3].setDrawable(new TextureRegionDrawable(parent.getRegionFromAtlas("clothe", iconBtnNames[next1])));
        icons[3].setName(next1 + "");
        byte next2 = (byte) (index + 2);
        if (next2 > 6)
            next2 -= 7;
        icons[4].setDrawable(new TextureRegionDrawable(parent.getRegionFromAtlas("clothe", iconBtnNames[next2])));
        icons[4].setName(next2 + "");
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Runs after the children are drawn, so a capture includes the scene of the current frame.
        super.draw(batch, parentAlpha);
        // The flash starts here rather than in the click handler, and the flag is cleared at once,
        // so one click gives one flash.
        if (isFlash) {
            isFlash = false;
            mFlash = new MyShapeActor.ColorBackground(shapeRenderer);
            addActor(mFlash);
            // Fades to white in 0.4 s and back to clear in 0.2 s. Only then are the menus hidden
            // and the capture armed, so the flash itself is not in the photo.
            mFlash.addAction(sequence(color(Color.WHITE, 0.4f), color(Color.CLEAR, 0.2f), run(new Runnable() {
                @Override
                public void run() {
                    isCamera = true;
                    hideMenu(true);
                }
            }), Actions.removeActor()));
        }

        if (isCamera) {
            isCamera = false;
            // Reads the whole back buffer flipped in y into a new RGBA8888 pixmap of the same
            // size; the pixmap is disposed once the Texture has been made from it.
            byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(),
                    Gdx.graphics.getBackBufferHeight(), true);
            Pixmap pixmap = new Pixmap(Gdx.graphics.getBackBufferWidth()
                    , Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
            BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
            PopWindow.makePhotoDilaog(new Texture(pixmap), ClotheGroup.this);
            pixmap.dispose();
            // A capture from the pulsing camera brings that camera back, since its own click hid
            // it. showCamera leaves it untouchable, and hideMenu(false) then enables it.
            if (!leftCamera) {
                showCamera();
            }
            // Menus are restored before leftCamera is reset, so hideMenu undoes the same branch
            // that hid them.
            hideMenu(false);
            if (leftCamera)
                leftCamera = false;
        }
    }

    private void makeRightMenu() {
        mMenuRight = new TImage(getCommonFlip("common_button_jiantou.png"));
        mMenuRight.pos(MyGame.WIDTH - MyGame.offX, MyGame.HEIGHT - MyGame.offY, Align.topRight)
                .addTo(this).offsetX(-10).offsetY(-20).isButtonNoEffect(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                MyTools.button();
                MyTools.playDirection();
                makeEndDialog();
            }
        });
        mMenuHouse = new TImage(getCommon("common_button_house.png"));
        mMenuHouse.pos(MyGame.WIDTH - MyGame.offX, MyGame.HEIGHT - MyGame.offY, Align.topRight)
                .addTo(this).hide().offsetX(-10).offsetY(-20).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                // The cast needs backToHouse to return a StartScreen.
                StartScreen sc = (StartScreen) parent.backToHouse();
                sc.checkLianzi();
            }
        });

    }

    /**
     * End dialog over a dimming image. Its buttons close it, return to the three screen's clothe
     * group, or enter the isJiesuan mode and pay out the reward coins. A comment dialog is also
     * requested from PopWindow.
     */
    private void makeEndDialog() {
        MyGame.handler.gamePause(2, 1);
        final TImage alpha = makeAlphaImage().addTo(this);
        final Group group = new Group();
        group.setSize(MyGame.WIDTH, MyGame.HEIGHT);
        group.setOrigin(Align.center);

        TImage img = new TImage(getCommon("common_advertis_button_guang.png"));
        img.origonCenter().addTo(group).toCenterOf(group).roateAction(30, 0.5f, true).offsetY(40);
        new TImage(getCommon("common_advertis_button_bg.png")).toCenterOf(group).addTo(group).origonCenter().offsetY(40);
        CCParticleActor actor = new CCParticleActor("bathe/effect_welldone_sahua.plist");
        group.addActor(actor);
        actor.setPosition(this.getWidth() / 2, this.getHeight() / 2 + 150);
        new TImage(getCommon("common_advertis_button_tou.png")).pos(149.64612f, 598.0208f).addTo(group);
        final TImage close = new TImage(getCommon("common_button_guanbi.png"));
        close.scale(0.6f).addTo(group).origonCenter().pos(558.01636f, 679.69586f);
        close.isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                MyTools.hideKuang();
                group.addAction(sequence(scaleTo(0f, 0f, 0.2f, Interpolation.swingIn), run(new Runnable() {
                    @Override
                    public void run() {
                        alpha.remove();
                        group.remove();
                    }
                })));
            }
        });
        new TImage(getCommon("common_advertis_button_fanhui.png")).addTo(group)
                .pos(198.60745f, 433.4583f).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                ThreeScreen threeScreen = (ThreeScreen) parent.changeScreen("three");
                threeScreen.showGroup("clothe");
                threeScreen.clearMask();
            }
        });
        new TImage(getCommon("common_advertis_button_jiesuan.png")).addTo(group)
                .pos(487.43268f, 435.74997f).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                alpha.remove();
                group.remove();

                // Enters the isJiesuan mode: the right arrow gives way to the house and photo
                // buttons, and the dressing controls are hidden.
                isJiesuan = true;
                mMenuRight.hide();
                mMenuHouse.visiable();
                mMenuPhoto.visiable();
                hideIndicator(true);
                hideBottomPanel(true);
                panes[index].setVisible(false);
                showRigthPanel(false);
                // golds动画
                showCamera();

                // The coin count is the sum of mPreConins: three tried categories give 24 coins,
                // each adding 10, for 240 in all.
                final int coinCount = caculateCoins();
                if (coinCount > 0) {
                    MyTools.playEffect("effect_bkbchuxian");
                    float time = 0;
                    float speed = 0;
                    for (int i = 0; i < coinCount; i++) {
                        TImage coin = new TImage(getCommon("common_button_gold.png"));
                        coin.pos(MathUtils.random(0, 320) + 200, MathUtils.random(0, 100) + 300).addTo(ClotheGroup.this);
                        float add = 0;
                        final int coinIndex = i;
                        // The first coin takes 0.1 s and sets the speed from its vertical
                        // distance. Later coins reuse that speed and wait for the running total of
                        // earlier durations, so they arrive one after another. For example, a
                        // first distance of 650 gives a speed of 6500; a coin 610 away then takes
                        // about 0.094 s after a delay of 0.11 s.
                        if (time == 0) {
                            float dis = mMidGroup.getY() - coin.getY();
                            add = 0.1f;
                            speed = dis / 0.1f; // 就为了获取速度
                            coin.addAction(sequence(parallel(moveTo(mMidGroup.getX(),
                                    mMidGroup.getY() - 10, add),
                                    scaleTo(.5f, .5f, add)),
                                    run(new Runnable() {
                                @Override
                                public void run() {
                                    handCoinChange(coinIndex, coinCount);
                                }
                            }), Actions.removeActor()));
                        } else {
                            float dis = mMidGroup.getY() - coin.getY() - 10;
                            add = dis / speed;
                            coin.addAction(sequence(delay(time + 0.01f), parallel(moveTo(mMidGroup.getX(),
                                    mMidGroup.getY() - 10, add), scaleTo(.5f, .5f, add)), run(new Runnable() {
                                @Override
                                public void run() {
                                    handCoinChange(coinIndex, coinCount);
                                }
                            }), Actions.removeActor()));
                        }
                        time += add;
                    }
                } else {
                    // With no coins to animate, the camera is enabled at once instead of by the
                    // last coin.
                    camera.setTouchable(Touchable.enabled);
                }
            }
        });
        group.setScale(0f);
        addActor(group);
        group.addAction(alpha(0f));
        group.addAction(sequence(alpha(1f, 0.2f), scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));

        PopWindow.showCommentDialog(ClotheGroup.this);
    }

    /**
     * Called as each coin arrives: adds 10 to the pop-up count and to the saved balance, and
     * restarts the pop-up pulse. The last coin, at index size-1, also enables the camera.
     */
    private void handCoinChange(final int index, final int size) {
        MyTools.playEffect("effect_diaoluo");
        MyTools.playEffect("effect_bkbzengjia");
        mCoinShow.setVisible(true);
        mCoinNum.setNumber(mCoinNum.getNumber() + 10);
        MyGame.setCoins(MyGame.getCoins() + 10);
        mCoins.setNumber(MyGame.getCoins());
        // Clears the previous coin's pulse so that quick arrivals restart it from 0.7 scale.
        mCoinShow.clearActions();
        mCoinShow.addAction(sequence(Actions.scaleTo(0.7f, 0.7f), Actions.visible(true),
                Actions.scaleTo(1, 1, 0.15f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (size - 1 == index) {
                            camera.setTouchable(Touchable.enabled);
                        }
                    }
                }), Actions.visible(false)));
    }

    private int caculateCoins() {
        int coins = 0;
        for (int i = 0; i < mPreConins.length; i++) {
            coins += mPreConins[i];
        }
        return coins;
    }

    /**
     * Three cases. A left-menu capture before isJiesuan hides the whole dressing UI. A left-menu
     * capture after isJiesuan hides the left menu, camera, house and photo. A capture from the
     * pulsing camera hides the left menu, house and photo. In the last two cases, restoring also
     * makes the camera touchable again.
     */
    private void hideMenu(boolean hide) {
        if (leftCamera && !isJiesuan) {
            hideLeftMenu(hide);
            mMenuRight.setVisible(!hide);

            hideBottomPanel(hide);
            hideIndicator(hide);
            panes[index].setVisible(!hide);
            showRigthPanel(!hide);
        }
        if (leftCamera && isJiesuan) {
            hideLeftMenu(hide);
            camera.setVisible(!hide);

            mMenuHouse.setVisible(!hide);
            mMenuPhoto.setVisible(!hide);
            if (!hide)
                camera.setTouchable(Touchable.enabled);
        }
        // camera is null until showCamera first runs, so this case never applies before the
        // isJiesuan mode.
        if (!leftCamera && camera != null) {
            hideLeftMenu(hide);
            mMenuHouse.setVisible(!hide);
            mMenuPhoto.setVisible(!hide);
            if (!hide)
                camera.setTouchable(Touchable.enabled);
        }
    }

    private void hideLeftMenu(boolean hide) {
        mMenuHome.setVisible(!hide);
        mMenuMusic.setVisible(!hide);
        mMenuCamera.setVisible(!hide);
        mMenuMenu.setVisible(!hide);
        mMenuChange.setVisible(!hide);
        mMidGroup.setVisible(!hide);
        // The logo is the inverse of the menu: it appears only while the menus are hidden.
        logo.setVisible(hide);
    }

    private void hideBottomPanel(boolean hide) {
        iconBtnGroup.setVisible(!hide);
    }

    /**
     * Showing resets every dot and leaves only the current category's dot visible; hiding hides
     * both the dots and their backgrounds.
     */
    private void hideIndicator(boolean hide) {
        if (!hide) {
            for (TImage dot : dotBgs)
                dot.visiable();
            for (byte i = 0; i < dots.length; i++)
                dots[i].setVisible(false);
            dots[index].setVisible(true);
        } else {
            for (TImage dot : dots)
                dot.hide();
            for (TImage dot : dotBgs)
                dot.hide();
        }
    }

    /**
     * All five left buttons start at the same top-left corner, with mMenuChange one height lower.
     * mMenuMenu is added after home, music and camera, so it draws over them until the menu opens.
     */
    private void makeLeftMenu() {
        mMenuHome = new TImage(getCommon("commonl_button_home.png"));
        mMenuHome.setPosition(MyGame.offX + 20, MyGame.HEIGHT - MyGame.offY - 20, Align.topLeft);
        addActor(mMenuHome);

        mMenuMusic = new TImage(getCommon(getMusicImg()));
        mMenuMusic.setPosition(MyGame.offX + 20, MyGame.HEIGHT - MyGame.offY - 20, Align.topLeft);
        addActor(mMenuMusic);

        mMenuCamera = new TImage(getCommon("common_button_camera.png"));
        mMenuCamera.setPosition(MyGame.offX + 20, MyGame.HEIGHT - MyGame.offY - 20, Align.topLeft);
        addActor(mMenuCamera);

        mMenuMenu = new TImage(getCommon("common_button_menu.png"));
        mMenuMenu.setPosition(MyGame.offX + 20, MyGame.HEIGHT - MyGame.offY - 20, Align.topLeft);
        addActor(mMenuMenu);

        mMenuChange = new TImage(getCommon("commonl_button_huazhuang.png"));
        mMenuChange.setPosition(MyGame.offX + 20, MyGame.HEIGHT - MyGame.offY - 20 - mMenuChange.getHeight(), Align.topLeft);
        addActor(mMenuChange);

        mMenuPhoto = new TImage(getCommon("common_button_zhaoxiangguan.png")).pos(MyGame.WIDTH - MyGame.offX - 10,
                MyGame.HEIGHT - MyGame.offY - 20 - mMenuChange.getHeight(), Align.topRight).addTo(this).hide().origonCenter();
        // The change and photo buttons keep a ClickMenu permanently; home, music and camera get
        // one only while the menu is open.
        mMenuChange.addListener(new ClickMenu());
        mMenuPhoto.addListener(new ClickMenu());

        mMenuHome.setOrigin(Align.center);
        mMenuMusic.setOrigin(Align.center);
        mMenuCamera.setOrigin(Align.center);
        mMenuChange.setOrigin(Align.center);

        mMenuMenu.addListener(new ClickListener() {
            // Toggle state kept per listener instance.
            boolean isOpen = false;
            boolean isMoving = false;

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MyTools.button();
                // isMoving is true while the open or close animation runs, and taps during that
                // time are ignored.
                if (isMoving) return;
                isMoving = true;
                if (!isOpen) {
                    isOpen = true;
                    mMenuMenu.setDrawable(new TextureRegionDrawable(new TextureRegion(getCommon("common_button_menu01.png"))));
                    // Opening moves home right by its width plus 10, music down by one step of
                    // height plus 10, and camera and change down by two steps; a 100-tall camera
                    // moves down 220.
                    mMenuHome.addAction(Actions.moveBy(mMenuHome.getWidth() + 10, 0, 0.5f, Interpolation.swingOut));
                    mMenuMusic.addAction(Actions.moveBy(0, -mMenuMusic.getHeight() - 10, 0.5f, Interpolation.swingOut));
                    mMenuCamera.addAction(sequence(Actions.moveBy(0, -mMenuCamera.getHeight() - 10f
                            + (-mMenuCamera.getHeight() - 10f), 0.5f, Interpolation.swingOut),
                            run(new Runnable() {
                                @Override
                                public void run() {
                                    isMoving = false;

                                    // Listeners are added only after the move finishes, so the
                                    // stacked buttons cannot be tapped while still hidden.
                                    mMenuHome.addListener(new ClickMenu());
                                    mMenuMusic.addListener(new ClickMenu());
                                    mMenuCamera.addListener(new ClickMenu());
                                }
                            })));
                    mMenuChange.addAction(Actions.moveBy(0, -mMenuChange.getHeight() - 10f + (-mMenuChange.getHeight() - 10f), 0.5f, Interpolation.swingOut));
                } else {
                    mMenuMenu.setDrawable(new TextureRegionDrawable(new TextureRegion(getCommon("common_button_menu.png"))));
                    // Closing reverses each move by the same amount.
                    mMenuHome.addAction(Actions.moveBy(-(mMenuHome.getWidth() + 10f), 0, 0.5f, Interpolation.swingIn));
                    mMenuMusic.addAction(Actions.moveBy(0, -(-mMenuMusic.getHeight() - 10), 0.5f, Interpolation.swingIn));
                    mMenuCamera.addAction(sequence(Actions.moveBy(0, -(-mMenuCamera.getHeight() - 10)
                                    + (-(-mMenuCamera.getHeight() - 10)), 0.5f, Interpolation.swingIn),
                            run(new Runnable() {
                                @Override
                                public void run() {
                                    isMoving = false;

                                    // clearListeners removes the ClickMenu listeners added on
                                    // open, along with any other listener on those buttons.
                                    mMenuHome.clearListeners();
                                    mMenuMusic.clearListeners();
                                    mMenuCamera.clearListeners();
                                }
                            })));
                    mMenuChange.addAction(Actions.moveBy(0, -(-mMenuChange.getHeight() - 10) + (-(-mMenuChange.getHeight() - 10)), 0.5f, Interpolation.swingIn));
                    // isOpen flips at once, while isMoving stays true until the camera move ends.
                    isOpen = false;
                }
            }
        });
    }

    /**
     * Creates the pulsing camera on first use and shows it on later calls. It always leaves the
     * camera untouchable; hideMenu(false) or the coin payout enables it.
     */
    private void showCamera() {
        if (camera != null) {
            camera.visiable();
        } else {
            camera = new TImage(getCommon("jiesuan_button_zhaoxiang.png"));
            camera.addTo(this).pos(270.38324f, 51.09793f).origonCenter();
            camera.addAction(forever(sequence(scaleTo(1.2f, 1.2f, 0.2f), scaleTo(1f, 1f, 0.2f), delay(2f))));
            camera.isButton(new TImage.TClickListener() {
                @Override
                public void onClicked() {
                    MyTools.camera();
                    // Marks the capture as coming from this camera, so draw shows the camera again
                    // afterwards.
                    leftCamera = false;
                    isFlash = true;
                    clickedCamera = true;
                    camera.hide();
                }
            });
        }
        camera.setTouchable(Touchable.disabled);
    }

    /**
     * Confirmation pop-up built the same way as the other dialogs; its single button removes the
     * dimming image and the dialog.
     */
    private void makeSaveSuccessDialog() {
        final TImage alpha = makeAlphaImage().addTo(this);
        final Group group = new Group();
        group.setSize(MyGame.WIDTH, MyGame.HEIGHT);
        group.setOrigin(Align.center);

        NinePatch ninePatch = new NinePatch(getCommon("common_tankuang.png"), 93, 93, 93, 93);
        new TImage(ninePatch).size(500, 350).toCenterOf(group).addTo(group).origonCenter().offsetY(40);
        NativeLabel label = new NativeLabel("Success! The picture that created has been added to you Photos Album!", MyGame.defaultFont());
        label.setSize(420, 200);
        label.setWrap(true);
        label.setAlignment(Align.center);
        label.setFontScale(1.4f);
        label.setPosition(191.12714f, 529.8085f);
        label.setColor(Color.valueOf("#561718"));
        group.addActor(label);
        new TImage(getCommon("common_anniu_ok.png")).addTo(group).pos(327.06158f, 460.89532f).origonCenter()
                .isButton(new TImage.TClickListener() {
                    @Override
                    public void onClicked() {
                        alpha.remove();
                        group.remove();
                    }
                });

        group.setScale(0f);
        addActor(group);
        group.addAction(alpha(0f));
        group.addAction(sequence(alpha(1f, 0.2f), scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
    }

    /**
     * Picks the sound icon that matches the current music setting.
     */
    public String getMusicImg() {
        return MyGame.getMusic() ? "common_button_sound.png" : "common_button_sound01.png";
    }

    /**
     * Shared click handler for the left menu and photo buttons. It bounces the touched button,
     * then picks the action by comparing the listener's actor with each menu field.
     */
    class ClickMenu extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            MyTools.button();
            final Actor actor = event.getListenerActor();
            // The action runs after the 0.2 s bounce, so screen changes and toggles wait for it to
            // finish.
            event.getTarget().addAction(sequence(scaleTo(1.2f, 0.8f, 0.1f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                @Override
                public void run() {
                    if (mMenuHome.equals(actor)) {
                        parent.backToHome();
                    } else if (mMenuMusic.equals(actor)) {
                        String src;
                        if (MyGame.getMusic()) {
                            MyGame.setMusic(false);
                            MyTools.stopMusic("music_game");
                            src = "common_button_sound01.png";
                        } else {
                            MyGame.setMusic(true);
                            MyTools.playMusic("music_game");
                            src = "common_button_sound.png";
                        }
                        mMenuMusic.setDrawable(new TextureRegionDrawable(new TextureRegion(getCommon(src))));
                    } else if (mMenuCamera.equals(actor)) {
                        MyTools.camera();
                        // Sets the same flags as the pulsing camera, but with leftCamera true,
                        // which changes what hideMenu hides.
                        isFlash = true;
                        leftCamera = true;
                    } else if (mMenuChange.equals(actor)) {
                        // Saves the girl's zoom and position before the parent switches to the
                        // paint view.
                        getPreState();
                        parent.showPaint(false);
                    } else if (mMenuPhoto.equals(actor)) {
                        getPreState();
                        parent.showPhoto(false);
                    }
                }
            })));
            super.clicked(event, x, y);
        }
    }

    /**
     * Strip of the five icons that turns horizontal drags into category steps. Its capture
     * listener sees each touch before the icons' own listeners do.
     */
    private class HorizontalScrollPane extends HorizontalGroup {
        public float lastX;
        public Image[] images;

        public HorizontalScrollPane(Image[] images) {
            this.images = images;
            for (int i = 0; i < this.images.length; i++) {
                addActor(this.images[i]);
            }
            addCaptureListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer != 0)
                        return false;
                    lastX = x;
                    hasScroll = false;
                    return true;
                }


                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (hasScroll)
                        return;
                    float dis = x - lastX;
                    // The threshold is 0.6 of one icon step, space plus 117. With space 2, a drag
                    // of 71.4 units to the right selects the previous category and a drag to the
                    // left the next.
                    if (dis >= 0.6f * (getSpace() + 117)) {
                        index--;
                        lastX = x;
                        setIndex();
                        // Blocks further steps until the next touch-down, so one drag moves one
                        // category.
                        hasScroll = true;
                    } else if (dis <= -0.6f * (getSpace() + 117)) {
                        index++;
                        lastX = x;
                        setIndex();
                        hasScroll = true;
                    }
                }
            });
        }
    }

    /**
     * Called by MyScreen.dispose when the screen is discarded.
     */
    @Override
    public void dispose() {
        // Frees only the ShapeRenderer that the flash actors share.
        shapeRenderer.dispose();
    }
}
