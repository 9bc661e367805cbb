/*
 * Writes the minimized flag through the view model's preferences use case on the IO dispatcher and
 * suspends the caller until the write returns.
 */
package app.viewmodel

import app.connection2.setMinimizedFlag
import app.connection2.RcuPairingGate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IoTaskCoroutine(
    private val viewModel: OverlayViewModel,
    private val enabled: Boolean,
) {
    suspend fun run() {
        // The preferences use case must be an RcuPairingGate, or this cast throws before the IO
        // work starts.
        val useCase = viewModel.overlayPrefsUseCase as RcuPairingGate

        withContext(Dispatchers.IO) {
            setMinimizedFlag(useCase, enabled)

        }
    }
}
