/*
 * Inflates the overlay avatar layout as a detached view and wraps it, cast to OverlayAvatarView,
 * as the binding's only field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.nortador.nemo.R;

import org.nortador.nemo.overlay.avatar.views.OverlayAvatarView;

public final class OverlayAvatarBinding implements ViewBinding {

    @NonNull
    public final OverlayAvatarView root;

    public OverlayAvatarBinding(OverlayAvatarView root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static OverlayAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attach set to false, the new view is attached nowhere and the caller
        // must add it.
        View rootView = inflater.inflate(R.layout.layout_overlay_avatar, null, false);
        if (rootView == null) throw new NullPointerException("rootView");
        return new OverlayAvatarBinding((OverlayAvatarView) rootView);
    }
}
