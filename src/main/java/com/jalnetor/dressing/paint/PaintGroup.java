/*
 * Builds and drives a seven-page painting panel laid over the root group passed in (kept as girl),
 * whose named child images it restyles. Each page is a Group of atlas images placed from postions.
 * Pages 1 to 5 also hold draggable brush and eraser images, whose touch listeners send
 * maskPaintDown, maskPaintDrag and maskPaintUp calls to the PaintMaskActor objects in
 * Dressing.commonAssets. Twelve right-hand ScrollPanes of LockPaintActor icons either apply a
 * texture, create a new current mask, or open a coin or video dialog. A horizontal swipe or the
 * arrow buttons change index and call setPoint, which shows one page and its dot; stepping past
 * the last page opens the end dialog, where the mPreConins flags are summed into a coin reward.
 * draw turns the isFlash and isCamera flags, set by the camera buttons, into a white flash, a
 * hideMenu(true) call and, on a later frame, a framebuffer capture handed to PopWindow before the
 * menus come back.
 */
package com.jalnetor.dressing.paint;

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
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ScreenUtils;
import com.jalnetor.dressing.CommonAssets;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.dressing.ThreeScreen;
import com.jalnetor.dressing.start.StartScreen;
import com.jalnetor.utils.MyAssetUtil;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyShapeActor;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.ccparticle.CCParticleActor;
import com.jalnetor.utils.graph.NumberTexture;
import com.jalnetor.utils.graph.PopWindow;
import com.jalnetor.utils.graph.TImage;
import com.jalnetor.utils.graph.TImage.TClickListener;

import net.mwplay.nativefont.NativeLabel;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * Full-screen group that owns every page, pane, menu button and dialog it creates. The constructor
 * must receive the root group before initUI runs, and dispose releases the ShapeRenderer used by
 * the flash overlay.
 */
public class PaintGroup extends Group implements Disposable {
    /**
     * X of the last touch-down, or of the last page switch, seen by the capture listener; swipe
     * distance is measured from here, so resetting it after a switch lets one long drag step
     * several pages.
     */
    private float lastX;
    /**
     * Current page, 0 to 6. setPoint clamps it: 7 opens the end dialog and drops back to 6, and
     * any negative value becomes 0.
     */
    private byte index;
    /**
     * Icon actors per pane, 15 slots each; only the first paneSize[i] slots are filled, and the
     * null slots are skipped when the VerticalGroups are built.
     */
    private LockPaintActor[][] iconImgs;
    /**
     * One Group per imgNames row, each as large as this group; setPoint keeps only groups[index]
     * visible.
     */
    private Group[] groups;
    /**
     * Right-hand icon lists. Panes 0 and 1 open from page 0, pane i+2 opens for brush i, and panes
     * 10 and 11 open from the last page.
     */
    private ScrollPane[] panes;

    /**
     * Page indicator, one pair per page. The background dots are shown for every page, while only
     * dots[index] is shown on top of them.
     */
    private TImage[] dots, dotBgs;

    /**
     * Frame images: 0 and 1 are the two halves of the bottom bar meeting at the horizontal centre,
     * and 2 and 3 are the two halves of the right bar meeting at the vertical centre.
     */
    public TImage[] propBoxes;
    /**
     * Created lazily by showCamera the first time the end dialog's save button runs; null before
     * that, which hideMenu checks.
     */
    private TImage camera;
    /**
     * Screen that supplies textures, atlas regions and its own girl group, and performs the screen
     * changes.
     */
    private ThreeScreen parent;

    /**
     * Brush sprites, indexed like brushNames. Each is named with its index as text so the page
     * listeners can parse it back into an int.
     */
    TImage[] brushImgs;


    /**
     * Hidden during normal use; hideMenu(true) shows it and hideMenu(false) hides it, so it
     * appears only while the menus are hidden for a capture.
     */
    private TImage logo;
    private TImage mMenuHome, mMenuMusic, mMenuMenu, mMenuCamera, mMenuChange, mMenuPhoto, mMenuLeft, mMenuRight, mMenuHouse;


    /**
     * Pane that was visible when hideMenu(true) ran. hideMenu(false) shows it again and then sets
     * this back to null.
     */
    ScrollPane pane;

    /**
     * girl is assigned before initUI because initUI immediately reads girl's hairAfterBathe child.
     */
    public PaintGroup(ThreeScreen parent, Group root) {
        this.parent = parent;
        girl = root;
        setSize(MyGame.WIDTH, MyGame.HEIGHT);
        initUI();
    }

    /**
     * Each time the group is shown, it calls playEffect("hi") and reloads the coin counter from
     * MyGame.getCoins(), so coins spent or earned on other screens show up here.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            MyTools.playEffect("hi");
        }
        if (visible) {
            // mCoins is created in a field initializer, so it already exists even if setVisible is
            // called from a superclass constructor path after initialisation.
            mCoins.setNumber(MyGame.getCoins());
        }
    }

    /**
     * The asset manager's Texture from the folder named after the root actor's name.
     */
    private Texture getTexture(String texture) {
        // Thin wrapper used for the hair texture, which comes from the screen's asset manager and
        // not from the "paint" atlas that the other images use.
        return parent.getTexture(texture);
    }

    /**
     * Build order matters. initBoxs must run before showRigthPanel and showProBoxDown, which index
     * propBoxes. initBottom adds the pages and panes after the frames, so they are drawn above
     * them. getPreState needs panes to exist. The menus come last, so they are drawn on top of
     * everything else.
     */
    private void initUI() {
        // Removes any earlier children, so calling initUI again rebuilds the panel from scratch
        // and does not stack duplicates.
        clear();
        // Starts the hair slot on the texture that pane 0's first icon also applies: bigNames[0] +
        // "01.png" gives "makeup_hair01.png".
        girl.findActor("hairAfterBathe").setVisible(true);
        ((Image) girl.findActor("hairAfterBathe")).setDrawable(new TextureRegionDrawable(new TextureRegion(getTexture("makeup_hair01.png"))));
        initBoxs();
        showRigthPanel(true);
        showProBoxDown();
        initBottom();
        getPreState();

        makeLeftMenu();
        PopWindow.makeMiddleMenu(this, mMidGroup, mCoinShow, mCoins, mCoinNum);
        makeRightMenu();
    }

    private void initBoxs() {
        // Four slots: two bottom halves and two right halves.
        propBoxes = new TImage[4];
        propBoxes[0] = new TImage(MyTools.getCommon("common_daojulan_xia.png"));
        // The second bottom half uses the same texture mirrored horizontally, so the two halves
        // form one symmetric bar.
        TextureRegion flippedRegion = new TextureRegion(MyTools.getCommon("common_daojulan_xia.png"));
        flippedRegion.flip(true, false);
        propBoxes[1] = new TImage(flippedRegion);
        propBoxes[2] = new TImage(MyTools.getCommon("common_daojulan_you.png"));
        propBoxes[3] = new TImage(MyTools.getCommon("common_daojulan_you.png"));
        // The lower right half is the upper one flipped vertically; this second assignment
        // replaces the propBoxes[3] built just above.
        TextureRegion region = new TextureRegion(MyTools.getCommon("common_daojulan_you.png"));
        region.flip(false, true);
        propBoxes[3] = new TImage(region);

        // Origins sit on the edge where the two halves meet, so any scaling keeps that seam in
        // place.
        propBoxes[0].setOrigin(Align.bottomRight);
        propBoxes[1].setOrigin(Align.bottomLeft);
        // Each bottom half is stretched to half the width. Anchoring one by its bottom-right
        // corner and the other by its bottom-left corner, both at WIDTH/2, makes them meet at the
        // centre, raised by offY.
        propBoxes[0].setWidth(MyGame.WIDTH / 2);
        propBoxes[1].setWidth(MyGame.WIDTH / 2);
        propBoxes[0].setPosition(MyGame.WIDTH / 2, MyGame.offY, Align.bottomRight);
        propBoxes[1].setPosition(MyGame.WIDTH / 2, MyGame.offY, Align.bottomLeft);
        // Both right halves are anchored at the right edge minus offX. Index 2 hangs below
        // HEIGHT/2 by its top-right corner and index 3 sits above it by its bottom-right corner.
        propBoxes[2].setPosition(MyGame.WIDTH - MyGame.offX, MyGame.HEIGHT / 2, Align.topRight);
        propBoxes[3].setPosition(MyGame.WIDTH - MyGame.offX, MyGame.HEIGHT / 2, Align.bottomRight);
        // These names make the frames non-null targets, so drags that start on them are ignored by
        // the swipe test in initBottom.
        propBoxes[0].setName("propBoxes0");
        propBoxes[1].setName("propBoxes1");
        propBoxes[2].setName("propBoxes2");
        propBoxes[3].setName("propBoxes3");
        addActor(propBoxes[0]);
        addActor(propBoxes[1]);
        addActor(propBoxes[2]);
        addActor(propBoxes[3]);
    }


    /**
     * The show flag is not read. girl is always made visible and, over 0.1 s, scaled to 4.8 while
     * its bottom-centre moves to (WIDTH/2 + 61, offY - 2520), since 280 - 2800 = -2520.
     */
    public void show(boolean show) {
        girl.setVisible(true);
        girl.addAction(Actions.parallel(Actions.scaleTo(4.8f, 4.8f, 0.1f), Actions.moveToAligned(MyGame.WIDTH / 2 + 61, MyGame.offY + 280 - 2800, Align.bottom | Align.center, 0.1f)));
    }

    /**
     * Also called from every pane's overridden setVisible, so the right frame always follows the
     * last pane shown or hidden.
     */
    private void showRigthPanel(boolean show) {
        propBoxes[2].setVisible(show);
        propBoxes[3].setVisible(show);
    }


    /**
     * Used by the end dialog's save path and by hideMenu(true).
     */
    private void hideProBoxDown() {
        propBoxes[0].setVisible(false);
        propBoxes[1].setVisible(false);
    }

    /**
     * Public so other code can bring the bottom bar back; hideMenu(false) also uses it.
     */
    public void showProBoxDown() {
        propBoxes[0].setVisible(true);
        propBoxes[1].setVisible(true);
    }


    /**
     * Vertical gap between icons in each pane's VerticalGroup.
     */
    static final int offset_y = 30;
    /**
     * postions[page][column] is the offset of imgNames[page][column] from (WIDTH/2, offY). Each
     * row must be at least as long as its imgNames row; the row lengths 4, 9, 8, 6, 6, 4, 4 match
     * exactly.
     */
    short postions[][][] = {
            {{-292, 93}, {-292, 84}, {60, 81}, {47, 80}},
            {{91, -53}, {86, 112}, {184, 27}, {-300, 109}, {-213, 112}, {-213, 166}, {-43, 45}, {-98, 98}, {-45, 70}},
            {{91, -53}, {86, 112}, {184, 27}, {-290, 14}, {-286, 135}, {-230, 15}, {-170, 15}, {-110, 15}},
            {{91, -53}, {86, 112}, {184, 27}, {-230, 104}, {-230, 104}, {-230, 80}},
            {{91, -53}, {86, 112}, {184, 27}, {-237, 110}, {-251, 125}, {-200, 74}},
            {{91, -53}, {86, 112}, {184, 27}, {-166, -64}},
            {{75, 53}, {76, 110}, {-238, 21}, {-229, 118}},
    };


