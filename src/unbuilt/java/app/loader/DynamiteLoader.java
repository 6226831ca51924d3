/*
 * Static helpers plus an abstract load method for subclasses; only getDynamiteClassLoader uses the
 * static loader fields. One helper finds a system app's emoji font provider and builds a config
 * from its authority, package and signing certificates. Another walks a font file's table
 * directory to the emoji metadata block. Two small ones handle color state lists and state arrays.
 * getDynamiteClassLoader finds or starts a named thread in a named thread group and caches that
 * thread's context class loader.
 */
package app.loader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.util.Log;

import androidx.emoji2.text.s_2;
import androidx.emoji2.text.t_2;

import j.r_2;

import j2.A_2;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DynamiteLoader {
    public abstract Object load(s0.a_2 input, n4.e_2 continuation);

    public static t_2 createDefaultEmojiConfig(Context context) {
        PackageManager packageManager = context.getPackageManager();
        A_2.d(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        List<ResolveInfo> infos = packageManager.queryIntentContentProviders(intent, 0);
        // First provider that belongs to a system app
        ProviderInfo systemProvider = null;
        for (ResolveInfo resolveInfo : infos) {
            ProviderInfo providerInfo = resolveInfo.providerInfo;
            if (providerInfo != null) {
                ApplicationInfo applicationInfo = providerInfo.applicationInfo;
                // Bit 1 is ApplicationInfo.FLAG_SYSTEM; entries without provider or application
                // info are skipped, and the earliest match in query order wins.
                if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                    systemProvider = providerInfo;
                    break;
                }
            }
        }
        r_2 request = null;
        if (systemProvider != null) {
            try {
                String authority = systemProvider.authority;
                String packageName = systemProvider.packageName;
                // Flag 64 is PackageManager.GET_SIGNATURES; a NameNotFoundException is logged and
                // leaves the result null.
                Signature[] signatures = packageManager.getPackageInfo(packageName, 64).signatures;
                ArrayList arrayList = new ArrayList();
                for (Signature sig : signatures) {
                    arrayList.add(sig.toByteArray());
                }
                // Every signature goes into one inner list, so the request carries a single
                // certificate set holding all of the package's signatures.
                List list = Collections.singletonList(arrayList);
                request = new r_2(authority, packageName, "emojicompat-emoji-font", list);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                request = null;
            }
        }
        return request != null ? new t_2(new s_2(context, request)) : null;
    }

    public static Z.b_2 readMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        // The duplicate shares the bytes but has its own position and byte order, big-endian at
        // first, so the caller's mapped buffer keeps both.
        ByteBuffer byteBuffer = mappedByteBuffer.duplicate();
        a4.c_2 reader = new a4.c_2(byteBuffer);
        reader.r(4);
        // The count is read as unsigned 16-bit; more than 100 throws IOException before any table
        // record is read.
        int tableCount = ((ByteBuffer) reader.u).getShort() & 0xffff;
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        reader.r(6);
        long metaOffset = -1L;
        // Look for the 'meta' table
        for (int i = 0; i < tableCount; i++) {
            int tag = ((ByteBuffer) reader.u).getInt();
            reader.r(4);
            long offset = reader.p();
            reader.r(4);
            if (1835365473 == tag) {
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset != -1L) {
            // Passes the gap between the table's offset and the current position; for example,
            // offset 400 at position 76 gives 324.
            reader.r((int) (metaOffset - ((ByteBuffer) reader.u).position()));
            reader.r(12);
            long mapCount = reader.p();
            // Look for the 'Emji' or 'emji' data map
            for (int i = 0; i < mapCount; i++) {
                int tag = ((ByteBuffer) reader.u).getInt();
                long dataOffset = reader.p();
                reader.p();
                if (1164798569 == tag || 1701669481 == tag) {
                    ((Buffer) byteBuffer).position((int) (dataOffset + metaOffset));
                    Z.b_2 metadata = new Z.b_2();
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // The absolute getInt reads the root offset without moving the position, and b
                    // receives position plus that offset: position 460 with a stored 12 gives 472.
                    int rootOffset = byteBuffer.getInt(byteBuffer.position());
                    metadata.b(byteBuffer.position() + rootOffset, byteBuffer);
                    return metadata;
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    public static ColorStateList orEmpty(ColorStateList colorStateList) {
        // Null becomes a one-color list of color 0, fully transparent in ARGB, so callers never
        // get null back.
        if (colorStateList == null) {
            return ColorStateList.valueOf(0);
        }
        return colorStateList;
    }

    // True when the states contain state_enabled and one of state_focused, state_pressed or state_hovered
    public static boolean hasEnabledInteractiveState(int[] states) {
        boolean enabled = false;
        boolean interactive = false;
        // Order and repeats don't matter, and a null array throws NullPointerException. An empty
        // array gives false, {enabled, pressed} gives true, and {pressed} alone gives false.
        for (int state : states) {
            if (state == 16842910) {
                enabled = true;
            } else if (state == 16842908 || state == 16842919 || state == 16843623) {
                interactive = true;
            }
        }
        return enabled && interactive;
    }

    /**
     * Stays null until a lookup yields a loader, so each call made while it is null runs the
     * lookup again.
     */
    public static ClassLoader loader = null;
    public static Thread loaderThread = null;

    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (loader == null) {
            Thread thread = loaderThread;
            ClassLoader classLoader = null;
            if (thread == null) {
                ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (mainGroup != null) {
                    // Locking Void.class serializes the group search and thread creation with any
                    // other code that locks that same class object.
                    synchronized (Void.class) {
                        try {
                            int groupCount = mainGroup.activeGroupCount();
                            ThreadGroup[] threadGroupArr = new ThreadGroup[groupCount];
                            mainGroup.enumerate(threadGroupArr);
                            ThreadGroup threadGroup = null;
                            for (int i = 0; i < groupCount; i++) {
                                if ("dynamiteLoader".equals(threadGroupArr[i].getName())) {
                                    threadGroup = threadGroupArr[i];
                                    break;
                                }
                            }
                            if (threadGroup == null) {
                                // A missing group is created under the main thread's group, so
                                // later searches find it by name.
                                threadGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
                            }
                            int activeCount = threadGroup.activeCount();
                            Thread[] threadArr = new Thread[activeCount];
                            threadGroup.enumerate(threadArr);
                            for (int i2 = 0; i2 < activeCount; i2++) {
                                if ("GmsDynamite".equals(threadArr[i2].getName())) {
                                    thread = threadArr[i2];
                                    break;
                                }
                            }
                            if (thread == null) {
                                // The new thread starts with a null context class loader, so the
                                // read below returns whatever that thread holds at that moment.
                                thread = new DynamiteThread(threadGroup, "GmsDynamite");
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        } catch (SecurityException e) {
                            // After a SecurityException the method goes on with whatever thread
                            // was found, possibly none, and loaderThread may stay null.
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
                        }
                    }
                }
                loaderThread = thread;
            }
            if (thread != null) {
                synchronized (thread) {
                    try {
                        classLoader = loaderThread.getContextClassLoader();
                    } catch (SecurityException e2) {
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e2.getMessage());
                    }
                }
            }
            // A null result leaves the cache empty; the next call reads the kept loaderThread
            // again without searching, unless it too is null.
            loader = classLoader;
        }
        return loader;
    }

}
