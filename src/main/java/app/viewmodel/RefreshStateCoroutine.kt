/*
 * Launches an event emission in the session view model's scope without waiting for it, then
 * toggles the overlay's profile page.
 */
package app.viewmodel

import app.auth.EventEmitter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class RefreshStateCoroutine(private val owner: OverlayViewModel) {
	suspend operator fun invoke() {
		owner.sessionHolder.sessionViewModel.scope.launch {
			EventEmitter(owner.sessionHolder.sessionViewModel).emit()
		}
		owner.uiState.update { it.toggleProfilePage() }
	}
}
