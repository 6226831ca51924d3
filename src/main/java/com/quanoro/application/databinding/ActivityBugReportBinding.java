/*
 * Hand-written binding for the bug report screen. It inflates the layout once and caches the
 * message box, send button and counter text for the activity.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.quanoro.application.R;

/** View binding of layout/activity_bug_report (no binding generator runs in this build). */
public final class ActivityBugReportBinding {
    public final androidx.coordinatorlayout.widget.CoordinatorLayout root;
    public final com.google.android.material.textfield.TextInputEditText msgBox;
    public final com.google.android.material.button.MaterialButton sendButton;
    public final android.widget.TextView counterText;

    private ActivityBugReportBinding(View view) {
        // Throws ClassCastException unless the layout's top view is a CoordinatorLayout. Any id
        // missing from the layout leaves its field null.
        root = (androidx.coordinatorlayout.widget.CoordinatorLayout) view;
        msgBox = view.findViewById(R.id.msg_box);
        sendButton = view.findViewById(R.id.send_button);
        counterText = view.findViewById(R.id.counter_text);
    }

    public static ActivityBugReportBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the caller attaches root itself, typically through
        // setContentView.
        return new ActivityBugReportBinding(inflater.inflate(R.layout.activity_bug_report, null, false));
    }
}
