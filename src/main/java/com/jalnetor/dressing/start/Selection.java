/*
 * Builds the house page once and refreshes it on every show from MyGame's stored coins and current
 * room and from CommonAssets.GirlNum. Taps lead out through StartScreen: the home button, room
 * buttons that switch screens, and two modal dialogs built on demand, the room list and the
 * buy-room dialog. Each dialog sits over a dim backdrop from MyTools.makeAlphaImage. The list's
 * RoomItems call back into changeRoom or makeCoinDialog. Dialogs pop in by scaling from 0 and
 * leave through close, which removes them only after they have shrunk.
 */
package com.jalnetor.dressing.start;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.dressing.CommonAssets;
import com.jalnetor.dressing.Dressing;
import com.jalnetor.dressing.ThreeScreen;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.graph.NumberTexture;
import com.jalnetor.utils.graph.PagedScrollPane;
import com.jalnetor.utils.graph.PopWindow;
import com.jalnetor.utils.graph.RoomItem;
import com.jalnetor.utils.graph.TImage;

import net.mwplay.nativefont.NativeLabel;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * House page, between the start page and the rooms: the current room's background, the three
 * girls to choose from, the four room buttons, the coin counter (a tap opens the coin shop), the
 * room list and the home button.
 */
public class Selection extends Group {
    /**
     * Room buttons in grid order, and what each one opens: the "bathe" screen, or that group of
     * the "three" screen.
     */
    private static final String[] BUTTONS = {"house_page_bathe.png", "house_page_makeup.png",
            "house_page_dress.png", "house_page_photo.png"};
    /**
     * Same order as BUTTONS; enterRoom compares these names to decide which screen opens.
     */
    private static final String[] ROOMS = {"bathe", "paint", "clothe", "photo"};
    /**
     * RoomItem prices and draws room indexes 0 to 6.
     */
    private static final int ROOM_COUNT = 7;

    StartScreen parent;
    private final TImage background;
    private final TImage[] girls = new TImage[3];
    private final TImage[] roomButtons = new TImage[BUTTONS.length];

    public NumberTexture mCoins = new NumberTexture(MyTools.getCommon("common_shuzi.png"));
    private Group mCoinShow = new Group();
    private NumberTexture mCoinNum = new NumberTexture(MyTools.getCommon("common_dashuzi.png"));
    private Group mMidGroup = new Group();

    /**
     * The open room list and its backdrop; both null while the list is closed.
     */
    private Group roomList;
    private TImage roomListAlpha;

