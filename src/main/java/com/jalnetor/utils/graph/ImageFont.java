/*
 * Draws a short string from one horizontal strip of glyph images cut into equal columns. The
 * constructor splits the strip, setText stores the string and resizes the actor, and draw maps
 * each character to a column through getIndex before placing the glyphs left to right.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ImageFont extends Group {
	private TextureRegion[] texs; 
	private float fontWidth;
	private float fontHeight;

	private String num = "";
	float scale;

	public ImageFont(TextureRegion tex, int spaceX, float scale) {
		// Column width uses integer division of the region width by spaceX, so a 300-pixel strip
		// with spaceX 10 gives ten 30-pixel glyphs; only the first row of the split is kept.
		texs = tex.split(tex.getRegionWidth() / spaceX, tex.getRegionHeight())[0];
		fontWidth = texs[0].getRegionWidth();
		fontHeight = texs[0].getRegionHeight();
		this.scale = scale;
		setSize(fontWidth * scale, fontHeight);
	}
	public ImageFont(TextureRegion tex) {
		this(tex,10,1);
	}
	public ImageFont(TextureRegion tex ,float scale) {
		this(tex,10,scale);
	}
	public ImageFont(TextureRegion tex ,int spaceX) {
		this(tex,spaceX,1);
	}
	public ImageFont(Texture tex ,int spaceX) {
		this(new TextureRegion(tex),spaceX,1);
	}

	public void setText(String num) {
		this.num = num;
		// Width grows with the text, so three characters of 30 pixels at scale 0.5 give 45.
		setSize(fontWidth * num.length() * scale, fontHeight);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		for (int i = 0; i < num.length(); i++) {
			// Glyph i sits i scaled glyph widths to the right of the actor's x.
			batch.draw(texs[getIndex(num.substring(i, i + 1))], getX() + i * fontWidth * scale, getY(), fontWidth, fontHeight);
		}
	}

	// Maps a character to its column in the font strip
	public int getIndex(String num) {
		int code = getAsc(num);
		if (code >= '0' && code <= '9') {
			return code - '0';
		}
		if (code == ':') {
			return 10;
		}else if (code == 'x') {
			return 11;
		}else if (code == '/') {
			return 12;
		}else if (code == '-') {
			return 13;
		}else if (code == 's') {
			return 14;
		}

		// Any character not listed above falls back to column 0.
		return 0;
	}
	
	/**
	 * Returns the first byte of the string in the platform default encoding; an empty string
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static int getAsc(String text) { 
		byte[] bytes = text.getBytes(); 
		return bytes[0]; 
	} 
	
	public static char backchar(int code){
		return (char) code;
	}

}
