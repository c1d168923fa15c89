/*
 * Shows an integer with digit images. setNumber keeps the value and hands its decimal text to
 * ImageFont.setText, which draws and sizes it. The int overload widens to long, so both overloads
 * store and render the number the same way.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A number drawn from a strip of the ten digits 0-9; the width follows the digits.
 */
public class NumberTexture extends ImageFont {
	private long number;

	public NumberTexture(Texture texture) {
		this(new TextureRegion(texture));
	}

	public NumberTexture(TextureRegion region) {
		super(region);
	}

	public void setNumber(long number) {
		this.number = number;
		setText(String.valueOf(number));
	}

	public void setNumber(int number) {
		setNumber((long) number);
	}

	public long getNumber() {
		return number;
	}
}
