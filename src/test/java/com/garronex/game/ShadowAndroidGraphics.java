/*
 * Lets code that builds the Android graphics backend run under Robolectric by answering its GL 2.0
 * check with a constant true.
 */
package com.garronex.game;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL: the GPU check passes (the GL thread never gets a surface here).
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
