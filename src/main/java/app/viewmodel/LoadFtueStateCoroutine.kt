/*
 * Restores tutorial progress from shared preferences into the UI state within a single atomic
 * update of uiState.
 */
package app.viewmodel

import app.connection2.RcuPairingGate
import app.connection2.PreferenceKey
import app.model.ScreenType
import kotlinx.coroutines.flow.update

class LoadFtueStateCoroutine(private val viewModel: OverlayViewModel) {
    suspend operator fun invoke() {
        // update may run this lambda more than once if another writer changes uiState at the same
        // time, so the preference reads can repeat; only the final copy is stored.
        viewModel.uiState.update { current ->
            val state = viewModel.overlayPrefsUseCase
            val tutorialPrefsRepository = state as RcuPairingGate
            val sharedPrefs = tutorialPrefsRepository.preferences.prefs
            val key = PreferenceKey.IS_FTUE_STARTED.toString()
            // Missing keys fall back to false and index 0, so with nothing stored the state shows
            // a tutorial that has not started, at page 0.
            val isFtueStarted = sharedPrefs
                .getBoolean(key, false)
            val key2 = PreferenceKey.FTUE_CURRENT_INDEX.toString()
            val ftueCurrentIndex = sharedPrefs
                .getInt(key2, 0)
            // panelPage is always set to PRE_FTUE_TUTORIAL, whatever the stored started flag
            // says.
            current.copy(
                panelPage = ScreenType.PRE_FTUE_TUTORIAL,
                isFTUETutorialStarted = isFtueStarted,
                currentFTUETutorialPageIdx = ftueCurrentIndex
            )
        }
    }
}
