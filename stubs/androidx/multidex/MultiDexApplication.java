package androidx.multidex;

import android.app.Application;

/**
 * Stand-in for androidx.multidex.MultiDexApplication, whose AAR is not on Maven Central. Here
 * the classes are not split over several dex files, so there is nothing to install.
 */
public class MultiDexApplication extends Application {
}
