/*
 * Plain holder for four views of the About screen. The constructor only stores what the caller
 * found, with no lookup or null check, and every field is typed as View, so users must cast.
 */
package databinding;

import android.view.View;

/** The older About screen's views, looked up by AboutActivity. */
public final class AboutBinding {
    public final View root;
    public final View brand;
    public final View textAbout;
    public final View textVersionName;

    public AboutBinding(View root, View brand, View textAbout, View textVersionName) {
        this.root = root;
        this.brand = brand;
        this.textAbout = textAbout;
        this.textVersionName = textVersionName;
    }
}
