/*
 * Gives typed access to the fifteen named children of the avatar overlay layout plus their
 * OverlayAvatarView root. inflate merges the layout into the parent, then bind looks up each ID in
 * a fixed order and throws on the first one missing. It casts each view to the type its field
 * declares. The constructor takes spacer before iconImage, unlike the field order, so callers must
 * follow the parameter list, not the fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.nortador.nemo.R;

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

    public final ImageView ivLeftIcon;

    public final ImageView ivError;

    public final TextView tvAlertActionButton;

    public final TextView tvAlertActionButton2;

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
            TextView actionText,
            ImageView ivLeftIcon,
            ImageView ivError,
            TextView tvAlertActionButton,
            TextView tvAlertActionButton2
    ) {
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
        this.ivLeftIcon = ivLeftIcon;
        this.ivError = ivError;
        this.tvAlertActionButton = tvAlertActionButton;
        this.tvAlertActionButton2 = tvAlertActionButton2;
    }

    /**
     * Inflates the bubble's parts into parent, which must be the OverlayAvatarView they belong to.
     */
    @NonNull
    public static AvatarOverlayBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing a non-null parent with no attach flag attaches the inflated children to parent,
        // so bind searches parent itself.
        inflater.inflate(R.layout.layout_avatar_overlay, parent);
        return bind(parent);
    }

    @NonNull
    public static AvatarOverlayBinding bind(@NonNull View rootView) {
        // The order is load-bearing: views[i] holds the view for ids[i], and the casts below rely
        // on it. For example, views[4] is the Space from R.id.spacer and views[5] is the ImageView
        // from R.id.icon_image.
        int[] ids = {R.id.disambiguation_view, R.id.error_stack_view, R.id.avatar_image, R.id.close_image, R.id.spacer,
                R.id.icon_image, R.id.badge_image, R.id.title_text, R.id.subtitle_text, R.id.message_text, R.id.action_text,
                R.id.iv_left_icon, R.id.iv_error, R.id.tv_alert_action_button, R.id.tv_alert_action_button2};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                // Stops at the first absent ID and names it by resource name, so a layout lacking
                // any required child never yields a partly filled binding.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // A rootView that is not an OverlayAvatarView, or a child of another class than expected,
        // throws ClassCastException here, after every lookup has succeeded.
        return new AvatarOverlayBinding((OverlayAvatarView) rootView, (NortadorDisambiguationView) views[0],
                (NortadorErrorStackView) views[1], (ImageView) views[2], (ImageView) views[3], (Space) views[4],
                (ImageView) views[5], (ImageView) views[6], (TextView) views[7], (TextView) views[8], (TextView) views[9],
                (TextView) views[10], (ImageView) views[11], (ImageView) views[12], (TextView) views[13], (TextView) views[14]);
    }

}
