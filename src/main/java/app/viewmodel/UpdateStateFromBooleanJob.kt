/*
 * Reads the RCU pairing tutorial completion flag and applies it to uiState through startTutorial.
 */
package app.viewmodel

import kotlinx.coroutines.flow.update

private suspend fun updateStateFromBooleanJob(outerViewModel: OverlayViewModel) {
    // Read first so the suspending lookup stays outside update, whose lambda can rerun when
    // another writer wins the compare-and-set.
    val isRcuPairingTutorialCompleted = outerViewModel.overlayPrefsUseCase.isRcuPairingTutorialCompleted()

    // Atomically update the state
    outerViewModel.uiState.update {
        it.startTutorial(isRcuPairingTutorialCompleted)
    }
}
