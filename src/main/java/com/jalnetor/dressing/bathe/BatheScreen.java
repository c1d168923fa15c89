/*
 * Runs the eight-page bathing scene as a scene2d screen. assign builds a scaled girl group, eight
 * bottom tool panels, a scrollable right icon column, corner menus and the coin display. Only the
 * panel at index is shown, and the indicator dots mirror it. A single stage-level InputListener
 * routes each touch: touchDown hit-tests a TImage, stores its start position and calls
 * handleTouchDown, which picks a TouchState code from the actor's generated name; touchDragged and
 * touchUp then dispatch on that code in handleDrag and handleUp, while draw() runs per-frame
 * overlap checks for some codes. Three consumable tools keep their stock in MyGame int keys,
 * mPreConins collects per-tool coin values summed by the end dialog, and photos are taken in two
 * frames through the isFlash and isCamera flags that draw() reads.
 */
package com.jalnetor.dressing.bathe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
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
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.esotericsoftware.spine.AnimationState;
import com.jalnetor.dressing.CommonAssets;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.dressing.start.StartScreen;
import com.jalnetor.utils.CCFollow;
import com.jalnetor.utils.MyActor;
import com.jalnetor.utils.MyAssetUtil;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyScreen;
import com.jalnetor.utils.MyShapeActor;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.ccparticle.CCParticleActor;
import com.jalnetor.utils.graph.MyProgress;
import com.jalnetor.utils.graph.NumberTexture;
import com.jalnetor.utils.graph.ParticleActor;
import com.jalnetor.utils.graph.PenShuiLizi;
import com.jalnetor.utils.graph.PopWindow;
import com.jalnetor.utils.graph.TImage;
import com.jalnetor.utils.graph.TImage.TClickListener;

import net.mwplay.nativefont.NativeLabel;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;
import static com.jalnetor.dressing.CommonAssets.GirlNum;
import static com.jalnetor.utils.MyGame.HEIGHT;
import static com.jalnetor.utils.MyGame.WIDTH;
import static com.jalnetor.utils.MyGame.offX;
import static com.jalnetor.utils.MyGame.offY;
import static com.jalnetor.utils.MyTools.getCommon;
import static com.jalnetor.utils.MyTools.getCommonFlip;
import static com.jalnetor.utils.MyTools.getDrawable;

public class BatheScreen extends MyScreen {
    /**
     * One Group per page; groups[i] is filled from imgNames[i] and postions[i], and setPoint,
     * hideBottomPanel and hideIndicator keep only groups[index] visible.
     */
    private Group[] groups;
    /**
     * Current page, 0 to 7. It indexes groups and dots directly, so setPoint must clamp it right
     * after every change from the arrow buttons.
     */
    private byte index;
    /**
     * Home positions of yantieLeft and yantieRight in girl coordinates, captured once in initBiyan
     * after scaling and placing; the drop animations move the images away and then reset them
     * here.
     */
    private Vector2 posLeft;
    private Vector2 posRight;
    private TImage yandaiLeft;
    private TImage yandaiRight;
    /**
     * Vertical spacing, in pixels, between icons in the right-hand column.
     */
    public static final int offset_y = 30;
    TImage[] dotBgs;
    private TImage[] dots;
    private TImage hair;
    private TImage hairWrap;
    private TImage[] iconImgs;
    private ScrollPane pane;
    private TImage biyanLeft;
    private TImage biyanRight;
    /**
     * These three mask actors are cached from commonAssets in initGirlAndBg; paintMaskActor and
     * mianmoActor are the same objects that getMask and getMianmo return.
     */
    HufasuAnimate.EraserActor eraserActor;
    MaskActor mianmoActor;
    MaskActor paintMaskActor;
    Group girl;
    private TImage yantieLeft;
    private TImage yantieRight;
    private TImage hand;
    private TImage camera;
    private MyShapeActor.ColorBackground mFlash;
    private TImage mMenuCamera;
    private TImage mMenuHome;
    private TImage mMenuHouse;
    private TImage mMenuLeft;
    private TImage mMenuMenu;
    private TImage mMenuMusic;
    private TImage mMenuRight;
    private TImage logo;
    /**
     * Shared by every flash ColorBackground created in draw; released in both dispose and
     * disposeBath.
     */
    private ShapeRenderer shapeRenderer = new ShapeRenderer();
    /**
     * Per-page offsets {x, y} for the tool images: x is added to half the screen width and y to
     * offY. postions[i] must have exactly as many entries as imgNames[i], because initBottomPanel
     * reads both with the same j.
     */
    private short[][][] postions ={
            {{-227,118},{-227,118},{-227,118},{-227,118},{-227,118},{-228,-4},{-227,118},{-129,107},{-129,107},{-125,96},{74,74},{89,101}},
            {{-227,118},{-227,118},{-227,118},{-227,118},{-227,118},{-227,-1},{-227,118},{-129,107},{-129,107},{-125,96},{74,74},{89,101}},
            {{-251,17},{-248,136},{74,48},{74,105}},
            {{-227,118},{-227,118},{-227,118},{-227,118},{-227,118},{-225,-7},{-227,118},{-129,107},{-129,107},{-125,96},{-63,104},{-63,118},{-63,118},{104,72},{109,97},{109,97}},
            {{-264,8},{-264,123},{-113,112},{-111,132},{117,31},{117,127},{186,88},{186,113}},
            {{-272,19},{-271,139},{-275,77},{-286,115},{-128,121},{-127,130},{-78,156},{-38,153},{0,0},{0,0},{74,74},{89,101}},
            {{-251,10},{-250,120},{77,92},{84,124},{84,124},{-121,481},{34,481}},
            {{-230,109},{-230,147},{-176,85},{-176,144},{94,48},{83,143},{123,73},{123,142}}
        };
    /**
     * Atlas region names for each page's tool images. A name plus its page and slot forms the
     * actor name that handleTouchDown and handleTouchUp match, so reordering an entry renames its
     * actor. For example, "spa_daoju_xifashui.png" at page 0, slot 6 becomes
     * "spa_daoju_xifashui.png0:6". The same file listed twice, as huanggua_down at slots 6 and 7
     * of page 5, still yields two distinct names.
     */
    private String[][] imgNames={{
            "spa_daoju_xifa_01.png",
            "spa_daoju_xifa_02.png",
            "spa_daoju_xifa_03.png",
            "spa_daoju_xifa_04.png",
            "spa_daoju_xifa_05.png",
            "spa_daoju_xifashui_di.png",
            "spa_daoju_xifashui.png",
            "spa_kedu_jindutiao.png",
            "spa_kedu_jindukuang.png",
            "spa_kedu_goumai_anniu.png",
            "spa_daoju_chongshui_di.png",
            "spa_daoju_chongshui.png",
            },
            {
                    "spa_daoju_huafa_01.png",
                    "spa_daoju_huafa_02.png",
                    "spa_daoju_huafa_03.png",
                    "spa_daoju_huafa_04.png",
                    "spa_daoju_huafa_05.png",
                    "spa_daoju_hufasu_di.png",
                    "spa_daoju_hufasu.png",
                    "spa_kedu_jindutiao.png",
                    "spa_kedu_jindukuang.png",
                    "spa_kedu_goumai_anniu.png",
                    "spa_daoju_chongshui_di.png",
                    "spa_daoju_chongshui.png",
            },
            {
                    "spa_daoju_chuifengji_di.png",
                    "spa_daoju_chuifengji.png",
                    "spa_daoju_shufa_di.png",
                    "spa_daoju_shufa.png",
           },
            {
                    "spa_daoju_ximian_01.png",
                    "spa_daoju_ximian_02.png",
                    "spa_daoju_ximian_03.png",
                    "spa_daoju_ximian_04.png",
                    "spa_daoju_ximian_05.png",
                    "spa_daoju_ximiannai_di.png",
                    "spa_daoju_ximiannai.png",
                    "spa_kedu_jindutiao.png",
                    "spa_kedu_jindukuang.png",
                    "spa_kedu_goumai_anniu.png",
                    "spa_daoju_haimian_di.png",
                    "spa_daoju_haimian_up.png",
                    "spa_daoju_haimian.png",
                    "spa_daoju_maojin_di.png",
                    "spa_daoju_maojin_up.png",
                    "spa_daoju_maojin.png",
            },
            {
                    "spa_daoju_jiashi_di.png",
                    "spa_daoju_jiashi.png",
                    "spa_daoju_qudou_di.png",
                    "spa_daoju_qudou.png",
                    "spa_daoju_xiaoyan_di.png",
                    "spa_daoju_xiaoyan.png",
                    "spa_daoju_mianqian_di.png",
                    "spa_daoju_mianqian.png",
            },
            {
                    "spa_daoju_mianmo_di.png",
                    "spa_daoju_mianmo.png",
                    "spa_daoju_mianmoshua_di.png",
                    "spa_daoju_mianmoshua.png",
                    "spa_daoju_panzi_di.png",
                    "spa_daoju_panzi.png",
                    "spa_daoju_huanggua_down.png",
                    "spa_daoju_huanggua_down.png",
                    "spa_daoju_huanggua_up.png",
                    "spa_daoju_huanggua_up.png",
                    "spa_daoju_chongshui_di.png",
                    "spa_daoju_chongshui.png",
            },
            {
                    "spa_daoju_yantie_di.png",
                    "spa_daoju_yantie.png",
                    "spa_daoju_meijia_di.png",
                    "spa_daoju_meijia.png",
                    "spa_daoju_meijia02.png",
                    "spa_daoju_yantiemo.png",
                    "spa_daoju_yantiemo1.png",
            },
            {
                    "spa_daoju_mianshuang_di.png",
                    "spa_daoju_mianshuang.png",
                    "spa_daoju_mianshua_di.png",
                    "spa_daoju_mianshua.png",
                    "spa_daoju_fen_di.png",
                    "spa_daoju_fen.png",
                    "spa_daoju_fenbing_di.png",
                    "spa_daoju_fenbing_up.png",
            },
    };
    /**
     * Ids of the six right-panel icons. Each one is also the icon actor's name and the middle of
     * the "spa_daoju_<id>_down.png" and "_up.png" region names; currentYantieName always holds one
     * of them.
     */
    private String[] iconNames={
            "huanggua",
            "huolongguo",
            "mihoutao",
            "ningmeng",
            "shanzhu",
            "xihongshi"
    };
    /**
     * Coin value per tool slot, 0 to 19. Each tool touch overwrites its slot with the item's
     * Coin_DNC instead of adding, so a tool used many times counts once. Slots never touched stay
     * 0, and caculateCoins sums all twenty.
     */
    private int[] mPreConins=new int[20];

    /**
     * The screen renders with a PolygonSpriteBatch handed to MyScreen.
     */
    public BatheScreen(Dressing dressing, String name) {
        super(dressing, name, new PolygonSpriteBatch());
    }


    @Override
    public void assign() {
        // The order matters. initGirlAndBg must run first because initBiyan and initYanDai add
        // images to girl, initRightPanel creates the pane that touch handlers hide, and
        // initBottemMenu fills mItemDatas before any touch reads it. The stage listener is
        // attached last, once every actor it may hit exists.
        super.assign();
        initGirlAndBg();
        initBottomPanel();
        initRightPanel();
        initIndicator();
        initBottemMenu();
        initRole();
        initSubMenu();
        makeLeftMenu();
        PopWindow.makeMiddleMenu(getRoot(), mMidGroup, mCoinShow, mCoins, mCoinNum);
        makeRightMenu();
        initListener();
        MyTools.playEffect("hi");
    }

    @Override
    public void changeFromHome() {
        // Reapplies the shared girl configuration when returning from the home screen.
        super.changeFromHome();
        Dressing.commonAssets.restConfig(girl);
    }

    private void initBottomPanel() {
        // The closed-eye and eye-patch images are created on the girl before the panels are built.
        initBiyan();
        initYanDai();
        groups = new Group[8];
        for (byte i = 0; i < groups.length; i++) {
            groups[i] = new Group();
            groups[i].setBounds(0, 0, WIDTH, 300);
            groups[i].setVisible(false);
            addActor(groups[i]);
            for (byte j = 0;j<imgNames[i].length;j++) {
                // Every image is named image name + page + ":" + slot, which is the key used by
                // every later findActor and switch case.
                TImage img=getImageFormAtlas("bathe",imgNames[i][j]);
                img.setName(imgNames[i][j]+ i + ":" + j);
                // Position example: with postions[0][7] = {-129, 107}, the x is WIDTH/2 - 129 and
                // the y is offY + 107.
                img.setPosition(WIDTH*0.5f + postions[i][j][0],offY+postions[i][j][1]);
                groups[i].addActor(img);
            }
        }
        // The three stock panels get their level images and progress bars set from saved stock
        // before any page is shown.
        initXifashui(groups[0]);
        initHufasu(groups[1]);
        initXimian(groups[3]);
        // The "_up" and alternate images start hidden; the touch handlers later swap them in with
        // changeImage or animations.
        groups[3].findActor("spa_daoju_haimian_up.png3:" + 11).setVisible(false);
        groups[3].findActor("spa_daoju_maojin_up.png3:" + 14).setVisible(false);
        groups[5].findActor("spa_daoju_huanggua_up.png5:8").setVisible(false);
        groups[5].findActor("spa_daoju_huanggua_up.png5:9").setVisible(false);
        groups[6].findActor("spa_daoju_yantiemo.png6:5").setVisible(false);
        groups[6].findActor("spa_daoju_yantiemo1.png6:6").setVisible(false);
        groups[6].findActor("spa_daoju_meijia02.png6:4").setVisible(false);
        // Page 0 is visible at start, matching index's default of 0 and dots[0] in initIndicator.
        groups[0].setVisible(true);
    }

