/*
 * Inflates the touch delegate layout as a detached view and wraps it, cast to
 * TouchDelegateOverlayView, as the binding root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.nortador.nemo.R;
import org.nortador.nemo.overlay.base.TouchDelegateOverlayView;

public final class TouchDelegateBinding implements ViewBinding {
    public final TouchDelegateOverlayView root;

    public View getRoot() {
        return root;
    }

    public TouchDelegateBinding(TouchDelegateOverlayView root) {
        this.root = root;
    }

    @NonNull
    public static TouchDelegateBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent and attach set to false, the root gets no parent layout params and stays
        // unattached until the caller adds it.
        View rootView = inflater.inflate(R.layout.layout_touch_delegate, null, false);
        if (rootView == null) throw new NullPointerException("rootView");
        return new TouchDelegateBinding((TouchDelegateOverlayView)rootView);
    }
}
