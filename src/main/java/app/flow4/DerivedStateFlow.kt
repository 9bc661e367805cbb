/*
 * A StateFlow whose value is derived in one of two ways. Kind 0 reads the value from a supplier
 * and emits from a paired Flow through collectDistinctState. Kind 1 applies a transform to another
 * StateFlow's value, its replay cache and each item it emits.
 */
package app.flow4

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class DerivedStateFlow private constructor (
    private val kind: Int,
    val source: Any,
    val transform: Any,
) : StateFlow<Any?> {
    constructor(source: () -> Any?, transform: Flow<*>) : this(0, source, transform)
    constructor(source: StateFlow<*>, transform: (Any?) -> Any?) : this(1, source, transform)

    override val value: Any?
        get() = when (kind) {
            0 -> (source as () -> Any?).invoke()
            else -> (transform as (Any?) -> Any?).invoke((source as StateFlow<Any?>).value)
        }

    override val replayCache: List<Any?>
        get() = when (kind) {
            // Kind 0 keeps no cache of its own, so its replay cache is the single current value.
            0 -> listOf(value)
            else -> {
                val cache = (source as StateFlow<*>).replayCache
                val xf = transform as (Any?) -> Any?
                cache.map { xf(it) }
            }
        }

    override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
        when (kind) {
            // Kind 0 collects in a new child scope that stateIn uses to share the flow; collection
            // suspends until cancelled.
            0 -> coroutineScope { collectDistinctState(this@DerivedStateFlow, collector) }
            else -> (source as StateFlow<*>).collect { collector.emit((transform as (Any?) -> Any?)(it)) }
        }
    }
}