    private void initYanDai() {
        // Both patches are scaled by commonAssets.scale and placed in girl coordinates, then
        // hidden; dragging the yantie tool in handleDrag (state 13) reveals each one when it
        // reaches it.
        yandaiLeft = getImageFormAtlas("bathe","spa_daoju_yantiemo.png");
        yandaiRight = getImageFormAtlas("bathe","spa_daoju_yantiemo1.png");
        yandaiLeft.addTo(girl).scale(Dressing.commonAssets.scale).pos(106.938965f, 622.750000f).name("yandaiLeft").hide();
        yandaiRight.addTo(girl).scale(Dressing.commonAssets.scale).pos(140.635240f, 622.750000f).name("yandaiRight").hide();
    }

    private void initBiyan() {
        // The closed-eye name depends on the selected girl: GirlNum 0 gives "person_biyan01.png".
        // The right copy uses a horizontally flipped region of the same texture.
        String biyanName = "person_biyan0" + (GirlNum + 1) + ".png";
        biyanLeft = new TImage(getCommon(biyanName)).addTo(girl).hide();
        TextureRegion textureRegion = new TextureRegion(getCommon(biyanName));
        textureRegion.flip(true, false);
        biyanLeft.scale(Dressing.commonAssets.scale).pos(137.821487f, 626.333374f);
        biyanRight = new TImage(textureRegion).addTo(girl).hide();
        biyanRight.scale(Dressing.commonAssets.scale).pos(102.749863f, 626.562500f);
        // Both slice images start as the huanggua "_up" region; the handler for state 24 later
        // switches them to the chosen currentYantieName.
        yantieLeft = getImageFormAtlas("bathe","spa_daoju_huanggua_up.png").addTo(girl).hide().name("yantieLeft");
        yantieRight = getImageFormAtlas("bathe","spa_daoju_huanggua_up.png").addTo(girl).hide().name("yantieRight");
        yantieLeft.scale(Dressing.commonAssets.scale).pos(107.105171f, 626.979187f);
        yantieRight.scale(Dressing.commonAssets.scale).pos(140.113739f, 626.979187f);
        // Home positions are read only after scale and pos, so the drop animation can return the
        // images exactly here.
        posLeft = new Vector2(yantieLeft.getX(), yantieLeft.getY());
        posRight = new Vector2(yantieRight.getX(), yantieRight.getY());
        // Tapping a placed slice drops it. Touch is disabled, then the slice fades over 1 s while
        // moving down for 0.5 s. The move is 70 divided by the girl's y scale in local units, so
        // it covers 70 screen units; at scale 5 that is 14 local units. Afterward it snaps back,
        // is re-enabled and hidden, and alpha is restored to 1 so the next reveal is opaque.
        yantieLeft.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                yantieLeft.addAction(
                        Actions.sequence(
                                Actions.touchable(Touchable.disabled),
                                Actions.parallel(
                                        Actions.alpha(0, 1),
                                        Actions.moveBy(0, -70 / girl.getScaleY(), 0.5f)
                                ),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        yantieLeft.pos(posLeft);
                                        yantieLeft.setTouchable(Touchable.enabled);
                                        yantieLeft.hide();
                                        biyan(false);
                                    }
                                }), Actions.alpha(1))
                );
                // handleTouchDown returns false for these two names, so this ClickListener alone
                // handles the tap.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        yantieRight.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                yantieRight.addAction(
                        Actions.sequence(
                                Actions.touchable(Touchable.disabled),
                                Actions.parallel(
                                        Actions.alpha(0, 1),
                                        Actions.moveBy(0, -70 / girl.getScaleY(), 0.5f)
                                ),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        yantieRight.setTouchable(Touchable.enabled);
                                        yantieRight.pos(posRight);
                                        yantieRight.hide();
                                        biyan(false);
                                    }
                                }), Actions.alpha(1))
                );
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Drops both slices with the same animation as a tap, but leaves the closed eyes alone. It
     * does nothing until initBiyan has stored the home positions. setPoint and changeYantie call
     * it.
     */
    private void hideYanTie() {
        if (posLeft != null && posRight != null) {
            yantieLeft.addAction(
                    Actions.sequence(
                            Actions.touchable(Touchable.disabled),
                            Actions.parallel(
                                    Actions.alpha(0, 1),
                                    Actions.moveBy(0, -70 / girl.getScaleY(), 0.5f)
                            ),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    yantieLeft.pos(posLeft);
                                    yantieLeft.setTouchable(Touchable.enabled);
                                    yantieLeft.hide();
                                }
                            }), Actions.alpha(1))
            );
            yantieRight.addAction(
                    Actions.sequence(
                            Actions.touchable(Touchable.disabled),
                            Actions.parallel(
                                    Actions.alpha(0, 1),
                                    Actions.moveBy(0, -70 / girl.getScaleY(), 0.5f)
                            ),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    yantieRight.setTouchable(Touchable.enabled);
                                    yantieRight.pos(posRight);
                                    yantieRight.hide();
                                }
                            }), Actions.alpha(1))
            );
        }
    }

    /**
     * The TImage under pointer 0 at touch-down. It is shared by the drag and up handlers and by
     * the per-frame checks in draw, and is kept after release.
     */
    private TImage hitActor = null;
    private void initListener() {
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first finger drives tools; extra pointers are declined and get no drag
                // or up events.
                if (pointer != 0) return false;
                try {
                    // Any hit that is not a TImage throws ClassCastException, which the catch
                    // turns into a declined touch.
                    hitActor = (TImage) hit(x, y, event.getListenerActor().isTouchable());
                    if (hitActor != null) {
                        // pos holds the last touch point for drag deltas, and start holds the
                        // tool's parent-local position so handleUp can put it back.
                        pos.set(x, y);
                        start.set(hitActor.getX(),hitActor.getY(),0);
                        // In scene2d, a true return registers this listener for the drag and up
                        // events of the pointer; a false return leaves the touch to other
                        // listeners.
                        return  handleTouchDown(hitActor);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return false;
                }
                // Reached only when nothing was hit, so this returns false.
                return hitActor != null;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                if (hitActor != null) {
                    handleDrag(event, x, y);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Every release reopens the eyes, and TouchState returns to -1 after handleUp so
                // draw stops its per-frame checks.
                biyan(false);
                if (hitActor != null) {
                    handleUp(event,x,y);
                }
                TouchState = -1;
            }
        });
    }


    private Vector3 start =new Vector3();
    private Vector2 pos = new Vector2();

    /**
     * States 0, 1, 17 and 13 drag a separate hand cursor and leave the tool in place, so release
     * fades the cursor out and stops the loop sound. Every other state dragged the tool itself, so
     * the tool snaps back to start and handleTouchUp restores its panel visuals. The mask cleanups
     * that follow then run by state.
     */
    private void handleUp(InputEvent event, float x, float y) {
        if(TouchState==0 || TouchState==1 || TouchState==17 || TouchState==13){
            if(hand!=null){
                hand.clearActions();
                hand.addAction(sequence(fadeOut(0.2f), removeActor()));
                hand=null;
            }
            if(TouchState==0){
                MyTools.stopEffectLoopSound("effect_xifashui");
            }else   if(TouchState==1){
                MyTools.stopEffectLoop("effect_tumo");
            }else   if(TouchState==17){
                MyTools.stopEffectLoopSound("effect_xifashui");
            }
        }else {
            // start is in the tool's parent space, taken at touch-down, so this undoes the follow
            // step in handleDrag.
            hitActor.setPosition(start.x,start.y);
            handleTouchUp(hitActor);
        }
        if(TouchState==1){
            // Ends the painted stroke at the tool's position, in draw mode rather than clear mode.
            MaskActor paintMaskActor = (MaskActor) Dressing.commonAssets.hufasu.get(0);
            paintMaskActor.setClear(false);
            paintMaskActor.maskUp(hitActor.getX(), hitActor.getY());
        } else if (TouchState==20) {
            ((HufasuAnimate) Dressing.commonAssets.hufasu.get(1)).hide();
        }else if(TouchState==4){
            // Ends the eraser stroke that handleDrag extended for the sponge.
            HufasuAnimate.EraserActor eraserActor = (HufasuAnimate.EraserActor) Dressing.commonAssets.huis.get(0);
            eraserActor.maskUp(hitActor.getX(),hitActor.getY());
        }
    }

    /**
     * sub is the movement since the previous event, in the listener's space. For example, pos
     * (100, 200) and a touch at (110, 195) give sub (10, -5), which moves the hand cursor by that
     * amount.
     */
    private void handleDrag(InputEvent event, float x, float y) {
        Vector2 vec2 = new Vector2(x, y);
        Vector2 sub = vec2.cpy().sub(pos);
        if(TouchState==0 || TouchState==1 || TouchState==17){
            // The cursor is created lazily on the first drag at the touch-down point, then moved
            // by deltas; handleUp nulls it so the next stroke makes a new one.
            if (hand == null) {
                hand = getImageFormAtlas("bathe", "spa_hand.png");
                addActor(hand);
                hand.setPosition(pos.x, pos.y, Align.center);
            } else {
                hand.moveBy(sub.x, sub.y);
            }
            if (TouchState == 1) {
                // The stroke is painted at the stage point, shifted left by half the cursor width
                // and down by 1.3 cursor heights. The loop sound plays only while the mask's box
                // overlaps the cursor's box in girl space.
                MaskActor paintMaskActor = (MaskActor) Dressing.commonAssets.hufasu.get(0).visiable();
                paintMaskActor.setClear(false);
                paintMaskActor.maskDrag(event.getStageX()-hand.getWidth()/2, event.getStageY() - hand.getHeight() * 1.3f);
                if (paintMaskActor.box().overlaps(hand.copyBox(girl))) {
                    MyTools.playLoop();
                }
            } else if (TouchState==0) {
               // The stage point is converted into the girl's local space, since the xifaye boxes
               // are girl-local. Each hidden xifaye under the finger pops in, scaling from 0 to 1
               // over 0.5 s; visible ones are left alone.
               for(TImage ye:Dressing.commonAssets.xifayes){
                   Vector2 localize = girl.parentToLocalCoordinates(new Vector2(event.getStageX(), event.getStageY()));
                   if (ye.copyBox().contains(localize)){
                       if(!ye.isVisible()){
                           ye.addAction(Actions.sequence(Actions.scaleTo(0,0),Actions.visible(true), Actions.scaleTo(1,1,0.5f)));
                       }
                   }
               }
            }
        }else if(TouchState==13){
            // The yantiemo image serves as the cursor here. Its box, taken in girl space with
            // factor 0.5, is tested against each hidden patch.
            if (hand == null) {
                hand = getImageFormAtlas("bathe", "spa_daoju_yantiemo.png");
                addActor(hand);
                hand.setPosition(pos.x, pos.y, Align.center);
            } else {
                hand.moveBy(sub.x, sub.y);
            }
            // On first overlap the left patch shows, stays 2 s, fades over 0.5 s, hides shared
            // yandais element 0, then becomes invisible with alpha reset to 1. The cursor is
            // hidden and the method returns, skipping the rest of this drag step.
            if (!yandaiLeft.isVisible() && yandaiLeft.box.overlaps(hand.copyBox(girl, 0.5f))) {
                MyTools.playEffect("effect_tiepian");
                yandaiLeft.visiable();
                yandaiLeft.addAction(sequence(delay(2), alpha(0, 0.5f),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                Dressing.commonAssets.yandais.get(0).hide();
                            }
                        }), visible(false), alpha(1)));
                hand.hide();
                return;
            }
            // The right patch follows the same sequence, using shared yandais element 1.
            if (!yandaiRight.isVisible() && yandaiRight.box.overlaps(hand.copyBox(girl, 0.5f))) {
                MyTools.playEffect("effect_tiepian");
                yandaiRight.visiable();
                yandaiRight.addAction(sequence(delay(2), alpha(0, 0.5f),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                Dressing.commonAssets.yandais.get(1).hide();
                            }
                        }), visible(false), alpha(1)));
                hand.hide();
                return;
            }
        }
        else if (TouchState==20){
            // Clear mode erases the hair paint along the drag, offset by the tool's width / 1.2
            // and height * 1.2.
            MaskActor paintMaskActor = (MaskActor) Dressing.commonAssets.hufasu.get(0).visiable();
            paintMaskActor.setClear(true);
            paintMaskActor.maskDrag(event.getStageX()-hitActor.getWidth()/1.2f, event.getStageY() - hitActor.getHeight() * 1.2f);
        }else if(TouchState==21){
        }else if(TouchState==4){
            // The eraser uses the listener-space point vec2 rather than the stage point, offset by
            // 1.7 tool widths and height / 2.6.
            HufasuAnimate.EraserActor eraserActor = (HufasuAnimate.EraserActor) Dressing.commonAssets.huis.get(0);
            eraserActor.maskDrag(vec2.x-hitActor.getWidth()*1.7f,vec2.y-hitActor.getHeight()/2.6f);
            if(eraserActor.box.overlaps(hitActor.copyBox(girl))){
                MyTools.playLoop();
            }
        }else if(TouchState==6){
            // Each drag event lowers the first shuizis element's alpha by 0.01 while it is above
            // 0.01; starting from 1.0, about 99 events bring it to the floor.
            if(Dressing.commonAssets.shuizis.get(0).getColor().a>0.01){
                Dressing.commonAssets.shuizis.get(0).getColor().a-=0.01f;
            }
            if(hitActor.copyBox(girl).overlaps(Dressing.commonAssets.shuizis.get(0).box)) {
                MyTools.playLoop();
            }
        }else if(TouchState==22){
            // Touchability works as a busy flag: an overlapped jiashi pops in, growing over 1 s
            // while moving down 10 screen units, fades over 1 s, returns to its saved position and
            // only then becomes touchable again, so it cannot restart mid-animation.
            for(TImage jiashi:Dressing.commonAssets.jiashis){
                if(jiashi.isTouchable()&&hitActor.copyBox(girl).overlaps(jiashi.box)){
                    jiashi.setTouchable(Touchable.disabled);
                    Vector2 pos = new Vector2(jiashi.getX(),jiashi.getY());
                    jiashi.addAction(sequence(visible(true),scaleTo(0,0), alpha(1),
                            parallel(scaleTo(1,1,1), moveBy(0,-10/girl.getScaleY(), 1)),alpha(0,1), moveTo(pos.x,pos.y),
                            run(new Runnable() {
                                @Override
                                public void run() {
                                   jiashi.setTouchable(Touchable.enabled);
                                }
                            })));
                }
            }
        }else if(TouchState==8){
             // The doudou flag makes each spot react once: the first overlap plays the sound,
             // marks it and fades it to half alpha. State 23 only acts on marked spots.
             for(TImage image:Dressing.commonAssets.doudous){
                 if(image.doudou)
                     continue;
                  if(hitActor.copyBox(girl).overlaps(image.box)){

                       MyTools.playEffect("effect_qudou");
                       image.doudou=true;
                       image.addAction(alpha(0.5f,0.5f));
                  }
             }
        }else if(TouchState==23){
            for(TImage image:Dressing.commonAssets.doudous){
                if(!image.doudou)
                    continue;
                // Only the tool's lower half counts. Its girl-space box height is set to the tool
                // height / 2 / girl scale, so the box stays in girl units. A hit spot leaves the
                // shared array, then fades over 1 s and removes itself.
                if(hitActor.copyBox(girl).setHeight(hitActor.getHeight()/2/girl.getScaleY()).overlaps(image.box)){
                    MyTools.playEffect("effect_mianqian");
                    Dressing.commonAssets.doudous.removeValue(image,false);
                    image.addAction(sequence(alpha(0,1), removeActor()));
                    continue;
                }
            }
        }else if(TouchState==10){
            //mianmo
            MaskActor mianmoActor = (MaskActor) Dressing.commonAssets.mianmos.get(0).visiable();
            // Draw mode paints the mask along the drag, offset by 1.4 tool widths and 2.2 tool
            // heights.
            mianmoActor.setClear(false);
            mianmoActor.maskDrag(event.getStageX() - hitActor.getWidth() * 1.4f, event.getStageY() - hitActor.getHeight() * 2.2f);
            if(mianmoActor.box.overlaps(hitActor.copyBox(girl))){
                MyTools.playLoop();
            }
        }else if(TouchState==19){
            // Clear mode was set at touch-down. Erasing happens only while the tool's box overlaps
            // the mask's box.
            MaskActor mianmoActor = (MaskActor) Dressing.commonAssets.mianmos.get(0).visiable();
            if(hitActor.copyBox(girl).overlaps(mianmoActor.box)){
                mianmoActor.maskDrag(event.getStageX()-hitActor.getWidth()*1.3f, event.getStageY() - hitActor.getHeight() / 2.0f);
            }
        }else if (TouchState==24){
            // The right slot is tested before the left. Any overlap sets TouchState to -1, which
            // ends placement for this drag and makes handleUp snap the tool back. The slice is
            // shown with the current fruit's "_up" image only if the slot was empty, and the
            // carried tool is hidden.
            if (yantieRight.box.overlaps(hitActor.copyBox(girl,0.5f))) {
                TouchState=-1;
                if(!yantieRight.isVisible()){
                    MyTools.playEffect("effect_tiepian");
                    changeImage(yantieRight,"spa_daoju_"+currentYantieName+"_up.png");
                    yantieRight.visiable();
                    hitActor.hide();
                }
            } else if(yantieLeft.box.overlaps(hitActor.copyBox(girl,0.5f))) {
                TouchState=-1;
                if(!yantieLeft.isVisible()){
                    MyTools.playEffect("effect_tiepian");
                    changeImage(yantieLeft,"spa_daoju_"+currentYantieName+"_up.png");
                    yantieLeft.visiable();
                    hitActor.hide();
                }
            }
        }else if(TouchState==25){
            // Each touched meimao leaves the shared array. The tool's animation plays, then after
            // 0.5 s the piece comes to the front, slides down 150 screen units while fading over
            // 0.5 s, the tool animation stops and the piece removes itself.
            for(TImage image:Dressing.commonAssets.meimaos){
                if(hitActor.copyBox(girl).overlaps(image.box))
                {
                    MyTools.playEffect("effect_jiandao");
                    Dressing.commonAssets.meimaos.removeValue(image,false);
                    image.addAction(sequence(
                            run(new Runnable() {
                                @Override
                                public void run() {
                                    hitActor.play();
                                }
                            }),
                            delay(0.5f),
                             run(new Runnable() {
                        @Override
                        public void run() {
                            image.toFront();
                        }
                    })
                    ,parallel(moveBy(0,-150/girl.getScaleY(),0.5f),alpha(0,0.5f)),
                            run(new Runnable() {
                                @Override
                                public void run() {
                                    hitActor.stop();
                                }
                            }),
                            removeActor()));
                }
            }
        }
        // States without a hand cursor move the tool itself. Its panel group is found, the stage
        // point is converted into that group's space, and the tool is centred there. A hit actor
        // that is in no panel group is not moved by this step.
        if (TouchState != 0 && TouchState != 1 && TouchState != 17 && TouchState != 13) {
            // the dragged tool follows the finger inside its panel group
            Vector2 stagePos = new Vector2(event.getStageX(), event.getStageY());
            for (Group group : groups) {
                if (group.getChildren().contains(hitActor, false)) {
                    Vector2 local = group.stageToLocalCoordinates(stagePos.cpy());
                    hitActor.setPosition(local.x, local.y, Align.center);
                    break;
                }
            }
        }
        // Stores this point so the next event's delta is measured from it.
        pos.set(vec2);
    }

    private void hidePane() {
        if(pane.isVisible()){
            pane.setVisible(false);
        }
    }

    /**
     * The active tool code, -1 when idle. handleTouchDown sets 0, 1, 4, 6, 8, 10, 13, 17, 18, 19,
     * 20, 21, 22, 23, 24 or 25. Codes 18 and 21 act only in draw, and 24 can drop back to -1
     * mid-drag.
     */
    private int TouchState=-1;
    private boolean handleTouchDown(Actor actor) {
        // Unnamed actors, the two slices and the fruit icons are declined so their own listeners
        // handle them. Any other named hit closes the right pane first, and the two fruit-tool
        // cases reopen it.
        if(actor.getName()==null)return false;
        MyTools.button();
       if(actor.getName().equals("yantieRight") || actor.getName().equals("yantieLeft")){
            return false;
       }
       for(int i=0;i<iconNames.length;i++){
           if(iconNames[i].equals(actor.getName())){
               return false;
           }
       }
       hidePane();

        switch (actor.getName()){
            case "spa_daoju_xifashui.png0:6":
                // The coin value is recorded even when stock is 0. With no stock, changeXifashui
                // returns at once and the method returns false, so no drag follows.
                mPreConins[0]=mItemDatas.get(0).Coin_DNC;
                if(MyGame.getInt("xofashui")>0) {
                    changeXifashui(actor, true);
                    MyTools.playEffectLoopSound("effect_xifashui");
                    biyan(true);
                    TouchState = 0;
                    return true;
                }else {
                   changeXifashui(actor,true);
                }
                break;
            case "spa_daoju_chongshui.png0:11":
                MyTools.playEffectLoopSound("effect_linyu");
                biyan(true);
                // This rinse tool enters state 18, which draw handles. The spray particle goes on
                // the screen root, and the tool's user object points at it so removeDi can find
                // and remove it. The tool tilts -30 degrees over 0.2 s before the base fades and
                // the spray starts following it.
                TouchState = 18;
                actor.setOrigin(Align.center);
                PenShuiLizi lizi = new PenShuiLizi(this);
                lizi.offset.x=35;
                lizi.offset.y=-20;
                lizi.toFront();
                addActor(lizi);
                actor.setUserObject(lizi);
                actor.addAction(sequence(rotateBy(-30, 0.2f), run(new Runnable() {
                    @Override
                    public void run() {
                        // A release within the turn has already put the base back (removeDi).
                        if (actor.getUserObject() != lizi) return;
                        findActor(actor, "spa_daoju_chongshui_di.png0:10").addAction(fadeOut(0.2f));
                        lizi.addAction(new CCFollow(actor, null));
                    }
                })));
                mPreConins[1]=mItemDatas.get(1).Coin_DNC;
                return true;
            case "spa_daoju_hufasu.png1:6":
                mPreConins[2]=mItemDatas.get(2).Coin_DNC;
                // The stock is read before changeHufasu consumes one, so the last unit still
                // allows this drag. With stock 1, hufasuNum is 1 and the test passes while the stored
                // count drops to 0.
                int hufasuNum = MyGame.getInt("xohufasu");
                changeHufasu(actor,true);
                if (hufasuNum>0) {
                    MyTools.playEffectLoop("effect_tumo");
                    biyan(true);
                    TouchState = 1;
                    paintMaskActor.setClear(false);
                    // The stroke starts at the tool's position minus half its size, with the size
                    // divided by the girl's scale to get girl units. For example, a width of 100
                    // at scale 5 gives an offset of 10.
                    paintMaskActor.maskDown(actor.getX() - actor.getWidth() / 2/girl.getScaleY(), actor.getY() - actor.getHeight() / 2/girl.getScaleY());
                    return true;
                }
                break;
            case "spa_daoju_chongshui.png1:11":
                MyTools.playEffectLoopSound("effect_linyu");
                biyan(true);
                // State 20 rinses the hair paint. It adds the same spray as the page-0 rinse,
                // switches the paint mask to clear mode, shows the HufasuAnimate element and shows
                // every shuidis drop.
                TouchState = 20;
                actor.setOrigin(Align.center);
                PenShuiLizi lizi2 = new PenShuiLizi(this);
                lizi2.offset.x=35;
                lizi2.offset.y=-20;
                lizi2.toFront();
                addActor(lizi2);
                actor.setUserObject(lizi2);
                actor.addAction(sequence(rotateBy(-30, 0.2f), run(new Runnable() {
                    @Override
                    public void run() {
                        if (actor.getUserObject() != lizi2) return;
                        findActor(actor, "spa_daoju_chongshui_di.png1:10").addAction(fadeOut(0.2f));
                        lizi2.addAction(new CCFollow(actor,null));
                    }
                })));
                paintMaskActor.setClear(true);
                paintMaskActor.maskDown(actor.getX(), actor.getY());
                ((HufasuAnimate) Dressing.commonAssets.hufasu.get(1)).visiable();
                visitElements(Dressing.commonAssets.shuidis,true);
                mPreConins[3]=mItemDatas.get(3).Coin_DNC;
                return true;
            case "spa_daoju_chuifengji.png2:1":
                // The dryer loads bathe/penwu.p with its images from the bathe folder. In state
                // 21, draw hides one overlapped drop per frame and plays a splash for it.
                MyTools.playEffectLoopSound("effect_chuifengji");
                biyan(true);
                actor.setOrigin(Align.center);
                ParticleEffect effect1 = new ParticleEffect();
                effect1.load(Gdx.files.internal("bathe/penwu.p"), Gdx.files.internal("bathe"));
                ParticleActor penwu = new ParticleActor(effect1);
                penwu.offset.x=-1;
                penwu.offset.y=-60;
                addActor(penwu);
                actor.setUserObject(penwu);
                actor.addAction(sequence(rotateBy(-30, 0.2f), run(new Runnable() {
                    @Override
                    public void run() {
                        if (actor.getUserObject() != penwu) return;
                        findActor(actor, "spa_daoju_chuifengji_di.png2:0").addAction(fadeOut(0.2f));
                        penwu.addAction(new CCFollow(actor,null));
                    }
                })));
                TouchState = 21;
                mPreConins[4]=mItemDatas.get(4).Coin_DNC;
                return true;
            case "spa_daoju_shufa.png2:3":
                // This tool sets no TouchState, so on release handleUp snaps it back and
                // handleTouchUp fades its base in. It swaps both hair variants for hairWrap and
                // hides all drops.
                biyan(true);
                mPreConins[5]=mItemDatas.get(5).Coin_DNC;
                hairWrap.visiable();
                Dressing.findActor(girl, "hairBeforeBathe").setVisible(false);
                Dressing.findActor(girl, "hairAfterBathe").setVisible(false);
                hair.hide();
                findActor(actor, "spa_daoju_shufa_di.png2:2").addAction(fadeOut(0.2f));
                visitElements(Dressing.commonAssets.shuidis,false);

                return true;
            case "spa_daoju_ximiannai.png3:6":
                mPreConins[6]=mItemDatas.get(6).Coin_DNC;
                // Stock is read before changeXimiannai consumes one, so the last unit still starts
                // state 17.
                int foamNum = MyGame.getInt("xoximiannai");
                changeXimiannai(actor,true);
                if( foamNum>0){
                    MyTools.playEffectLoopSound("effect_xifashui");
                    biyan(true);
                    TouchState = 17;
                    return true;
                }
                break;
            case "spa_daoju_haimian.png3:12":
                MyTools.playEffectLoop("effect_tumo");
                biyan(true);
                // The sponge fades in any hidden haimian_shuidi and shuizis over 1 s, starts an
                // eraser stroke at the tool's top-left, and swaps to the "_up" image at a fixed
                // 96x152. handleTouchUp restores the image at 150x65.
                TouchState = 4;
                mPreConins[7]=mItemDatas.get(7).Coin_DNC;
                visitElements(Dressing.commonAssets.haimian_shuidi, true);
                visitElements(Dressing.commonAssets.shuizis);
                eraserActor.maskDown(actor.getX() - actor.getWidth() / 2, actor.getY() - actor.getHeight() / 2);

                TImage sponge = (TImage) findActor(actor, "spa_daoju_haimian.png3:12");
                changeImage(sponge, "spa_daoju_haimian_up.png");
                sponge.setSize(96, 152);
                findActor(actor, "spa_daoju_haimian_di.png3:10").addAction(fadeOut(0.2f));
                return true;
            case "spa_daoju_maojin.png3:15":
                MyTools.playEffectLoop("effect_camo");
                biyan(true);
                // The towel swaps to its "_up" image at 157x211 while held; handleTouchUp returns
                // it to 164x100.
                TouchState = 6;
                mPreConins[8]=mItemDatas.get(8).Coin_DNC;
                findActor(actor, "spa_daoju_maojin_di.png3:13").addAction(fadeOut(0.2f));
                TImage tImage = (TImage)findActor(actor, "spa_daoju_maojin.png3:15");
                changeImage(tImage, "spa_daoju_maojin_up.png");
                tImage.setSize(157,211);
                return true;
            case "spa_daoju_jiashi.png4:1":
                MyTools.playEffectLoopSound("effect_jiashi");
                biyan(true);
                TouchState = 22;
                mPreConins[9]=mItemDatas.get(9).Coin_DNC;
                ParticleEffect effect = new ParticleEffect();
                effect.load(Gdx.files.internal("bathe/smoke.p"), Gdx.files.internal("bathe"));
                ParticleActor qi = new ParticleActor(effect);
                qi.offset.x=40;
                qi.offset.y=-50;
                // The smoke is inserted just before the tool in its parent, so it draws beneath
                // the tool; hitActor is the same actor here. The particle is stored as the user
                // object so handleTouchUp can remove it.
                hitActor.getParent().addActorBefore(hitActor,qi);
                actor.setUserObject(qi);
                qi.addAction(new CCFollow(actor,null));
                findActor(actor, "spa_daoju_jiashi_di.png4:0").addAction(fadeOut(0.2f));
                return true;
            case "spa_daoju_qudou.png4:3":
                biyan(true);
                // States 8 and 23 work as a pair: this tool marks spots in handleDrag, and the
                // mianqian tool removes the marked ones.
                TouchState = 8;
                mPreConins[10]=mItemDatas.get(10).Coin_DNC;
                findActor(actor, "spa_daoju_qudou_di.png4:2").addAction(fadeOut(0.2f));
                return true;
            case "spa_daoju_mianqian.png4:7":
                biyan(true);
                TouchState = 23;
                mPreConins[11]=mItemDatas.get(11).Coin_DNC;
                findActor(actor, "spa_daoju_mianqian_di.png4:6").addAction(fadeOut(0.2f));
                return true;
            case "spa_daoju_mianmoshua.png5:3":
                MyTools.playEffectLoop("effect_tumo");
                biyan(true);
                TouchState = 10;
                mPreConins[12]=mItemDatas.get(12).Coin_DNC;
                mianmoActor.setClear(false);
                // The brush is set to 40 for painting; the page-5 rinse sets the same size for
                // clearing.
                mianmoActor.setBrushSize(40);
                mianmoActor.maskDown(actor.getX(),actor.getY());
                findActor(actor, "spa_daoju_mianmoshua_di.png5:2").addAction(fadeOut(0.2f));
                return true;
            case "spa_daoju_chongshui.png5:11":
                MyTools.playEffectLoopSound("effect_linyu");
                biyan(true);
                TouchState = 19;
                actor.setOrigin(Align.center);
                PenShuiLizi lizi1 = new PenShuiLizi(this);
                lizi1.offset.x=35;
                lizi1.offset.y=-20;
                lizi1.toFront();
                addActor(lizi1);
                actor.setUserObject(lizi1);
                actor.addAction(sequence(rotateBy(-30, 0.2f), run(new Runnable() {
                    @Override
                    public void run() {
                        if (actor.getUserObject() != lizi1) return;
                        findActor(actor, "spa_daoju_chongshui_di.png5:10").addAction(fadeOut(0.2f));
                        lizi1.addAction(new CCFollow(actor, null));
                    }
                })));
                // Clear mode erases the face mask along the drag. The stroke starts offset by 1.4
                // and 1.8 tool sizes from the tool's position.
                mianmoActor.setClear(true);
                mianmoActor.setBrushSize(40);
                mianmoActor.maskDown(actor.getX()-hitActor.getWidth()*1.4f,actor.getY()-hitActor.getHeight()*1.8f);
                mPreConins[15]=mItemDatas.get(15).Coin_DNC;
                return true;
            // Both fruit tools enter state 24 but record different coin slots (14 here, 13 for
            // slot 7). While held, the tool shows the current fruit's "_up" image at 115x115, and
            // the icon pane opens again.
            case "spa_daoju_huanggua_down.png5:6":
                biyan(true);
                TouchState = 24;
                mPreConins[14]=mItemDatas.get(14).Coin_DNC;
                TImage huanggua = (TImage) findActor(actor, "spa_daoju_huanggua_down.png5:6");
                changeImage(huanggua, "spa_daoju_"+currentYantieName+"_up.png");
                huanggua.setSize(115,115);
                if(!pane.isVisible()) {
                    pane.setVisible(true);
                }
                return true;
            case "spa_daoju_huanggua_down.png5:7":
                biyan(true);
                TouchState = 24;
                mPreConins[13]=mItemDatas.get(13).Coin_DNC;
                TImage mihoutao = (TImage) findActor(actor, "spa_daoju_huanggua_down.png5:7");
                changeImage(mihoutao, "spa_daoju_"+currentYantieName+"_up.png");
                mihoutao.setSize(115,115);
                if(!pane.isVisible()) {
                    pane.setVisible(true);
                }
                return true;
            case "spa_daoju_yantie.png6:1":
                biyan(true);
                // State 13 drags a yantiemo cursor that lays the eye patches on the girl.
                TouchState = 13;
                mPreConins[16]=mItemDatas.get(16).Coin_DNC;
                return true;
            case "spa_daoju_meijia.png6:3":
                biyan(true);
                TouchState = 25;
                mPreConins[17]=mItemDatas.get(17).Coin_DNC;
                // The two-frame scissor animation, 0.2 s per frame, is built once and reused on
                // later touches.
                if (!hitActor.hasAnimation()) {
                    Animation meijiaAnimate = new Animation<TextureRegion>(0.2f,
                            getRegionFromAtlas("bathe","spa_daoju_meijia.png"),
                            getRegionFromAtlas("bathe","spa_daoju_meijia02.png"));
                    hitActor.isAnimate(meijiaAnimate);
                }
                findActor(actor, "spa_daoju_meijia_di.png6:2").addAction(fadeOut(0.2f));
                return true;
            // These two brushes set no TouchState. They only add a particle that follows the tool
            // and fade the base; handleTouchUp removes the particle.
            case "spa_daoju_fenbing_up.png7:7":
                MyTools.playEffectLoopSound("effect_xiannvbang");
                biyan(true);
                mPreConins[19]=mItemDatas.get(19).Coin_DNC;
                findActor(actor, "spa_daoju_fenbing_di.png7:6").addAction(fadeOut(0.2f));
                ParticleEffect effect2 = new ParticleEffect();
                effect2.load(Gdx.files.internal("bathe/purple.p"), Gdx.files.internal("bathe"));
                ParticleActor purple = new ParticleActor(effect2);
                purple.offset.x=40;
                purple.offset.y=-50;
                hitActor.getParent().addActorBefore(hitActor,purple);
                actor.setUserObject(purple);
                purple.addAction(new CCFollow(actor,null));
                return true;
            case "spa_daoju_mianshua.png7:3":
                MyTools.playEffectLoopSound("effect_xiannvbang");
                biyan(true);
                mPreConins[18]=mItemDatas.get(18).Coin_DNC;
                findActor(actor, "spa_daoju_mianshua_di.png7:2").addAction(fadeOut(0.2f));
                ParticleEffect effect3 = new ParticleEffect();
                effect3.load(Gdx.files.internal("bathe/star.p"), Gdx.files.internal("bathe"));
                ParticleActor xing = new ParticleActor(effect3);
                xing.offset.x=25;
                xing.offset.y=-25;
                hitActor.getParent().addActorBefore(hitActor,xing);
                actor.setUserObject(xing);
                xing.addAction(new CCFollow(actor,null));
                return true;
            // Each buy button hands its stock key to buyButton and declines the drag.
            case "spa_kedu_goumai_anniu.png0:9":
                buyButton(actor,"xofashui");
                break;
            case "spa_kedu_goumai_anniu.png1:9":
                buyButton(actor,"xohufasu");
                break;
            case "spa_kedu_goumai_anniu.png3:9":
                buyButton(actor,"xoximiannai");
                break;
        }

        return false;
    }
    /**
     * Region id of the chosen fruit, set from an icon name in changeYantie; it starts as the first
     * icon.
     */
    private String currentYantieName="huanggua";
    /**
     * Called only for tools that were dragged themselves, after the tool is back at start. It
     * stops loop sounds, fades bases in, removes particles held as user objects and restores
     * swapped images and sizes.
     */
    private void handleTouchUp(Actor actor) {
        if(actor.getName()==null) return;
       switch (actor.getName()){
           case "spa_daoju_chongshui.png0:11":
               MyTools.stopEffectLoopSound("effect_linyu");
               removeDi(actor,"spa_daoju_chongshui_di.png0:10");
               break;
           case "spa_daoju_chongshui.png1:11":
               MyTools.stopEffectLoopSound("effect_linyu");
               removeDi(actor,"spa_daoju_chongshui_di.png1:10");
               // Ends the clear stroke started at touch-down; the coordinates passed are (0, 0).
               paintMaskActor.maskUp(0,0);
               break;
           case "spa_daoju_chuifengji.png2:1":
               MyTools.stopEffectLoopSound("effect_chuifengji");
               removeDi(actor,"spa_daoju_chuifengji_di.png2:0");
               break;
           case "spa_daoju_shufa.png2:3":
               findActor(actor, "spa_daoju_shufa_di.png2:2").addAction(fadeIn(0.2f));
               break;
           case "spa_daoju_chongshui.png5:11":
               MyTools.stopEffectLoopSound("effect_linyu");
               removeDi(actor,"spa_daoju_chongshui_di.png5:10");
               mianmoActor.maskUp(0,0);
               break;
           case "spa_daoju_mianmoshua.png5:3":
               findActor(actor, "spa_daoju_mianmoshua_di.png5:2").addAction(fadeIn(0.2f));
               MyTools.stopEffectLoop("effect_tumo");
               mianmoActor.maskUp(0,0);
               break;
           case "spa_daoju_mianshua.png7:3":
               MyTools.stopEffectLoopSound("effect_xiannvbang");
               findActor(actor, "spa_daoju_mianshua_di.png7:2").addAction(fadeIn(0.2f));
              Actor xing = (Actor) actor.getUserObject();
               if (xing != null) {
                   xing.remove();
               }
               break;
           case "spa_daoju_fenbing_up.png7:7":
               MyTools.stopEffectLoopSound("effect_xiannvbang");
               findActor(actor, "spa_daoju_fenbing_di.png7:6").addAction(fadeIn(0.2f));
               Actor purple = (Actor) actor.getUserObject();
               if (purple != null) {
                   purple.remove();
               }
               break;
           case "spa_daoju_qudou.png4:3":
               findActor(actor, "spa_daoju_qudou_di.png4:2").addAction(fadeIn(0.2f));
               break;
           case "spa_daoju_mianqian.png4:7":
               findActor(actor, "spa_daoju_mianqian_di.png4:6").addAction(fadeIn(0.2f));
               break;
           case "spa_daoju_jiashi.png4:1":
               MyTools.stopEffectLoopSound("effect_jiashi");
               findActor(actor, "spa_daoju_jiashi_di.png4:0").addAction(fadeIn(0.2f));
               Actor qi = (Actor) actor.getUserObject();
               if (qi != null) {
                   qi.remove();
               }
               break;
           case "spa_daoju_haimian.png3:12":
               MyTools.stopEffectLoop("effect_tumo");
               visitElements(Dressing.commonAssets.haimian_shuidi,false);
               TImage sponge = (TImage) findActor(actor, "spa_daoju_haimian.png3:12");
               changeImage(sponge, "spa_daoju_haimian.png");
               sponge.setSize(150, 65);
               findActor(actor, "spa_daoju_haimian_di.png3:10").addAction(fadeIn(0.2f));
               eraserActor.maskUp(0,0);
               break;
           case "spa_daoju_maojin.png3:15":
               findActor(actor, "spa_daoju_maojin_di.png3:13").addAction(fadeIn(0.2f));
               TImage tImage = (TImage)findActor(actor, "spa_daoju_maojin.png3:15");
               changeImage(tImage, "spa_daoju_maojin.png");
               tImage.setSize(164,100);
               break;
           case "spa_daoju_meijia.png6:3":
               findActor(actor, "spa_daoju_meijia_di.png6:2").addAction(fadeIn(0.2f));
               break;
           case "spa_daoju_huanggua_down.png5:6":
               TImage huanggua = (TImage) findActor(actor, "spa_daoju_huanggua_down.png5:6");
               changeImage(huanggua, "spa_daoju_"+currentYantieName+"_down.png");
               // Both fruit tools return to the current fruit's "_down" image at 69x54 and pop
               // from scale 0 to 1 over 0.3 s around their centre.
               huanggua.size(69,54).visiable().origonCenter();
               huanggua.addAction(sequence(scaleTo(0,0),visible(true),scaleTo(1,1,0.3f)));
               break;
           case "spa_daoju_huanggua_down.png5:7":
               TImage mihoutao = (TImage) findActor(actor, "spa_daoju_huanggua_down.png5:7");
               changeImage(mihoutao, "spa_daoju_"+currentYantieName+"_down.png");
               mihoutao.size(69,54).origonCenter();
               mihoutao.addAction(sequence(scaleTo(0,0),visible(true),scaleTo(1,1,0.3f)));
               break;
       }
    }

    @Override
    public void draw() {
        // The per-frame checks run after the stage is drawn and read the state left by the touch
        // handlers.
        super.draw();
        switch (TouchState){
            case 18:
                // State 18: each visible xifaye overlapped by the rinse tool shrinks over 0.5 s,
                // then is hidden with its scale reset to 1 for a later pop-in.
                for(TImage ye:Dressing.commonAssets.xifayes) {
                    if (hitActor != null && ye.box().overlaps(hitActor.copyBox(girl))) {
                        if(ye.isVisible()){
                            ye.addAction(sequence(scaleTo(0,0,0.5f),visible(false), scaleTo(1,1)));
                        }
                    }
                }
                break;
            case 21:
                // State 21: at most one visible drop is handled per frame; it is hidden and
                // replaced by a one-shot splash.
                for(TImage image:Dressing.commonAssets.shuidis){
                    if(image.isVisible()&& image.box().overlaps(hitActor.copyBox(girl))){
                        image.hide();
                        chuiShuidi(image);
                        break;
                    }

                }
                break;
            case 17:
                // State 17 tests the hand cursor's centre against each foam patch and pops hidden
                // ones in. State 4 below tests the sponge's centre and shrinks visible ones away.
                for (TImage image : Dressing.commonAssets.paomos) {
                    if (hand != null && image.box().contains(hand.getCenterPos(girl))) {
                        if(!image.isVisible()){
                            image.addAction(sequence(scaleTo(0,0),visible(true),scaleTo(1,1,0.5f)));
                        }
                    }
                }
                break;
            case 4:
                for (TImage image : Dressing.commonAssets.paomos) {
                    if (hitActor != null && image.box().contains(hitActor.getCenterPos(girl))) {
                        if(image.isVisible()){
                            image.addAction(sequence(scaleTo(0,0,0.5f),visible(false)));
                        }
                    }
                }
                break;

        }
        // A camera press sets isFlash. A white full-screen layer tweens to white in 0.4 s and back
        // to clear in 0.2 s, then sets isCamera and hides the menus. The capture therefore happens
        // on a later frame drawn without the UI.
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
                    }), removeActor()));

        }
        if (isCamera) {
            isCamera = false;
            // The back buffer is read right after super.draw, with the flip flag set, and copied
            // into an RGBA8888 Pixmap. It becomes a Texture for the photo dialog, and the Pixmap
            // is then disposed.
            byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true);
            Pixmap pixmap = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
            BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
            PopWindow.makePhotoDilaog(new Texture(pixmap), getRoot());
            pixmap.dispose();
            // leftCamera is true when the photo came from the top-left menu camera; the end-screen
            // camera button is re-shown only for the other path.
            if(!leftCamera) {
                showCamera();
            }
            hideMenu(false);
        }
    }
    private boolean leftCamera=false;
    private boolean panelShow = false;
    private boolean clickedCamera = false;
    private boolean isHouseShow = false;
    /**
     * hide=true stores whether the house button and the pane were showing, so hide=false can
     * restore them; the logo is visible only while menus are hidden. Page 7 is special: after the
     * end dialog, the house button replaces the arrows and panels, and the camera button is hidden
     * unless it triggered the photo itself.
     */
    private void hideMenu( boolean hide) {
        logo.setVisible(hide);
        if (hide) {
            mMenuHome.hide();
            mMenuMusic.hide();
            mMenuCamera.hide();
            mMenuMenu.hide();
            mMidGroup.setVisible(false);
            isHouseShow = mMenuHouse.isVisible();
            panelShow = pane.isVisible();
            hideIndicator(true);
            hideBottomPanel(true);
            Dressing.commonAssets.hideProBoxDown();
            mMenuLeft.hide();
            mMenuRight.hide();
            if (index == 7) {
                mMenuHouse.hide();
                if (!clickedCamera) {
                    if (camera != null) {
                        camera.hide();
                    }
                }
            }else {
                pane.setVisible(false);
            }
        } else {
            mMenuHome.visiable();
            mMenuMusic.visiable();
            mMenuCamera.visiable();
            mMenuMenu.visiable();
            mMenuCamera.enableTouch();
            mMidGroup.setVisible(true);
            if (index == 7) {
                if (isHouseShow) {
                    mMenuHouse.visiable();
                    isHouseShow = false;
                } else {
                    mMenuLeft.visiable();
                    mMenuRight.visiable();
                    hideIndicator(false);
                    hideBottomPanel(false);
                    Dressing.commonAssets.showProBoxDown();
                }
                // clickedCamera is set when the end-screen camera took the photo; that button
                // stays hidden once, and the flag is reset.
                if (clickedCamera) {
                    clickedCamera = false;
                } else {
                    if (camera != null) {
                        camera.visiable();
                    }
                }
            } else {
                // hideIndicator(false) hides every panel, so hideBottomPanel(false) must run after
                // it to show groups[index] again.
                hideIndicator(false);
                hideBottomPanel(false);
                Dressing.commonAssets.showProBoxDown();
                mMenuLeft.visiable();
                mMenuRight.visiable();
                if(panelShow){
                    panelShow=false;
                    pane.setVisible(true);
                }
            }
        }
    }


    private void chuiShuidi(TImage actor) {
        // The drop's position is mapped from girl space into the girl's parent, the screen root.
        // The splash plays "animation" once without looping and removes itself when the track
        // completes.
        final MyActor.SpineActor water = new MyActor.SpineActor(getTextureAtlas("shuidi"), getAssetsPath() +"shuidi" , true);
        water.animationState.setAnimation(0, "animation", false);
        Vector2 local = girl.localToParentCoordinates(new Vector2(actor.getX(), actor.getY()));
        water.setPosition(local.x,local.y);
        addActor(water);
        water.animationState.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                water.remove();
            }
        });
    }

    /**
     * Only the drawable changes; the actor keeps its old size, so callers set the size afterwards.
     */
    private void changeImage(TImage image, String imgPath) {
        TextureRegion textureRegion = getRegionFromAtlas("bathe",imgPath);
        image.setDrawable(new TextureRegionDrawable(textureRegion));
    }

    /**
     * Undoes a sprayer's touch-down. The base fades back in, the particle is removed, and the user
     * object is nulled, which makes the pending run in handleTouchDown skip its fade and follow.
     * The tool tilts +30 degrees back.
     */
    private void removeDi(Actor actor,String name){
        findActor(actor, name).addAction(fadeIn(0.2f));
        Actor lizi = (Actor) actor.getUserObject();
        if (lizi != null) {
            lizi.remove();
        }
        actor.setUserObject(null);
        actor.addAction(rotateBy(30,0.2f));
    }
    /**
     * The purchase runnable is handed to MyTools.isButton each time the buy button is touched. A
     * purchase costs 100 coins and sets stock to 5; nothing happens when stock is already 5 or
     * coins are below 100. For example, 250 coins and stock 2 become 150 coins and stock 5.
     */
    private void buyButton(Actor actor,final String key){
        actor.setOrigin(Align.center);
        MyTools.isButton(actor, new Runnable() {
            @Override
            public void run() {
                if(MyGame.getInt(key)==5)return;
                if (MyGame.getCoins() >= 100) {
                    MyGame.setCoins(MyGame.getCoins() - 100);
                    mCoins.setNumber(MyGame.getCoins());
                    MyGame.setInt(key, 5);
                    switch (key){
                        case "xofashui":
                            changeXifashui(actor,false);
                            break;
                        case "xohufasu":
                            changeHufasu(actor,false);
                            break;
                        case "xoximiannai":
                            changeXimiannai(actor,false);
                            break;
                    }
                }else {
                    return;
                }

            }
        });
    }
    /**
     * With clicked true, one unit is consumed; with clicked false (a refill), a star particle
     * follows the progress bar, offset (10, 0). Only the level image numbered by the stock is
     * shown, and the knob height is (stock / 5) * 100. For example, stock 3 clicked becomes 2:
     * xifa_02 shows and the knob is at 40.
     */
    private void changeXifashui(Actor actor,boolean clicked) {
        int stock = MyGame.getInt("xofashui");
        if(stock==0){
            return;
        }
        if(clicked){
              stock--;
              MyGame.setInt("xofashui",stock);
        }
        for(int i=0;i<5;i++){
            // Only the level image numbered stock is visible; at stock 0 all five are hidden.
            if(i+1==stock){
                findActor(actor,"spa_daoju_xifa_0" + (i+1) + ".png0:"+i).setVisible(true);
            }else {
                findActor(actor,"spa_daoju_xifa_0" + (i+1) + ".png0:"+i).setVisible(false);
            }
        }
        MyProgress myProgress = (MyProgress) findActor(actor,"xifa_jindutiao");
        myProgress.setKnobHeight((stock / 5f) * 100);
        if(!clicked) {
            CCParticleActor ccParticle = new CCParticleActor("bathe/effect_jindu_star.plist");
            addActor(ccParticle);
            ccParticle.addAction(new CCFollow(myProgress, new Vector2(10, 0)));
        }
    }

    /**
     * Same stock logic as changeXifashui, for the foam key, its page-3 images and a star particle
     * with no offset.
     */
    private void changeXimiannai(Actor actor,boolean clicked) {
        int stock = MyGame.getInt("xoximiannai");
        if(stock==0){
            return;
        }
        if(clicked) {
            stock--;
            MyGame.setInt("xoximiannai", stock);
        }
        for(int i=0;i<5;i++){
            if(i+1==stock){
                findActor(actor,"spa_daoju_ximian_0" + (i+1) + ".png3:"+i).setVisible(true);
            }else {
                findActor(actor,"spa_daoju_ximian_0" + (i+1) + ".png3:"+i).setVisible(false);
            }
        }
        MyProgress myProgress = (MyProgress) findActor(actor,"ximian_jindutiao");
        myProgress.setKnobHeight((stock / 5f) * 100);
        if(!clicked) {
            CCParticleActor ccParticle = new CCParticleActor("bathe/effect_jindu_star.plist");
            addActor(ccParticle);
            ccParticle.addAction(new CCFollow(myProgress, null));
        }
    }

    /**
     * Same stock logic, for the hufasu key and its page-1 huafa images.
     */
    private void changeHufasu(Actor actor,boolean clicked) {
        int stock = MyGame.getInt("xohufasu");
        if(stock==0){
            return;
        }
       if(clicked){
           stock--;
           MyGame.setInt("xohufasu",stock);
       }
        for(int i=0;i<5;i++){
            if(i+1==stock){
                findActor(actor,"spa_daoju_huafa_0" + (i+1) + ".png1:"+i).setVisible(true);
            }else {
                findActor(actor,"spa_daoju_huafa_0" + (i+1) + ".png1:"+i).setVisible(false);
            }
        }
        MyProgress myProgress = (MyProgress) findActor(actor,"hufa_jindutiao");
        myProgress.setKnobHeight((stock / 5f) * 100);
        if(!clicked) {
            CCParticleActor ccParticle = new CCParticleActor("bathe/effect_jindu_star.plist");
            addActor(ccParticle);
            ccParticle.addAction(new CCFollow(myProgress, null));
        }
    }
    /**
     * The static bar image is hidden, and its region feeds a MyProgress attached to the frame. The
     * MyProgress is inserted before the frame so the frame draws over it. Its name is what
     * changeXimiannai looks up, and stock 0 leaves all level images hidden and the knob at 0.
     */
    private void initXimian(Group group) {
        int stock = MyGame.getInt("xoximiannai");
        for(int i=0;i<5;i++){
            if(i+1==stock){
                group.findActor("spa_daoju_ximian_0" + (i+1) + ".png3:"+i).setVisible(true);
            }else {
                group.findActor("spa_daoju_ximian_0" + (i+1) + ".png3:"+i).setVisible(false);
            }
        }
        TImage jindutiao = group.findActor("spa_kedu_jindutiao.png3:7");
        jindutiao.setVisible(false);
        TImage jindukuang = group.findActor("spa_kedu_jindukuang.png3:8");
        TextureRegion region = new TextureRegion(((TextureRegionDrawable) jindutiao.getDrawable()).getRegion());
        MyProgress mProgress = new MyProgress(region);
        mProgress.setAttach(jindukuang);
        mProgress.setKnobHeight((stock / 5f) * 100);
        mProgress.setName("ximian_jindutiao");
        group.addActorBefore(jindukuang,mProgress);
    }
    /**
     * Same progress setup for page 0, named "xifa_jindutiao".
     */
    private void initXifashui(Group group) {
        int stock = MyGame.getInt("xofashui");
        for(int i=0;i<5;i++){
            if(i+1==stock){
                group.findActor("spa_daoju_xifa_0" + (i+1) + ".png0:"+i).setVisible(true);
            }else {
                group.findActor("spa_daoju_xifa_0" + (i+1) + ".png0:"+i).setVisible(false);
            }
        }
        TImage jindutiao = group.findActor("spa_kedu_jindutiao.png0:7");
        jindutiao.setVisible(false);
        TImage jindukuang = group.findActor("spa_kedu_jindukuang.png0:8");
        TextureRegion region = new TextureRegion(((TextureRegionDrawable) jindutiao.getDrawable()).getRegion());
        MyProgress mProgress = new MyProgress(region);
        mProgress.setAttach(jindukuang);
        mProgress.setKnobHeight((stock / 5f) * 100);
        mProgress.setName("xifa_jindutiao");
        group.addActorBefore(jindukuang,mProgress);
    }
    /**
     * Same progress setup for page 1, named "hufa_jindutiao".
     */
    private void initHufasu(Group group) {
        int stock = MyGame.getInt("xohufasu");
        for(int i=0;i<5;i++){
            if(i+1==stock){
                group.findActor("spa_daoju_huafa_0" + (i+1) + ".png1:"+i).setVisible(true);
            }else {
                group.findActor("spa_daoju_huafa_0" + (i+1) + ".png1:"+i).setVisible(false);
            }
        }
        TImage jindutiao = group.findActor("spa_kedu_jindutiao.png1:7");
        jindutiao.setVisible(false);
        TImage jindukuang = group.findActor("spa_kedu_jindukuang.png1:8");
        TextureRegion region = new TextureRegion(((TextureRegionDrawable) jindutiao.getDrawable()).getRegion());
        MyProgress mProgress = new MyProgress(region);
        mProgress.setAttach(jindukuang);
        mProgress.setKnobHeight((stock / 5f) * 100);
        mProgress.setName("hufa_jindutiao");
        group.addActorBefore(jindukuang,mProgress);
    }
    /**
     * Looks up a sibling by name through the actor's parent. Names carry page and slot, so a
     * lookup from a tool finds the parts of its own panel.
     */
    private Actor findActor(Actor actor, String name) {
        Group parent = actor.getParent();
        return parent.findActor(name);
    }

    private void initGirlAndBg() {
        // The background is added first so it draws behind everything. The girl is scaled 5x with
        // its bottom at y = 150 + offY - 2750, which is why screen distances elsewhere are divided
        // by girl.getScaleY().
        addActor(Dressing.getBg(this, "spa_bg.jpg"));
        girl = Dressing.commonAssets.makeBatheGirl(this);
        girl.setVisible(true);
        girl.setScale(5f);
        girl.setPosition(WIDTH / 2 + 61, 150+offY -2750, Align.bottom);
        addActor(girl);
        Dressing.commonAssets.getProBoxRight(getRoot());
        Dressing.commonAssets.setProBoxRightVisible(false);
        Dressing.commonAssets.showProBoxDown();
       ((Image) girl.findActor("irisLeft")).setDrawable(getDrawable("makeup_eye01.png"));
        ((Image) girl.findActor("irisRight")).setDrawable(getDrawable("makeup_eye01.png"));
        ((TImage) girl.findActor("erhuanLeft")).hide();
        ((TImage) girl.findActor("erhuanRight")).hide();
        // hairWrap takes hair's place in the girl's tree, moves to the front and starts hidden;
        // the shufa tool and setPoint toggle the two.
        hair = Dressing.findActor(girl,"hairAfterBathe");
        hairWrap = new TImage(getCommon("makeup_toufa03.png"));
        hairWrap.replace(hair).front().hide();
        Dressing.commonAssets.getProBoxDown(getRoot());
        // These casts assume the first element of each shared commonAssets array is the matching
        // mask or eraser actor.
        paintMaskActor = (MaskActor) Dressing.commonAssets.hufasu.get(0);
        eraserActor = (HufasuAnimate.EraserActor) Dressing.commonAssets.huis.get(0);
        mianmoActor = (MaskActor) Dressing.commonAssets.mianmos.get(0);
    }

    private  void initRightPanel() {
        VerticalGroup verticalGroup = new VerticalGroup();
        iconImgs = new TImage[6];
        for (byte i = 0; i < iconImgs.length; i++) {
            // Icon width is fixed at 82 and height keeps the region's aspect; a 100x150 region
            // becomes 82x123 (integer division).
            TextureRegion textureRegion = getRegionFromAtlas("bathe","spa_daoju_"+iconNames[i] + "_down.png");
            TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(textureRegion);
            textureRegionDrawable.setMinWidth(82);
            textureRegionDrawable.setMinHeight((textureRegion.getRegionHeight() * 82) / textureRegion.getRegionWidth());
            // The icon's index i is passed to LockActor; changeYantie reads that actor's type and
            // item.
            iconImgs[i] = new LockActor(textureRegionDrawable,i);
            iconImgs[i].setOrigin(Align.center);
            iconImgs[i].setName(iconNames[i]);
            iconImgs[i].addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Releasing outside the icon selects nothing, and hasActions keeps a second
                    // tap from starting while the squash runs. The squash widens by 30% and
                    // shortens by 20% of the current scale over 0.1 s, reverses, then calls
                    // changeYantie.
                    Actor actor = event.getTarget().hit(x, y, true);
                    if (actor != null && actor.isDescendantOf(event.getTarget()) && !actor.hasActions()) {
                        event.getTarget().addAction(
                                Actions.sequence(
                                        Actions.scaleBy(event.getTarget().getScaleX() * 0.3f, -event.getTarget().getScaleY() * 0.2f, 0.1f),
                                        Actions.scaleBy(-event.getTarget().getScaleX() * 0.3f, event.getTarget().getScaleY() * 0.2f, 0.1f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                changeYantie(actor);
                                            }
                                        })
                                )
                        );
                    }
                }
            });
        }
        for(int i=0;i<6;i++){
            verticalGroup.addActor(iconImgs[i]);
        }
        verticalGroup.space(offset_y);
        // Overriding setVisible keeps the right pro box shown exactly when the pane is shown,
        // including every hidePane call.
        pane = new ScrollPane(verticalGroup) {
            @Override
            public void setVisible(boolean visible) {
                Dressing.commonAssets.setProBoxRightVisible(visible);
                super.setVisible(visible);
            }
        };
        pane.setVisible(false);
        pane.setSize(92,490);
        // Right-aligned at WIDTH - offX and vertically centred.
        pane.setPosition(WIDTH - offX,HEIGHT / 2,Align.right);
        addActor(pane);
    }
    private void changeYantie(Actor actor) {
            // A "video_free" type opens the ad dialog and "lock" opens the coin dialog. Any other
            // non-empty type does nothing, and an empty type selects the fruit: both page-5 tools
            // switch to its "_down" image and any placed slices drop off.
            LockActor item =(LockActor)actor;
            if(item.type.length()>0) {
                switch (item.type) {
                    case "video_free":
                        makeAdFreeDialog(item);
                        break;
                    case "lock":
                        makeCoinDialog(item);
                        break;
                }
            }else {
                MyTools.playGood();
                TImage huanggua = groups[5].findActor("spa_daoju_huanggua_down.png5:6");
                TImage mihoutao = groups[5].findActor("spa_daoju_huanggua_down.png5:7");
                currentYantieName = actor.getName();
                changeImage(huanggua, "spa_daoju_"+currentYantieName+"_down.png");
                changeImage(mihoutao, "spa_daoju_"+currentYantieName+"_down.png");
                hideYanTie();
            }
    }

    private void makeAdFreeDialog(final LockActor item) {
        // A dimming layer goes under the dialog group. The group pops in from scale 0 and alpha 0
        // over 0.2 s with swingOut. Closing shrinks it with swingIn and removes both. The free
        // button removes them at once and asks the handler to play a video ad for this item.
        final TImage alpha = MyTools.makeAlphaImage().addTo(this);
        final Group group = new Group();
        group.setSize(WIDTH, HEIGHT);
        group.setOrigin(Align.center);

        NinePatch patch = new NinePatch(getCommon("common_tankuang.png"), 93, 93, 93, 93);
        new TImage(patch).size(500,350).toCenterOf(group).addTo(group).origonCenter().offsetY(40);

        NativeLabel label = new NativeLabel(PopWindow.getVideoString(), MyGame.defaultFont());
        label.setSize(420,200);
        label.setWrap(true);
        label.setAlignment(Align.center);
        label.setFontScale(1.4f);
        label.setPosition(187.68875f, 548.14185f);
        label.setColor(Color.valueOf("#561718"));
        group.addActor(label);

        TImage close = new TImage(getCommon("common_button_video_guanbi.png"));
        close.pos(618.1562f, 734.1217f).addTo(group).origonCenter();
        close.isButton(new TClickListener() {
            @Override
            public void onClicked() {
                group.addAction(sequence(scaleTo(0,0,0.2f, Interpolation.swingIn), run(new Runnable() {
                    @Override
                    public void run() {
                        alpha.remove();
                        group.remove();
                    }
                })));
            }
        });
        TImage freebtn = new TImage(getCommon("common_button_free.png"));
        freebtn.addTo(group).pos(327.06158f, 485.89532f).origonCenter().isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                alpha.remove();
                group.remove();
                MyGame.handler.playVideoAd(item,getRoot());
            }
        });
        group.setScale(0);
        addActor(group);
        group.addAction(alpha(0));
        group.addAction(sequence(alpha(1, 0.2f), scaleTo(1, 1, 0.2f, Interpolation.swingOut)));

    }
    private void makeCoinDialog(final LockActor item) {
        // The unlock price is 1200, shown with a NumberTexture. Confirming with at least 1200
        // coins deducts them, updates the counter, clears the saved lock type with an empty string
        // and shows the item; for example, 1500 becomes 300. Otherwise the buy dialog opens.
        final TImage alpha = MyTools.makeAlphaImage().addTo(this);
        final Group group = new Group();
        group.setSize(WIDTH, HEIGHT);
        group.setOrigin(Align.center);

        NinePatch patch = new NinePatch(getCommon("common_tankuang.png"), 93, 93, 93, 93);
        new TImage(patch).size(500,350).toCenterOf(group).addTo(group).origonCenter().offsetY(40);

        NativeLabel label = new NativeLabel(PopWindow.getBuyString(), MyGame.defaultFont());
        label.setSize(420,200);
        label.setWrap(true);
        label.setAlignment(Align.center);
        label.setFontScale(1.4f);
        label.setPosition(187.68875f, 548.14185f);
        label.setColor(Color.valueOf("#561718"));
        TImage coinTi = new TImage(getCommon("store_gold_01.png"));
        coinTi.addTo(group).scale(0.6f).pos(327.79364f, 509.8958f);
        NumberTexture texture = new NumberTexture(getCommon("common_dashuzi.png"));
        texture.setNumber(1200);
        group.addActor(texture);
        texture.setPosition(396.56165f, 521.9793f);
        texture.setSize(200,200);
        group.addActor(label);

        TImage no = new TImage(getCommon("common_anniu_no.png"));
        no.pos(426.75226f, 439.64258f).addTo(group).origonCenter();
        no.isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                group.addAction(sequence(scaleTo(0,0,0.2f, Interpolation.swingIn), run(new Runnable() {
                    @Override
                    public void run() {
                        alpha.remove();
                        group.remove();
                    }
                })));
            }
        });
        TImage yes = new TImage(getCommon("common_anniu_yes.png"));
        yes.addTo(group).pos(242.24777f, 440.062f).origonCenter().isButton(new TClickListener() {
            @Override
            public void onClicked() {
                alpha.remove();
                group.remove();
                if(MyGame.getCoins()-1200>=0){
                    MyGame.setCoins(MyGame.getCoins()-1200);
                    mCoins.setNumber(MyGame.getCoins());
                    MyGame.setPaneLock(item.item,"");
                    CommonAssets.showPlayItem(item,getRoot());
                }else {
                    PopWindow.showBuyDialog(getRoot());
                }

            }
        });
        group.setScale(0);
        addActor(group);
        group.addAction(alpha(0));
        group.addAction(sequence(alpha(1, 0.2f), scaleTo(1, 1, 0.2f, Interpolation.swingOut)));
    }

    private void initSubMenu() {
        // SubItem and Role are parsed only for their side effects; nothing is kept.
        new SubItem().parese();
    }


    private void initRole() {
        new Role().parese();
    }
    private void initBottemMenu() {
        // mItemDatas is read at indexes 0 to 19 by handleTouchDown, so the parsed data must hold
        // at least 20 entries.
        Item item = new Item();
        item.parese();
        mItemDatas = item.datas;
    }

    private void initIndicator() {
        dots = new TImage[8];
        dotBgs = new TImage[8];
        for (byte i = 0; i < dotBgs.length; i++) {
            dotBgs[i] = new TImage(MyAssetUtil.getTexture(Dressing.commonAssets.assetManager,"common","common_daojulan_xia_yeshu02.png"));
            dots[i] = new TImage(MyAssetUtil.getTexture(Dressing.commonAssets.assetManager,"common","common_daojulan_xia_yeshu01.png"));
            dotBgs[i].setOrigin(Align.center);
            dots[i].setOrigin(Align.center);
            dotBgs[i].setAlign(Align.center);
            dots[i].setAlign(Align.center);
            addActor(dotBgs[i]);
            addActor(dots[i]);
            // Dots are spaced by width + 5, with the fourth one (i = 3) at WIDTH/2. For a 20-pixel
            // dot, the step is 25 and the eight dots run from WIDTH/2 - 75 to WIDTH/2 + 100.
            dotBgs[i].setPosition((WIDTH / 2 - ((dotBgs[i].getWidth() + 5) * 3)) + ((dotBgs[i].getWidth() + 5) * i),offY+110);
            dots[i].setPosition((WIDTH / 2 - ((dotBgs[i].getWidth() + 5) * 3)) + ((dotBgs[i].getWidth() + 5) * i), offY+110);
            dots[i].setVisible(false);
        }
        // Filled dots overlay the empty backgrounds; only the one for page 0 starts visible.
        dots[0].setVisible(true);
    }


    private void makeRightMenu() {
        mMenuRight = new TImage(getCommonFlip("common_button_jiantou.png"));
        // The arrows change index by one and let setPoint clamp it or open the end dialog; moving
        // past page 7 opens the end dialog.
        mMenuRight.pos(WIDTH-offX, HEIGHT-offY,Align.topRight).addTo(this).offsetX(-10).offsetY(-20).isButtonNoEffect(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                MyTools.button();
                MyTools.playDirection();
                index++;
                setPoint();
            }
        });

        mMenuLeft = new TImage(getCommon("common_button_jiantou.png"));
        mMenuLeft.toLeftOf(mMenuRight).offsetX(-5).addTo(this).isButtonNoEffect(new TClickListener() {
            @Override
            public void onClicked() {
                MyTools.button();
                MyTools.playDirection();
                index--;
                setPoint();
            }
        });

        // The house button sits on the right arrow's spot, hidden until the end dialog's settle
        // button shows it. It leaves through toHouseReturn to the start screen's house.
        mMenuHouse = new TImage(getCommon("common_button_house.png")).hide();
        mMenuHouse.pos(WIDTH-offX, HEIGHT-offY,Align.topRight).addTo(this).offsetX(-10).offsetY(-20).isButton(new TClickListener() {
            @Override
            public void onClicked() {
                StartScreen startScreen = (StartScreen) toHouseReturn("start");
                startScreen.showHouse();
                startScreen.checkLianzi();

            }
        });

        logo =new TImage(getCommon("common_logo.png"));
        // The logo sits bottom-right and appears only in photos, through hideMenu(true).
        logo.addTo(this).pos(WIDTH-logo.getWidth()-20-offX,20).hide();


    }

    private void makeLeftMenu() {
        // All four buttons start at the same top-left spot. The menu button is added last, so it
        // draws on top and hides the other three until it slides them out.
        mMenuHome = new TImage(MyAssetUtil.getTexture(Dressing.commonAssets.assetManager,"common","commonl_button_home.png"));
        mMenuHome.setPosition(20+offX, HEIGHT-offY-20,Align.left | Align.top);
        addActor(mMenuHome);

        mMenuMusic = new TImage(getCommon(getMusicImg()));
        mMenuMusic.setPosition(20+offX, HEIGHT-offY-20,Align.left | Align.top);
        addActor(mMenuMusic);

        mMenuCamera = new TImage(MyAssetUtil.getTexture(Dressing.commonAssets.assetManager,"common","common_button_camera.png"));
        mMenuCamera.setPosition(20+offX, HEIGHT-offY-20,Align.left | Align.top);
        addActor(mMenuCamera);

        mMenuMenu = new TImage(MyAssetUtil.getTexture(Dressing.commonAssets.assetManager,"common","common_button_menu.png"));
        mMenuMenu.setPosition(20+offX, HEIGHT-offY-20,Align.left | Align.top);
        addActor(mMenuMenu);

        mMenuHome.setOrigin(Align.center);
        mMenuMusic.setOrigin(Align.center);
        mMenuCamera.setOrigin(Align.center);
        mMenuMenu.addListener(new ClickListener() {
            boolean isOpen = false;
            boolean isMoving = false;

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MyTools.button();
                // isMoving blocks toggling during the 0.5 s slide. ClickMenu listeners are added
                // after the slide out and all listeners of the three buttons are cleared after the
                // slide back.
                if (!isMoving) {
                    isMoving = true;
                    if (!isOpen) {
                        isOpen = true;
                        mMenuMenu.setDrawable(new TextureRegionDrawable(new TextureRegion(MyAssetUtil.getTexture(Dressing.commonAssets.assetManager,"common","common_button_menu01.png"))));
                        // Opening slides home right by its width + 10, music down by its height +
                        // 10 and camera down twice that. isOpen flips immediately, but the buttons
                        // only become clickable when the slide ends.
                        mMenuHome.addAction(moveBy(mMenuHome.getWidth() + 10, 0, 0.5f, Interpolation.swingOut));
                        mMenuMusic.addAction(moveBy(0, -(mMenuMusic.getHeight() + 10), 0.5f, Interpolation.swingOut));
                        mMenuCamera.addAction(sequence(moveBy(0, -(mMenuCamera.getHeight() + 10) * 2, 0.5f, Interpolation.swingOut), run(new Runnable() {
                            @Override
                            public void run() {
                                isMoving = false;
                                mMenuHome.addListener(new ClickMenu());
                                mMenuMusic.addListener(new ClickMenu());
                                mMenuCamera.addListener(new ClickMenu());
                            }
                        })));
                    } else {
                        mMenuMenu.setDrawable(new TextureRegionDrawable(new TextureRegion(MyAssetUtil.getTexture(Dressing.commonAssets.assetManager,"common","common_button_menu.png"))));
                        mMenuHome.addAction(moveBy(-(mMenuHome.getWidth() + 10), 0, 0.5f, Interpolation.swingIn));
                        // -(-h - 10) equals h + 10, so each move reverses its opening offset.
                        mMenuMusic.addAction(moveBy(0, -(-mMenuMusic.getHeight() - 10), 0.5f, Interpolation.swingIn));
                        mMenuCamera.addAction(sequence(moveBy(0, -(-mMenuCamera.getHeight() - 10) * 2, 0.5f, Interpolation.swingIn), run(new Runnable() {
                            @Override
                            public void run() {
                                isMoving = false;
                                mMenuHome.clearListeners();
                                mMenuMusic.clearListeners();
                                mMenuCamera.clearListeners();
                            }
                        })));
                        isOpen = false;
                    }
                }

            }
        });
    }
    /**
     * Shows or hides both closed-eye images together; tools close the eyes at touch-down and every
     * release reopens them.
     */
    private void biyan(boolean show) {
        if(show){
            biyanLeft.visiable();
            biyanRight.visiable();
        }else {
            biyanLeft.hide();
            biyanRight.hide();
        }
    }
    /**
     * The tapped button squashes for 0.2 s with touch disabled, then acts by which button the
     * listener is on. The camera path disables the menu camera until hideMenu(false) re-enables
     * it, and sets leftCamera so the capture does not show the end-screen camera.
     */
    class ClickMenu extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            MyTools.button();
            final Actor actor = event.getListenerActor();
            event.getTarget().addAction(sequence(touchable(Touchable.disabled), scaleTo(1.2f, 0.8f, 0.1f), scaleTo(1, 1, 0.1f), touchable(Touchable.enabled), run(new Runnable() {
                @Override
                public void run() {
                    if (mMenuHome.equals(actor)) {
                        batheToHome();
                    } else if (mMenuMusic.equals(actor)) {
                        String musicImg;
                        if (MyGame.getMusic()) {
                            MyGame.setMusic(false);
                            MyTools.stopMusic("music_game");
                            musicImg = "common_button_sound01.png";
                        } else {
                            MyGame.setMusic(true);
                            MyTools.playMusic("music_game");
                            musicImg = "common_button_sound.png";
                        }
                        mMenuMusic.setDrawable(new TextureRegionDrawable(new TextureRegion(getCommon(musicImg))));
                    } else if (mMenuCamera.equals(actor)) {
                        MyTools.camera();
                        mMenuCamera.disableTouch();
                        isFlash = true;
                        leftCamera = true;
                    }
                }
            })));

            super.clicked(event, x, y);
        }
    }
    public String getMusicImg() {
        // The music icon without the suffix means music is on, and "01" means music is off.
        return MyGame.getMusic() ? "common_button_sound.png" : "common_button_sound01.png";
    }

    //商品信息
    public Array<ItemData> mItemDatas = null;

    /**
     * The coin counter refreshed after every purchase or reward; it is handed to
     * PopWindow.makeMiddleMenu together with mMidGroup.
     */
    public NumberTexture mCoins = new NumberTexture(getCommon("common_shuzi.png"));
    //coin
    private Group mCoinShow = new Group();
    /**
     * mCoinNum counts coins awarded at the end, and mMidGroup's position is the target of the
     * flying coins.
     */
    private NumberTexture mCoinNum = new NumberTexture(getCommon("common_dashuzi.png"));
    private Group mMidGroup = new Group();

    public void setPoint() {
        // Past the last page, the end dialog opens and index stays 7. Below 0, index returns to 0
        // without redrawing, since page 0 is already shown.
        if(index>=8){
            makeEndDialog();
            index=7;
            return;
        }
        if(index<=-1){
            index=0;
            return;
        }

        for (int i = 0; i < dots.length; i++) {
            groups[i].setVisible(false);
            dots[i].setVisible(false);
        }
        groups[index].setVisible(true);
        dots[index].setVisible(true);
       // Each page entry resets the girl's state for that stage. Page 3 wraps the hair and clears
       // the paint mask. Page 1 unwraps it and drops leftover xifaye. Page 2 hides shuizis and
       // foam, shows drops and hides the mask. Pages 4 and 6 clear the face mask, drop slices and
       // close the pane, and pages 5 and 7 only switch visibility.
       if(index==3){
           if(!hairWrap.isVisible()) {
               hairWrap.visiable();
               hair.hide();
           }
           visitElements(Dressing.commonAssets.shuidis,false);
           getMask().clearMask();
       }else if(index==1){
           if(hairWrap.isVisible()) {
               hairWrap.hide();
               hair.visiable();
           }
           checkXifaye();
           visitElements(Dressing.commonAssets.shuidis,false);
       }else if(index==2){
           visitElements(Dressing.commonAssets.shuizis,false);
           checkXimiannai();
           hairWrap.hide();
           hair.visiable();
           visitElements(Dressing.commonAssets.shuidis,true);
           getMask().clearMask();
           getMask().hide();
       }else if(index==0){
           visitElements(Dressing.commonAssets.shuidis,false);
           getMask().clearMask();
           getMask().hide();
       }else if(index==4) {
           visitElements(Dressing.commonAssets.shuizis,false);
           checkXimiannai();
           getMianmo().clearMask();
           getMianmo().hide();
           hideYanTie();
           hidePane();
       }else if(index==6){
           getMianmo().clearMask();
           getMianmo().hide();
           hideYanTie();
           hidePane();
       }
    }

    /**
     * Sets visibility at once on every element.
     */
    public void visitElements(Array<TImage> images, boolean status){
         for(TImage image:images){
             image.setVisible(status);
         }
    }

    /**
     * Fades in only hidden elements over 1 s, starting from alpha 0; visible ones keep their
     * current alpha.
     */
    public void visitElements(Array<TImage> images){
        for(TImage image:images){
            if(!image.isVisible()) {
                image.addAction(sequence(alpha(0), visible(true), fadeIn(1)));
            }
        }
    }
    /**
     * The return dialog and its dim layer are built once and kept here for reuse.
     */
    private Group returnGroup;
    private TImage alpha;
    private void makeEndDialog() {
        // The pause handler, popup sound and well-done effect fire before the dialog is built, and
        // the comment dialog opens along with it.
        MyGame.handler.gamePause(2, 1);
        MyTools.popKuang();
        MyTools.playEffect("well_done");
        final TImage alpha = MyTools.makeAlphaImage().addTo(this);
        final Group group = new Group();
        group.setSize(WIDTH, HEIGHT);
        group.setOrigin(Align.center);

        new TImage(getCommon("common_advertis_button_guang.png")).origonCenter().addTo(group).toCenterOf(group).roateAction(30, 0.5f,true).offsetY(40);
        new TImage(getCommon("common_advertis_button_bg.png")).toCenterOf(group).addTo(group).origonCenter().offsetY(40);
        CCParticleActor actor = new CCParticleActor("bathe/effect_welldone_sahua.plist");
        group.addActor(actor);
        actor.setPosition(getWidth()/2,getHeight()/2+150);
        new TImage(getCommon("common_advertis_button_tou.png")).pos(149.64612f, 598.0208f).addTo(group);
        final TImage close = new TImage(getCommon("common_button_guanbi.png"));
        close.scale(0.6f).addTo(group).origonCenter().pos(558.01636f, 679.69586f);
        close.isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                MyTools.hideKuang();
                group.addAction(sequence(scaleTo(0,0,0.2f,Interpolation.swingIn), run(new Runnable() {
                    @Override
                    public void run() {
                        alpha.remove();
                        group.remove();
                    }
                })));
            }
        });
        TImage fanhui = new TImage(getCommon("common_advertis_button_fanhui.png"));
        fanhui.addTo(group).pos(198.60745f, 433.4583f).isButton(new TClickListener() {
            @Override
            public void onClicked() {
                // Restarts the bathe flow.
                restartBathe("bathe");
            }
        });

        TImage jiesuan = new TImage(getCommon("common_advertis_button_jiesuan.png"));
        jiesuan.addTo(group).pos(487.43268f, 435.74997f).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked() {
                alpha.remove();
                group.remove();
                // Settling hides the arrows, pane, indicator and panels, shows the house and
                // camera buttons, and pays out the summed coin values as flying coins.
                mMenuLeft.hide();
                mMenuRight.hide();
                mMenuHouse.visiable();
                hidePane();
                hideIndicator(true);
                hideBottomPanel(true);
                Dressing.commonAssets.hideProBoxDown();
                showCamera();
                // One flying coin is spawned per unit of the summed tool values, and each coin
                // adds 10 when it lands.
                final int coins = caculateCoins();
                if(coins>0) {
                    MyTools.playEffect("effect_bkbchuxian");
                    float duration=0;
                    float distance=0;
                    float speed=0;
                    for (int i = 0; i < coins; i++) {
                        final TImage image = new TImage(getCommon("common_button_gold.png"));
                        image.pos(MathUtils.random(0, 320)+200, MathUtils.random(0, 100) + 300).addTo(BatheScreen.this);
                        // This index shadows the page field; it identifies the coin so the last
                        // one can re-enable the camera.
                        final int index =i;
                        float moveTime;
                        // The first coin flies in 0.1 s, which fixes the speed as distance / 0.1.
                        // Later coins use (distance - 10) / speed and wait 0.01 s plus the total
                        // so far, so they land one after another at one speed. For example, a 400
                        // distance gives a speed of 4000, and a later coin 350 away flies 0.085 s
                        // after a 0.11 s delay.
                        if(duration==0) {
                            distance=mMidGroup.getY()-image.getY();
                            moveTime=0.1f;
                            speed=distance/moveTime;
                            image.addAction(sequence(
                                    parallel(moveTo(mMidGroup.getX(), mMidGroup.getY()-10, 0.1f), scaleTo(0.5f, 0.5f, 0.1f))
                                    , run(new Runnable() {
                                        @Override
                                        public void run() {
                                            handCoinChange(index,coins);
                                        }
                                    }),
                                    removeActor()));
                        }else {
                            moveTime =((mMidGroup.getY() - image.getY())-10)/speed;
                            image.addAction(sequence(delay(0.01f+duration),
                                    parallel(moveTo(mMidGroup.getX(), mMidGroup.getY()-10, moveTime), scaleTo(0.5f, 0.5f, moveTime))
                                    , run(new Runnable() {
                                        @Override
                                        public void run() {
                                            handCoinChange(index,coins);
                                        }
                                    }),
                                    removeActor()));
                        }
                        duration+=moveTime;
                    }
                }else {
                    // With nothing to pay out, the camera is enabled immediately.
                    camera.setTouchable(Touchable.enabled);
                }
            }
        });

        group.setScale(0);
        addActor(group);
        group.addAction(alpha(0));
        group.addAction(sequence(alpha(1, 0.2f), scaleTo(1, 1, 0.2f, Interpolation.swingOut)));
        PopWindow.showCommentDialog(getRoot());
    }

    /**
     * Each coin adds 10 to the award counter and the saved coins, then pulses the coin display.
     * The landing of the coin with index size - 1 re-enables the camera button.
     */
    private void handCoinChange(int index , int size) {
        MyTools.playEffect("effect_diaoluo");
        MyTools.playEffect("effect_bkbzengjia");
        mCoinShow.setVisible(true);
        mCoinNum.setNumber(mCoinNum.getNumber()+10);
        MyGame.setCoins(MyGame.getCoins()+10);
        mCoins.setNumber(MyGame.getCoins());
        mCoinShow.clearActions();
        mCoinShow.addAction(sequence(scaleTo(0.7f, 0.7f), visible(true),
                scaleTo(1, 1, 0.15f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        if(size-1==index){
                            camera.setTouchable(Touchable.enabled);
                        }
                    }
                }),visible(false)));
    }

    private int caculateCoins() {
        int result =0;
        // Untouched slots are 0, so only tools used at least once add to the total.
        for(int num:mPreConins){
            result+=num;
        }
        return result;
    }

    private void showCamera() {
        // The button is created once and reused. It pulses forever, 0.2 s up, 0.2 s down, then a 2
        // s wait. A click disables and hides it and marks the photo as coming from this button
        // (leftCamera false, clickedCamera true).
        if (camera != null) {
            camera.visiable();
        } else {
            camera = new TImage(getCommon("jiesuan_button_zhaoxiang.png"));
            camera.addTo(this).pos(270.38324f, 51.09793f).origonCenter();
            camera.addAction(forever(sequence(scaleTo(1.2f, 1.2f, 0.2f), scaleTo(1, 1, 0.2f), delay(2))));
            camera.isButton(new TImage.TClickListener() {
                @Override
                public void onClicked() {
                    camera.setTouchable(Touchable.disabled);
                    MyTools.camera();
                    leftCamera=false;
                    isFlash = true;
                    clickedCamera = true;
                    camera.hide();
                }
            });
        }
        camera.setTouchable(Touchable.enabled);
    }
    private boolean isCamera = false;

    private boolean isFlash = false;
    private void hideIndicator( boolean hide ) {
        // Restoring also hides every panel and shows only the current dot; callers then show
        // groups[index] through hideBottomPanel.
        if(!hide){
            for (TImage image:dotBgs) {
                image.visiable();
            }
            for (int i = 0; i < dots.length; i++) {
                groups[i].setVisible(false);
                dots[i].setVisible(false);
            }
            dots[index].setVisible(true);

        }else {
            for (TImage image:dots) {
                image.hide();
            }
            for (TImage image:dotBgs) {
                image.hide();
            }
        }

    }

    /**
     * Hiding affects all eight groups; showing restores only the current page.
     */
    private void hideBottomPanel(boolean hide) {
        if(hide){
            for(Group group:groups) {
                group.setVisible(false);
            }
        }else {
            groups[index].setVisible(true);
        }
    }

    /**
     * These return the same objects cached in paintMaskActor and mianmoActor.
     */
    public MaskActor getMask(){
        return (MaskActor) Dressing.commonAssets.hufasu.get(0);
    }

    public MaskActor getMianmo(){
        return  (MaskActor)Dressing.commonAssets.mianmos.get(0);
    }

    private void checkXifaye() {
        for(TImage ye:Dressing.commonAssets.xifayes){
            if(ye.isVisible()){
                // Each visible xifaye drops 100 screen units in 0.3 s, shrinks over 0.5 s and
                // hides, then gets its scale and position back so it can reappear in place later.
                ye.addAction(sequence(moveBy(0,-100/girl.getScaleY(),0.3f),
                        scaleTo(0,0,0.5f),
                        visible(false),
                        scaleTo(1,1),
                        moveBy(0,100/girl.getScaleY())));
            }
        }
    }

    private void checkXimiannai() {
        for(TImage paomo:Dressing.commonAssets.paomos){
            if(paomo.isVisible()) {
                // Each visible foam patch drops 40 screen units, shrinks and hides, then moves
                // back up while hidden.
                paomo.addAction(sequence(moveBy(0, -40/girl.getScaleY(), 0.2f), scaleTo(0, 0, 0.2f), visible(false),moveBy(0,40/girl.getScaleY())));
            }
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // Keys are ignored until loading finishes. Back or B opens the return dialog, P prints the
        // shared assets, and the method always returns false, so the key is never consumed.
        if(!MyGame.isLoadingFinish) return false;
        if ((keycode == Keys.BACK || keycode == Keys.B)) {
            makeReturnDilaog();
        }
        if (keycode == Keys.P) {
            Dressing.commonAssets.print();
        }
        return false;
    }

    private void makeReturnDilaog() {
        // The dialog is built on first use only. It is shown only when not already on stage, so
        // repeated back presses do not stack it, and confirming changes to the start screen.
        if(returnGroup==null) {
             alpha = MyTools.makeAlphaImage();
            returnGroup = new Group();
            returnGroup.setSize(WIDTH, HEIGHT);
            returnGroup.setOrigin(Align.center);

            NinePatch patch = new NinePatch(getCommon("common_tankuang.png"), 93, 93, 93, 93);
            new TImage(patch).size(500,350).toCenterOf(returnGroup).addTo(returnGroup).origonCenter().offsetY(40);

            NativeLabel label = new NativeLabel("你确定要重新开始吗？所有的改动将会丢失哦.", MyGame.defaultFont());
            label.setSize(420,200);
            label.setWrap(true);
            label.setAlignment(Align.center);
            label.setFontScale(1.4f);
            label.setPosition(187.68875f, 548.14185f);
            label.setColor(Color.valueOf("#561718"));
            returnGroup.addActor(label);

            TImage no = new TImage(getCommon("common_anniu_no.png"));
            no.pos(426.75226f, 439.64258f).addTo(returnGroup).origonCenter();
            no.isButton(new TImage.TClickListener() {
                @Override
                public void onClicked() {
                    returnGroup.addAction(sequence(scaleTo(0,0,0.2f, Interpolation.swingIn), run(new Runnable() {
                        @Override
                        public void run() {
                            alpha.remove();
                            returnGroup.remove();
                        }
                    })));
                }
            });
            TImage yes = new TImage(getCommon("common_anniu_yes.png"));
            yes.addTo(returnGroup).pos(242.24777f, 440.062f).origonCenter().isButton(new TClickListener() {
                @Override
                public void onClicked() {
                    changeScreen("start");
                }
            });
            returnGroup.setScale(0);
        }
        if(returnGroup.getParent()==null) {
         alpha.addTo(this);
         addActor(returnGroup);
         returnGroup.addAction(alpha(0));
         returnGroup.addAction(sequence(alpha(1, 0.2f), scaleTo(1, 1, 0.2f, Interpolation.swingOut)));
        }
    }

    @Override
    public void dispose() {
        // The screen's own ShapeRenderer is released before the base cleanup on both dispose
        // paths.
        shapeRenderer.dispose();
        super.dispose();
    }

    @Override
    public void disposeBath() {
        shapeRenderer.dispose();
        super.disposeBath();
    }
}
