/*
 * Single shared PrefsSource instance, created when the class loads.
 */
package net.obverel;

import app.prefs.PrefsSource;

public final class SharedElement extends PrefsSource {
    public static final SharedElement INSTANCE = new SharedElement();
}
