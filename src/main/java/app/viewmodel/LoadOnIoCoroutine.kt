/*
 * Sets the tutorial flag to true in the overlay preferences, running the write on the IO
 * dispatcher.
 */
package app.viewmodel

import app.connection2.RcuPairingGate
import app.connection2.setTutorialFlag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadOnIoCoroutine(private val owner: OverlayViewModel) {
	suspend operator fun invoke() {
		withContext(Dispatchers.IO) {
			setTutorialFlag(owner.overlayPrefsUseCase as RcuPairingGate, true)
		}
	}
}
