/*
 * Holds the avatar state in a MutableStateFlow and applies each dispatched transform atomically.
 */
package app.avatar

import kotlinx.coroutines.flow.MutableStateFlow
import org.slf4j.LoggerFactory

class StateStore(initialState: AvatarStateData) : AvatarStateHolder {

    companion object {
        private val LOG = LoggerFactory.getLogger(StateStore::class.java)
    }

    override val state = MutableStateFlow(initialState)

    fun dispatch(event: StateTransform) {
        LOG.debug(" event received : {}", event)
        // This is a compare-and-set retry. If another thread changes the state between the read
        // and the set, the transform reruns on the fresh value, so a transform must do nothing but
        // compute a new state.
        do {
            val oldState = state.value
            val newState = event.transform(oldState)
        } while (!state.compareAndSet(oldState, newState))
        LOG.debug(" state : {}", state.value)
    }
}
