/*
 * Holds one Android Context, fixed at construction, behind the ContextProvider interface.
 */
package app.usb.rcu;

import android.content.Context;

public final class AndroidContextHolder implements ContextProvider {
    public final Context context;

    public AndroidContextHolder(Context context) {
        this.context = context;
    }

}
