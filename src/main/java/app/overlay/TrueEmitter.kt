/*
 * Emits exactly one true value into the given collector and returns.
 */
package app.overlay

import kotlinx.coroutines.flow.FlowCollector

internal class TrueEmitter(
    private val owner: FlowSourceImpl,
) {

    suspend fun emitTrue(collector: FlowCollector<Boolean>) {
        collector.emit(true)
    }
}
