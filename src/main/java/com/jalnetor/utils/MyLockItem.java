/*
 * Lockable item that can unlock itself and supply its icon drawable; playVideoAd receives one.
 */
package com.jalnetor.utils;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public interface MyLockItem {
	void unLock();
	Drawable getItemDrawable();
}
