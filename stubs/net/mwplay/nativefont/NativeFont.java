package net.mwplay.nativefont;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

/**
 * Stand-in for net.mwplay.nativefont.NativeFont (not on Maven Central), which draws glyphs with
 * the platform's own font renderer. This one uses gdx-freetype on a font that covers Chinese and
 * Latin (assets/wqy-microhei.ttc, from Debian's fonts-wqy-microhei). The font is
 * incremental: a glyph is rendered the first time a text needs it, so any text draws.
 */
public class NativeFont extends BitmapFont {
	public static final String FONT_FILE = "wqy-microhei.ttc";

	/** Kept open: the incremental font renders new glyphs through it. */
	private final FreeTypeFontGenerator generator;

	public NativeFont(NativeFontPaint paint) {
		this(new FreeTypeFontGenerator(Gdx.files.internal(FONT_FILE)), paint);
	}

	private NativeFont(FreeTypeFontGenerator generator, NativeFontPaint paint) {
		this(generator, generator.generateData(parameter(paint)));
	}

	private NativeFont(FreeTypeFontGenerator generator, FreeTypeBitmapFontData data) {
		super(data, data.regions, true);
		this.generator = generator;
		// The pages were made for this font alone.
		setOwnsTexture(true);
	}

	private static FreeTypeFontParameter parameter(NativeFontPaint paint) {
		FreeTypeFontParameter p = new FreeTypeFontParameter();
		p.size = paint.getTextSize();
		p.incremental = true;
		return p;
	}

	/** iOS only (RoboVM needs its own renderer): nothing to do here. */
	public static void setRobovm() {
	}

	/** Renders the glyphs of text now, so the first frame that shows it does not have to. */
	public void appendText(String text) {
		// Laying the text out renders its missing glyphs and uploads them to the page textures.
		new GlyphLayout(this, text);
	}

	@Override
	public void dispose() {
		// The font owns the page textures; the data frees its packer's remaining pixmaps.
		super.dispose();
		((FreeTypeBitmapFontData) getData()).dispose();
		generator.dispose();
	}
}
