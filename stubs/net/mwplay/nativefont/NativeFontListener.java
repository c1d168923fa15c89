package net.mwplay.nativefont;

/**
 * Stand-in for net.mwplay.nativefont.NativeFontListener (the native-font library is not on Maven
 * Central), the platform's glyph drawer. The FreeType {@link NativeFont} here needs none, so it
 * has no members: MyGame only declares a field of it.
 */
public interface NativeFontListener {
}
