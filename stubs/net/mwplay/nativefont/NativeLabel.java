package net.mwplay.nativefont;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Stand-in for net.mwplay.nativefont.NativeLabel (not on Maven Central): a scene2d Label in a
 * {@link NativeFont}, white.
 */
public class NativeLabel extends Label {
	public NativeLabel(String text, NativeFont font) {
		super(text, new LabelStyle(font, Color.WHITE));
	}
}