    /**
     * Base names of the brush sprites. The sprite at rest is name + "1.png", and for panes 2 to 6,
     * 8 and 9 the icon j swaps it to name + (j+1) + ".png".
     */
    String brushNames[] = {"makeup_yanxianbi_", "makeup_yanyingshua", "makeup_jiemaoshua01_", "makeup_jiemaoshua02_",
            "makeup_jiemaoshua03_", "makeup_huawen", "makeup_saihongshua_", "makeup_kouhong_"};

    /**
     * Resting offset of each brush from (WIDTH/2, offY). touchUp puts the brush back here after a
     * drag.
     */
    short brushPostions[][] = {
            {-300, 127},
            {-24, 111},
            {-230, 147},
            {-170, 147},
            {-110, 147},
            {-220, 100},
            {-185, 103},
            {-166, 120},
    };
    /**
     * Page that holds each brush: brushes 0 and 1 on page 1, brushes 2 to 4 on page 2, and brushes
     * 5, 6 and 7 on pages 3, 4 and 5.
     */
    byte brushToGroup[] = {1, 1, 2, 2, 2, 3, 4, 5};

    /**
     * Names of the page images hidden while a brush is held. Each name is an imgNames entry plus
     * its column, following the setName rule in initBottom; for example "makeup_yanxianbi_di.png3"
     * is imgNames[1][3].
     */
    String brushToReflectionNames[] = {"makeup_yanxianbi_di.png3", "makeup_yanyingshua_DI.png8",
            "makeup_jiemaoshua_di.png5", "makeup_jiemaoshua_di.png6", "makeup_jiemaoshua_di.png7",
            "makeup_huawen_di.png5", "makeup_saihongshua_di.png5", "makeup_kouhong_di.png3"};

    /**
     * The same eraser texture is placed once on each of pages 1 to 5 and named eraserName + 0..4,
     * which selects the mask families it clears.
     */
    String eraserName = "makeup_xiezhuangmian.png";
    /**
     * Offset of every eraser from (WIDTH/2, offY); 60 more is added to x when it is placed and
     * when it is put back.
     */
    short eraserPostion[] = {124, 106};


    /**
     * One row per page; each image is named with its file name plus its column index, so identical
     * files in one row still get distinct names.
     */
    private String[][] imgNames = {
            {"makeup_shuzi_di.png", "makeup_shuzi.png", "makeup_yanjing_di.png", "makeup_yanjing01.png"},
            {"makeup_xiazhuang_di.png", "makeup_xiazhuang.png", "makeup_xiezhuangmian_di.png",
                    "makeup_yanxianbi_di.png", "makeup_yanxianbigai_di.png", "makeup_yanxianbigai.png",
                    "makeup_yanying_di.png", "makeup_yanying.png", "makeup_yanyingshua_DI.png"},
            {"makeup_xiazhuang_di.png", "makeup_xiazhuang.png", "makeup_xiezhuangmian_di.png",
                    "makeup_jiemaogai_di.png", "makeup_jiemaogai.png", "makeup_jiemaoshua_di.png",
                    "makeup_jiemaoshua_di.png", "makeup_jiemaoshua_di.png"},
            {"makeup_xiazhuang_di.png", "makeup_xiazhuang.png", "makeup_xiezhuangmian_di.png",
                    "makeup_huawenxia_di.png", "makeup_huawen_xia.png", "makeup_huawen_di.png"},
            {"makeup_xiazhuang_di.png", "makeup_xiazhuang.png", "makeup_xiezhuangmian_di.png",
                    "makeup_saihong_di.png", "makeup_saihong.png", "makeup_saihongshua_di.png"},
            {"makeup_xiazhuang_di.png", "makeup_xiazhuang.png", "makeup_xiezhuangmian_di.png",
                    "makeup_kouhong_di.png"},
            {"makeup_daoju_toushi_di.png", "makeup_daoju_toushi.png", "makeup_erhuanjia_di.png", "makeup_erhuanjia.png"},
    };

    /**
     * Atlas prefix of each pane's icons. Icon j is prefix + two-digit (j+1) + ".png", so j = 0
     * gives "01" and j = 9 gives "10".
     */
    private String iconNames[] = {
            "makeup_icon_faxing",
            "makeup_eye",
            "makeup_icon_yanxian_yanse",
            "makeup_icon_yanying_yanse",
            "makeup_icon_jiemao_yanse",
            "makeup_icon_jiemao1_yanse",
            "makeup_icon_jiemao2_yanse",
            "makeup_icon_huawen_icon",
            "makeup_icon_saihong_caidan",
            "makeup_icon_kouhong_yanse",
            "makeup_icon_erhuan_",
            "Dress_icon_toushi_"
    };

    /**
     * Prefix of the textures applied by panes 0, 1, 7, 10 and 11, numbered the same way as the
     * icons; the other panes use brushNames.
     */
    private String bigNames[] = {
            "makeup_hair",
            "makeup_eye",
            "makeup_icon_yanxian_yanse",
            "makeup_icon_yanying_yanse",
            "makeup_icon_jiemao_yanse",
            "makeup_icon_jiemao1_yanse",
            "makeup_icon_jiemao2_yanse",
            "makeup_monster_huawen",
            "makeup_icon_saihong_caidan",
            "makeup_icon_kouhong_yanse",
            "makeup_monster_erhuan",
            "Dress_monster_toushi"
    };

    /**
     * Price shown and charged by makeCoinDialog, indexed by the locked item's getCol().
     */
    private int money[] = {1600, 1000, 1000, 1000, 1000, 1000, 1000, 1200, 1000, 1000, 1600, 2000};

