/*
 * Settings screen for energy options built on SettingsFragmentBase. It inflates the shared
 * settings layout, makes that layout's toolbar the action bar and sets the screen title.
 */
package com.quanoro.application.activity

import android.os.Bundle
import app.callbacks.SettingsFragmentBase
import com.google.android.material.appbar.MaterialToolbar
import com.quanoro.application.R

/** The energy_settings entry's screen, shown like its sibling settings screens. */
class EnergySettingsActivity : SettingsFragmentBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before findViewById, which would otherwise find no toolbar.
        setContentView(R.layout.settings_activity)
        // If settings_activity lacks R.id.toolbar, the lookup gives null and no toolbar becomes
        // the action bar.
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        setTitle(R.string.title_energy_settings)
    }
}
