package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import org.nortador.nemo.R;
import org.nortador.nemo.overlay.panel.newdesigns.NortadorOverlayPanelView;

/**
 * The only view held is the overlay panel itself, and getRoot returns it.
 */
public final class OverlayPanelBinding  implements ViewBinding {
    public final NortadorOverlayPanelView root;

    public View getRoot() {
        return root;
    }

    public OverlayPanelBinding(NortadorOverlayPanelView root) {
        this.root = root;
    }

    /** Inflates the panel on its own, attached nowhere: the host adds it as a window. */
    public static OverlayPanelBinding inflate(LayoutInflater inflater) {
        return new OverlayPanelBinding((NortadorOverlayPanelView) inflater.inflate(R.layout.layout_overlay_panel, null, false));
    }
}
