/*
 * Preference click handler that opens the open-source licences list from a settings fragment.
 */
package listeners;

import android.content.Intent;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

/** Opens the licences screen. */
public final class LicenseClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceFragmentCompat fragment;

    public LicenseClickListener(PreferenceFragmentCompat fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // requireContext throws IllegalStateException if the fragment is detached.
        fragment.startActivity(new Intent(fragment.requireContext(), OssLicensesMenuActivity.class));
        // Returning true marks the click as handled, so the preference's own intent or fragment is
        // not also launched.
        return true;
    }
}
