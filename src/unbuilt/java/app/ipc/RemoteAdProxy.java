/*
 * Adds no behaviour: its constructor hands the binder, string and int unchanged to S5.
 */
package app.ipc;

import android.os.IBinder;

import com.google.android.gms.internal.ads.S5;

public final class RemoteAdProxy extends S5 implements RemoteAdInterface {
    public RemoteAdProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
