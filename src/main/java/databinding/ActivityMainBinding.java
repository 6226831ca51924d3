/*
 * Hand-written binding for the main screen. It inflates activity_main without a parent and keeps
 * its CoordinatorLayout root and its toolbar.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.quanoro.application.R;

/** View binding of layout/activity_main (no binding generator runs in this build). */
public final class ActivityMainBinding {
    public final androidx.coordinatorlayout.widget.CoordinatorLayout root;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    private ActivityMainBinding(View view) {
        // Throws ClassCastException unless the top view is a CoordinatorLayout. A missing toolbar
        // id leaves toolbar null.
        root = (androidx.coordinatorlayout.widget.CoordinatorLayout) view;
        toolbar = view.findViewById(R.id.toolbar);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Passing null and false leaves root detached, so the caller must hand it to
        // setContentView.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
