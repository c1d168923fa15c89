/*
 * Shows a paint image with an optional lock icon and records when it is unlocked, the same way as
 * the clothing actor, but saves through MyGame.setPaintState. The icon texture is chosen once in
 * the constructor, based on type. draw places the icon according to the current type on every
 * frame. The actor's name, "col:pos", supplies the indices for both unLock and getCol.
 */
package com.jalnetor.dressing.paint;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyLockItem;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.graph.TImage;

public class LockPaintActor extends TImage implements MyLockItem {
	public int type = 0;// 0 不需要解锁 1 视频解锁 2 加锁

	private Texture lock;

	public LockPaintActor(Texture texture, int type) {
		super(texture);
		initData();
		this.type = type;
		switch (type) {
		case 0:
			lock = null;
			break;
		case 1:
			lock = MyTools.getCommon("commonl_button_shipin.png");
			break;
		case 2:
			lock = MyTools.getCommon("commonl_button_suo.png");
			break;
		}

	}

	public LockPaintActor(Drawable drawable, int type) {
		super(drawable);
		initData();
		this.type = type;
		switch (type) {
		case 0:
			lock = null;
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

	/**
	 * Changes only the field, and lock keeps the texture picked at construction. For example,
	 * setting 2 on an actor built with type 0 still draws nothing.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 解锁并保存状态
	 */
	@Override
	public void unLock() {
		int col = Integer.parseInt(this.getName().split(":")[0]);
		int pos = Integer.parseInt(this.getName().split(":")[1]);
		MyGame.setPaintState(col, pos, 0);
		type = 0;
	}

	public int getCol() {
		// Parses the name the same way as unLock: a name like "4:1" gives 4, and a name without a
		// numeric first part throws.
		return Integer.parseInt(this.getName().split(":")[0]);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (lock != null) {
			float width = lock.getWidth();
			float height = lock.getHeight();

			float lockX = this.getX() + width / 2.5f - 2;
			float lockY = this.getY() - 25;
			// With a 100-pixel-wide icon, type 2 lands at getX() + 38, getY() - 25 and is drawn at
			// half scale. Type 1 replaces this with getX() + 8, getY() - 10 at 0.9 scale.
			switch (type) {
			case 1:
				lockX = this.getX() + width / 2 - lock.getWidth() / 2f + 8;
				lockY = this.getY() - 10;
				batch.draw(lock, lockX, lockY, getOriginX(), getOriginY(), width, height, getScaleX() * 0.9f,
						getScaleY() * 0.9f, getRotation(), 0, 0, (int) width, (int) height, false, false);
				break;

			case 2:
				batch.draw(lock, lockX, lockY, getOriginX(), getOriginY(), width, height, getScaleX() * 0.5f,
						getScaleY() * 0.5f, getRotation(), 0, 0, (int) width, (int) height, false, false);
				break;
			}
		}
	}

	@Override
	public Drawable getItemDrawable() {
		return getDrawable();
	}
}
