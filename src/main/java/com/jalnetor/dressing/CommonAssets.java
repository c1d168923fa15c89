/*
 * Loads and holds the shared "common" assets of the dressing game, lays out four prop-box panels,
 * and builds the layered girl figure as a scene2d Group. Calls must come in order: load(), then
 * assign() before any prop-box method, and initGirl() before a build so the static GirlNum picks
 * the textures. makeGirl() adds a reusable layer of PaintMaskActor makeup masks. makeBatheGirl()
 * instead reads MonsterData from Monster, groups the scene-0 entries by Type in actors, and adds
 * bath items to public typed arrays. Both builds save the group's scale and position for
 * resetScaleAndPos(), and showPlayItem() runs a self-contained unlock popup.
 */
package com.jalnetor.dressing;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.dressing.bathe.BatheScreen;
import com.jalnetor.dressing.bathe.HufasuAnimate;
import com.jalnetor.dressing.bathe.MaskActor;
import com.jalnetor.dressing.bathe.Monster;
import com.jalnetor.dressing.bathe.MonsterData;
import com.jalnetor.dressing.paint.PaintMaskActor;
import com.jalnetor.utils.LogHelper;
import com.jalnetor.utils.MyAssetUtil;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyLockItem;
import com.jalnetor.utils.MyScreen;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.ccparticle.CCParticleActor;
import com.jalnetor.utils.graph.TImage;

