/*
 * Back handler for the platform back dispatcher, with one class serving several screens. Kind
 * selects what a back press does, and target is the object it acts on. hostBack holds the shared
 * fragment rule, and FragmentBackCallback calls it too, so both dispatcher paths behave the same
 * way.
 */
package com.quanoro.application.callbacks;

import android.app.Activity;
import android.window.OnBackInvokedCallback;

import com.quanoro.application.activity.MainActivity;
import com.quanoro.application.fragment.DarkModeFragment;

/**
 * Back callback of the OnBackInvokedDispatcher (API 33+). Kind 7 (MainActivity) asks for a review;
 * kind 11 (DarkModeFragment) is registered after its host's and wins, so it does the host's back;
 * every other kind finishes its activity.
 */
public final class BackCallback implements OnBackInvokedCallback {
    public final int kind;
    /**
     * Its type must match kind: MainActivity for 7, DarkModeFragment for 11 and an Activity
     * otherwise, or the cast below throws ClassCastException.
     */
    public final Object target;

    public BackCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBackInvoked() {
        switch (kind) {
            case 7:
                ((MainActivity) target).requestInAppReview();
                return;
            case 11:
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached to an activity.
                hostBack(((DarkModeFragment) target).requireActivity());
                return;
            default:
                ((Activity) target).finish();
        }
    }

    /** The back of the fragment's host: a review on the program's main screen, else finish. */
    static void hostBack(Activity host) {
        // Example: if the fragment is hosted in MainActivity, it asks for a review and the screen
        // stays. If it is hosted in any other activity, that activity closes.
        if (host instanceof MainActivity) {
            ((MainActivity) host).requestInAppReview();
        } else {
            host.finish();
        }
    }
}
