package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.nortador.nemo.overlay.avatar.views.NortadorDisambiguationView;
import org.nortador.nemo.overlay.avatar.views.NortadorErrorStackView;
import org.nortador.nemo.overlay.avatar.views.OverlayAvatarView;

public final class AvatarOverlayBinding implements ViewBinding {

    @NonNull
    public final View root;

    @Override
    public View getRoot() {
        return root;
    }

    public final NortadorDisambiguationView disambiguationView;

    public final NortadorErrorStackView errorStackView;

    public final ImageView avatarImage;

    public final ImageView closeImage;

    public final ImageView iconImage;

    public final Space spacer;

    public final ImageView badgeImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView messageText;
    public final TextView actionText;

    /**
     * The constructor demands an OverlayAvatarView while the field is a plain View. Here spacer
     * comes before iconImage, which is the reverse of the field order.
     */
    public AvatarOverlayBinding(
            @NonNull OverlayAvatarView root,
            NortadorDisambiguationView disambiguationView,
            NortadorErrorStackView errorStackView,
            ImageView avatarImage,
            ImageView closeImage,
            Space spacer,
            ImageView iconImage,
            ImageView badgeImage,
            TextView titleText,
            TextView subtitleText,
            TextView messageText,
            TextView actionText
    ) {
        // ImageView and TextView parameters come in runs of the same type, so swapped arguments
        // compile but bind the wrong view.
        this.root = root;
        this.disambiguationView = disambiguationView;
        this.errorStackView = errorStackView;
        this.avatarImage = avatarImage;
        this.closeImage = closeImage;
        this.spacer = spacer;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.actionText = actionText;
    }

}
