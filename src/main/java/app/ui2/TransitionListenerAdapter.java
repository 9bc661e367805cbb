package app.ui2;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * Transition listener with no-op change, start and trigger callbacks,
 * so that subclasses only implement onTransitionCompleted.
 */
public abstract class TransitionListenerAdapter implements MotionLayout.TransitionListener {
    /**
     * These callbacks are final no-ops, so subclasses cannot override them and implement only
     * onTransitionCompleted.
     */
    @Override
    public final void onTransitionStarted(MotionLayout motionLayout, int i, int i2) {
    }

    @Override
    public final void onTransitionTrigger(MotionLayout motionLayout, int i, boolean z, float f) {
    }

    @Override
    public final void onTransitionChange(MotionLayout motionLayout, int i, int i2, float f) {
    }
}
