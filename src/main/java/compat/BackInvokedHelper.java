/*
 * Thin wrapper that registers a back callback with an OnBackInvokedDispatcher at default priority.
 * These platform classes exist only from API 33.
 */
package compat;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackInvokedHelper {
    private BackInvokedHelper() {}

    public static void register(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // At equal priority, the most recently registered callback receives back first.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }
}
