/*
 * Robolectric test of the launch path. SplashActivity must request MainActivity and finish itself.
 * The recorded intent then starts MainActivity, whose app_name, sdk, layout and splashFinished()
 * are checked; sdk must be the SDK singleton.
 */
package com.garronex.game;

import android.content.Intent;

import com.gdt.SplashActivity;
import com.perfectgames.mysdk.SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowAndroidGraphics.class,
        instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLaunchTest {

    @Test
    public void splashStartsMainActivityWhichSetsUpTheSdk() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Passing the recorded intent gives MainActivity the same launch intent the splash screen
        // asked for.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("公主换装", main.app_name);
        assertSame(SDK.getInstance(), main.sdk);
        assertNotNull(main.layout);
        assertTrue(main.splashFinished());
    }
}
