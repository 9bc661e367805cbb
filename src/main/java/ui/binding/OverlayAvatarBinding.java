package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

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
}
