/*
 * Collects the shared flow into a new OverlayStateCollector of kind 2. This call never returns
 * normally, because a SharedFlow never completes.
 */
package app.overlay.ui

import kotlinx.coroutines.flow.SharedFlow

internal class SharedFlowCollector(
    private val flow: SharedFlow<*>,
    private val host: AvatarOverlayController
) {
    suspend operator fun invoke() {
        val collector = OverlayStateCollector(
            owner = host,
            kind = 2
        )
        flow.collect(collector)
    }
}
