/*
 * Screen where the photo, paint and clothe panels all work on one girl group built by
 * commonAssets. show() adds two hidden full-window backgrounds, the girl and the three panels.
 * showGroup then picks a panel by name. Each show method switches which background and panel are
 * visible, adds the panel to the screen and calls its show. The panels are null until show() has
 * run.
 */
package com.jalnetor.dressing;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnetor.dressing.clothe.ClotheGroup;
import com.jalnetor.dressing.paint.PaintGroup;
import com.jalnetor.dressing.photo.PhotoGroup;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyScreen;
import com.jalnetor.utils.graph.TImage;

public class ThreeScreen extends MyScreen{

    public Group girl;

    public TImage mPaintBg, mClothBg;
    private PhotoGroup photoGroup;
    private PaintGroup paintGroup;
    private ClotheGroup clothGroup;

    public ThreeScreen(MyGame game, String name){
        super(game, name, new PolygonSpriteBatch());
    }

    @Override
    public void show() {
        super.show();

        addActor(mPaintBg = Dressing.getBg("three/makeup_bg.jpg"));
        mPaintBg.setVisible(false);

        addActor(mClothBg = Dressing.getBg("three/dress_bg.jpg"));
        mClothBg.setVisible(false);

        girl = Dressing.commonAssets.makeGirl(this);
        girl.setVisible(true);
        addActor(girl);

        photoGroup = new PhotoGroup(this, girl);
        paintGroup = new PaintGroup(this, girl);
        clothGroup = new ClotheGroup(this, girl);

    }

    /**
     * An unrecognised name does nothing; each branch passes true for isWithEffect.
     */
    public void showGroup(String name){

        switch (name){
            case "photo":
                showPhoto(true);
                break;

            case "paint":
                showPaint(true);
                break;

            case "clothe":
                showClothe(true);
                break;
        }
    }

    public void showPhoto(boolean isWithEffect){
        // Photo mode hides both backgrounds.
        mClothBg.setVisible(false);
        mPaintBg.setVisible(false);

        photoGroup.setVisible(true);
        paintGroup.setVisible(false);
        clothGroup.setVisible(false);

        addActor(photoGroup);

        photoGroup.show(isWithEffect);
    }

    public void clearMask() {
        Dressing.commonAssets.clearMask();
    }

    public void showPaint(boolean isWithEffect){
        mClothBg.setVisible(false);
        mPaintBg.setVisible(true);

        photoGroup.setVisible(false);
        clothGroup.setVisible(false);

        paintGroup.setVisible(true);
        addActor(paintGroup);
        paintGroup.show(isWithEffect);
    }

    public void showClothe(boolean isWithEffect){
        mClothBg.setVisible(true);
        mPaintBg.setVisible(false);

        photoGroup.setVisible(false);
        paintGroup.setVisible(false);

        clothGroup.setVisible(true);
        addActor(clothGroup);
        clothGroup.show(isWithEffect);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Keys are ignored until MyGame.isLoadingFinish is true; false is returned in every case,
        // so the key is never marked handled here.
        if(!MyGame.isLoadingFinish) return false;

        if(keycode == Input.Keys.BACK){
            backToHome();
        }

        return false;
    }
}