    public Selection(final StartScreen parent) {
        this.parent = parent;
        // Screen coordinates for the children, like Splash.
        setTransform(false);
        setSize(MyGame.WIDTH, MyGame.HEIGHT);

        // The background is made from the room that is current at construction. refreshRoom later
        // swaps only its drawable, so it stays the bottom child, under the girls and buttons.
        addActor(background = Dressing.getBg(parent, getRoomBg()));
        makeGirls();
        makeRoomButtons();

        TImage home = new TImage(MyTools.getCommon("commonl_button_home.png"));
        // The button is placed 20 in from the top-left corner of the area inside MyGame.offX and
        // MyGame.offY.
        home.pos(MyGame.offX + 20, MyGame.HEIGHT - MyGame.offY - 20, Align.topLeft).addTo(this).origonCenter()
                .isButton(() -> {
                    MyTools.button();
                    parent.showHome();
                });

        TImage rooms = parent.getImage("house_page_rooms.png");
        rooms.pos(MyGame.WIDTH - MyGame.offX - 20, MyGame.HEIGHT - MyGame.offY - 20, Align.topRight).addTo(this)
                .origonCenter().isButton(() -> {
                    MyTools.button();
                    showRoomList();
                });

        // The coin counter sits top centre; a tap opens the (display-only) coin shop.
        PopWindow.makeMiddleMenu(this, mMidGroup, mCoinShow, mCoins, mCoinNum);
        mMidGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // MyTools.isButton plays the click and bounces the counter, then opens the coin
                // shop at once.
                MyTools.isButton(mMidGroup, () -> {
                    MyTools.popKuang();
                    PopWindow.makeBuyMoney(Selection.this, parent);
                });
            }
        });
    }

    /**
     * Called after Play (with the effect) and on every return to the house (without): the coins
     * and the room may have changed meanwhile.
     */
    public void show(boolean withEffect) {
        // clearActions and alpha 1 cancel a fade still running from an earlier show before the
        // page is set up again.
        setVisible(true);
        clearActions();
        getColor().a = 1;
        mCoins.setNumber(MyGame.getCoins());
        refreshRoom();
        refreshGirls();
        if (withEffect) {
            // The page fades in while the room buttons pop up one after another.
            getColor().a = 0;
            addAction(alpha(1, 0.3f));
            for (int i = 0; i < roomButtons.length; i++) {
                // Each button starts at scale 0 and grows over 0.3 s after a delay of 0.1 s times
                // its index: 0, 0.1, 0.2 and 0.3 s.
                roomButtons[i].setScale(0);
                roomButtons[i].addAction(sequence(delay(0.1f * i), scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
            }
        }
    }

    /**
     * Called by a RoomItem of the list: makes that room current and closes the list.
     */
    public void changeRoom(int index) {
        // The room is stored first, because refreshRoom reads the new index back to pick the
        // background file.
        MyGame.setCurrentRoom(index);
        refreshRoom();
        hideRoomList();
    }

    /**
     * Called by a locked RoomItem: asks to buy the room with coins. Enough coins pay and unlock it;
     * otherwise the not-enough-coins dialog follows.
     */
    public void makeCoinDialog(final RoomItem item) {
        MyTools.popKuang();
        // The price is read once, so the yes button charges the amount the dialog shows.
        final int priceNum = item.priceNum;
        // The backdrop is added before the group, so it lies between the page and the dialog and
        // swallows taps outside the frame.
        final TImage alpha = MyTools.makeAlphaImage().addTo(this);
        final Group group = new Group();
        group.setSize(MyGame.WIDTH, MyGame.HEIGHT);
        group.setOrigin(Align.center);
        // The 93-pixel borders keep the frame's corners unstretched when it is sized to 500 by
        // 350.
        NinePatch patch = new NinePatch(MyTools.getCommon("common_tankuang.png"), 93, 93, 93, 93);
        new TImage(patch).size(500, 350).toCenterOf(group).addTo(group).origonCenter().offsetY(40f);

        NativeLabel labelContent = new NativeLabel(PopWindow.getBuyString(), MyGame.defaultFont());
        labelContent.setSize(420, 200);
        labelContent.setWrap(true);
        labelContent.setAlignment(Align.center);
        labelContent.setFontScale(1.4f);
        labelContent.setPosition(187.68875f, 548.14185f);
        labelContent.setColor(Color.valueOf("#561718"));
        group.addActor(labelContent);

        new TImage(MyTools.getCommon("store_gold_01.png")).addTo(group).scale(0.6f).pos(327.79364f, 509.8958f);
        NumberTexture imgText = new NumberTexture(MyTools.getCommon("common_dashuzi.png"));
        imgText.setNumber(priceNum);
        imgText.setPosition(396.56165f, 521.9793f);
        group.addActor(imgText);

        new TImage(MyTools.getCommon("common_anniu_no.png")).pos(426.75226f, 439.64258f).addTo(group).origonCenter()
                .isButton(() -> {
                    // No leaves through close, so the dialog shrinks before the backdrop goes.
                    MyTools.hideKuang();
                    close(group, alpha);
                });
        new TImage(MyTools.getCommon("common_anniu_yes.png")).addTo(group).pos(242.24777f, 440.062f).origonCenter()
                .isButton(() -> {
                    // Yes removes the backdrop and dialog at once, without close's shrink, before
                    // it either pays or opens the not-enough-coins dialog.
                    alpha.remove();
                    group.remove();
                    // A balance equal to the price is enough and leaves 0 coins.
                    if (MyGame.getCoins() - priceNum >= 0) {
                        // Coins are taken first, then the counter is redrawn and the item
                        // unlocked; 500 coins and a price of 300 leave 200.
                        MyGame.setCoins(MyGame.getCoins() - priceNum);
                        mCoins.setNumber(MyGame.getCoins());
                        MyTools.unlock();
                        item.unLock();
                    } else {
                        PopWindow.showBuyDialog(Selection.this);
                    }
                });
        // alpha(0f) with no duration applies at once. The sequence then fades in over 0.2 s and
        // afterwards swings the scale to 1 over another 0.2 s.
        group.setScale(0f);
        group.addAction(alpha(0f));
        group.addAction(sequence(alpha(1f, 0.2f), scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
        addActor(group);
    }

    /**
     * Background file of the current room: room 0 uses house_page_bg01.png.
     */
    private String getRoomBg() {
        // The room index starts at 0, and the fixed "0" before the number fits the one-digit
        // numbers that rooms 0 to 6 give; room 6 gives house_page_bg07.png.
        return "house_page_bg0" + (MyGame.getCurrectRoom() + 1) + ".png";
    }

    private void refreshRoom() {
        // Only the drawable changes, so the actor keeps its place among the children.
        background.drawable(new TextureRegionDrawable(new TextureRegion(parent.getTexture(getRoomBg()))));
    }

    /**
     * Three girls side by side over the visible width, each fitted into a third of it and 360
     * high; a tap chooses the girl the rooms build.
     */
    private void makeGirls() {
        float visibleWidth = MyGame.WIDTH - 2 * MyGame.offX;
        // Girl i is centred at WIDTH/2 + (i - 1) * visibleWidth/3, giving left, middle and right,
        // with her bottom edge at offY + 400.
        for (int i = 0; i < girls.length; i++) {
            final int index = i;
            TImage girl = new TImage(MyTools.getCommon("person_girl0" + (i + 1) + ".png"));
            // The tighter of the two ratios fits the image into a box (third - 20) wide and 360
            // high. A visible width of 1200 and a 300 x 600 image give min(380/300, 360/600) =
            // 0.6, so the girl is 180 x 360.
            float fit = Math.min((visibleWidth / 3 - 20) / girl.getWidth(), 360 / girl.getHeight());
            // Sized rather than scaled: the press effect of isButton resets the scale to 1.
            girl.size(girl.getWidth() * fit, girl.getHeight() * fit)
                    .pos(MyGame.WIDTH / 2 + (i - 1) * visibleWidth / 3, MyGame.offY + 400, Align.bottom)
                    .addTo(this).origonCenter().isButton(() -> {
                        MyTools.button();
                        // After initGirl, refreshGirls reads CommonAssets.GirlNum to brighten the
                        // chosen girl and dim the others.
                        Dressing.commonAssets.initGirl(index);
                        refreshGirls();
                    });
            girls[i] = girl;
        }
    }

    /**
     * The chosen girl (CommonAssets.GirlNum) in full colour, the others dimmed.
     */
    private void refreshGirls() {
        for (int i = 0; i < girls.length; i++) {
            // The tint multiplies the image colour: 1 leaves it unchanged and 0.55 darkens the
            // girls not chosen, while alpha stays 1.
            float c = i == CommonAssets.GirlNum ? 1f : 0.55f;
            girls[i].setColor(c, c, c, 1f);
        }
    }

    /**
     * A 2x2 grid under the girls: bathe and make-up above, dress and photo below.
     */
    private void makeRoomButtons() {
        for (int i = 0; i < BUTTONS.length; i++) {
            final int index = i;
            TImage button = parent.getImage(BUTTONS[i]);
            // Even indexes go left of centre and odd ones right. Each button's centre is half its
            // width plus 15 from the middle, which leaves a gap of 30.
            float x = MyGame.WIDTH / 2 + (i % 2 == 0 ? -1 : 1) * (button.getWidth() / 2 + 15);
            // The first two buttons (i < 2) form the upper row at offY + 280, and the others the
            // lower row at offY + 150.
            float y = MyGame.offY + (i < 2 ? 280 : 150);
            button.pos(x, y, Align.center).addTo(this).origonCenter().isButton(() -> enterRoom(index));
            roomButtons[i] = button;
        }
    }

    private void enterRoom(int index) {
        MyTools.button();
        // Bathe has its own screen through changeScreenByHome; the other rooms share the "three"
        // screen, which shows the group of the same name.
        if (ROOMS[index].equals("bathe")) {
            parent.changeScreenByHome("bathe");
        } else {
            ((ThreeScreen) parent.changeScreen("three")).showGroup(ROOMS[index]);
        }
    }

    /**
     * The room list: RoomItem 0 to 6 in a 400 wide paged pane inside the upgrade frame, opened on
     * the current room. It is built anew each time so the current room's glow follows changeRoom.
     */
    private void showRoomList() {
        MyTools.popKuang();
        roomListAlpha = MyTools.makeAlphaImage().addTo(this);
        roomList = new Group();
        roomList.setSize(MyGame.WIDTH, MyGame.HEIGHT);
        roomList.setOrigin(Align.center);
        TImage frame = new TImage(MyTools.getCommon("house_fangzishengji_kuang.png"))
                .toCenterOf(roomList).addTo(roomList).origonCenter();

        PagedScrollPane scroll = new PagedScrollPane();
        // Each page is scroll.Width wide, the same step that setScrollX uses below to open on the
        // current room.
        scroll.setSize(scroll.Width, 490);
        scroll.setupOverscroll(100, 2000, 2000);
        scroll.setFlingTime(.1f);
        for (int i = 0; i < ROOM_COUNT; i++) {
            // Each item is given this page, through which it calls changeRoom or makeCoinDialog.
            RoomItem item = new RoomItem(parent, this);
            item.setup(i);
            scroll.addPage(item);
        }
        // The order matters: set up, centre, then layout so that sizes are known, then scroll.
        // updateVisualScroll snaps the view to the target so that room 3, for example, opens at 3
        // * Width without sliding there.
        scroll.setup();
        roomList.addActor(scroll);
        MyTools.toCenterOf(roomList, scroll);
        scroll.layout();
        scroll.setScrollX(MyGame.getCurrectRoom() * scroll.Width);
        scroll.updateVisualScroll();

        TImage close = new TImage(MyTools.getCommon("common_button_guanbi.png"));
        // The close button is drawn at 0.6 scale and centred 40 in from the frame's top-right
        // corner.
        close.scale(.6f).posCenter(frame.getRight() - 40, frame.getTop() - 40).addTo(roomList).origonCenter();
        close.isButton(() -> hideRoomList());

        roomList.setScale(0);
        roomList.addAction(alpha(0));
        roomList.addAction(sequence(alpha(1, 0.2f), scaleTo(1, 1, 0.2f, Interpolation.swingOut)));
        addActor(roomList);
    }

    private void hideRoomList() {
        // A second close tap during the shrink finds null and does nothing; the fields are cleared
        // at once while the animation finishes.
        if (roomList == null) return;
        MyTools.hideKuang();
        close(roomList, roomListAlpha);
        roomList = null;
        roomListAlpha = null;
    }

    /**
     * Shrinks a dialog away in 0.2 s, then removes it and its backdrop.
     */
    private static void close(final Group group, final Actor alpha) {
        // Removal waits for the 0.2 s swing-in, and until then the backdrop stays and keeps taking
        // touches.
        group.addAction(sequence(scaleTo(0, 0, 0.2f, Interpolation.swingIn), run(() -> {
            alpha.remove();
            group.remove();
        })));
    }
}
