/* Stand-in for the Google Mobile Ads SDK, which the registry does not serve at a usable version (see README). */
package com.google.android.gms.ads;

/**
 * Lacks the SDK's BANNER and other size constants.
 */
public final class AdSize {
    public static final AdSize INVALID = new AdSize(0, 0);

    private final int width;
    private final int height;
    private boolean adaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isAdaptive() {
        return adaptive;
    }

    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }
}
