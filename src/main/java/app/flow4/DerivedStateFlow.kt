package app.flow4

import app.cloudwatch.serde.ListFactory
import app.connection.FlowMapperWithContext
import app.connection.SwitchingFlowCollector
import app.lambdas.DispatchLambda
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import vc.BindingInitializer

/**
 * kind 0: source is a value provider and transform a flow. Other kinds: each value of a StateFlow
 * source is mapped through transform.
 */
class DerivedStateFlow private constructor (
    private val kind: Int,
    val source: Any,
    val transform: Any,
) : StateFlow<Any?> {
    constructor(source: BindingInitializer, transform: FlowMapperWithContext) : this(0, source, transform)
    constructor(source: StateFlow<*>, transform: DispatchLambda) : this(1, source, transform)

    override val value: Any?
        get() = when (kind) {
            0 -> (source as () -> Any?).invoke()
            else -> (transform as (Any?) -> Any?).invoke((source as StateFlow<Any?>).value)
        }

    override val replayCache: List<Any?>
        get() = when (kind) {
            // Kind 0 keeps no history, so the cache is only the current value.
            0 -> ListFactory.listOf(value)
            else -> {
                val cache = (source as StateFlow<*>).replayCache
                val xf = transform as (Any?) -> Any?
                cache.map { xf(it) }
            }
        }

    override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
        when (kind) {
            // Kind 0 collects transform, deduplicated and shared through stateIn.
            0 -> coroutineScope { collectDistinctState(this@DerivedStateFlow, collector) }
            else -> (source as StateFlow<*>).collect(SwitchingFlowCollector(collector, this, 12))
        }
    }
}
