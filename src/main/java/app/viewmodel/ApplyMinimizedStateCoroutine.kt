/*
 * Reads the stored minimized flag from preferences and copies it into the overlay UI state's
 * isPanelMinimized field, leaving the other state fields unchanged.
 */
package app.viewmodel

import app.connection2.PreferenceKey
import app.connection2.RcuPairingGate
import kotlinx.coroutines.flow.update

internal class ApplyMinimizedStateCoroutine(private val owner: OverlayViewModel) {
	suspend operator fun invoke() {
		// A missing key reads as false, and the cast throws unless overlayPrefsUseCase is an
		// RcuPairingGate.
		val isMinimized =
			(owner.overlayPrefsUseCase as RcuPairingGate).preferences.prefs.getBoolean(
				PreferenceKey.IS_MINIMIZED_KEY.toString(),
				false,
			)

		// Either branch sets isPanelMinimized to the stored value.
		if (isMinimized) {
			owner.uiState.update { currentState ->
				currentState.copy(
					isPanelMinimized = true,
				)
			}
		} else {
			owner.uiState.update { currentState ->
				currentState.copy(
					isPanelMinimized = false,
				)
			}
		}
	}
}
