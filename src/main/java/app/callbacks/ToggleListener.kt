package app.callbacks

import android.app.UiModeManager
import android.content.Context
import android.widget.CompoundButton
import com.quanoro.application.activity.SetupActivity
import com.quanoro.application.fragment.DarkModeFragment
import prefs.AppPrefs

/**
 * Checked-change listener shared by several views; [kind] selects the handler:
 *  0 = enables the setup screen's next button
 *  1 = dark mode switch, saves the choice and applies the night mode
 */
class ToggleListener(
    private val kind: Int,
    private val target: Any,
) : CompoundButton.OnCheckedChangeListener {

    /**
     * The cast in each branch requires target to match kind: a SetupActivity for 0, a
     * DarkModeFragment for 1. Any mismatch throws ClassCastException.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val activity = target as SetupActivity
                activity.binding.continueButton.isEnabled = isChecked
            }
            1 -> {
                val fragment = target as DarkModeFragment
                // The stored value comes from the switch itself, not from isChecked. The two agree
                // only when this listener is attached to darkModeSwitch.
                AppPrefs.save("darkmode", fragment.binding.darkModeSwitch.isChecked)
                val mode = if (isChecked) UiModeManager.MODE_NIGHT_YES
                    else UiModeManager.MODE_NIGHT_NO
                val uiModeManager = fragment.requireActivity()
                    .getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                uiModeManager.setNightMode(mode)
            }
        }
    }
}
