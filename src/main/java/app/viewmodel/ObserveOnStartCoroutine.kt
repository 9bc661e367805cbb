/*
 * Maps each pairing state to a viewport and reports its work area to the app view model, skipping
 * consecutive equal viewports.
 */
package app.viewmodel

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class ObserveOnStartCoroutine(private val owner: AppViewModel) {
	suspend operator fun invoke() {
		owner.pairingRepository.state
			.map(owner.pairingRepository::derivedState)
			.onStart { }
			.distinctUntilChanged()
			.collect { viewPort -> owner.onBoundsChanged(viewPort.workArea) }
	}
}
