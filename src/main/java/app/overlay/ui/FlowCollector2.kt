/*
 * Collects every value of the flow into a new OverlayStateCollector of kind 3 bound to the host.
 */
package app.overlay.ui

import kotlinx.coroutines.flow.Flow

internal class FlowCollector2(
    private val flow: Flow<*>,
    private val host: AvatarOverlayController
) {
    suspend operator fun invoke() {
        val collector = OverlayStateCollector(
            owner = host,
            kind = 3
        )
        flow.collect(collector)
    }
}
