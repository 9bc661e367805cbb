/*
 * Publishes Request events on a shared flow that keeps no replay for later collectors.
 */
package app.flow2

import kotlinx.coroutines.flow.MutableSharedFlow

class EventSource : EventSourceContract {
    override val events = MutableSharedFlow<Request>()
}
