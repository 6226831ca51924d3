/*
 * Crash screen opened by CustomActivityOnCrash. It reads the library config from its intent, shows
 * the full error details and offers restart or close, both driven by that same config.
 */
package com.quanoro.center.log;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.quanoro.darkmode.R;

/**
 * The older version's crash screen: shows the crash details that CustomActivityOnCrash put in
 * the intent, with restart and close buttons.
 */
public final class ErrorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        // Started without a crash behind it: there is nothing to show.
        if (config == null) {
            finish();
            return;
        }
        // The layout is set only after the config check, so a screen opened without crash data
        // never inflates it.
        setContentView(R.layout.activity_error);
        TextView details = findViewById(R.id.error_details);
        // The details text comes from the intent extras the library added when it caught the
        // crash.
        details.setText(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent()));
        // Both buttons reuse config, so restart and close follow the library settings in force for
        // this crash.
        findViewById(R.id.restart_button).setOnClickListener(v -> CustomActivityOnCrash.restartApplication(this, config));
        findViewById(R.id.close_button).setOnClickListener(v -> CustomActivityOnCrash.closeApplication(this, config));
    }
}
