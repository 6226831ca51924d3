/*
 * Looks up a view by id below a root and returns null when nothing matches.
 */
package util;

import android.view.View;
import android.view.ViewGroup;

/** The child lookup of view binding: searches below the root's direct children only. */
public final class ViewBinder {
    private ViewBinder() {}

    /**
     * Children are tried in index order, each together with its whole subtree, and the first hit
     * wins; the root itself is never matched, and a root that is not a ViewGroup gives null.
     */
    public static View findView(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
