/*
 * Web client for the setup screen's web view that unlocks the check box once a page has finished
 * loading.
 */
package callbacks

import android.webkit.WebView
import android.webkit.WebViewClient
import com.quanoro.application.activity.SetupActivity

/** Enables the setup screen's check box once the legal text has loaded. */
class SetupWebViewClient(private val setup: SetupActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // This may run more than once, for example on reload, and enabling the box again changes
        // nothing. Until it runs, the box keeps the state the layout gave it.
        setup.binding.checkBox.isEnabled = true
    }
}
