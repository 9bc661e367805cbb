/*
 * Immutable wrapper that exposes a single Android Context through a public field.
 */
package app.access;

import android.content.Context;

public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
