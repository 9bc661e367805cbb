package app.connection2

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Observable stream of visibility state updates.
 */
class StatusFlow {
    /** Mutable backing [MutableSharedFlow] used for emitting status. */
    val mutableFlow: MutableSharedFlow<VisibilityState> = MutableSharedFlow()
    /** Public read-only view of the visibility state updates. */
    val sharedFlow: SharedFlow<VisibilityState> = mutableFlow.asSharedFlow()
}
