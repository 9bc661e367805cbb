package app.flow4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

/**
 * Collects the distinct values from [source] into the provided [collector], sharing via stateIn.
 */
internal suspend fun CoroutineScope.collectDistinctState(
    source: DerivedStateFlow,
    collector: FlowCollector<Any?>
): Nothing {
    (source.transform as Flow<Any?>)
        .distinctUntilChanged()
        .stateIn(this)
        .collect(collector)
}
