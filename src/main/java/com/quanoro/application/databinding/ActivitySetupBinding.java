/*
 * Hand-written binding for the setup screen. It caches the web view, check box and three buttons
 * once, right after inflation.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.quanoro.application.R;

/** View binding of layout/activity_setup (no binding generator runs in this build). */
public final class ActivitySetupBinding {
    public final android.widget.LinearLayout root;
    public final android.webkit.WebView webView;
    public final android.widget.CheckBox checkBox;
    public final com.google.android.material.button.MaterialButton continueButton;
    public final com.google.android.material.button.MaterialButton declineButton;
    public final com.google.android.material.button.MaterialButton acceptButton;

    private ActivitySetupBinding(View view) {
        // Unlike the other screens, the top view here is a LinearLayout; any other root type
        // throws ClassCastException.
        root = (android.widget.LinearLayout) view;
        // Each field is null if its id is missing from activity_setup.
        webView = view.findViewById(R.id.web_view);
        checkBox = view.findViewById(R.id.check_box);
        continueButton = view.findViewById(R.id.continue_button);
        declineButton = view.findViewById(R.id.decline_button);
        acceptButton = view.findViewById(R.id.accept_button);
    }

    public static ActivitySetupBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so root is detached until the caller sets it as content.
        return new ActivitySetupBinding(inflater.inflate(R.layout.activity_setup, null, false));
    }
}
