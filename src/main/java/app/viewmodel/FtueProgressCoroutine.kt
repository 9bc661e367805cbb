/*
 * Switches the panel to the FTUE tutorial at the saved page index, then sends a greeting
 * suggestion to the avatar.
 */
package app.viewmodel

import app.avatar.ContextualSuggestionReceived
import app.connection2.PreferenceKey
import app.connection2.RcuPairingGate
import app.model.ScreenType
import kotlinx.coroutines.flow.update
import org.nortador.nemo.R

internal class FtueProgressCoroutine(private val owner: OverlayViewModel) {
	suspend operator fun invoke() {
		// The saved index is read inside the update lambda, so a retried update reads it again; a
		// missing key gives page 0.
		owner.uiState.update { state ->
			val progress = (owner.overlayPrefsUseCase as RcuPairingGate).preferences.prefs.getInt(PreferenceKey.FTUE_CURRENT_INDEX.toString(), 0)
			state.copy(panelPage = ScreenType.FTUE_TUTORIAL, currentFTUETutorialPageIdx = progress)
		}
		// Sent only after the screen has switched to the tutorial.
		owner.onAvatarEvent(ContextualSuggestionReceived(owner.resourceProvider.getString(R.string.ftue_nortador_greetings)))
	}
}
