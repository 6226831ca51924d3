/*
 * Looks up an integer font identifier by name in a context, optionally with a boolean flag.
 */
package app.loader;

import android.content.Context;

public interface ResourceLookup {
    int getFontIdentifier(Context context, String fontName);

    int getFontIdentifierFlagged(Context context, String fontName, boolean fallback);
}
