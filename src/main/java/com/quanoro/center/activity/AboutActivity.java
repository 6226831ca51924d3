/*
 * Shows the about screen: it inflates the layout, requires three views, binds them, writes a fixed
 * version string and attaches a click handler to the brand image. Each view lookup first records
 * its id, so a missing view ends creation with an exception naming that view.
 */
package com.quanoro.center.activity;

import util.ViewBinder;

import android.app.ActionBar;
import android.os.Bundle;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quanoro.darkmode.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import databinding.AboutBinding;
import listeners.BrandClickListener;

public final class AboutActivity extends AppCompatActivity {
    public static final int ZERO;
    public AboutBinding binding;

    static {
        ZERO = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Big tablets are held in landscape; other devices follow the user's choice.
        int orientation = this.getResources().getBoolean(R.bool.isBigTablet) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_USER;
        this.setRequestedOrientation(orientation);
        super.onCreate(savedInstanceState);
        View view = this.getLayoutInflater().inflate(R.layout.center_activity_about, null, false);
        // missingId always holds the id of the lookup in progress; e.g. if brand is found but
        // text_about is not, the exception at the end names text_about.
        int missingId = R.id.brand;
        ShapeableImageView brand = (ShapeableImageView) ViewBinder.findView(view, R.id.brand);
        if (brand != null) {
            missingId = R.id.text_about;
            TextView textAbout = (TextView) ViewBinder.findView(view, R.id.text_about);
            if (textAbout != null) {
                missingId = R.id.text_version_name;
                TextView textVersionName = (TextView) ViewBinder.findView(view, R.id.text_version_name);
                if (textVersionName != null) {
                    // The layout root must be a CoordinatorLayout; any other root type fails this
                    // cast with a ClassCastException.
                    CoordinatorLayout rootLayout = (CoordinatorLayout) view;
                    this.binding = new AboutBinding(rootLayout, brand, textAbout, textVersionName);
                    this.setContentView(rootLayout);
                    // getActionBar is the framework action bar; when it is null the up arrow is
                    // simply not enabled.
                    ActionBar actionBar = this.getActionBar();
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                    }

                    // binding was assigned two steps earlier, so this check passes on this path.
                    AboutBinding aboutBinding = this.binding;
                    if (aboutBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((TextView) aboutBinding.textVersionName).setText("22.02.15");

                    aboutBinding = this.binding;
                    if (aboutBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((ShapeableImageView) aboutBinding.brand).setOnClickListener(new BrandClickListener(this));
                    // Returning here skips the exception below, which is reached only when one of
                    // the three lookups returned null.
                    return;
                }
            }
        }

        // getResourceName gives the full resource name of the missing id for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
