/*
 * Static logging helpers under one tag: both one-argument methods log at error level, and the
 * two-argument logV logs at debug level only when enabled.
 */
package com.jalnetor.utils;

import com.badlogic.gdx.Gdx;

public class LogHelper {
	public static final boolean debug = true;

	public static final void logV(Object msg){
		Gdx.app.error("xxxx", msg.toString());
	}
	public static final void logE(Object msg){
		Gdx.app.error("xxxx", msg.toString());
	}
	public static final void logV(boolean enable, Object msg){
		if (enable) Gdx.app.debug("xxxx", msg.toString());
	}
}
