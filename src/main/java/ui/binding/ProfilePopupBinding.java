package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import org.nortador.nemo.R;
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

    /** Inflates the popup's children into parent, the popup itself. */
    public static ProfilePopupBinding inflate(LayoutInflater inflater, NortadorProfilePopup parent) {
        inflater.inflate(R.layout.layout_profile_popup, parent, true);
        return new ProfilePopupBinding(parent, parent.findViewById(R.id.icon_image), parent.findViewById(R.id.title_text),
                parent.findViewById(R.id.subtitle_text), parent.findViewById(R.id.detail_text));
    }
}