import java.util.HashMap;
import java.util.Map;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class CommonAssets {

    /**
     * Type ids; the bathe build reads actors with the same numbers, e.g. 0 feeds xifayes, 4 feeds
     * huis, 10 feeds mianmos and 14 feeds meimaos.
     */
    public static final int Xifaye = 0;
    public static final int Hufasu = 1;
    public static final int Huasa_shuidi = 2;
    public static final int Sufa = 3;
    public static final int Huichen = 4;
    public static final int Paomo_lian = 5;
    public static final int Shuizi = 6;
    public static final int Shuimian_shuidi = 7;
    public static final int Shuidi_haimian = 8;
    public static final int Doudou = 8;
    public static final int Mianmo = 10;
    public static final int Tiepian = 11;
    public static final int Yandai = 13;
    public static final int Meimao = 14;
    public static final int Mianshuang = 15;
    public static final int Fenbing = 16;
    public static final int Ximiannai = 17;
    public static final int Xifaye_Huasa = 18;
    public static final int Mianmo_Huasa = 19;
    public static final int Hufasu_Huasa = 20;
    public static final int ChuiFengji = 21;
    public static final int JiaShiQi = 22;
    public static final int MINAQIAN = 23;
    public static final int YANTIE = 24;
    public static final int MEIJIA = 25;
    public static final int type = 0;

    /**
     * Multiplier for the head parts, makeup masks and bath items. Face offsets below are written
     * in source pixels and multiplied by it, so changing it moves and resizes those parts
     * together.
     */
    public float scale = .24988744f;

    public Group menu;
    public Group moneyBoard;

    public boolean isLoadingFinish = false;
    /**
     * Owns every texture and font handed out by the lookups below; they stay valid only while this
     * manager keeps them loaded.
     */
    public AssetManager assetManager = new AssetManager();

    /**
     * Filled by assign(): 0 and 1 are the two halves of the bottom bar, 2 and 3 the two halves of
     * the right bar. Every prop-box method indexes this array, so none may run before assign().
     */
    public TImage[] propBoxes;

    /**
     * Size of every girl group, of the mask layer and of each mask subgroup; the group's origin is
     * its bottom centre.
     */
    public static final int Girl_WIDTH = 295;
    public static final int Girl_HEIGHT = 1000;

    /**
     * Static, so shared by all instances: written only by Girl.initGirl and read by both builds as
     * GirlNum + 1 to pick numbered texture files.
     */
    public static int GirlNum = 0;

    public enum Girl {
        LILY, LUCY, LANA;

        /**
         * Maps 0 to LILY and 1 to LUCY; every other index, negatives included, falls to LANA, and
         * GirlNum is set to 0, 1 or 2 to match.
         */
        public static Girl initGirl(int index) {
            switch (index) {
                case 0:
                    GirlNum = 0;
                    return LILY;
                case 1:
                    GirlNum = 1;
                    return LUCY;
                default:
                    GirlNum = 2;
                    return LANA;
            }
        }
    }

    /**
     * The constant names double as actor names: each clothing slot in a girl group is named with
     * toString(), and changeClothe() finds the slot by that name.
     */
    public enum ClotheType {
        TOPS, BOTTOMS, NECKLACE, SUIT, GLASSES, BAG, SHOE;
    }

    public void load() {
        // Only queues the "common" set; nothing in it can be looked up until assign() has finished
        // loading.
        MyAssetUtil.loadAssets(assetManager, "common");
    }

    public void assign() {
        // Blocks until every queued asset is loaded, so the filter loops and texture lookups below
        // see the complete set; each texture then gets linear filtering for both shrinking and
        // enlarging.
        assetManager.finishLoading();
        //          设置纹理的扩大缩小的过滤器
        for (Texture texture : assetManager.getAll(Texture.class, new Array<Texture>())) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        //          设置字体的扩大缩小过滤
        for (BitmapFont bitmapFont : assetManager.getAll(BitmapFont.class, new Array<BitmapFont>())) {
            bitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        // Four fixed slots; the layout below assumes exactly these indices.
        propBoxes = new TImage[4];

//      下方道具盒子  0 1
        propBoxes[0] = new TImage(MyAssetUtil.getTexture(assetManager, "common", "common_daojulan_xia.png"));
        // Box 1 draws the same texture mirrored horizontally, so the two halves meet symmetrically
        // at the centre.
        TextureRegion flippedRegion = new TextureRegion(MyAssetUtil.getTexture(assetManager, "common",
                "common_daojulan_xia.png"));
        flippedRegion.flip(true, false);
        propBoxes[1] = new TImage(flippedRegion);
//      右侧道具盒子  2  3
        propBoxes[2] = new TImage(MyAssetUtil.getTexture(assetManager, "common", "common_daojulan_you.png"));
        propBoxes[3] = new TImage(MyAssetUtil.getTexture(assetManager, "common", "common_daojulan_you.png"));
        // The entry left at index 3 is this vertically flipped copy of the right-bar texture, so
        // boxes 2 and 3 mirror each other across the screen's vertical centre.
        flippedRegion = new TextureRegion(MyAssetUtil.getTexture(assetManager, "common", "common_daojulan_you.png"));
        flippedRegion.flip(false, true);
        propBoxes[3] = new TImage(flippedRegion);
        // Each origin sits on the shared centre edge, so scaling either bottom half keeps the seam
        // in place.
        propBoxes[0].setOrigin(Align.bottomRight);
        propBoxes[1].setOrigin(Align.bottomLeft);
        propBoxes[0].setWidth(MyGame.WIDTH / 2);
        propBoxes[1].setWidth(MyGame.WIDTH / 2);
        // Box 0's bottom-right corner and box 1's bottom-left corner both land at (WIDTH/2, offY),
        // and each half is WIDTH/2 wide, so together they span the screen.
        propBoxes[0].setPosition(MyGame.WIDTH / 2, MyGame.offY, Align.bottomRight);
        propBoxes[1].setPosition(MyGame.WIDTH / 2, MyGame.offY, Align.bottomLeft);
        // Both right boxes hug the right edge inset by offX: box 2 hangs down from the vertical
        // centre through its top-right anchor and box 3 rises from it through its bottom-right
        // anchor.
        propBoxes[2].setPosition(MyGame.WIDTH - MyGame.offX, MyGame.HEIGHT / 2, Align.topRight);
        propBoxes[3].setPosition(MyGame.WIDTH - MyGame.offX, MyGame.HEIGHT / 2, Align.bottomRight);
        propBoxes[0].setName("propBoxes0");
        propBoxes[1].setName("propBoxes1");
        propBoxes[2].setName("propBoxes2");
        propBoxes[3].setName("propBoxes3");
    }

    /**
     * Builds a hidden, untouchable girl group with body, eyes, clothing slots, makeup layer and
     * hair; the caller adds it to a stage and shows it.
     */
    public Group makeGirl(MyScreen screen) {
        // texture file numbers start at 1
        int num = GirlNum + 1;
        Group girlGroup = new Group();
        TImage shadow = new TImage(MyAssetUtil.getTexture(assetManager, "common", "person_ren_touying.png"));
        // For GirlNum 2 this loads person_girl03.png, and the leg and closed-eye files below use
        // the same number.
        TImage body = new TImage(MyAssetUtil.getTexture(assetManager, "common", "person_girl0" + num + ".png"));
        TImage leg = new TImage(MyAssetUtil.getTexture(assetManager, "common", "person_girl0" + num + "_tui.png"));
        TImage tops = new TImage(MyAssetUtil.getTexture(assetManager, "common", "Dress_monster_yifu_shang_01.png"));
        tops.setName(ClotheType.TOPS.toString());
        TImage bottoms = new TImage(MyAssetUtil.getTexture(assetManager, "common", "Dress_monster_yifu_xia_01.png"));
        bottoms.setName(ClotheType.BOTTOMS.toString());
        // The bag starts with an empty drawable but a 99 by 80 minimum size, so the slot keeps its
        // size until changeClothe() supplies a texture.
        TextureRegionDrawable bagDrawable = new TextureRegionDrawable();
        bagDrawable.setMinWidth(99);
        bagDrawable.setMinHeight(80);
        TImage bag = new TImage(bagDrawable);
        bag.setSize(99, 80);
        bag.setVisible(false);
        bag.setName(ClotheType.BAG.toString());
        // Necklace, glasses and suit start hidden without an image; their sizes are set up front
        // because changeClothe() swaps only the drawable.
        TImage necklace = new TImage();
        necklace.setVisible(false);
        necklace.setSize(157, 199);
        necklace.setScale(1.5f);
        necklace.setName(ClotheType.NECKLACE.toString());
        TImage glasses = new TImage();
        glasses.setSize(298, 138);
        glasses.setVisible(false);
        glasses.setName(ClotheType.GLASSES.toString());
        TImage suit = new TImage();
        suit.setVisible(false);
        suit.setSize(579, 630);
        suit.setName(ClotheType.SUIT.toString());
        TImage shoe = new TImage(MyAssetUtil.getTexture(assetManager, "common", "Dress_monster_xiezi01.png"));
        shoe.setName(ClotheType.SHOE.toString());
        TImage hairBefore = new TImage(MyAssetUtil.getTexture(assetManager, "common", "makeup_toufa01.png"));
        hairBefore.setName("hairBeforeBathe");
        TImage hairAfter = new TImage(MyAssetUtil.getTexture(assetManager, "common", "makeup_toufa01.png"));
        hairAfter.setName("hairAfterBathe");
        TImage hairWrap = new TImage(MyAssetUtil.getTexture(assetManager, "common", "makeup_toufa03.png"));
        hairWrap.setName("hairWrap");
        TextureRegion flippedRegion = new TextureRegion(MyAssetUtil.getTexture(assetManager, "common", "person_yanbai.png"));
        flippedRegion.flip(true, false);
        TImage eyeWhiot1 = new TImage(flippedRegion);
        TImage eyeWhiot2 = new TImage(MyAssetUtil.getTexture(assetManager, "common", "person_yanbai.png"));
        TImage irisLeft = new TImage(MyAssetUtil.getTexture(assetManager, "common", "makeup_eye01.png"));
        irisLeft.setName("irisLeft");
        TImage irisRight = new TImage(MyAssetUtil.getTexture(assetManager, "common", "makeup_eye01.png"));
        irisRight.setName("irisRight");
        flippedRegion = new TextureRegion(MyAssetUtil.getTexture(assetManager, "common",
                "person_biyan0" + num + ".png"));
        flippedRegion.flip(true, false);
        TImage eyeClose1 = new TImage(flippedRegion);
        eyeClose1.setName("eyeCloseLeft");
        TImage eyeClose2 = new TImage(MyAssetUtil.getTexture(assetManager, "common", "person_biyan0" + num + ".png"));
        eyeClose2.setName("eyeCloseRight");
        // The two ear pieces and fazhan are likewise hidden placeholders with fixed sizes, built
        // with TImage's chained setters.
        TImage erhuanLeft = new TImage().size(53, 103).name("erhuanLeft").hide();
        TImage erhuanRight = new TImage().size(53, 103).name("erhuanRight").hide();
        irisLeft.setName("irisLeft");
        irisRight.setName("irisRight");
        eyeClose1.setName("eyeCloseLeft");
        eyeClose2.setName("eyeCloseRight");
        hairBefore.setName("hairBeforeBathe");
        hairAfter.setName("hairAfterBathe");
        hairWrap.setName("hairWrap");
        TImage fazhan = new TImage().size(293, 213).name("fazhan").hide();
        fazhan.setScale(1.5f);
        eyeClose1.setVisible(false);
        eyeClose2.setVisible(false);
        hairBefore.setVisible(false);
        hairWrap.setVisible(false);
        // The whole group starts hidden and ignores touches; showing it is left to the caller.
        girlGroup.setTouchable(Touchable.disabled);

        girlGroup.setVisible(false);

        girlGroup.setSize(Girl_WIDTH, Girl_HEIGHT);
        girlGroup.setOrigin(Align.center | Align.bottom);
        girlGroup.setTouchable(Touchable.disabled);


        // Children are drawn in the order added: shadow and legs first, eye whites and irises
        // next, the body over them, then closed lids, clothes, the makeup layer, accessories and
        // hair on top.
        girlGroup.addActor(shadow);
        girlGroup.addActor(leg);


        girlGroup.addActor(eyeWhiot1);
        girlGroup.addActor(eyeWhiot2);

        girlGroup.addActor(irisLeft);
        girlGroup.addActor(irisRight);


        girlGroup.addActor(body);


        girlGroup.addActor(eyeClose1);
        girlGroup.addActor(eyeClose2);

        girlGroup.addActor(bottoms);
        girlGroup.addActor(tops);

        girlGroup.addActor(shoe);
        girlGroup.addActor(suit);
        girlGroup.addActor(necklace);

        // Puts the makeup-mask layer above the necklace and below the glasses, bag and hair. The
        // mask group is kept in a field, so a later build moves this same layer onto the new girl.
        initMask(girlGroup);
        girlGroup.addActor(glasses);
        girlGroup.addActor(bag);
        girlGroup.addActor(hairBefore);
        girlGroup.addActor(hairAfter);
        girlGroup.addActor(hairWrap);
        girlGroup.addActor(fazhan);

        girlGroup.addActor(erhuanLeft);
        girlGroup.addActor(erhuanRight);
        // The bottom centre of the 295 by 1000 group goes to (WIDTH/2, offY + 280); every child
        // position below is local to the group.
        girlGroup.setPosition(MyGame.WIDTH / 2, MyGame.offY + 280, Align.center | Align.bottom);



        // Only girls 1 and 2 get their legs scaled; girl 0's leg image is drawn at its own size.
        if (GirlNum != 0)
            leg.setScale(scale);//腿部
        leg.setPosition(0, 14);
        // The shadow is centred at x 147.5, half of 295, and at the leg's y of 14.
        shadow.setPosition(girlGroup.getWidth() / 2, leg.getY(), Align.center);
//      头
        body.setScale(scale);
        // Head offsets are multiplied by scale like the textures: with scale 0.24988744 the body
        // lands at about (0 + 73.7, 14 + 535.0) = (73.7, 549.0).
        body.setPosition(leg.getX() + scale * 295, leg.getY() + scale * 2141);

        eyeClose2.setScale(scale);
        eyeClose2.setPosition(body.getX() + scale * 253, body.getY() + scale * 309);
        eyeClose1.setScale(scale);
        // The left lid uses the mirrored texture and copies the right lid's y, so both eyes stay
        // level if the offsets change; the whites and irises below follow the same pattern.
        eyeClose1.setPosition(body.getX() + scale * 114, eyeClose2.getY());
//      白眼
        eyeWhiot2.setScale(scale);
        eyeWhiot2.setPosition(body.getX() + scale * 269, body.getY() + scale * 333);
        eyeWhiot1.setScale(scale);
        eyeWhiot1.setPosition(body.getX() + scale * 139, eyeWhiot2.getY());
        //眼珠
        irisRight.setScale(scale);
        irisRight.setPosition(body.getX() + scale * 289, body.getY() + scale * 344);

        irisLeft.setScale(scale);
        irisLeft.setPosition(body.getX() + scale * 167, irisRight.getY());

        // All three hair images share one spot; only hairAfter is visible at first, while
        // hairBefore and hairWrap start hidden for other code to switch on.
        hairBefore.setScale(scale);
        hairBefore.setPosition(body.getX() - scale * 167, body.getY() - scale * 307);
        hairAfter.setScale(scale);
        hairAfter.setPosition(hairBefore.getX(), hairBefore.getY());
        hairWrap.setScale(scale);
        hairWrap.setPosition(hairBefore.getX(), hairBefore.getY());
        glasses.setScale(scale);

        glasses.setPosition(body.getX() + scale * 91, body.getY() + scale * 296);
        // fazhan, the ear pieces and the necklace multiply their current scale, so fazhan and the
        // necklace end at 1.5 × 0.2499 ≈ 0.375.
        fazhan.setScale(fazhan.getScaleX() * scale);
        fazhan.setPosition(body.getX() + scale * 45, body.getY() + scale * 390);
        erhuanLeft.setScale(erhuanLeft.getScaleX() * scale);
        erhuanRight.setScale(erhuanRight.getScaleX() * scale);
        erhuanLeft.pos(body.getX() + scale * 98, body.getY() + scale * 225);
        erhuanRight.pos(body.getX() + scale * 339, body.getY() + scale * 225);
        //      项链
        necklace.setScale(necklace.getScaleX() * scale);
        necklace.setPosition(body.getX() + scale * 131, body.getY() - scale * 112);

        // Clothing offsets are plain group units, not multiplied by scale, because these textures
        // are drawn unscaled.
        tops.setPosition(leg.getX() + 7, leg.getY() + 354);
        bottoms.setPosition(leg.getX() - 148, leg.getY() - 39);
        suit.setPosition(leg.getX() - 148, leg.getY() - 41);
        bag.setPosition(leg.getX() - 38, leg.getY() + 274 + 2);
        shoe.setPosition(93, 0);
        // Must run after the group's final position and scale are set, since it records them for
        // resetScaleAndPos().
        preScale(girlGroup);

        return girlGroup;
    }

    /**
     * Set by makeBatheGirl(); the add*Item helpers read batheScreen to fetch bath textures and
     * atlas regions.
     */
    BatheScreen batheScreen;
    Monster monster;
    /**
     * Bath item lists that other code reads after a bathe build; initDaoju() replaces each of them
     * with a new array on every build.
     */
    public Array<TImage> hufasu;
    public Array<TImage> xifayes;
    public Array<TImage> shuidis;
    public Array<TImage> paomos;
    public Array<TImage> huis;
    public Array<TImage> haimian_shuidi;
    public Array<TImage> shuizis;
    public Array<TImage> jiashis;
    public Array<TImage> doudous;
    public Array<TImage> mianmos;
    public Array<TImage> yandais;
    public Array<TImage> meimaos;

    /**
     * Type to scene-0 MonsterData entries in data order; a Type with no entries has no key, so
     * actors.get returns null for it.
     */
    public Map<Integer, Array<MonsterData>> actors;

    /**
     * Same body layout as makeGirl(), but no makeup layer is added; instead the bath items from
     * MonsterData are layered around the hair.
     */
    public Group makeBatheGirl(MyScreen screen) {
        // The screen must be a BatheScreen or the cast throws; it is kept for the item helpers.
        batheScreen = (BatheScreen) screen;
        // texture file numbers start at 1
        int num = GirlNum + 1;
        Group girlGroup = new Group();
        TImage shadow = new TImage(MyAssetUtil.getTexture(assetManager, "common", "person_ren_touying.png"));
        TImage body = new TImage(MyAssetUtil.getTexture(assetManager, "common", "person_girl0" + num + ".png"));
        TImage leg = new TImage(MyAssetUtil.getTexture(assetManager, "common", "person_girl0" + num + "_tui.png"));
        TImage tops = new TImage(MyAssetUtil.getTexture(assetManager, "common", "Dress_monster_yifu_shang_01.png"));
        tops.setName(ClotheType.TOPS.toString());
        TImage bottoms = new TImage(MyAssetUtil.getTexture(assetManager, "common", "Dress_monster_yifu_xia_01.png"));
        bottoms.setName(ClotheType.BOTTOMS.toString());
        TextureRegionDrawable bagDrawable = new TextureRegionDrawable();
        bagDrawable.setMinWidth(99);
        bagDrawable.setMinHeight(80);
        TImage bag = new TImage(bagDrawable);
        bag.setSize(99, 80);
        bag.setVisible(false);
        bag.setName(ClotheType.BAG.toString());
        TImage necklace = new TImage();
        necklace.setVisible(false);
        necklace.setSize(157, 199);
        necklace.setScale(1.5f);
        necklace.setName(ClotheType.NECKLACE.toString());
        TImage glasses = new TImage();
        glasses.setSize(298, 138);
        glasses.setVisible(false);
        glasses.setName(ClotheType.GLASSES.toString());
        TImage suit = new TImage();
        suit.setVisible(false);
        suit.setSize(579, 630);
        suit.setName(ClotheType.SUIT.toString());
        TImage shoe = new TImage(MyAssetUtil.getTexture(assetManager, "common", "Dress_monster_xiezi01.png"));
        shoe.setName(ClotheType.SHOE.toString());
        TImage hairBefore = new TImage(MyAssetUtil.getTexture(assetManager, "common", "makeup_toufa01.png"));
        hairBefore.setName("hairBeforeBathe");
        TImage hairAfter = new TImage(MyAssetUtil.getTexture(assetManager, "common", "makeup_toufa01.png"));
        hairAfter.setName("hairAfterBathe");
        TImage hairWrap = new TImage(MyAssetUtil.getTexture(assetManager, "common", "makeup_toufa03.png"));
        hairWrap.setName("hairWrap");
        TextureRegion flippedRegion = new TextureRegion(MyAssetUtil.getTexture(assetManager, "common", "person_yanbai.png"));
        flippedRegion.flip(true, false);
        TImage eyeWhiot1 = new TImage(flippedRegion);
        TImage eyeWhiot2 = new TImage(MyAssetUtil.getTexture(assetManager, "common", "person_yanbai.png"));
        TImage irisLeft = new TImage(MyAssetUtil.getTexture(assetManager, "common", "makeup_eye01.png"));
        irisLeft.setName("irisLeft");
        TImage irisRight = new TImage(MyAssetUtil.getTexture(assetManager, "common", "makeup_eye01.png"));
        irisRight.setName("irisRight");
        flippedRegion = new TextureRegion(MyAssetUtil.getTexture(assetManager, "common",
                "person_biyan0" + num + ".png"));
        flippedRegion.flip(true, false);
        TImage eyeClose1 = new TImage(flippedRegion);
        eyeClose1.setName("eyeCloseLeft");
        TImage eyeClose2 = new TImage(MyAssetUtil.getTexture(assetManager, "common", "person_biyan0" + num + ".png"));
        eyeClose2.setName("eyeCloseRight");
        TImage erhuanLeft = new TImage().size(53, 103).name("erhuanLeft").hide();
        TImage erhuanRight = new TImage().size(53, 103).name("erhuanRight").hide();
        irisLeft.setName("irisLeft");
        irisRight.setName("irisRight");
        eyeClose1.setName("eyeCloseLeft");
        eyeClose2.setName("eyeCloseRight");
        hairBefore.setName("hairBeforeBathe");
        hairAfter.setName("hairAfterBathe");
        hairWrap.setName("hairWrap");
        TImage fazhan = new TImage().size(293, 213).name("fazhan").hide();
        fazhan.setScale(1.5f);
        eyeClose1.setVisible(false);
        eyeClose2.setVisible(false);
        hairBefore.setVisible(false);
        hairWrap.setVisible(false);
        girlGroup.setTouchable(Touchable.disabled);

        girlGroup.setVisible(false);

        girlGroup.setSize(Girl_WIDTH, Girl_HEIGHT);
        girlGroup.setOrigin(Align.center | Align.bottom);
        girlGroup.setTouchable(Touchable.disabled);


        girlGroup.addActor(shadow);
        girlGroup.addActor(leg);


        girlGroup.addActor(eyeWhiot1);
        girlGroup.addActor(eyeWhiot2);

        girlGroup.addActor(irisLeft);
        girlGroup.addActor(irisRight);


        girlGroup.addActor(body);


        girlGroup.addActor(eyeClose1);
        girlGroup.addActor(eyeClose2);
        girlGroup.addActor(bottoms);
        girlGroup.addActor(tops);

        girlGroup.addActor(shoe);
        girlGroup.addActor(suit);
        girlGroup.addActor(necklace);
        girlGroup.addActor(glasses);
        girlGroup.addActor(bag);
        girlGroup.addActor(fazhan);
        girlGroup.addActor(erhuanLeft);
        girlGroup.addActor(erhuanRight);
        girlGroup.setPosition(MyGame.WIDTH / 2, MyGame.offY + 280, Align.center | Align.bottom);



        if (GirlNum != 0)
            leg.setScale(scale);//腿部
        leg.setPosition(0, 14);
        shadow.setPosition(girlGroup.getWidth() / 2, leg.getY(), Align.center);
//      头
        body.setScale(scale);
        body.setPosition(leg.getX() + scale * 295, leg.getY() + scale * 2141);

        eyeClose2.setScale(scale);
        eyeClose2.setPosition(body.getX() + scale * 253, body.getY() + scale * 309);
        eyeClose1.setScale(scale);
        eyeClose1.setPosition(body.getX() + scale * 114, eyeClose2.getY());
//      白眼
        eyeWhiot2.setScale(scale);
        eyeWhiot2.setPosition(body.getX() + scale * 269, body.getY() + scale * 333);
        eyeWhiot1.setScale(scale);
        eyeWhiot1.setPosition(body.getX() + scale * 139, eyeWhiot2.getY());
        //眼珠
        irisRight.setScale(scale);
        irisRight.setPosition(body.getX() + scale * 289, body.getY() + scale * 344);

        irisLeft.setScale(scale);
        irisLeft.setPosition(body.getX() + scale * 167, irisRight.getY());

        hairBefore.setScale(scale);
        hairBefore.setPosition(body.getX() - scale * 167, body.getY() - scale * 307);
        hairAfter.setScale(scale);
        hairAfter.setPosition(hairBefore.getX(), hairBefore.getY());
        hairWrap.setScale(scale);
        hairWrap.setPosition(hairBefore.getX(), hairBefore.getY());
        glasses.setScale(scale);
        glasses.setPosition(body.getX() + scale * 91, body.getY() + scale * 296);
        fazhan.setScale(fazhan.getScaleX() * scale);
        fazhan.setPosition(body.getX() + scale * 45, body.getY() + scale * 390);
        erhuanLeft.setScale(erhuanLeft.getScaleX() * scale);
        erhuanRight.setScale(erhuanRight.getScaleX() * scale);
        erhuanLeft.pos(body.getX() + scale * 98, body.getY() + scale * 225);
        erhuanRight.pos(body.getX() + scale * 339, body.getY() + scale * 225);
        //      项链
        necklace.setScale(necklace.getScaleX() * scale);
        necklace.setPosition(body.getX() + scale * 131, body.getY() - scale * 112);

        tops.setPosition(leg.getX() + 7, leg.getY() + 354);

        bottoms.setPosition(leg.getX() - 148, leg.getY() - 39);
        suit.setPosition(leg.getX() - 148, leg.getY() - 41);
        bag.setPosition(leg.getX() - 38, leg.getY() + 274 + 2);
        shoe.setPosition(93, 0);

        // Must come before the loops below: it creates the item arrays and the actors map they
        // read, builds the first batch of items, and leaves only the group's children touchable.
        initDaoju(girlGroup);

        // Hair is added after initDaoju's items and before the ones below, so it covers huis,
        // doudous, meimaos, yandais, paomos, mianmos and shuizis but lies under the hufasu,
        // xifaye, droplet and jiashi items.
        girlGroup.addActor(hairBefore.disableTouch());
        girlGroup.addActor(hairAfter.disableTouch());
        girlGroup.addActor(hairWrap.disableTouch());

        // initDaoju() has just recreated these arrays, so each clear sees an empty one. Each loop
        // needs entries of its Type in actors, since iterating a missing key dereferences null.
        if (hufasu != null) hufasu.clear();
        for (MonsterData data : actors.get(1)) {
            // Each type-1 entry becomes a hidden mask item, and all of them stack at (86, 560) in
            // group units.
            hufasu.add(addMaskItem(girlGroup, data).hide().scale(0.38f).pos(86, 560));
        }
        // The animated actor is appended last, so it is always hufasu's final element.
        hufasu.add(new HufasuAnimate(batheScreen, "spa_donghua_toufa", 4).scale(scale).addTo(girlGroup).pos(86, 472 )
        .offsetX(-54).hide());


        if (xifayes != null) xifayes.clear();
        for (MonsterData data : actors.get(0)) {
            xifayes.add(addItem(girlGroup, data).scale(scale).hide());
        }
        if (shuidis != null) shuidis.clear();
        for (MonsterData data : actors.get(2)) {
            TImage tImage = addItem(girlGroup, data).scale(scale).hide();
            // Endless 2-second cycle: jump back to the start point captured here, shrink to 0, set
            // full alpha, grow to full size over 1 s, then fade out while sinking 6 units over 1
            // s. scene2d runs actions on hidden actors too, so the cycle keeps running while the
            // droplet is hidden.
            tImage.addAction(forever(sequence(
                    moveTo((pos = new Vector2(tImage.getX(), tImage.getY())).x, pos.y),
                    scaleTo(0, 0),
                    alpha(1),
                    scaleTo(1, 1, 1),
                    parallel(alpha(0, 1), moveBy(0, -6, 1))

            )));
            shuidis.add(tImage);
        }
        if (haimian_shuidi != null) haimian_shuidi.clear();
        for (MonsterData data : actors.get(7)) {
            // Type-7 entries are split by Name: the ones matching this string become droplets
            // here, and every other one goes to jiashis below.
            if (data.Name.equals("水滴_海绵")) {
                TImage tImage = addItem(girlGroup, data).offsetX(1).offsetY(2).scale(scale).hide();
                tImage.addAction(forever(sequence(
                        Actions.moveTo((pos = new Vector2(tImage.getX(), tImage.getY())).x, pos.y),
                        scaleTo(0, 0),
                        alpha(1),
                        scaleTo(1, 1, 1),
                        parallel(alpha(0, 1), moveBy(0, -6, 1))
                )));
                haimian_shuidi.add(tImage);
            }
        }
        if (jiashis != null) jiashis.clear();
        for (MonsterData data : actors.get(7)) {
            if (!data.Name.equals("水滴_海绵"))
                jiashis.add(addItem(girlGroup, data).offsetX(1).offsetY(2).scale(scale).hide());
        }

        // The droplet loops pointed pos at new vectors; running preScale last writes the group's
        // position into the current one, so resetScaleAndPos() still restores it.
        preScale(girlGroup);
        return girlGroup;
    }

    /**
     * Starts each bathe build afresh: the new map and arrays drop the previous build's references
     * before they are refilled.
     */
    private void initDaoju(Group group) {
        actors = new HashMap<>();
        xifayes = new Array<>();
        hufasu = new Array<>();
        shuidis = new Array<>();
        paomos = new Array<>();
        huis = new Array<>();
        haimian_shuidi = new Array<>();
        shuizis = new Array<>();
        jiashis = new Array<>();
        doudous = new Array<>();
        mianmos = new Array<>();
        yandais = new Array<>();
        meimaos = new Array<>();
        // Overrides the disabled setting made earlier in makeBatheGirl(): the group itself takes
        // no hits, but its children can.
        group.setTouchable(Touchable.childrenOnly);


        monster = new Monster();
        // Fills monster.datas; only entries with SceneID 0 are kept below.
        monster.parese(0);

        // Groups by Type, keeping data order within each group, e.g. three type-8 entries a, b, c
        // become actors[8] = [a, b, c].
        for (MonsterData data : monster.datas) {
            if (data.SceneID == 0) {
                if (actors.get(data.Type) == null) {
                    Array<MonsterData> items = new Array<>();
                    items.add(data);
                    actors.put(data.Type, items);
                } else {
                    actors.get(data.Type).add(data);
                }
            }
        }

        initData(group);
    }

    /**
     * Builds the items whose layout is partly fixed here rather than read from data. huis,
     * doudous, meimaos and yandais never call hide(), so they are visible from the start; paomos,
     * mianmos and shuizis start hidden.
     */
    private void initData(Group group) {
        if (huis != null) huis.clear();
        for (MonsterData data : actors.get(4)) {
            // Each eraser gets scale 0.24 and the same fixed spot.
            huis.add(addEarserItem(group, data).scale(0.24f).pos(107.5f, 595.5f));
        }
        if (doudous != null) doudous.clear();
        // Needs at least six type-8 entries; indices 0 to 5 get hand-placed spots and any extra
        // entries are left out.
        Array<MonsterData> datas = actors.get(8);
        doudous.add(addItem(group, datas.get(0)).scale(scale).pos(132.2f, 602.5f));

        doudous.add(addItem(group, datas.get(1)).scale(scale).pos(118f, 624));
        doudous.add(addItem(group, datas.get(2)).scale(scale).pos(143f, 627));
        doudous.add(addItem(group, datas.get(3)).scale(scale).pos(149f, 617));
        doudous.add(addItem(group, datas.get(4)).scale(scale).pos(122f, 652));
        doudous.add(addItem(group, datas.get(5)).scale(scale).pos(146f, 655));

        if (meimaos != null) meimaos.clear();
        for (MonsterData data : actors.get(14)) {
            meimaos.add(addItem(group, data).scale(scale));
        }
        if (yandais != null) yandais.clear();
        // Needs at least two type-13 entries, placed at x 110 and 141.5 on the same y of 630.
        datas = actors.get(13);
        yandais.add(addDouItem(group, datas.get(0)).scale(scale).pos(110, 630));
        yandais.add(addDouItem(group, datas.get(1)).scale(scale).pos(141.5f, 630));

        if (paomos != null) paomos.clear();
        for (MonsterData data : actors.get(5)) {
            paomos.add(addItem(group, data).hide().scale(scale ));
        }
        if (mianmos != null) mianmos.clear();
        for (MonsterData data : actors.get(10)) {
            // Each face-mask item is hidden and placed on one fixed spot regardless of data.Pos.
            mianmos.add(addMaskItem(group, data).hide().scale(scale).pos(106.3f, 598));
        }
        if (shuizis != null) shuizis.clear();
        for (MonsterData data : actors.get(6)) {
            shuizis.add(addItem(group, data).scale(scale).offsetX(-1).hide());
        }
    }

    /**
     * Logs every type-0 entry of the last parsed monster, joined by a comma and newline; the
     * separator is skipped only when the entry is the list's last element. Needs a bathe build
     * first, since monster is set there.
     */
    public void print() {
        com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();
        for (int i = 0; i < monster.datas.size; i++) {
            MonsterData data = monster.datas.get(i);
            if (data.Type == 0) {
                sb.append(data);
                if (i != monster.datas.size - 1) {
                    sb.append(",\n");
                }
            }
        }

        LogHelper.logE(sb.toString());
    }

    /**
     * Shared by preScale()/resetScaleAndPos() and by droplet setup, which reassigns it to new
     * vectors while building their actions.
     */
    private Vector2 pos = new Vector2();

    /**
     * Makes an atlas-backed item at the entry's own Pos and adds it to group.
     */
    private TImage addItem(Group group, MonsterData data) {
        // Strips either path prefix from DefaultPic, e.g. "res/spa/x.png" becomes "x.png", and
        // uses the rest as both the region name in the "bathe" atlas and the actor name.
        String name = data.DefaultPic.replaceAll("res/spa/", "").replaceAll("res/makeup/", "");
        TImage tImage = new TImage(batheScreen.getRegionFromAtlas("bathe", name));
        tImage.name(name);
        tImage.addTo(group).pos(data.Pos);
        // Storing the MonsterData as user object lets other code read the item's settings back
        // from the actor.
        tImage.setUserObject(data);
        return tImage;
    }

    /**
     * Takes the same steps as addItem(); it builds the yandais entries.
     */
    private TImage addDouItem(Group group, MonsterData data) {
        String name = data.DefaultPic.replaceAll("res/spa/", "").replaceAll("res/makeup/", "");
        TImage tImage = new TImage(batheScreen.getRegionFromAtlas("bathe", name));
        tImage.name(name);
        tImage.addTo(group).pos(data.Pos);
        tImage.setUserObject(data);
        return tImage;
    }

    private TImage addMaskItem(Group group, MonsterData data) {
        String name = data.DefaultPic.replaceAll("res/spa/", "").replaceAll("res/makeup/", "");
        Texture texture;
        // Falls back on any exception to loading the file directly from bathe/mask/; a texture
        // made this way is not tracked by assetManager.
        try {
            texture = batheScreen.getTexture(name);
        } catch (Exception e) {
            texture = new Texture("bathe/mask/" + name);
        }
        // The mask scale is the data's Scale times 0.12, e.g. Scale 2 gives 0.24.
        MaskActor tImage = new MaskActor(texture, data.Scale *  .12f);
        tImage.setName(name);
        tImage.addTo(group).pos(data.Pos);
        tImage.setUserObject(data);
        return tImage;
    }

    private TImage addEarserItem(Group group, MonsterData data) {
        String name = data.DefaultPic.replaceAll("res/spa/", "").replaceAll("res/makeup/", "");
        Texture texture;
        try {
            texture = batheScreen.getTexture(name);
        } catch (Exception e) {
            texture = new Texture("bathe/mask/" + name);
        }

        HufasuAnimate.EraserActor tImage = new HufasuAnimate.EraserActor(texture, data.Scale * .12f);
        // Every eraser shares this name and ignores data.Pos; callers place it.
        tImage.setName("hui actor");
        tImage.addTo(group);
        tImage.setUserObject(data);
        return tImage;
    }


    /**
     * Replaces the current mask layer with a freshly built one under the same parent and at the
     * same z-index, which drops the old PaintMaskActors and recreates the eight maps. Does nothing
     * when no layer exists or it is detached.
     */
    public void clearMask() {

        if (maskGroup != null && maskGroup.hasParent()) {
            Group parent = maskGroup.getParent();
            int zIndex = maskGroup.getZIndex();
            maskGroup.remove();
            maskGroup = null;
            // zIndex was read before remove(), since a detached actor reports -1.
            parent.addActor(maskGroup = initMask());
            maskGroup.setZIndex(zIndex);
        }

    }

    private Group maskGroup;

    /**
     * The first call builds the layer; later calls move the existing layer, with whatever it
     * holds, to the end of girlGroup's children.
     */
    public void initMask(Group girlGroup) {

        if (maskGroup != null) {
            maskGroup.remove();
            girlGroup.addActor(maskGroup);
        } else
            girlGroup.addActor(maskGroup = initMask());
    }

    /**
     * Stacks five subgroups of full girl size, bottom to top: wenshen, saihong, yanxian/yanying,
     * jiemao, kouhong. Each make*Mask call below adds one PaintMaskActor to its subgroup and
     * records it by number in its map.
     */
    private Group initMask() {

        Group maskGroup = new Group();
        maskGroup.setName("mask");

        maskGroup.setBounds(0, 0, Girl_WIDTH, Girl_HEIGHT);

        yanxianAndYingGroup = new Group();
        yanxianAndYingGroup.setBounds(0, 0, Girl_WIDTH, Girl_HEIGHT);
        jiemaoGroup = new Group();
        jiemaoGroup.setBounds(0, 0, Girl_WIDTH, Girl_HEIGHT);
        wenshenGroup = new Group();
        wenshenGroup.setBounds(0, 0, Girl_WIDTH, Girl_HEIGHT);
        saihongGroup = new Group();
        saihongGroup.setBounds(0, 0, Girl_WIDTH, Girl_HEIGHT);
        kouhongGroup = new Group();
        kouhongGroup.setBounds(0, 0, Girl_WIDTH, Girl_HEIGHT);
        maskGroup.addActor(wenshenGroup);
        maskGroup.addActor(saihongGroup);
        maskGroup.addActor(yanxianAndYingGroup);
        maskGroup.addActor(jiemaoGroup);
        maskGroup.addActor(kouhongGroup);

        // The maps and subgroup fields are reassigned on every layer build, so later make*Mask
        // calls target the newest layer.
        mKouhongs = new HashMap<>();
        mSaihongs = new HashMap<>();
        mWenshens = new HashMap<>();
        mJiemao3s = new HashMap<>();
        mJiemao2s = new HashMap<>();
        mJiemao1s = new HashMap<>();
        mYanyings = new HashMap<>();
        mYanxians = new HashMap<>();

        makeKouhongMask(1);
        makeSaihongMask(1);
        // Wenshen starts with file number 0; every other kind starts with 1.
        makeWenshenMask(0);
        makeJiemao3Mask(1);
        makeJiemao2Mask(1);
        makeJiemao1Mask(1);
        makeYanyingMask(1);
        makeYanxianMask(1);

        return maskGroup;
    }

    private Group yanxianAndYingGroup;
    private Group jiemaoGroup;
    private Group wenshenGroup;
    private Group saihongGroup;
    private Group kouhongGroup;
    /**
     * Keyed by the number in the texture file name; the public make*Mask methods add more entries
     * to the current layer.
     */
    public Map<Integer, PaintMaskActor> mKouhongs;
    public Map<Integer, PaintMaskActor> mSaihongs;
    public Map<Integer, PaintMaskActor> mWenshens;
    public Map<Integer, PaintMaskActor> mJiemao1s;
    public Map<Integer, PaintMaskActor> mJiemao2s;
    public Map<Integer, PaintMaskActor> mJiemao3s;
    public Map<Integer, PaintMaskActor> mYanyings;
    public Map<Integer, PaintMaskActor> mYanxians;
    public PaintMaskActor mCurrentMask = null;

    /**
     * Brush size given to every mask this class creates.
     */
    int brushSize = 5;

    /**
     * Loads mask/makeup_monster_zuiba0<num>.png from the "three" group, multiplies the actor's own
     * scale by scale, puts it at a fixed face spot and records it under num. Requires initMask()
     * to have created the subgroups and maps.
     */
    public PaintMaskActor makeKouhongMask(int num) {
        PaintMaskActor mask = new PaintMaskActor(MyScreen.getTexture("three", "mask/makeup_monster_zuiba0"
                + num + ".png"), scale);
        mask.addTo(kouhongGroup).scale(mask.getScaleX() * scale).pos(121.39966f, 607.62085f).visiable().name(9);
        mask.setBrushSize(brushSize);
        mKouhongs.put(num, mask);
        return mask;
    }

    /**
     * Each kind gets its own name tag: kouhong 9, saihong 8, wenshen 7, jiemao 3/2/1 get 6/5/4,
     * yanying 3 and yanxian 2.
     */
    public PaintMaskActor makeSaihongMask(int num) {
        PaintMaskActor mask = new PaintMaskActor(MyScreen.getTexture("three", "mask/makeup_monster_saihong0"
                + num + ".png"), scale);
        mask.addTo(saihongGroup).scale(mask.getScaleX() * scale).pos(100.59354f, 593.5367f).visiable().name(8);
        mask.setBrushSize(brushSize);
        mSaihongs.put(num, mask);
        return mask;
    }


    public PaintMaskActor makeWenshenMask(int num) {
        PaintMaskActor mask = new PaintMaskActor(MyScreen.getTexture("three", "mask/makeup_monster_huawen0" +
                num + ".png"), scale);
        mask.addTo(wenshenGroup).scale(mask.getScaleX() * scale).pos(100.59354f, 602.4218f).visiable().name(7);
        mask.setBrushSize(brushSize);
        mWenshens.put(num, mask);
        return mask;
    }

    /**
     * All three lash masks share one spot; initMask() adds jiemao03 first, so 02 and then 01 are
     * drawn over it.
     */
    public PaintMaskActor makeJiemao3Mask(int num) {
        PaintMaskActor jiemaoMask = new PaintMaskActor(MyScreen.getTexture("three",
                "mask/makeup_monster_jiemao03_0" + num + ".png"), scale);
        jiemaoMask.visiable().name(6);
        jiemaoMask.setBrushSize(brushSize);
        jiemaoMask.addTo(jiemaoGroup).scale(jiemaoMask.getScaleX() * scale).pos(104.17522f, 632.02246f);
        mJiemao3s.put(num, jiemaoMask);
        return jiemaoMask;
    }

    public PaintMaskActor makeJiemao2Mask(int num) {
        PaintMaskActor mask = new PaintMaskActor(MyScreen.getTexture("three", "mask/makeup_monster_jiemao02_0"
                + num + ".png"), scale);
        mask.addTo(jiemaoGroup).scale(mask.getScaleX() * scale).pos(104.17522f, 632.02246f).visiable().name(5);
        mask.setBrushSize(brushSize);
        mJiemao2s.put(num, mask);
        return mask;
    }

    public PaintMaskActor makeJiemao1Mask(int num) {
        PaintMaskActor mask = new PaintMaskActor(MyScreen.getTexture("three", "mask/makeup_monster_jiemao01_0"
                + num + ".png"), scale);
        mask.addTo(jiemaoGroup).scale(mask.getScaleX() * scale).pos(104.17522f, 632.02246f).visiable().name(4);
        mask.setBrushSize(brushSize);
        mJiemao1s.put(num, mask);
        return mask;
    }

    /**
     * initMask() adds eyeshadow before eyeliner, so the liner draws above it in their shared
     * subgroup.
     */
    public PaintMaskActor makeYanyingMask(int num) {
        PaintMaskActor mask = new PaintMaskActor(MyScreen.getTexture("three", "mask/makeup_monster_yanying0" +
                num + ".png"), scale);
        mask.addTo(yanxianAndYingGroup).scale(mask.getScaleX() * scale).pos(104.1752f,
                628.25085f).visiable().name(3);
        mask.setBrushSize(brushSize);
        mYanyings.put(num, mask);
        return mask;
    }

    public PaintMaskActor makeYanxianMask(int num) {
        PaintMaskActor mask = new PaintMaskActor(MyScreen.getTexture("three", "mask/makeup_monster_yanxian0" +
                num + ".png"), scale);
        mask.addTo(yanxianAndYingGroup).scale(mask.getScaleX() * scale).pos(107.75688f,
                634.93494f).visiable().name(2);
        mask.setBrushSize(brushSize);
        mask.visiable();
        mYanxians.put(num, mask);
        return mask;
    }




    /**
     * Stays 0 until the first build calls preScale().
     */
    private float savedScale = 0;

    /**
     * Records the group's x scale, applied to both axes on reset, and its position.
     */
    private void preScale(Group group) {
        savedScale = group.getScaleX();
        pos.set(group.getX(), group.getY());
    }

    /**
     * Before any build has run, savedScale is 0 and this shrinks the group to nothing.
     */
    public void resetScaleAndPos(Group group) {
        group.setScale(savedScale);
        group.setPosition(pos.x, pos.y);
        LogHelper.logE(savedScale + " " + pos);
    }

    /**
     * Restores size, bottom-centre origin and the touch-off state, but not position, scale or
     * visibility; resetScaleAndPos() covers scale and position.
     */
    public void resetGirl(Group group) {
        group.setTouchable(Touchable.disabled);

        group.setSize(Girl_WIDTH, Girl_HEIGHT);
        group.setOrigin(Align.center | Align.bottom);
        group.setTouchable(Touchable.disabled);
    }

    public Girl girl;

    /**
     * Call before a build: besides setting girl, it sets the static GirlNum that chooses the
     * textures.
     */
    public void initGirl(int index) {
        girl = Girl.initGirl(index);
    }


    /**
     * Appends both right boxes on top of menu's children; addActor first detaches each box from
     * any earlier parent.
     */
    public void getProBoxRight(Group menu) {
        menu.addActor(propBoxes[2]);
        menu.addActor(propBoxes[3]);
    }

    /**
     * Reattaches both right boxes to menu and moves them down to zorder. Box 3 is moved second, so
     * it ends at zorder and box 2 at zorder + 1: with children [a, b, c] and zorder 1 the order
     * becomes [a, box3, box2, b, c].
     */
    public void getProBoxRight(Group menu, int zorder) {
        if (propBoxes[2].getParent() != null) {
            propBoxes[2].remove();
            propBoxes[3].remove();
        }
        menu.addActor(propBoxes[2]);
        menu.addActor(propBoxes[3]);
        propBoxes[2].setZIndex(zorder);
        propBoxes[3].setZIndex(zorder);
    }


    /**
     * Returns -1 when box 2 has no parent.
     */
    public int getProBoxRightZorder() {
        return propBoxes[2].getZIndex();
    }

    /**
     * Checks only the visibility flags, so a detached box still counts as shown.
     */
    public boolean isRightPanelShow() {
        return propBoxes[2].isVisible() && propBoxes[3].isVisible();
    }

    public void removeRigthPanel() {
        propBoxes[2].remove();
        propBoxes[3].remove();
    }

    public void getProBoxDown(Group menu) {
        menu.addActor(propBoxes[0]);
        menu.addActor(propBoxes[1]);
    }

    /**
     * Reinserts each right box into menu at the z-index it had in its previous parent. Both boxes
     * must already have a parent, or getZIndex() returns -1 and setZIndex(-1) throws.
     */
    public void removeProBoxRight(Group menu) {

        int zIndex = propBoxes[2].getZIndex();
        propBoxes[2].remove();
        menu.addActor(propBoxes[2]);
        propBoxes[2].setZIndex(zIndex);

        zIndex = propBoxes[3].getZIndex();
        propBoxes[3].remove();
        menu.addActor(propBoxes[3]);
        propBoxes[3].setZIndex(zIndex);
    }

    public void hideProBoxDown() {
        propBoxes[0].setVisible(false);
        propBoxes[1].setVisible(false);
    }

    public void showProBoxDown() {
        propBoxes[0].setVisible(true);
        propBoxes[1].setVisible(true);
    }

    public void setProBoxRightVisible(boolean visible) {
        propBoxes[2].setVisible(visible);
        propBoxes[3].setVisible(visible);
    }

    /**
     * Finds the slot by the enum's name and swaps in the whole texture; size and visibility stay
     * as they were, so the hidden slots (bag, necklace, glasses, suit) still need showing. The
     * group must contain that slot, or findActor returns null.
     */
    public void changeClothe(Group group, ClotheType clotheType, Texture texture) {

        TImage clothe = group.findActor(clotheType.toString());
        clothe.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
    }

    public void restConfig(Group group) {
    }

    /**
     * Builds a popup over screen that shows the item's image, then unlocks the item from inside
     * its action sequence.
     */
    public static void showPlayItem(final MyLockItem item, final Group screen) {

        MyTools.popKuang();
        TextureAtlas commonAtlas = MyTools.getCommonAtlas("payitem");
        final Group group = new Group();

        final TImage image = new TImage(commonAtlas.findRegion("Payitem_di"));
        // The group takes the background's size, so the centring below is relative to it.
        group.setSize(image.getWidth(), image.getHeight());
        image.addTo(group);
        TImage guang = new TImage(commonAtlas.findRegion("Payitem_guang"));
        guang.addTo(group).toCenterOf(image);
        TImage biaopti = new TImage(commonAtlas.findRegion("Payitem_biaoti"));
        // The title is centred horizontally with its top edge on the background's top edge.
        biaopti.addTo(group).inCenterXOf(group).y(image.getHeight() - biaopti.getHeight());

        TImage itemImage = new TImage(item.getItemDrawable());
        // The item image is drawn at twice its size at the group's centre.
        itemImage.scale(2).addTo(group).toCenterOf(group);

        group.setOrigin(Align.center);
        group.setScale(0);
        // Centred horizontally; vertically its bottom sits a third of its height below the
        // screen's middle.
        group.setPosition(MyGame.WIDTH / 2 - group.getWidth() / 2,
                MyGame.HEIGHT / 2 - group.getHeight() / 3);
        // Starts transparent and, from the line above, at scale 0 around its centre origin.
        group.addAction(alpha(0));
        // Like the dialogs, it fades in at scale 0 for 0.2 seconds, then grows to 0.6 over 0.2
        // seconds. It then adds bubbles, unlocks the item, holds for 1 second, fades out for 1
        // second and removes itself. The unlock only happens once the stage acts on the group.
        group.addAction(sequence(
                alpha(1, .2f),
                scaleTo(.6f, .6f, .2f, Interpolation.swingOut),
                run(new Runnable() {
                    @Override
                    public void run() {
                        // The bubbles sit at the group centre in the group's own coordinates, so
                        // they move, scale and fade with the popup.
                        CCParticleActor effect = new CCParticleActor("common/effect_Payitem_paopao.plist");
                        effect.setPosition(group.getWidth() / 2f, group.getHeight() / 2f);
                        group.addActor(effect);
                        MyTools.unlock();
                        item.unLock();
                    }
                }),
                delay(1),
                alpha(0, 1),
                removeActor()
        ));
        screen.addActor(group);
    }


}
