/*
 * Hand-written binding for the Plus screen: inflate builds the layout and the constructor caches
 * its two buttons.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.quanoro.application.R;

/** View binding of layout/activity_plus (no binding generator runs in this build). */
public final class ActivityPlusBinding {
    public final androidx.coordinatorlayout.widget.CoordinatorLayout root;
    public final com.google.android.material.button.MaterialButton plusButton;
    public final com.google.android.material.button.MaterialButton bundleButton;

    private ActivityPlusBinding(View view) {
        // The top view must be a CoordinatorLayout. An id absent from the layout leaves that
        // button null.
        root = (androidx.coordinatorlayout.widget.CoordinatorLayout) view;
        plusButton = view.findViewById(R.id.plus_button);
        bundleButton = view.findViewById(R.id.bundle_button);
    }

    public static ActivityPlusBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the caller attaches root, usually with setContentView.
        return new ActivityPlusBinding(inflater.inflate(R.layout.activity_plus, null, false));
    }
}
