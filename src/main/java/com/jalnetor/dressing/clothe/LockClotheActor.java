/*
 * Shows a clothing image with an optional lock icon drawn on top, and records when it is unlocked.
 * The constructors pick the icon texture once, based on type. draw reads type on every frame to
 * place the icon, and unLock saves state 0 through MyGame, using the col and pos held in the
 * actor's name.
 */
package com.jalnetor.dressing.clothe;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.jalnetor.utils.MyGame;
import com.jalnetor.utils.MyLockItem;
import com.jalnetor.utils.MyTools;
import com.jalnetor.utils.graph.TImage;

public class LockClotheActor extends TImage implements MyLockItem{
	public int type = 0;// 0 不需要解锁 1 视频解锁 2 加锁

	private Texture lock;

	private void initData() {

	}

	public LockClotheActor(Texture texture, int type) {
		super(texture);
		initData();
		this.type = type;
		// Types other than 1 or 2 leave lock null, so nothing is drawn over the image.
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

	public LockClotheActor(Drawable drawable, int type) {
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 解锁并保存状态
	 */
	@Override
	public void unLock() {
		// Requires a name of the form "col:pos". For example, "3:5" saves state 0 for col 3, pos
		// 5. A null name, a name with no colon, or a non-numeric part throws before anything is
		// saved.
		int col = Integer.parseInt(getName().split(":")[0]);
		int pos = Integer.parseInt(getName().split(":")[1]);
		MyGame.setClotheState(col, pos, 0);
		type = 0;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (lock != null) {
			float width = lock.getWidth();
			float height = lock.getHeight();

			float lockX = this.getX() + width / 2.5f;
			float lockY = this.getY() - 25;
			// Type 0 has no case here, so once unLock sets it the icon stops drawing. In case 1
			// the x works out to getX() + 10, because width equals lock.getWidth().
			switch (type) {
			case 1:
				lockX = this.getX() + width / 2 - lock.getWidth() / 2f + 10;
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
