/*
 * Abstract type that adds nothing to ShakeAwareActivity; subclasses inherit its behavior
 * unchanged.
 */
package app.callbacks;

import app.activity.ShakeAwareActivity;

public abstract class SettingsFragmentBase extends ShakeAwareActivity {}
