/* Stand-in for Google User Messaging Platform (UMP), which the registry does not serve (see README). */
package com.google.android.ump;

public final class FormError {
    /** Listeners here only learn that the form failed; the details are not kept. */
    public FormError(int errorCode, String message) {
    }
}
