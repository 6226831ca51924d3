/*
 * AndroidX back handler that mirrors BackCallback with its own kind numbers. Kind picks the action
 * and target is what it acts on, with the fragment case handed to BackCallback.hostBack.
 */
package com.quanoro.application.callbacks;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.quanoro.application.activity.MainActivity;
import com.quanoro.application.fragment.DarkModeFragment;

/**
 * Back callback of the OnBackPressedDispatcher (below API 33). Kind 4 (MainActivity) asks for a
 * review; kind 5 (DarkModeFragment) does its host's back; every other kind finishes.
 */
public final class FragmentBackCallback extends OnBackPressedCallback {
    public final int kind;
    /**
     * Must be MainActivity for kind 4, DarkModeFragment for kind 5 and an Activity for any other
     * kind, or the cast fails.
     */
    public final Object target;

    public FragmentBackCallback(int kind, Object target) {
        // Enabled from the start, so it takes back presses as soon as it is added to a dispatcher.
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 4:
                ((MainActivity) target).requestInAppReview();
                return;
            case 5:
                BackCallback.hostBack(((DarkModeFragment) target).requireActivity());
                return;
            default:
                ((Activity) target).finish();
        }
    }
}
