package analytics

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A class that works as a holder of the analytics context.
 * It also allows setting the context using the [putContext] method.
 */
class AnalyticsContext {
    private val contextState: MutableStateFlow<Map<String, Any?>> = MutableStateFlow(emptyMap())

    val context: StateFlow<Map<String, Any?>> = contextState.asStateFlow()

    /**
     * Updates the context with the given [key] and [value].
     */
    fun putContext(key: String, value: String) {
        // A new map is assigned so collectors see the change. Putting a value a key already holds
        // yields an equal map, and StateFlow emits nothing.
        contextState.value = contextState.value.toMutableMap().apply {
            this[key] = value
        }
    }
}
