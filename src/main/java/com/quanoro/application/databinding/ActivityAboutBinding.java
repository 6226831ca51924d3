/*
 * Hand-written view binding for the About screen. inflate builds the layout with no parent, and
 * the private constructor looks up every view once, so callers get typed fields instead of
 * repeated findViewById calls. root is the view the activity passes to setContentView.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.quanoro.application.R;

/** View binding of layout/activity_about (no binding generator runs in this build). */
public final class ActivityAboutBinding {
    public final androidx.coordinatorlayout.widget.CoordinatorLayout root;
    public final com.google.android.material.textview.MaterialTextView versionText;
    public final android.widget.LinearLayout linksRow;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton whatsappButton;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton signalButton;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton xButton;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton threadsButton;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton instagramButton;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton facebookButton;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton youtubeButton;

    private ActivityAboutBinding(View view) {
        // The layout's top view must be a CoordinatorLayout, or this cast throws
        // ClassCastException.
        root = (androidx.coordinatorlayout.widget.CoordinatorLayout) view;
        // Each lookup returns null when the id is absent from this layout. A view of a different
        // type fails the implicit cast when it is assigned.
        versionText = view.findViewById(R.id.version_text);
        linksRow = view.findViewById(R.id.links_row);
        whatsappButton = view.findViewById(R.id.whatsapp_button);
        signalButton = view.findViewById(R.id.signal_button);
        xButton = view.findViewById(R.id.x_button);
        threadsButton = view.findViewById(R.id.threads_button);
        instagramButton = view.findViewById(R.id.instagram_button);
        facebookButton = view.findViewById(R.id.facebook_button);
        youtubeButton = view.findViewById(R.id.youtube_button);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root are not applied here, and false keeps
        // the view detached until the caller adds it.
        return new ActivityAboutBinding(inflater.inflate(R.layout.activity_about, null, false));
    }
}
