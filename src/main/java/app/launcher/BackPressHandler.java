/*
 * A back-press callback whose handler does nothing, so while it is enabled it takes back presses
 * without any action.
 */
package app.launcher;

import androidx.activity.OnBackPressedCallback;

public final class BackPressHandler extends OnBackPressedCallback
{
    @Override
    public final void handleOnBackPressed() {
    }
    
    public BackPressHandler(final boolean enabled) {
        super(enabled);
    }
}
