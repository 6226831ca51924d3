/*
 * Abstract broadcast receiver base with a static, shared callback SparseArray and an id counter
 * starting at 1.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

public abstract class BaseReceiver extends BroadcastReceiver {

    public static final SparseArray callbacks = new SparseArray<>();
    public static int nextId = 1;
}
