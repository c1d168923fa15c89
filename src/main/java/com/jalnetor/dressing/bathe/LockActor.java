/*
 * Draws an item image and, on top of it, a small badge texture chosen by the item's lock type,
 * which comes from MyGame's pane-lock store. The drawable constructor picks the badge from the
 * store's value for its item. draw queries the store again on every frame, so the badge follows
 * the store rather than the type field. unLock clears the store entry for the item, then resets
 * item to 0 and type to empty, so later draws look up key 0.
 */
package com.jalnetor.dressing.bathe;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyLockItem;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.graph.TImage;

public class LockActor extends TImage implements MyLockItem{

    /**
     * Key passed to MyGame.getPaneLock and setPaneLock; the texture constructor leaves it at 0 and
     * unLock resets it to 0.
     */
    public int item = 0;
    /**
     * 数据类型
     */
    public String type = "";

    /**
     * Badge texture; while it is null, draw paints only the item image and returns.
     */
    private Texture lock;
    public LockActor(Texture itemTexture,Texture lockTexture){
        super(itemTexture);
        this.lock = lockTexture;
        initData();
    }
    public LockActor(Drawable drawable,int item){
        super(drawable);
        this.item = item;
        this.type = MyGame.getPaneLock(item);
        // Only "lock" and "video_free" get a badge texture; "" and any other value leave lock
        // null.
        switch (this.type){
            case "lock":
                this.lock = MyTools.getCommon("commonl_button_suo.png");
                break;
            case "video_free":
                this.lock = MyTools.getCommon("commonl_button_shipin.png");
                break;
            case "":
                this.lock = null;
                break;
        }
        initData();
    }

    @Override
    public void unLock() {
        // The stored entry must be cleared before item is reset, since after the reset this call
        // would target key 0 instead.
        MyGame.setPaneLock(this.item,"");
        this.item = 0;
        this.type = "";
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (null == this.lock){
            return;
        }
        float width = this.lock.getWidth();
        float height = this.lock.getHeight();

        // For "lock", the badge is shifted right by 40% of its own width and drawn 25 units below
        // the actor at half the actor's scale, e.g. a 100-wide badge sits at getX()+40.
        float imgX = this.getX()+width/2.5f;
        float imgY = this.getY()-25f;

        float imgS = 1f;
        // Read fresh each frame instead of using type, so a change made through setPaneLock shows
        // on the next draw; any value other than the two cases draws no badge.
        String lockType = MyGame.getPaneLock(this.item);
        switch (lockType){
            case "lock":
                batch.draw(this.lock,imgX,imgY,this.getOriginX(),this.getOriginY(),
                        width,height,this.getScaleX() * 0.5f,this.getScaleY() * 0.5f,
                        this.getRotation(),0,0,(int)width,(int)height,false,false);
                break;
            case "video_free":
                // Because width equals lock.getWidth(), this reduces to getX()+5.
                imgX = this.getX()+width/2-this.lock.getWidth()/2f+5;
                imgY = this.getY()-15f;
                imgS = 0.9f;
                batch.draw(this.lock,imgX,imgY,this.getOriginX(),this.getOriginY(),
                        width,height,this.getScaleX() * imgS,this.getScaleY() * imgS,
                        this.getRotation(),0,0,(int)width,(int)height,false,false);
                break;
        }

    }

    @Override
    public Drawable getItemDrawable() {
        return this.getDrawable();
    }

    private void initData() {

    }
}
