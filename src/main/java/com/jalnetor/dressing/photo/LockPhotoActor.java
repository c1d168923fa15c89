/*
 * An image that draws an optional overlay texture near its bottom edge, chosen by type: 0 draws
 * none, while 1 and 2 each load a different common texture and use their own offset and scale.
 * unLock records state 0 for the photo whose number is the actor's name, and sets type to 0, which
 * stops the overlay from drawing.
 */
package com.jalnetor.dressing.photo;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyLockItem;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.graph.TImage;

public class LockPhotoActor extends TImage implements MyLockItem {
    /**
     * Chosen only in the constructors, and types other than 1 and 2 leave it null. setType changes
     * placement and scale but never loads or clears this texture.
     */
    private Texture lock;
    public int type = 0;

    public LockPhotoActor(Texture texture, int type) {
        super(texture);
        initData();
        this.type = type;
        switch (type) {
            case 0:
                break;
            case 1:
                lock = MyTools.getCommon("commonl_button_shipin.png");
                break;
            case 2:
                lock = MyTools.getCommon("commonl_button_suo.png");
                break;
        }
    }

    public LockPhotoActor(Drawable drawable, int type) {
        super(drawable);

        initData();
        this.type = type;
        switch (type) {
            case 0:
                break;
            case 1:
                lock = MyTools.getCommon("commonl_button_shipin.png");
                break;
            case 2:
                lock = MyTools.getCommon("commonl_button_suo.png");
                break;
        }
    }

    private void initData() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void unLock() {
        // The actor's name must be a decimal integer, or parseInt throws before any state changes.
        MyGame.setPhotoState(Integer.parseInt(getName()), 0);
        type = 0;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (lock == null) return;
        float width = lock.getWidth();
        float height = lock.getHeight();
        float rotation = getRotation();
        // This default position is used by type 2 at half scale: a 100-wide overlay sits 38 right
        // of the actor and 25 below it.
        float x = getX() + width / 2.5f - 2;
        float y = getY() - 25;
        switch (type) {
            case 1:
                // width equals lock.getWidth(), so x reduces to getX() + 8. Type 1 is drawn at 0.9
                // scale, 10 below the actor.
                x = getX() + width / 2 - lock.getWidth() / 2f + 8;
                y = getY() - 10;
                batch.draw(lock, x, y, getOriginX(), getOriginY(), width, height, getScaleX() * 0.9f, getScaleY() * 0.9f, rotation, 0, 0, (int) width, (int) height, false, false);
                break;
            case 2:
                batch.draw(lock, x, y, getOriginX(), getOriginY(), width, height, getScaleX() * 0.5f, getScaleY() * 0.5f, rotation, 0, 0, (int) width, (int) height, false, false);
                break;
        }
    }

    @Override
    public Drawable getItemDrawable() {
        return getDrawable();
    }
}
