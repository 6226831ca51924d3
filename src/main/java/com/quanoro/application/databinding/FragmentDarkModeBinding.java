/*
 * Hand-written binding for the dark mode fragment's layout that caches its button, text, switch
 * and ad container. Unlike the activity bindings, it takes a parent so the fragment can inflate
 * into its container.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanoro.application.R;

/** View binding of layout/fragment_dark_mode (no binding generator runs in this build). */
public final class FragmentDarkModeBinding {
    public final androidx.core.widget.NestedScrollView root;
    public final com.google.android.material.button.MaterialButton button;
    public final android.widget.TextView textView;
    public final com.google.android.material.switchmaterial.SwitchMaterial darkModeSwitch;
    public final android.widget.FrameLayout adContainer;

    private FragmentDarkModeBinding(View view) {
        root = (androidx.core.widget.NestedScrollView) view;
        button = view.findViewById(R.id.button);
        textView = view.findViewById(R.id.text_view);
        darkModeSwitch = view.findViewById(R.id.dark_mode_switch);
        adContainer = view.findViewById(R.id.ad_container);
    }

    public static FragmentDarkModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives root layout params that parent
        // understands, and leaves the attaching to the caller or the step below.
        View view = inflater.inflate(R.layout.fragment_dark_mode, parent, false);
        // Fragments pass false here because the fragment manager adds the view itself. Passing
        // true with a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return new FragmentDarkModeBinding(view);
    }
}
