package net.mwplay.nativefont;

/**
 * Stand-in for net.mwplay.nativefont.NativeFontPaint (the native-font library is not on Maven
 * Central): the look a {@link NativeFont} is made with; here only its pixel size.
 */
public class NativeFontPaint {
	private final int textSize;

	public NativeFontPaint(int textSize) {
		this.textSize = textSize;
	}

	public int getTextSize() {
		return textSize;
	}
}
