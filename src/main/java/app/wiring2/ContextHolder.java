/*
 * Holds one Android Context, fixed at construction and never reassigned.
 */
package app.wiring2;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
