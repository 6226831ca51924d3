/*
 * Start-up hook that records the source APK in a static set and then calls MultiDex.install.
 */
package multidex;

import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import java.io.File;
import java.util.HashSet;

/** What the application's inlined MultiDex start-up reads; the install itself is MultiDex's. */
public final class MultiDexInstaller {
    private MultiDexInstaller() {}

    /**
     * A HashSet, so installing the same APK twice records it only once.
     */
    public static final HashSet<File> installedApks = new HashSet<>();

    /** ART (API 21+) loads secondary dex files itself. */
    public static final boolean vmMultidexCapable = Build.VERSION.SDK_INT >= 21;

    public static void install(Context context, File sourceApk, File dataDir) {
        // The file is recorded before installing, so it stays listed even if install throws.
        installedApks.add(sourceApk);
        MultiDex.install(context);
    }
}
