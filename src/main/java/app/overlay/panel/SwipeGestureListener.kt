package app.overlay.panel

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class SwipeGestureListener(panelTouchListener: PanelTouchListener) :
    GestureDetector.SimpleOnGestureListener() {

    private val horizontalActions = mapOf(
        Polarity.POSITIVE to panelTouchListener::onSwipeRight,
        Polarity.NEGATIVE to panelTouchListener::onSwipeLeft
    )

    private val verticalActions = mapOf(
        Polarity.POSITIVE to panelTouchListener::onSwipeBottom,
        Polarity.NEGATIVE to panelTouchListener::onSwipeTop
    )

    /**
     * Returning true claims the gesture; GestureDetector delivers onFling only after onDown
     * returns true.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return try {
            // A null start event measures from 0, so the end coordinate itself becomes the
            // distance: e2.y = 300 gives diffY = 300.
            val diffY = e2.y - (e1?.y ?: 0f)
            val diffX = e2.x - (e1?.x ?: 0f)
            // Equal distances on both axes count as vertical.
            if (abs(diffX) > abs(diffY)) {
                dispatchSwipe(diffX, velocityX, horizontalActions)
            } else {
                dispatchSwipe(diffY, velocityY, verticalActions)
            }
        } catch (e: Exception) {
            PanelTouchListener.LOGGER.error("Failed detecting gesture", e)
            false
        }
    }

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100

        /**
         * Dispatch swipe action based on [diffAxis] and [velocityAxis].
         *
         * @param diffAxis The difference between the start and end of the swipe on the axis
         * @param velocityAxis The velocity of the swipe on the axis
         * @param actions A map of polarities to corresponding actions (positive if [diffAxis] is positive, negative if negative)
         * @return `true` if the swipe action was dispatched, `false` otherwise
         */
        private fun dispatchSwipe(
            diffAxis: Float,
            velocityAxis: Float,
            actions: Map<Polarity, () -> Unit>
        ): Boolean {
            // Both limits are strict, and distance and velocity are checked on the same axis: a
            // 150 px swipe at velocity 80 dispatches nothing.
            if (abs(diffAxis) > SWIPE_THRESHOLD && abs(velocityAxis) > SWIPE_VELOCITY_THRESHOLD) {
                val action = if (diffAxis > 0) actions[Polarity.POSITIVE] else actions[Polarity.NEGATIVE]
                // A polarity with no action reports the swipe as not handled.
                action?.invoke() ?: return false
                return true
            }
            return false
        }
    }
}
