package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import org.nortador.nemo.overlay.panel.newdesigns.NortadorProfilePopup;

public final class ProfilePopupBinding implements ViewBinding {
    
    public final View root;
    
    public final ImageView iconImage;
    
    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Root must be a NortadorProfilePopup but is stored as a View. The three TextView parameters
     * share a type, so their order alone decides which field each one lands in.
     */
    public ProfilePopupBinding(
            NortadorProfilePopup rootView,
            ImageView iconImage,
            TextView titleText,
            TextView subtitleText,
            TextView detailText
    ) {
        this.root = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }
}
