package callbacks

import android.webkit.WebChromeClient
import com.quanoro.application.activity.SetupActivity

/** The setup web view's plain chrome client. */
class SetupWebChromeClient(private val setup: SetupActivity, private val kind: Int) : WebChromeClient()
