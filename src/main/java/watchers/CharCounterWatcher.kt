/*
 * Updates the bug report screen after every text change. The counter shows the current length out
 * of 100, and the send button becomes clickable, focusable and fully opaque only once the length
 * exceeds 100.
 */
package watchers

import android.text.Editable
import android.text.TextWatcher
import com.quanoro.application.R
import com.quanoro.application.report.BugReportActivity

/** Keeps the bug report's counter and send button in step with the message length. */
class CharCounterWatcher(private val activity: BugReportActivity, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as empty, which gives 0/100.
        val length = s?.length ?: 0
        val binding = activity.binding
        binding.counterText.text = activity.getString(R.string.character_count) + " " + length + "/100"
        // Exactly 100 characters leave the button at half opacity and inert, while 101 enables it.
        val active = length > 100
        binding.sendButton.alpha = if (active) 1f else .5f
        binding.sendButton.isClickable = active
        binding.sendButton.isFocusable = active
    }
}
