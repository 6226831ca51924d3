/*
 * Plain holder for five main-screen views. The constructor stores the caller's views as given,
 * without lookup or checks, so any of them may be null, and each is typed only as View.
 */
package databinding;

import android.view.View;

/** The older main screen's views, looked up by MainActivity. */
public final class MainBinding {
    public final View root;
    public final View appbar;
    public final View frameLayout;
    public final View rootLayout;
    public final View toolbar;

    public MainBinding(View root, View appbar, View frameLayout, View rootLayout, View toolbar) {
        this.root = root;
        this.appbar = appbar;
        this.frameLayout = frameLayout;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }
}
