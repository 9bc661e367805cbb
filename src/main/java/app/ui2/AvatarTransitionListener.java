package app.ui2;

import androidx.constraintlayout.motion.widget.MotionLayout;

import org.nortador.nemo.R;
import org.nortador.nemo.overlay.avatar.views.OverlayAvatarView;

/**
 * Animation Completion Callback — sets [avatarVisibilityState] to false when the
 * animation ends in the HIDDEN or HALF_HIDDEN state, and to true otherwise.
 */
public final class AvatarTransitionListener extends TransitionListenerAdapter {
    public final OverlayAvatarView avatarView;
    public AvatarTransitionListener(OverlayAvatarView avatarView) {
        this.avatarView = avatarView;
    }

    /**
     * i is the end state id. Only the half-hidden and hidden ids give false. Every other id,
     * including unknown ones, gives true.
     */
    @Override
    public final void onTransitionCompleted(MotionLayout motionLayout, int i) {
        boolean z = !(i == R.id.nortador_avatar_half_hidden || i == R.id.nortador_avatar_hidden);
        ((kotlinx.coroutines.flow.MutableStateFlow<Boolean>) avatarView.getAvatarVisibilityState()).setValue(Boolean.valueOf(z));
    }
}
