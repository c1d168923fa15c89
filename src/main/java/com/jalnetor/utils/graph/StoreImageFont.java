/*
 * Draws a string using glyphs cut from one horizontal strip of equal-width cells. The constructors
 * split the strip into count cells, ten by default, and take the first cell's size as the glyph
 * size. setText stores the string and widens the actor to fit it. draw maps each character to a
 * cell through getIndex and lays the cells out left to right.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

public class StoreImageFont extends Group {
	private TextureRegion[] texs;
	private String num = "";
	private float fontWidth;
	private float fontHeight;
	float scale = 1;
	
	public StoreImageFont(TextureRegion strip) {
		this(strip, 10);
	}
	public StoreImageFont(TextureRegion strip,float scale) {
		this(strip, 10,scale);
	}
	
	public StoreImageFont(TextureRegion strip, int count) {
		this(strip,count,1.f);
	}
	public StoreImageFont(Texture strip, int count) {
		this(new TextureRegion(strip),count,1.f);
	}
	
	public StoreImageFont(TextureRegion strip, int count,float scale) {
		// Integer division: a 155-pixel strip with 10 cells gives 15-pixel cells, and the 5
		// leftover pixels are never drawn.
		int w = strip.getRegionWidth() / count;
		int h = strip.getRegionHeight();
		// split returns rows of tiles; the strip is one row high, so row 0 holds every cell.
		texs = strip.split(w,h)[0];
		fontWidth=texs[0].getRegionWidth();
		fontHeight=texs[0].getRegionHeight();
		this.scale = scale;
		// Only the width is scaled, and setText keeps that rule.
		this.setSize(fontWidth * scale, fontHeight);
	}
	public void setText(String num){
		this.num=num;
		this.setSize(fontWidth * num.length() * scale , fontHeight);
	}
	public void draw (Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		for(int i=0;i<num.length();i++){
			// Each glyph starts i scaled widths from the actor's x; with width 15 and scale 2, the
			// third glyph starts at x + 60.
			batch.draw(texs[getIndex(num.substring(i, i+1))], this.getX()+i*fontWidth*scale, this.getY(), fontWidth, fontHeight);
		}
	}
	/**
	 * Digits take cells 0 to 9, so '5' (53) gives cell 5. ':', 'x', '/', '-' and 's' take cells 10
	 * to 14, which only a strip of 15 cells has; any unlisted character falls back to cell 0.
	 */
	public int getIndex(String s){
		int code=getAsc(s);
		if(code>=48&&code<=57){
			return code-48;
		}else if(code==':'){
			return 10;
		}else if(code=='x'){
			return 11;
		}else if(code=='/'){
			return 12;
		}else if(code=='-'){
			return 13;
		}else if(code=='s'){
			return 14;
		}
		return 0;
	}
	/**
	 * Returns the first byte of the string in the platform default charset, so an ASCII character
	 * gives its own code; an empty string throws because there is no first byte.
	 */
	public static int getAsc(String string) {  
        byte[] bytes = string.getBytes();  
        return bytes[0]; 
    }  
    public static char backchar(int ch){
    	return (char)ch;
    }
	
}
