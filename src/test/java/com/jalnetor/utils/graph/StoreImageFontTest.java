/*
 * Builds a StoreImageFont on a blank 150x10 texture and checks only its character-to-cell mapping.
 */
package com.jalnetor.utils.graph;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnetor.GdxTestSupport;
import org.junit.Test;

import static org.junit.Assert.*;

public class StoreImageFontTest {

    @Test
    public void digitsTakeTheFirstTenCellsAndSignsTheFiveAfter() {
        // A Texture needs libGDX's GL context, so Gdx is set up before one is made.
        GdxTestSupport.initGdx();
        StoreImageFont font = new StoreImageFont(new TextureRegion(new Texture(new Pixmap(150, 10, Pixmap.Format.RGBA8888))));
        assertEquals(0, font.getIndex("0"));
        assertEquals(1, font.getIndex("1"));
        assertEquals(9, font.getIndex("9"));
        assertEquals(10, font.getIndex(":"));
        assertEquals(11, font.getIndex("x"));
        assertEquals(12, font.getIndex("/"));
    }
}
