package app.connection2

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Signal stream indicating when the visibility UI should be dismissed.
 */
class DismissFlow {
    /** Mutable dismissal events with no replay. */
    val dismissMutableFlow = MutableSharedFlow<Unit>()
    /** Public signal stream for views that observe dismissal. */
    val dismissFlow: SharedFlow<Unit> = dismissMutableFlow.asSharedFlow()
    /** Overlay open requests, such as the help panel the help agent asks for. */
    val flow = MutableSharedFlow<OverlayState>()
}