    /**
     * Builds the pages, the indicator dots, the swipe listener, the icon panes, the brushes with
     * their paint listeners, and the erasers.
     */
    private void initBottom() {
        // The page count, and with it the dot count, comes from the number of imgNames rows (7).
        groups = new Group[imgNames.length];
        dots = new TImage[groups.length];
        dotBgs = new TImage[groups.length];
        // byte counters are enough here because every loop bound is below 128.
        for (byte i = 0; i < groups.length; i++) {
            groups[i] = new Group();
            // Every page covers the whole group at (0,0) with no scale, so page-local coordinates
            // equal this group's coordinates; the brush listener depends on this when it calls
            // this group's hit().
            groups[i].setBounds(0, 0, MyGame.WIDTH, MyGame.HEIGHT);
            groups[i].setVisible(false);
            addActor(groups[i]);
            for (byte j = 0; j < imgNames[i].length; j++) {
                TImage img = parent.getImageFormAtlas("paint", imgNames[i][j]);
                // Example: "makeup_shuzi.png" in column 1 becomes "makeup_shuzi.png1", the name
                // the page 0 listener switches on.
                img.setName(imgNames[i][j] + j);
                img.setPosition(MyGame.WIDTH * 0.5f + postions[i][j][0], MyGame.offY + postions[i][j][1]);
                groups[i].addActor(img);
                // On page 0 a touch on any image hides all panes. Only the images in column 1 or 3
                // then open pane 0 or 1 and set reward flags 0 or 1.
                if (i == 0) {
                    img.addListener(new InputListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            // Only the first finger is handled, so a second finger cannot start
                            // another action.
                            if (pointer != 0) {
                                return false;
                            }
                            MyTools.button();
                            for (byte i = 0; i < panes.length; i++) {
                                panes[i].setVisible(false);
                            }
                            switch (event.getTarget().getName()) {
                                case "makeup_shuzi.png1":
                                    mPreConins[0] = 4;
                                    panes[0].setVisible(true);
                                    break;
                                case "makeup_yanjing01.png3":
                                    mPreConins[1] = 4;
                                    panes[1].setVisible(true);
                                    break;
                            }
                            // InputListener's default touchDown returns false, so this listener
                            // gets no drag or up events for the touch.
                            return super.touchDown(event, x, y, pointer, button);
                        }
                    });
                }
                // On the last page, column 1 opens pane 11 and sets flag 3, and column 3 opens
                // pane 10 and sets flag 2.
                if (i == groups.length - 1) {
                    img.addListener(new InputListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            if (pointer != 0) {
                                return false;
                            }
                            MyTools.button();
                            for (byte i = 0; i < panes.length; i++) {
                                panes[i].setVisible(false);
                            }
                            switch (event.getTarget().getName()) {
                                case "makeup_daoju_toushi.png1":
                                    mPreConins[3] = 4;
                                    panes[11].setVisible(true);
                                    break;
                                case "makeup_erhuanjia.png3":
                                    mPreConins[2] = 4;
                                    panes[10].setVisible(true);
                                    break;
                            }
                            return super.touchDown(event, x, y, pointer, button);
                        }
                    });
                }
            }
            // Every page gets a background dot and a highlight dot; only the highlight of the
            // current page is shown.
            dotBgs[i] = new TImage(MyAssetUtil.getTexture(Dressing.commonAssets.assetManager,
                    "common", "common_daojulan_xia_yeshu02.png"));
            dots[i] = new TImage(MyAssetUtil.getTexture(Dressing.commonAssets.assetManager, "common",
                    "common_daojulan_xia_yeshu01.png"));
            dotBgs[i].setOrigin(Align.center);
            dots[i].setOrigin(Align.center);
            dotBgs[i].setAlign(Align.center);
            dots[i].setAlign(Align.center);
            addActor(dotBgs[i]);
            addActor(dots[i]);
            // The step between dots is the dot width plus 5, and dot 3 sits at WIDTH/2. With
            // 20-wide dots, dot 0 lands at WIDTH/2 - 75 and dot 6 at WIDTH/2 + 75.
            dotBgs[i].setPosition(MyGame.WIDTH / 2 - (dotBgs[i].getWidth() + 5) * 3 + (dotBgs[i].getWidth() + 5) * i,
                    MyGame.offY + 110);
            dots[i].setPosition(MyGame.WIDTH / 2 - (dotBgs[i].getWidth() + 5) * 3 + (dotBgs[i].getWidth() + 5) * i,
                    MyGame.offY + 110);
            dots[i].setVisible(false);
        }
        // Page 0 and its dot start visible; every other page was hidden when it was created.
        groups[0].setVisible(true);

        dots[0].setVisible(true);

        // Capture listener on the whole panel. Returning true from touchDown registers it for the
        // drag events that drive page swipes.
        addCaptureListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != 0) {
                    return false;
                }
                lastX = x;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Only drags whose target has no name count as swipes. Named actors such as page
                // images, brushes, erasers, icons and frames keep their own drags.
                if (event.getTarget().getName() == null) {
                    // The threshold is 40% of the usable width; with WIDTH 720 and offX 0 that is
                    // 288. Dragging right goes to the previous page and dragging left to the next.
                    if (x - lastX >= (MyGame.WIDTH - MyGame.offX * 2) * 0.4f) {
                        lastX = x;
                        index--;
                        setPoint();
                    } else if (x - lastX <= -(MyGame.WIDTH - MyGame.offX * 2) * 0.4f) {
                        lastX = x;
                        index++;
                        setPoint();
                    }
                }
            }
        });
        // Icon count of each pane; every value must be at most 15 (the second size of iconImgs)
        // and must have matching atlas regions.
        byte paneSize[] = {13, 8, 7, 8, 5, 5, 5, 9, 8, 8, 10, 10};
        VerticalGroup[] vertical = new VerticalGroup[12];
        panes = new ScrollPane[vertical.length];
        final int iconWidth = 82;
        iconImgs = new LockPaintActor[panes.length][15];
        for (byte i = 0; i < panes.length; i++) {
            this.setIconImgs(i, paneSize[i], iconWidth);
        }
        // Icons are added in ascending j, which sets their top-to-bottom order no matter which
        // order setIconImgs created them in.
        for (int i = 0; i < vertical.length; i++) {
            vertical[i] = new VerticalGroup();
            for (int j = 0; j < 15; j++) {
                if (iconImgs[i][j] != null) {
                    vertical[i].addActor(iconImgs[i][j]);
                }
            }
            // offset_y spacing between icons.
            vertical[i].space(offset_y);
            // Showing or hiding a pane also shows or hides the right frame. The code always hides
            // every pane before showing one for this reason; the reverse order would leave the
            // frame hidden.
            panes[i] = new ScrollPane(vertical[i]) {
                @Override
                public void setVisible(boolean visible) {
                    showRigthPanel(visible);
                    super.setVisible(visible);
                }
            };
            // Panes start hidden; Align.right places the pane's right-middle point at the right
            // edge and at half height.
            panes[i].setVisible(false);
            panes[i].setSize(92, 490);
            panes[i].setPosition(MyGame.WIDTH - MyGame.offX, MyGame.HEIGHT / 2, Align.right);
            addActor(panes[i]);
        }
        // Hides the right frame once more after all panes are built, so the panel opens with only
        // the bottom bar.
        showRigthPanel(false);

        brushImgs = new TImage[brushNames.length];
        // 画笔
        for (byte i = 0; i < brushToGroup.length; i++) {
            brushImgs[i] = parent.getImageFormAtlas("paint", brushNames[i] + "1.png");
            // The numeric name ("0" to "7") is what marks an actor as a brush: the page listener
            // drops any hit actor whose name does not parse as an int.
            brushImgs[i].setName(i + "");
            brushImgs[i].setPosition(brushPostions[i][0] + MyGame.WIDTH / 2, brushPostions[i][1] + MyGame.offY);
            // Centred origin, so the 90-degree turns of brushes 2 to 4 rotate them in place.
            brushImgs[i].origonCenter();
            // Each brush goes onto the page given by brushToGroup.
            groups[brushToGroup[i]].addActor(brushImgs[i]);
        }


        // One paint listener per page for pages 1 to 5 (k + 1). All five share the hitActor and
        // pos fields, which works because only one page is visible at a time.
        for (byte k = 0; k < 5; k++) {
            groups[k + 1].addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer != 0) {
                        return false;
                    }
                    try {
                        // hit() here is this group's, given the page's x and y; that is valid
                        // because the pages sit at (0,0) unscaled. If the topmost actor is not a
                        // TImage, the cast throws and the touch is dropped.
                        hitActor = (TImage) hit(x, y, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }

                    // A null hit means empty space, so the touch is refused.
                    if (hitActor != null) {
                        MyTools.button();
                        for (byte i = 0; i < panes.length; i++) {
                            panes[i].setVisible(false);
                        }
                        // If the hit actor's name is not a number (for example a page image or an
                        // eraser), parseInt throws and the touch is refused; all panes have
                        // already been hidden by then.
                        byte name = 0;
                        try {
                            name = (byte) Integer.parseInt(hitActor.getName());
                        } catch (Exception e) {
                            return false;
                        }
                        // Brush i opens pane i + 2, for example brush 0 opens pane 2.
                        panes[name + 2].setVisible(true);
                        // Hides the page image matching this brush while it is held; touchUp shows
                        // it again.
                        groups[brushToGroup[name]].findActor(brushToReflectionNames[name]).setVisible(false);
                        // Stored for now; replaced by the brush's own corner once a mask exists.
                        pos.set(x, y);
                        // For brush i, a current mask named (i + 2) as text is kept as is. Any
                        // other mask, or none, is replaced by a default mask from that brush's
                        // family (entry 1, or entry 0 for brush 5), and reward flag 4 + i is set.
                        switch (name) {

                            case 0:
                                if (Dressing.commonAssets.mCurrentMask != null && Dressing.commonAssets.mCurrentMask.getName().equals("2")) {

                                } else {
                                    mPreConins[4] = 4;
                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.mYanxians.get(1);
                                }

                                break;
                            case 1:
                                if (Dressing.commonAssets.mCurrentMask != null && Dressing.commonAssets.mCurrentMask.getName().equals("3")) {

                                } else {
                                    mPreConins[5] = 4;
                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.mYanyings.get(1);
                                }

                                break;
                            case 2:
                                // Brushes 2 to 4 turn 90 degrees while held; touchUp turns them
                                // back by -90.
                                hitActor.addAction(Actions.rotateBy(90, 0.2f));
                                if (Dressing.commonAssets.mCurrentMask != null && Dressing.commonAssets.mCurrentMask.getName().equals("4")) {

                                } else {
                                    mPreConins[6] = 4;
                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.mJiemao1s.get(1);
                                }

                                break;
                            case 3:
                                hitActor.addAction(Actions.rotateBy(90, 0.2f));
                                if (Dressing.commonAssets.mCurrentMask != null && Dressing.commonAssets.mCurrentMask.getName().equals("5")) {

                                } else {

                                    mPreConins[7] = 4;
                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.mJiemao2s.get(1);
                                }

                                break;
                            case 4:
                                hitActor.addAction(Actions.rotateBy(90, 0.2f));
                                if (Dressing.commonAssets.mCurrentMask != null && Dressing.commonAssets.mCurrentMask.getName().equals("6")) {

                                } else {

                                    mPreConins[8] = 4;
                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.mJiemao3s.get(1);
                                }

                                break;
                            case 5:
                                if (Dressing.commonAssets.mCurrentMask != null && Dressing.commonAssets.mCurrentMask.getName().equals("7")) {

                                } else {

                                    mPreConins[9] = 4;
                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.mWenshens.get(0);
                                }

                                break;
                            case 6:
                                if (Dressing.commonAssets.mCurrentMask != null && Dressing.commonAssets.mCurrentMask.getName().equals("8")) {

                                } else {
                                    mPreConins[10] = 4;
                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.mSaihongs.get(1);
                                }

                                break;
                            case 7:
                                if (Dressing.commonAssets.mCurrentMask != null && Dressing.commonAssets.mCurrentMask.getName().equals("9")) {

                                } else {
                                    mPreConins[11] = 4;

                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.mKouhongs.get(1);
                                }

                                break;
                        }
                        // A mask is needed before any painting. setClear(false) puts it in paint
                        // mode, while the erasers use true, and the stroke starts at the brush's
                        // bottom-left corner. The loop effect started here is stopped in touchUp.
                        if (Dressing.commonAssets.mCurrentMask != null) {
                            MyTools.playEffectLoop("effect_tumo");
                            pos.set(hitActor.getX(), hitActor.getY());
                            Dressing.commonAssets.mCurrentMask.setClear(false);
                            Dressing.commonAssets.mCurrentMask.maskPaintDown(pos.x, pos.y);
                        }
                        // Returning true keeps the drag and up events coming to this listener.
                        return true;
                    } else {
                        return false;
                    }

                }

                // The brush follows the finger by its centre. Each drag paints from the previous
                // point in pos, shifted by a per-brush offset, and then pos moves to the new
                // point.
                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    super.touchDragged(event, x, y, pointer);
                    // A null name is never set on brushes; this guard keeps drags from unrelated
                    // hits out.
                    if (hitActor != null && hitActor.getName() != null) {
                        Vector2 v = new Vector2(x, y);
                        hitActor.setPosition(v.x, v.y, Align.center);
                        if (Dressing.commonAssets.mCurrentMask != null) {
                            byte name = 0;
                            try {
                                name = (byte) Integer.parseInt(hitActor.getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            switch (name) {
                                case 0:
                                    // Example for brush 0: with pos at (300, 200) and a 60-wide
                                    // brush, the segment point is (270, 200).
                                    Dressing.commonAssets.mCurrentMask.maskPaintDrag(pos.x - hitActor.getWidth() / 2, pos.y);
                                    // The mask's box is mapped into this group's space, so it can
                                    // be compared with the brush's box; while they overlap,
                                    // MyTools.playLoop() is called.
                                    if (boxToLocal(Dressing.commonAssets.mCurrentMask.box).overlaps(hitActor.box)) {
                                        MyTools.playLoop();
                                    }

                                    break;
                                case 1:
                                    Dressing.commonAssets.mCurrentMask.maskPaintDrag(pos.x - hitActor.getWidth() / 2, pos.y + 20);
                                    if (boxToLocal(Dressing.commonAssets.mCurrentMask.box).overlaps(hitActor.box)) {
                                        MyTools.playLoop();
                                    }

                                    break;
                                case 2:
                                case 3:
                                case 4:
                                    // Brushes 2 to 4 are rotated, so their height offsets x and
                                    // their width offsets y, plus 10 in x.
                                    Dressing.commonAssets.mCurrentMask.maskPaintDrag(pos.x - hitActor.getHeight() / 2 + 10, pos.y - hitActor.getWidth() / 2);
                                    if (boxToLocal(Dressing.commonAssets.mCurrentMask.box).overlaps(hitActor.box)) {
                                        MyTools.playLoop();
                                    }

                                    break;
                                case 5:
                                    Dressing.commonAssets.mCurrentMask.maskPaintDrag(pos.x - hitActor.getWidth() / 2, pos.y);
                                    if (boxToLocal(Dressing.commonAssets.mCurrentMask.box).overlaps(hitActor.box)) {
                                        MyTools.playLoop();
                                    }

                                    break;
                                case 6:
                                    Dressing.commonAssets.mCurrentMask.maskPaintDrag(pos.x - hitActor.getWidth() / 2, pos.y);
                                    if (boxToLocal(Dressing.commonAssets.mCurrentMask.box).overlaps(hitActor.box)) {
                                        MyTools.playLoop();
                                    }

                                    break;
                                case 7:
                                    // Brush 7 is offset upward by half its height minus 28 and not
                                    // by width.
                                    Dressing.commonAssets.mCurrentMask.maskPaintDrag(pos.x, pos.y + hitActor.getHeight() / 2 - 28);
                                    if (boxToLocal(Dressing.commonAssets.mCurrentMask.box).overlaps(hitActor.box)) {
                                        MyTools.playLoop();
                                    }

                                    break;
                            }
                        }
                        // The current finger point becomes the start of the next segment.
                        pos.set(v);
                    }
                }

                // Ends the stroke: shows the hidden image again, puts the brush back at its
                // resting place, lifts the mask stroke, and turns brushes 2 to 4 back.
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    if (hitActor != null && hitActor.getName() != null) {
                        // Unlike the other handlers there is no try here, which relies on
                        // touchDown having accepted only numeric names.
                        byte name = (byte) Integer.parseInt(hitActor.getName());
                        groups[brushToGroup[name]].findActor(brushToReflectionNames[name]).setVisible(true);
                        // Moves the actor hit by this touch back to its resting offset from
                        // brushPostions.
                        event.getTarget()
                                .setPosition(brushPostions[name][0] + MyGame.WIDTH / 2, brushPostions[name][1] + MyGame.offY);
                        if (Dressing.commonAssets.mCurrentMask != null) {
                            // The position is read after the move home, so maskPaintUp gets the
                            // brush's resting corner.
                            pos.set(hitActor.getX(), hitActor.getY());
                            Dressing.commonAssets.mCurrentMask.maskPaintUp(pos.x, pos.y);
                            byte name2 = 0;
                            try {
                                name2 = (byte) Integer.parseInt(hitActor.getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            // Matches playEffectLoop("effect_tumo") in touchDown.
                            MyTools.stopEffectLoop("effect_tumo");

                            switch (name2) {
                                case 2:
                                case 3:
                                case 4:
                                    hitActor.addAction(Actions.rotateBy(-90, 0.2f));
                                    break;
                            }
                        }
                    }

                    // Cleared so a later drag cannot act on a brush that is no longer held.
                    hitActor = null;
                }
            });
        }


        // One eraser per page 1 to 5, added as groups[i + 1].
        for (byte i = 0; i < 5; i++) {
            TImage img = parent.getImageFormAtlas("paint", eraserName);
            // The suffix 0 to 4 selects the mask families this eraser clears in all three
            // handlers.
            img.setName(eraserName + i);
            img.setPosition(eraserPostion[0] + MyGame.WIDTH / 2 + 60, eraserPostion[1] + MyGame.offY);
            img.addListener(new InputListener() {
                // Each eraser listener has its own pos; the shared fields are posMian and hitMian.
                Vector2 pos = new Vector2();

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer != 0) {
                        return false;
                    }
                    MyTools.button();
                    for (byte i = 0; i < panes.length; i++) {
                        panes[i].setVisible(false);
                    }
                    // The eraser jumps so its centre is under the finger: the touch point is
                    // converted from the eraser's own space into the page's space, then used with
                    // Align.center.
                    hitMian = event.getListenerActor();
                    posMian.set(x, y);
                    // localToParentCoordinates returns its argument, so posMian becomes a new copy
                    // here on each event.
                    posMian = hitMian.localToParentCoordinates(posMian.cpy());
                    hitMian.setPosition(posMian.x, posMian.y, Align.center);
                    // Started on every eraser press and stopped in touchUp.
                    MyTools.playEffectLoop("effect_camo");
                    switch (hitMian.getName()) {
                        case "makeup_xiezhuangmian.png0":
                            // Erasers 0 to 4 set reward flags 12 to 16.
                            mPreConins[12] = 4;
                            // Strokes use the eraser's centre, for example (100, 60) for a 40 by
                            // 40 eraser at (80, 40).
                            pos.set(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                            for (PaintMaskActor actor : Dressing.commonAssets.mYanxians.values()) {
                                // setClear(true) switches each mask to erase mode, and every mask
                                // in the family gets the same stroke, so one pass clears every
                                // colour of that kind.
                                actor.setClear(true);
                                actor.maskPaintDown(pos.x, pos.y);
                            }
                            for (PaintMaskActor actor : Dressing.commonAssets.mYanyings.values()) {
                                actor.setClear(true);
                                actor.maskPaintDown(pos.x, pos.y);
                            }
                            break;
                        case "makeup_xiezhuangmian.png1":
                            mPreConins[13] = 4;

                            pos.set(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                            for (PaintMaskActor actor : Dressing.commonAssets.mJiemao1s.values()) {
                                actor.setClear(true);
                                actor.maskPaintDown(pos.x, pos.y);
                            }

                            for (PaintMaskActor actor : Dressing.commonAssets.mJiemao2s.values()) {
                                actor.setClear(true);
                                actor.maskPaintDown(pos.x, pos.y);
                            }

                            for (PaintMaskActor actor : Dressing.commonAssets.mJiemao3s.values()) {
                                actor.setClear(true);
                                actor.maskPaintDown(pos.x, pos.y);
                            }

                            break;
                        case "makeup_xiezhuangmian.png2":

                            mPreConins[14] = 4;
                            pos.set(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                            for (PaintMaskActor actor : Dressing.commonAssets.mWenshens.values()) {
                                actor.setClear(true);
                                actor.maskPaintDown(pos.x, pos.y);
                            }


                            break;
                        case "makeup_xiezhuangmian.png3":
                            mPreConins[15] = 4;

                            pos.set(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                            for (PaintMaskActor actor : Dressing.commonAssets.mSaihongs.values()) {
                                actor.setClear(true);
                                actor.maskPaintDown(pos.x, pos.y);
                            }


                            break;
                        case "makeup_xiezhuangmian.png4":
                            mPreConins[16] = 4;
                            pos.set(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                            for (PaintMaskActor actor : Dressing.commonAssets.mKouhongs.values()) {
                                actor.setClear(true);
                                actor.maskPaintDown(pos.x, pos.y);
                            }

                            break;
                    }
                    return true;
                }

                // Ends the eraser stroke: puts the eraser back, re-centres it on the release
                // point, stops the loop effect, and lifts every mask in the same families.
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // event.getTarget() is the eraser itself, since the eraser has no children.
                    event.getTarget().setPosition(eraserPostion[0] + MyGame.WIDTH / 2 + 60, eraserPostion[1] + MyGame.offY);
                    hitMian = event.getListenerActor();
                    posMian.set(x, y);
                    posMian = hitMian.localToParentCoordinates(posMian.cpy());
                    hitMian.setPosition(posMian.x, posMian.y, Align.center);
                    // Matches playEffectLoop("effect_camo") in touchDown.
                    MyTools.stopEffectLoop("effect_camo");
                    // The same name-to-family mapping as touchDown, so each stroke is closed on
                    // the masks it was opened on.
                    switch (hitMian.getName()) {
                        case "makeup_xiezhuangmian.png0":
                            for (PaintMaskActor actor : Dressing.commonAssets.mYanxians.values()) {
                                actor.maskPaintUp(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                            }

                            for (PaintMaskActor actor : Dressing.commonAssets.mYanyings.values()) {
                                actor.maskPaintUp(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                            }
                            break;
                        case "makeup_xiezhuangmian.png1":
                            for (PaintMaskActor actor : Dressing.commonAssets.mJiemao1s.values()) {
                                actor.maskPaintUp(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                            }
                            for (PaintMaskActor actor : Dressing.commonAssets.mJiemao2s.values()) {
                                actor.maskPaintUp(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                            }
                            for (PaintMaskActor actor : Dressing.commonAssets.mJiemao3s.values()) {
                                actor.maskPaintUp(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                            }

                            break;
                        case "makeup_xiezhuangmian.png2":

                            for (PaintMaskActor actor : Dressing.commonAssets.mWenshens.values()) {
                                actor.maskPaintUp(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                            }


                            break;
                        case "makeup_xiezhuangmian.png3":
                            for (PaintMaskActor actor : Dressing.commonAssets.mSaihongs.values()) {

                                actor.maskPaintUp(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                            }


                            break;
                        case "makeup_xiezhuangmian.png4":
                            for (PaintMaskActor actor : Dressing.commonAssets.mKouhongs.values()) {

                                actor.maskPaintUp(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                            }

                            break;
                    }
                }

                // Keeps the eraser centred under the finger and extends the erase stroke on every
                // mask of its families.
                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    hitMian = event.getListenerActor();
                    posMian.set(x, y);
                    posMian = hitMian.localToParentCoordinates(posMian.cpy());
                    hitMian.setPosition(posMian.x, posMian.y, Align.center);


                    // Same name-to-family mapping as touchDown and touchUp.
                    switch (hitMian.getName()) {
                        case "makeup_xiezhuangmian.png0":
                            for (PaintMaskActor actor : Dressing.commonAssets.mYanxians.values()) {
                                actor.maskPaintDrag(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                                if (Dressing.commonAssets.mCurrentMask != null) {
                                    // The overlap test compares the current mask's box with
                                    // hitActor, the brush last tracked by the page listeners, not
                                    // with this eraser.
                                    if (boxToLocal(Dressing.commonAssets.mCurrentMask.box).overlaps(hitActor.box)) {
                                        MyTools.playLoop();
                                    }
                                }
                            }

                            for (PaintMaskActor actor : Dressing.commonAssets.mYanyings.values()) {
                                actor.maskPaintDrag(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                                if (Dressing.commonAssets.mCurrentMask != null) {
                                    if (boxToLocal(Dressing.commonAssets.mCurrentMask.box).overlaps(hitActor.box)) {
                                        MyTools.playLoop();
                                    }
                                }
                            }

                            break;
                        case "makeup_xiezhuangmian.png1":
                            for (PaintMaskActor actor : Dressing.commonAssets.mJiemao1s.values()) {
                                actor.maskPaintDrag(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                                if (Dressing.commonAssets.mCurrentMask != null) {
                                    if (boxToLocal(Dressing.commonAssets.mCurrentMask.box).overlaps(hitActor.box)) {
                                        MyTools.playLoop();
                                    }
                                }
                            }

                            for (PaintMaskActor actor : Dressing.commonAssets.mJiemao2s.values()) {
                                actor.maskPaintDrag(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                                if (Dressing.commonAssets.mCurrentMask != null) {
                                    if (boxToLocal(Dressing.commonAssets.mCurrentMask.box).overlaps(hitActor.box)) {
                                        MyTools.playLoop();
                                    }
                                }
                            }


                            for (PaintMaskActor actor : Dressing.commonAssets.mJiemao3s.values()) {
                                actor.maskPaintDrag(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                                if (Dressing.commonAssets.mCurrentMask != null) {
                                    if (boxToLocal(Dressing.commonAssets.mCurrentMask.box).overlaps(hitActor.box)) {
                                        MyTools.playLoop();
                                    }
                                }
                            }


                            break;
                        case "makeup_xiezhuangmian.png2":
                            for (PaintMaskActor actor : Dressing.commonAssets.mWenshens.values()) {
                                actor.maskPaintDrag(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                                if (Dressing.commonAssets.mCurrentMask != null) {
                                    if (boxToLocal(Dressing.commonAssets.mCurrentMask.box).overlaps(hitActor.box)) {
                                        MyTools.playLoop();
                                    }
                                }
                            }

                            break;
                        case "makeup_xiezhuangmian.png3":
                            for (PaintMaskActor actor : Dressing.commonAssets.mSaihongs.values()) {
                                actor.maskPaintDrag(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                                if (Dressing.commonAssets.mCurrentMask != null) {
                                    if (boxToLocal(Dressing.commonAssets.mCurrentMask.box).overlaps(hitActor.box)) {
                                        MyTools.playLoop();
                                    }
                                }
                            }

                            break;
                        case "makeup_xiezhuangmian.png4":
                            for (PaintMaskActor actor : Dressing.commonAssets.mKouhongs.values()) {
                                actor.maskPaintDrag(hitMian.getX() + hitMian.getWidth() / 2, hitMian.getY() + hitMian.getHeight() / 2);
                                if (Dressing.commonAssets.mCurrentMask != null) {
                                    if (boxToLocal(Dressing.commonAssets.mCurrentMask.box).overlaps(hitActor.box)) {
                                        MyTools.playLoop();
                                    }
                                }
                            }
                            break;
                    }
                }
            });

            // Eraser i goes onto page i + 1, next to that page's brushes.
            groups[i + 1].addActor(img);
        }
    }

    /**
     * Maps a box given in parent.girl's local space into this group's space: the corner goes girl
     * to its parent to this group, and the size is multiplied by girl's scaleX.
     */
    private Rectangle boxToLocal(Rectangle box) {
        Vector2 v = new Vector2(box.x, box.y);
        v = parentToLocalCoordinates(parent.girl.localToParentCoordinates(v.cpy()).cpy());
        // Both sides use scaleX. At the 4.8 scale set by show(), a 10 by 5 box becomes 48 by 24.
        return new Rectangle(v.x, v.y, box.width * parent.girl.getScaleX(), box.height * parent.girl.getScaleX());
    }


    /**
     * Builds the icons of pane `paneIndex` from last to first. The pane still lists them first to
     * last, because its VerticalGroup is filled by ascending j.
     */
    private void setIconImgs(byte paneIndex, byte length, final int iconWidth) {

        // The VerticalGroup later adds these in ascending j, so the build order does not change
        // the on-screen order.
        for (int j = length - 1; j >= 0; j--) {
            TextureRegion region;
            // Example: pane 2, j = 0 gives "makeup_icon_yanxian_yanse01.png", and j = 12 gives
            // "makeup_icon_yanxian_yanse13.png".
            region = parent.getRegionFromAtlas("paint", iconNames[paneIndex] + (j <= 8 ? "0" : "") + (j + 1) + ".png");

            final String textureName;
            // Panes 0, 1, 7, 10 and 11 apply bigNames textures with the same two-digit number. The
            // others swap the brush sprite to brushNames[paneIndex - 2] + (j + 1) without padding;
            // for example pane 3, j = 0 gives "makeup_yanyingshua1.png".
            if (paneIndex < 2 || paneIndex > 9 || paneIndex == 7) {
                textureName = j <= 8 ? bigNames[paneIndex] + "0" + (j + 1) + ".png" : (bigNames[paneIndex] + (j + 1) + ".png");
            } else {
                textureName = brushNames[paneIndex - 2] + (j + 1) + ".png";
            }
            TextureRegionDrawable drawable = new TextureRegionDrawable(region);
            // Every icon is 82 wide; its height keeps the region's aspect ratio.
            drawable.setMinWidth(iconWidth);
            // Integer arithmetic truncates: a 100 by 150 region gives 150 * 82 / 100 = 123.
            drawable.setMinHeight(region.getRegionHeight() * iconWidth / region.getRegionWidth());
            // The icon's lock state comes from MyGame.getPaintState(paneIndex, j). touchUp
            // branches on getType(): 1 opens the video dialog, 2 opens the coin dialog, and any
            // other value applies the item.
            iconImgs[paneIndex][j] = new LockPaintActor(drawable, MyGame.getPaintState(paneIndex, j));
            iconImgs[paneIndex][j].setOrigin(Align.center);
            // "pane:index" names are non-null, so drags starting on icons do not switch pages.
            iconImgs[paneIndex][j].setName(paneIndex + ":" + j);
            // Copied into a final local because the inner Runnable needs it.
            final byte iconIndex = (byte) j;
            iconImgs[paneIndex][j].addListener(new InputListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    Actor act = event.getTarget().hit(x, y, true);
                    // The cast assumes the hit actor is the LockPaintActor itself.
                    if (act != null && act.isDescendantOf(event.getTarget()) && !act.hasActions()) {
                        final LockPaintActor item = (LockPaintActor) act;
                        switch (item.getType()) {
                            default:
                                // Squash and release: scaleBy(+0.3·sx, -0.2·sy) over 0.1 s and
                                // back, so from scale 1 it goes to 1.3 by 0.8 and returns to 1 by
                                // 1. Only after that does the Runnable apply the choice.
                                event.getTarget()
                                        .addAction(Actions.sequence(Actions.scaleBy(event.getTarget().getScaleX() * 0.3f,
                                                -event.getTarget().getScaleY() * 0.2f, 0.1f), Actions.scaleBy(-event.getTarget().getScaleX() * 0.3f,
                                                event.getTarget().getScaleY() * 0.2f, 0.1f),
                                                Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MyTools.playGood();
                                                        // Pane 0 changes the hair slot with a texture from
                                                        // the asset manager, not from the atlas.
                                                        if (paneIndex == 0) {
                                                            MyTools.playEffect("effect_huazhuang");
                                                            girl.findActor("hairAfterBathe").setVisible(true);
                                                            ((Image) girl.findActor("hairAfterBathe")).setDrawable(new TextureRegionDrawable(new TextureRegion(getTexture(textureName))));
                                                        } else if (paneIndex == 1) {
                                                            // Pane 1 gives both iris images the same atlas
                                                            // region.
                                                            MyTools.playEffect("effect_huazhuang");
                                                            girl.findActor("irisLeft").setVisible(true);
                                                            ((Image) girl.findActor("irisLeft")).setDrawable(new TextureRegionDrawable(parent.getRegionFromAtlas("paint", textureName)));
                                                            girl.findActor("irisRight").setVisible(true);
                                                            ((Image) girl.findActor("irisRight")).setDrawable(new TextureRegionDrawable(parent.getRegionFromAtlas("paint", textureName)));
                                                        } else if (paneIndex >= 2 && paneIndex <= 9) {
                                                            // Panes 2 to 9 map to brushes 0 to 7. Pane 7 keeps
                                                            // brush 5's sprite, and every pane in this range
                                                            // then replaces the current mask with a fresh one
                                                            // from its family.
                                                            if (paneIndex != 7) {
                                                                brushImgs[paneIndex - 2].setDrawable(new TextureRegionDrawable(parent.getRegionFromAtlas("paint", textureName)));
                                                            }
                                                            switch (paneIndex) {
                                                                case 2:
                                                                    // The factories get iconIndex + 1, for example icon
                                                                    // 0 gives mask 1; pane 7 alone passes iconIndex
                                                                    // unshifted.
                                                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.makeYanxianMask(iconIndex + 1);
                                                                    break;
                                                                case 3:
                                                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.makeYanyingMask(iconIndex + 1);
                                                                    break;
                                                                case 4:
                                                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.makeJiemao1Mask(iconIndex + 1);
                                                                    break;
                                                                case 5:
                                                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.makeJiemao2Mask(iconIndex + 1);
                                                                    break;
                                                                case 6:
                                                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.makeJiemao3Mask(iconIndex + 1);
                                                                    break;
                                                                case 7:
                                                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.makeWenshenMask(iconIndex);
                                                                    break;
                                                                case 8:
                                                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.makeSaihongMask(iconIndex + 1);
                                                                    break;
                                                                case 9:
                                                                    Dressing.commonAssets.mCurrentMask = Dressing.commonAssets.makeKouhongMask(iconIndex + 1);
                                                                    break;
                                                            }
                                                            // A factory may return null, so the check guards
                                                            // toFront; toFront brings the new mask to the top of
                                                            // its parent's drawing order.
                                                            if (Dressing.commonAssets.mCurrentMask != null) {
                                                                Dressing.commonAssets.mCurrentMask.toFront();
                                                            }

                                                        } else if (paneIndex == 10) {
                                                            // Pane 10 fills both erhuanLeft and erhuanRight; the
                                                            // right one asks the atlas for the region with the
                                                            // extra arguments true, false.
                                                            MyTools.playEffect("effect_bkbzengjia");
                                                            ((TImage) girl.findActor("erhuanLeft")).drawable(new TextureRegionDrawable(parent.getRegionFromAtlas("paint", textureName))).visiable();
                                                            ((TImage) girl.findActor("erhuanRight")).drawable(new TextureRegionDrawable(parent.getRegionFromAtlas("paint", textureName, true, false))).visiable();

                                                        } else if (paneIndex == 11) {
                                                            // Pane 11 fills the single fazhan slot.
                                                            MyTools.playEffect("effect_bkbzengjia");

                                                            ((TImage) girl.findActor("fazhan")).drawable(new TextureRegionDrawable(parent.getRegionFromAtlas("paint", textureName))).visiable();
                                                        }
                                                    }
                                                })));

                                break;
                            // Locked items play the same squash and then open a dialog; the
                            // texture is applied only after that dialog leads to showPlayItem or
                            // the video path.
                            case 1:
                                MyTools.popKuang();
                                event.getTarget()
                                        .addAction(Actions.sequence(Actions.scaleBy(event.getTarget().getScaleX() * 0.3f,
                                                -event.getTarget().getScaleY() * 0.2f, 0.1f), Actions.scaleBy(-event.getTarget().getScaleX() * 0.3f,
                                                event.getTarget().getScaleY() * 0.2f, 0.1f)));
                                makeAdFreeDialog(item);
                                break;
                            case 2:
                                MyTools.popKuang();
                                event.getTarget()
                                        .addAction(Actions.sequence(Actions.scaleBy(event.getTarget().getScaleX() * 0.3f,
                                                -event.getTarget().getScaleY() * 0.2f, 0.1f), Actions.scaleBy(-event.getTarget().getScaleX() * 0.3f,
                                                event.getTarget().getScaleY() * 0.2f, 0.1f)));
                                makeCoinDialog(item);
                                break;
                        }
                    }
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Accepting the first pointer here is what makes touchUp fire for this
                    // listener at all.
                    if (pointer != 0) {
                        return false;
                    }
                    MyTools.button();
                    return true;
                }
            });
        }
    }

    /*
     * 弹出是否购买对话框
     */
    private void makeCoinDialog(final LockPaintActor item) {

        // The dimming image is added first and the dialog group last, so the group draws above it.
        final TImage alpha = MyTools.makeAlphaImage().addTo(this);

        final Group group = new Group();
        group.setSize(MyGame.WIDTH, MyGame.HEIGHT);
        group.setOrigin(Align.center);
        // Nine-patch with 93-unit borders, stretched to 500 by 350 and raised 40 from the centre.
        final NinePatch dialogPatch = new NinePatch(MyTools.getCommon("common_tankuang.png"), 93, 93, 93, 93);
        TImage dialogBg = new TImage(dialogPatch).size(500, 350).toCenterOf(group).addTo(group).origonCenter().offsetY(40);

        NativeLabel dialogTxt = new NativeLabel(PopWindow.getBuyString(), MyGame.defaultFont());
        dialogTxt.setSize(420, 200);
        dialogTxt.setWrap(true);
        dialogTxt.setAlignment(Align.center);
        dialogTxt.setFontScale(1.4f);
        dialogTxt.setPosition(187.68875f, 548.14185f);
        dialogTxt.setColor(Color.valueOf("#561718"));

        // Coin icon followed by the price drawn with the large digit font.
        TImage coin = new TImage(MyTools.getCommon("store_gold_01.png")).addTo(group).scale(0.6f).pos(327.79364f, 509.8958f);
        // Read once and captured by the yes button.
        final int rmb = money[item.getCol()];
        NumberTexture tLabel = new NumberTexture(MyTools.getCommon("common_dashuzi.png"));
        tLabel.setNumber(rmb);
        group.addActor(tLabel);
        tLabel.setPosition(396.56165f, 521.9793f);
        tLabel.setSize(200, 200);
        group.addActor(dialogTxt);

        final TImage no = new TImage(MyTools.getCommon("common_anniu_no.png"));
        no.pos(426.75226f, 439.64258f).addTo(group).origonCenter();
        // "No" calls hideKuang and shrinks the dialog to 0 with swingIn over 0.2 s; only then are
        // the overlay and the dialog removed.
        no.isButton(new TClickListener() {
            @Override
            public void onClicked() {

                MyTools.hideKuang();
                group.addAction(sequence(scaleTo(0, 0, 0.2f, Interpolation.swingIn),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                alpha.remove();
                                group.remove();
                            }
                        })));
            }
        });
        TImage yes = new TImage(MyTools.getCommon("common_anniu_yes.png"));
        // "Yes" removes the dialog at once and then checks the balance.
        yes.addTo(group).pos(242.24777f, 440.062f).origonCenter().isButton(new TClickListener() {
            @Override
            public void onClicked() {
                alpha.remove();
                group.remove();
                // The remaining balance must stay above zero: with 1000 coins and a price of 1000
                // the result is 0, so the buy dialog opens.
                if (MyGame.getCoins() - rmb > 0) {
                    MyGame.setCoins(MyGame.getCoins() - rmb);
                    mCoins.setNumber(MyGame.getCoins());
                    // The new total is shown before showPlayItem takes over the item.
                    CommonAssets.showPlayItem(item, PaintGroup.this);
                } else {
                    PopWindow.showBuyDialog(PaintGroup.this);
                }

            }
        });


        // Entrance: scale 0 and alpha 0 are set first, then the sequence fades in over 0.2 s and
        // then grows to full size with swingOut over 0.2 s, 0.4 s in all.
        group.setScale(0);
        addActor(group);
        group.addAction(alpha(0));
        group.addAction(sequence(alpha(1, 0.2f), scaleTo(1, 1, 0.2f, Interpolation.swingOut)));
    }

    /*
     * 弹出广告对话框
     */
    private void makeAdFreeDialog(final LockPaintActor item) {

        // Same layout as the coin dialog, with the video text and no price.
        final TImage alpha = MyTools.makeAlphaImage().addTo(this);

        final Group group = new Group();
        group.setSize(MyGame.WIDTH, MyGame.HEIGHT);
        group.setOrigin(Align.center);

        final NinePatch dialogPatch = new NinePatch(MyTools.getCommon("common_tankuang.png"), 93, 93, 93, 93);
        TImage dialogBg = new TImage(dialogPatch).size(500, 350).toCenterOf(group).addTo(group).origonCenter().offsetY(40);

        NativeLabel dialogTxt = new NativeLabel(PopWindow.getVideoString(), MyGame.defaultFont());
        dialogTxt.setSize(420, 200);
        dialogTxt.setWrap(true);
        dialogTxt.setAlignment(Align.center);
        dialogTxt.setFontScale(1.4f);
        dialogTxt.setPosition(187.68875f, 548.14185f);
        dialogTxt.setColor(Color.valueOf("#561718"));

        group.addActor(dialogTxt);

        // Closing here does not call hideKuang, unlike the coin dialog's "no" button.
        TImage close = new TImage(MyTools.getCommon("common_button_video_guanbi.png"));
        close.pos(618.1562f, 734.1217f).addTo(group).origonCenter();
        close.isButton(new TClickListener() {
            @Override
            public void onClicked() {
                group.addAction(sequence(scaleTo(0, 0, 0.2f, Interpolation.swingIn),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                alpha.remove();
                                group.remove();
                            }
                        })));
            }
        });
        // The free button removes the dialog before handing the item and this group to
        // playVideoAd.
        new TImage(MyTools.getCommon("common_button_free.png")).addTo(group).pos(327.06158f, 485.89532f).origonCenter().isButton(new TClickListener() {
            @Override
            public void onClicked() {
                alpha.remove();
                group.remove();
                MyGame.handler.playVideoAd(item, PaintGroup.this);
            }
        });

        // Same two-step entrance as the other dialogs.
        group.setScale(0);
        addActor(group);
        group.addAction(alpha(0));
        group.addAction(sequence(alpha(1, 0.2f), scaleTo(1, 1, 0.2f, Interpolation.swingOut)));
    }


    /**
     * Applies index after any change by swipe or arrow button.
     */
    public void setPoint() {
        // Stepping past page 6 opens the end dialog and puts index back to 6, so the last page
        // stays on screen behind it.
        if (index >= 7) {
            MyTools.button();
            MyTools.playDirection();
            this.makeEndDialog();
            index = 6;
            return;
        }
        // Swiping back from page 0 just stays on page 0.
        if (index <= -1) {
            index = 0;
        }
        // Hides every pane first, which also hides the right frame through the pane override.
        for (byte i = 0; i < panes.length; i++) {
            panes[i].setVisible(false);
        }
        for (byte i = 0; i < dots.length; i++) {
            groups[i].setVisible(false);
            dots[i].setVisible(false);
        }
        groups[index].setVisible(true);
        dots[index].setVisible(true);
        // Only the 0-to-1 edges change the left arrow: page 0 hides it, and page 1 shows it, so it
        // stays visible on pages 2 to 6.
        if (index == 0) {
            mMenuLeft.hide();
        }
        if (index == 1) {
            mMenuLeft.visiable();
        }


    }

    /**
     * Builds the finish dialog: a rotating light, a particle burst, a close button, a restart
     * button that reloads this screen, and a save button that clears the page UI and pays out
     * coins.
     */
    private void makeEndDialog() {
        // Called before anything is built, every time the dialog opens.
        MyGame.handler.gamePause(2, 1);
        MyTools.popKuang();
        MyTools.playEffect("well_done");
        // The overlay is added first, so the dialog group added later draws above it.
        final TImage alpha = MyTools.makeAlphaImage().addTo(this);
        final Group group = new Group();
        group.setSize(MyGame.WIDTH, MyGame.HEIGHT);
        group.setOrigin(Align.center);
        TImage light = new TImage(MyTools.getCommon("common_advertis_button_guang.png"));
        // Light spins around its centre behind the dialog background.
        light.origonCenter().addTo(group).toCenterOf(group).roateAction(30, 0.5f, true).offsetY(40);
        TImage bg = new TImage(MyTools.getCommon("common_advertis_button_bg.png"));
        bg.toCenterOf(group).addTo(group).origonCenter().offsetY(40);
        // Particles start at the panel's centre, 150 higher.
        CCParticleActor stars = new CCParticleActor("bathe/effect_welldone_sahua.plist");
        group.addActor(stars);
        stars.setPosition(getWidth() / 2, getHeight() / 2 + 150);
        TImage head = new TImage(MyTools.getCommon("common_advertis_button_tou.png"));
        head.pos(149.64612f, 598.0208f).addTo(group);
        TImage close = new TImage(MyTools.getCommon("common_button_guanbi.png"));
        close.scale(0.6f).addTo(group).origonCenter().pos(558.01636f, 679.69586f);
        close.isButton(new TClickListener() {
            @Override
            public void onClicked() {
                MyTools.hideKuang();
                group.addAction(sequence(scaleTo(0, 0, 0.2f, Interpolation.swingIn),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                alpha.remove();
                                group.remove();
                            }
                        })));
            }
        });
        TImage restart = new TImage(MyTools.getCommon("common_advertis_button_fanhui.png"));
        // Restart changes to the "three" screen, shows its paint group, and clears its mask; this
        // dialog is not removed because the screen itself is replaced.
        restart.addTo(group).pos(198.60745f, 433.4583f).isButton(new TClickListener() {
            @Override
            public void onClicked() {
                ThreeScreen screen = (ThreeScreen) parent.changeScreen("three");
                screen.showGroup("paint");
                screen.clearMask();
            }
        });
        TImage save = new TImage(MyTools.getCommon("common_advertis_button_jiesuan.png"));
        // Save swaps the page controls for the house and photo buttons, hides panes, dots, pages
        // and the bottom bar, then shows the camera, which stays untouchable until the coins have
        // landed.
        save.addTo(group).pos(487.43268f, 435.74997f).isButton(new TClickListener() {
            @Override
            public void onClicked() {
                alpha.remove();
                group.remove();

                // Arrows hidden; the house button takes the right arrow's place.
                mMenuLeft.hide();
                mMenuRight.hide();
                mMenuHouse.visiable();
                mMenuPhoto.visiable();
                showRigthPanel(false);
                for (ScrollPane pane : panes) {
                    pane.setVisible(false);
                }
                hideIndicator(true);

                hideBottomPanel(true);

                hideProBoxDown();

                showCamera();

                // Each used action sets its flag to 4, so three different actions give 12 coin
                // sprites, and each sprite adds 10 on landing (120 in all).
                final int coins = caculateCoins();

                if (coins > 0) {
                    MyTools.playEffect("effect_bkbchuxian");
                    // deltaTime is the running start delay; speed is fixed by the first coin so
                    // all coins travel at the same rate.
                    float deltaTime = 0;
                    float speed = 0;
                    for (int i = 0; i < coins; i++) {
                        final TImage coin = new TImage(MyTools.getCommon("common_button_gold.png"));
                        coin.pos(MathUtils.random(0, 320) + 200, MathUtils.random(0, 100) + 300).addTo(parent);
                        float duration;

                        // The first coin always takes 0.1 s: if it starts 400 below mMidGroup,
                        // speed is 4000 per second.
                        if (deltaTime == 0) {
                            duration = 0.1f;
                            speed = (mMidGroup.getY() - coin.getY()) / duration;
                            final int coinIndex = i;
                            coin.addAction(sequence(parallel(moveTo(mMidGroup.getX(), mMidGroup.getY() - 10, duration), scaleTo(0.5f, 0.5f, duration)),
                                    run(new Runnable() {
                                        @Override
                                        public void run() {
                                            handCoinChange(coinIndex, coins);
                                        }
                                    }),
                                    Actions.removeActor()));
                        } else {
                            // Later coins use the same speed for their own height. At 290 from the
                            // target the time is 290 / 4000 = 0.0725 s, starting after deltaTime +
                            // 0.01 s.
                            duration = (mMidGroup.getY() - coin.getY() - 10) / speed;
                            final int coinIndex = i;
                            coin.addAction(sequence(delay(deltaTime + 0.01f), parallel(moveTo(mMidGroup.getX(), mMidGroup.getY() - 10, duration),
                                    scaleTo(0.5f, 0.5f, duration)),
                                    run(new Runnable() {
                                        @Override
                                        public void run() {
                                            handCoinChange(coinIndex, coins);
                                        }
                                    }),
                                    Actions.removeActor()));
                        }
                        // Adds this coin's travel time, so each coin starts after the previous
                        // ones have finished.
                        deltaTime += duration;

                    }
                } else {
                    // With nothing to pay out, the camera is enabled at once rather than by the
                    // last coin.
                    camera.setTouchable(Touchable.enabled);
                }
            }
        });
        group.setScale(0);
        addActor(group);
        group.addAction(alpha(0));
        group.addAction(sequence(alpha(1, 0.2f), scaleTo(1, 1, 0.2f, Interpolation.swingOut)));

        // The comment dialog is requested right after the finish dialog is built.
        PopWindow.showCommentDialog(this);
    }

    /**
     * Called once per landed coin, with its index and the total count.
     */
    private void handCoinChange(int i, int coins) {
        MyTools.playEffect("effect_diaoluo");
        MyTools.playEffect("effect_bkbzengjia");
        mCoinShow.setVisible(true);
        // Each coin adds 10 both to the shown tally and to the saved balance.
        mCoinNum.setNumber(mCoinNum.getNumber() + 10);
        MyGame.setCoins(MyGame.getCoins() + 10);
        mCoins.setNumber(MyGame.getCoins());
        // Clearing first restarts the pulse for each coin, so fast arrivals do not stack pulses.
        mCoinShow.clearActions();
        mCoinShow.addAction(sequence(scaleTo(0.7f, 0.7f),
                Actions.visible(true),

                scaleTo(1f, 1f, 0.15f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        // Only the last coin (i == coins - 1) enables the camera, once its pulse
                        // finishes.
                        if (coins - 1 == i) {
                            camera.setTouchable(Touchable.enabled);
                        }

                    }
                }),
                Actions.visible(false)));


    }

    /**
     * Sums the 17 flags. Each is either 0 or 4, so the result is a multiple of 4 from 0 to 68.
     */
    private int caculateCoins() {
        int coin = 0;
        for (int i : mPreConins) {
            coin += i;
        }
        return coin;
    }

    /**
     * Set by either camera button; draw consumes it and starts the flash.
     */
    private boolean isFlash = false;
    /**
     * Set when the flash finishes; the next draw reads back the frame.
     */
    private boolean isCamera = false;
    /**
     * Shared scratch point of the eraser listeners, replaced by a new copy on every eraser event.
     */
    Vector2 posMian = new Vector2();
    /**
     * The root group given to the constructor, whose named children are restyled.
     */
    Group girl = null;

    /**
     * Reward flags: 0 to 3 for the page 0 and page 6 image taps, 4 to 11 for brushes 0 to 7, and
     * 12 to 16 for erasers 0 to 4.
     */
    private int[] mPreConins = new int[17];

    private MyShapeActor.ColorBackground mFlash;

    /**
     * Handles the photo only after super.draw, so the read-back sees the frame just drawn.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Flash: a full-screen overlay fades to white in 0.4 s and back to clear in 0.2 s. It then
        // hides the menus, sets isCamera and removes itself.
        if (isFlash) {
            isFlash = false;
            mFlash = new MyShapeActor.ColorBackground(shapeRenderer);
            addActor(mFlash);
            mFlash.addAction(sequence(color(Color.WHITE, 0.4f), color(Color.CLEAR, 0.2f),
                    run(new Runnable() {
                        @Override
                        public void run() {

                            isCamera = true;
                            hideMenu(true);

                        }
                    }), Actions.removeActor()));
        }
        // By now the menus have been hidden for at least one frame, so the capture holds the scene
        // without them.
        if (isCamera) {
            isCamera = false;


            // The last argument true makes getFrameBufferPixels flip the rows, so the image is not
            // upside down.
            byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true);

            // RGBA8888 matches the 4 bytes per pixel returned above, so the copy fills the pixmap
            // exactly.
            Pixmap pixmap = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
            BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
            // The texture is built from the pixmap before the pixmap is disposed.
            PopWindow.makePhotoDilaog(new Texture(pixmap), this);
            pixmap.dispose();

            // leftCamera is true for the top-left menu camera; only the end-screen camera is
            // brought back here.
            if (!leftCamera) {
                showCamera();
            }
            // Restores everything hideMenu(true) hid.
            hideMenu(false);
        }
    }

    /**
     * Saved by hideMenu(true) and read by hideMenu(false) to choose the house and photo buttons or
     * the normal page controls.
     */
    private boolean isHouseShow = false;
    private boolean panelShow = false;

    /**
     * hide = true hides every control for a photo and saves what must be restored; false puts it
     * back. The calls must come in pairs, since the saved state is kept in fields.
     */
    private void hideMenu(boolean hide) {
        // The logo is the reverse of the menus: shown only while they are hidden.
        logo.setVisible(hide);
        if (hide) {
            mMenuHome.hide();
            mMenuMusic.hide();
            mMenuCamera.hide();
            mMenuMenu.hide();
            mMenuChange.hide();
            mMidGroup.setVisible(false);

            // Read before anything is hidden, so the saved state reflects what was on screen.
            isHouseShow = mMenuHouse.isVisible();
            // findVisPanel returns null when no pane is open; panelShow is then left as it was.
            pane = findVisPanel();
            if (pane != null) {
                panelShow = pane.isVisible();
            }
            hideIndicator(true);
            hideBottomPanel(true);
            hideProBoxDown();
            mMenuLeft.hide();
            mMenuRight.hide();

            // On the last page the house and photo buttons are hidden too. The camera is hidden as
            // well unless the end-screen camera started this capture and has already hidden
            // itself.
            if (index == 6) {
                mMenuHouse.hide();
                mMenuPhoto.hide();
                // camera is null until the save button first runs showCamera.
                if (!clickedCamera && camera != null) {
                    camera.hide();
                    camera.disableTouch();
                }
            }

            if (pane != null) {
                pane.setVisible(false);
            }
        } else {
            mMenuHome.visiable();
            mMenuMusic.visiable();
            mMenuCamera.visiable();
            mMenuMenu.visiable();
            mMenuChange.visiable();
            mMenuCamera.enableTouch();
            mMidGroup.setVisible(true);

            // On the last page after saving, only the house and photo buttons come back; otherwise
            // the normal arrows, dots, page and bottom bar do.
            if (index == 6) {
                if (isHouseShow) {
                    mMenuPhoto.visiable();
                    mMenuHouse.visiable();
                    isHouseShow = false;
                } else {
                    mMenuLeft.visiable();
                    mMenuRight.visiable();
                    hideIndicator(false);
                    hideBottomPanel(false);
                    showProBoxDown();
                }

                // The end-screen camera was hidden by its own click and shown again by draw; this
                // only re-enables touch and clears the flag.
                if (clickedCamera) {
                    clickedCamera = false;
                    camera.enableTouch();
                } else if (camera != null) {
                    camera.visiable();
                    camera.enableTouch();
                }
            } else {
                // On pages 0 to 5 the full page UI returns; hideIndicator(false) hides every page,
                // so hideBottomPanel(false) must follow it.
                hideIndicator(false);
                hideBottomPanel(false);
                showProBoxDown();

                mMenuLeft.visiable();
                mMenuRight.visiable();

                if (panelShow) {
                    panelShow = false;
                }
            }

            // Reopening the saved pane also reopens the right frame through the pane override.
            if (pane != null) {
                pane.setVisible(true);
                pane = null;
            }
        }
    }

    /**
     * Same dialog pattern; the OK button removes the overlay and the dialog at once, without the
     * shrink animation.
     */
    private void makeSaveSuccessDialog() {
        final TImage alpha = MyTools.makeAlphaImage().addTo(PaintGroup.this);
        final Group group = new Group();
        group.setSize(MyGame.WIDTH, MyGame.HEIGHT);
        group.setOrigin(Align.center);
        final NinePatch dialogPatch = new NinePatch(MyTools.getCommon("common_tankuang.png"), 93, 93, 93, 93);
        TImage dialogBg = new TImage(dialogPatch).size(500, 350).toCenterOf(group).addTo(group).origonCenter().offsetY(40);

        NativeLabel dialogTxt = new NativeLabel("Success! The picture that created has been added to you Photos Album!", MyGame.defaultFont());
        dialogTxt.setSize(420, 200);
        dialogTxt.setWrap(true);
        dialogTxt.setAlignment(Align.center);
        dialogTxt.setFontScale(1.4f);
        dialogTxt.setPosition(191.12714f, 529.8085f);
        dialogTxt.setColor(Color.valueOf("#561718"));
        group.addActor(dialogTxt);

        new TImage(MyTools.getCommon("common_anniu_ok.png")).addTo(group).pos(327.06158f, 460.89532f).origonCenter().isButton(new TClickListener() {
            @Override
            public void onClicked() {
                alpha.remove();
                group.remove();
            }
        });

        group.setScale(0);
        addActor(group);
        group.addAction(alpha(0));
        group.addAction(sequence(alpha(1, 0.2f), scaleTo(1, 1, 0.2f, Interpolation.swingOut)));
    }

    /**
     * Filled by PopWindow.makeMiddleMenu in initUI; the reward coins fly to its position.
     */
    private Group mMidGroup = new Group();

    /**
     * Created in field initializers, which run before the constructor body, so they exist when
     * initUI passes them to makeMiddleMenu.
     */
    private Group mCoinShow = new Group();
    /**
     * Counter of the coins added by the current payout.
     */
    private NumberTexture mCoinNum = new NumberTexture(MyTools.getCommon("common_dashuzi.png"));
    public NumberTexture mCoins = new NumberTexture(MyTools.getCommon("common_shuzi.png"));

    /**
     * Owned by this group and released in dispose; every flash overlay draws with it.
     */
    private ShapeRenderer shapeRenderer = new ShapeRenderer();

    /**
     * hide = false shows all background dots but hides every page along with the dots, then shows
     * dots[index], so the caller must show the page itself.
     */
    private void hideIndicator(boolean hide) {
        if (!hide) {
            for (TImage dotBg : dotBgs) {
                dotBg.visiable();
            }
            for (byte i = 0; i < dots.length; i++) {
                groups[i].setVisible(false);
                dots[i].setVisible(false);
            }

            // index is always 0 to 6 here, because setPoint clamps it.
            dots[index].setVisible(true);
        } else {
            for (TImage dot : dots) {
                dot.hide();
            }
            for (TImage dotBg : dotBgs) {
                dotBg.hide();
            }
        }
    }

    /**
     * Showing brings back only the current page; hiding hides all seven.
     */
    private void hideBottomPanel(boolean hide) {
        if (!hide) {
            groups[index].setVisible(true);
        } else {
            for (Group group : groups) {
                group.setVisible(false);
            }
        }
    }


    /**
     * Returns the first visible pane, or null. The code hides all panes before showing one, so at
     * most one is open.
     */
    private ScrollPane findVisPanel() {
        for (ScrollPane pane : panes) {
            if (pane.isVisible()) {
                return pane;
            }
        }
        return null;
    }

    /**
     * Builds the top-left menu stack and the hidden photo button. Change and photo get their click
     * handler now; home, music and camera get theirs only when the menu opens.
     */
    private void makeLeftMenu() {
        mMenuHome = new TImage(MyTools.getCommon("commonl_button_home.png"));
        mMenuHome.setPosition(MyGame.offX + 20, MyGame.HEIGHT - MyGame.offY - 20, Align.topLeft);
        addActor(mMenuHome);
        mMenuMusic = new TImage(MyTools.getCommon(getMusicImg()));
        mMenuMusic.setPosition(MyGame.offX + 20, MyGame.HEIGHT - MyGame.offY - 20, Align.topLeft);
        addActor(mMenuMusic);
        mMenuCamera = new TImage(MyTools.getCommon("common_button_camera.png"));
        mMenuCamera.setPosition(MyGame.offX + 20, MyGame.HEIGHT - MyGame.offY - 20, Align.topLeft);
        addActor(mMenuCamera);
        mMenuMenu = new TImage(MyTools.getCommon("common_button_menu.png"));
        mMenuMenu.setPosition(MyGame.offX + 20, MyGame.HEIGHT - MyGame.offY - 20, Align.topLeft);
        addActor(mMenuMenu);
        mMenuChange = new TImage(MyTools.getCommon("common_button_huanzhuang.png"));
        // The change button starts one button-height lower than the others.
        mMenuChange.setPosition(MyGame.offX + 20, MyGame.HEIGHT - MyGame.offY - 20 - mMenuChange.getHeight(), Align.topLeft);
        addActor(mMenuChange);
        mMenuPhoto = new TImage(MyTools.getCommon("common_button_zhaoxiangguan.png"));
        // The photo button sits top-right, one step down, hidden until the end dialog's save shows
        // it.
        mMenuPhoto.pos(MyGame.WIDTH - MyGame.offX - 10, MyGame.HEIGHT - MyGame.offY - 20 - mMenuChange.getHeight(), Align.topRight).addTo(this).hide().origonCenter();


        // Each ClickMenu checks which button it belongs to through event.getListenerActor().
        mMenuChange.addListener(new ClickMenu());
        mMenuPhoto.addListener(new ClickMenu());

        mMenuHome.setOrigin(Align.center);
        mMenuMusic.setOrigin(Align.center);
        mMenuCamera.setOrigin(Align.center);
        mMenuChange.setOrigin(Align.center);
        // All these buttons start stacked at the top-left. The first click fans them out: home
        // moves right, music down one step, camera and change down two. The next click folds them
        // back. isMoving blocks clicks during the 0.5 s move and is cleared when the camera's move
        // ends.
        mMenuMenu.addListener(new ClickListener() {

            boolean isOpen = false;
            boolean isMoving = false;

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                MyTools.button();

                // Clicks that arrive while the buttons are still moving are ignored.
                if (!isMoving) {
                    isMoving = true;
                    if (!isOpen) {
                        isOpen = true;
                        mMenuMenu.setDrawable(new TextureRegionDrawable(new TextureRegion(MyTools.getCommon("common_button_menu01.png"))));
                        mMenuHome.addAction(Actions.moveBy(mMenuHome.getWidth() + 10, 0, 0.5f, Interpolation.swingOut));
                        mMenuMusic.addAction(Actions.moveBy(0, -mMenuMusic.getHeight() - 10, 0.5f, Interpolation.swingOut));
                        mMenuCamera.addAction(Actions.sequence(Actions.moveBy(0, (-mMenuCamera.getHeight() - 10) * 2, 0.5f, Interpolation.swingOut), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                isMoving = false;
                                // Handlers are attached only once fully open, so folded-up buttons
                                // stacked under the menu button do not react.
                                mMenuHome.addListener(new ClickMenu());
                                mMenuMusic.addListener(new ClickMenu());
                                mMenuCamera.addListener(new ClickMenu());
                            }
                        })));
                        mMenuChange.addAction(Actions.moveBy(0, (-mMenuChange.getHeight() - 10) * 2, 0.5f, Interpolation.swingOut));
                    } else {
                        mMenuMenu.setDrawable(new TextureRegionDrawable(new TextureRegion(MyTools.getCommon("common_button_menu.png"))));
                        mMenuHome.addAction(Actions.moveBy(-(mMenuHome.getWidth() + 10), 0, 0.5f, Interpolation.swingIn));
                        // -(-h - 10) is h + 10, the exact reverse of the opening step.
                        mMenuMusic.addAction(Actions.moveBy(0, -(-mMenuMusic.getHeight() - 10), 0.5f, Interpolation.swingIn));
                        mMenuCamera.addAction(Actions.sequence(Actions.moveBy(0, -(-mMenuCamera.getHeight() - 10) * 2, 0.5f, Interpolation.swingIn), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                isMoving = false;
                                // clearListeners removes every listener on these three buttons,
                                // including the handlers added when the menu opened.
                                mMenuHome.clearListeners();
                                mMenuMusic.clearListeners();
                                mMenuCamera.clearListeners();
                            }
                        })));
                        mMenuChange.addAction(Actions.moveBy(0, -(-mMenuChange.getHeight() - 10) * 2, 0.5f, Interpolation.swingIn));
                        isOpen = false;
                    }
                }
            }
        });
    }

    /**
     * Pane that was visible when getPreState last ran.
     */
    private ScrollPane mRightPanel;

    /**
     * Called before switching to the clothes or photo groups, and once in initUI, when every pane
     * is still hidden, so the result there is null.
     */
    private void getPreState() {
        mRightPanel = findVisPanel();
    }


    /**
     * Last painted point of the held brush, in this group's coordinates.
     */
    private Vector2 pos = new Vector2();
    /**
     * Brush under the current page touch; set by touchDown and cleared by touchUp.
     */
    private TImage hitActor = null;
    /**
     * Last eraser touched, set in all three eraser handlers.
     */
    Actor hitMian;

    /**
     * Creates the end-screen camera on first use, then only shows it. It always ends untouchable;
     * the coin payout or hideMenu(false) enables it.
     */
    private void showCamera() {
        if (camera != null) {
            camera.visiable();
        } else {
            camera = new TImage(MyTools.getCommon("jiesuan_button_zhaoxiang.png"));
            camera.addTo(this).pos(270.38324f, 51.09793f).origonCenter();
            // Endless pulse: up to 1.2 over 0.2 s, back to 1 over 0.2 s, then a 2 s pause.
            camera.addAction(forever(sequence(scaleTo(1.2f, 1.2f, 0.2f), scaleTo(1.0f, 1.0f, 0.2f), delay(2))));
            // Clicking starts the flash and marks this capture as coming from this button, so
            // hideMenu and draw treat the camera accordingly.
            camera.isButton(new TClickListener() {
                @Override
                public void onClicked() {
                    MyTools.camera();
                    leftCamera = false;
                    isFlash = true;
                    clickedCamera = true;
                    camera.hide();
                }
            });
        }
        // Set after either branch, so even an existing camera is blocked until the payout ends.
        camera.setTouchable(Touchable.disabled);
    }

    /**
     * True while a capture started by the end-screen camera is in progress; hideMenu(false) clears
     * it.
     */
    private boolean clickedCamera = false;
    /**
     * True when the capture came from the top-left menu camera; draw then skips showCamera.
     */
    private boolean leftCamera = false;

    /**
     * Builds the arrows, the house button in the right arrow's place, and the hidden logo.
     */
    private void makeRightMenu() {
        mMenuRight = new TImage(MyTools.getCommonFlip("common_button_jiantou.png"));
        // Right arrow moves to the next page; on page 6 it leads setPoint into the end dialog.
        mMenuRight.pos(MyGame.WIDTH - MyGame.offX, MyGame.HEIGHT - MyGame.offY, Align.topRight).addTo(this).offsetX(-10).offsetY(-20).isButtonNoEffect(new TClickListener() {
            @Override
            public void onClicked() {
                MyTools.button();
                MyTools.playDirection();
                index++;
                setPoint();
            }
        });
        mMenuLeft = new TImage(MyTools.getCommon("common_button_jiantou.png")).hide();
        // Left arrow starts hidden, because page 0 has no previous page; it sits 5 units left of
        // the right arrow.
        mMenuLeft.toLeftOf(mMenuRight).offsetX(-5).addTo(this).isButtonNoEffect(new TClickListener() {
            @Override
            public void onClicked() {
                MyTools.button();
                MyTools.playDirection();
                index--;
                setPoint();
            }
        });
        mMenuHouse = new TImage(MyTools.getCommon("common_button_house.png")).hide();
        // Shown only after saving; it asks the parent to return to the house screen and casts the
        // result to StartScreen.
        mMenuHouse.pos(MyGame.WIDTH - MyGame.offX, MyGame.HEIGHT - MyGame.offY, Align.topRight).addTo(this).offsetX(-10).offsetY(-20).isButton(new TClickListener() {
            @Override
            public void onClicked() {
                ((StartScreen) parent.backToHouse()).checkLianzi();
            }
        });

        // Placed bottom-right above offX and hidden until a capture.
        logo = new TImage(MyTools.getCommon("common_logo.png"));
        logo.addTo(this).pos(MyGame.WIDTH - logo.getWidth() - 20 - MyGame.offX, 20f).hide();
    }

    /**
     * Picks the sound icon from the saved music setting, so the icon matches it at build time.
     */
    public String getMusicImg() {
        return MyGame.getMusic() ? "common_button_sound.png" : "common_button_sound01.png";
    }

    /**
     * Click handler shared by the menu buttons: squash the button with touch blocked, then act
     * according to which button it belongs to.
     */
    class ClickMenu extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            MyTools.button();
            final Actor actor = event.getListenerActor();
            // Touch is disabled during the 0.2 s squash, so a double click cannot run the action
            // twice.
            event.getTarget().addAction(sequence(touchable(Touchable.disabled), scaleTo(1.2f, 0.8f, 0.1f), scaleTo(1, 1, 0.1f), touchable(Touchable.enabled), run(new Runnable() {
                @Override
                public void run() {
                    // Actors are compared with equals, so each branch runs only for its own
                    // button.
                    if (mMenuHome.equals(actor)) {
                        parent.backToHome();
                    } else if (mMenuMusic.equals(actor)) {
                        String musicPath;
                        // Toggles the saved music flag and starts or stops "music_game" to match,
                        // then swaps the icon.
                        if (MyGame.getMusic()) {
                            MyGame.setMusic(false);
                            musicPath = "common_button_sound01.png";
                            MyTools.stopMusic("music_game");
                        } else {
                            MyGame.setMusic(true);
                            musicPath = "common_button_sound.png";
                            MyTools.playMusic("music_game");
                        }
                        mMenuMusic.setDrawable(new TextureRegionDrawable(new TextureRegion(MyTools.getCommon(musicPath))));
                    } else if (mMenuCamera.equals(actor)) {
                        // The menu camera stays untouchable until hideMenu(false) calls
                        // enableTouch after the capture.
                        MyTools.camera();
                        mMenuCamera.disableTouch();
                        isFlash = true;
                        leftCamera = true;
                    } else if (mMenuChange.equals(actor)) {
                        // Saves the open pane before handing over to the clothes or photo group.
                        getPreState();
                        parent.showClothe(false);
                    } else if (mMenuPhoto.equals(actor)) {
                        getPreState();
                        parent.showPhoto(false);
                    }
                }
            })));
            // super.clicked runs after the action is queued, so ClickListener's own click handling
            // still happens.
            super.clicked(event, x, y);
        }
    }

    /**
     * Called by MyScreen.dispose when the screen is discarded.
     */
    @Override
    public void dispose() {
        // The ShapeRenderer is the only resource this group releases here.
        shapeRenderer.dispose();
    }
}
