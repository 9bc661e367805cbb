/*
 * Refreshes the connection through the logout use case, then resets the overlay UI state once
 * refresh returns.
 */
package app.viewmodel

import kotlinx.coroutines.flow.update

internal class AwaitAndRefreshCoroutine(private val owner: OverlayViewModel) {
	suspend operator fun invoke() {
		(owner.logoutTeacherUseCase as app.connection2.ConnectionRefresher).refresh()
		owner.uiState.update { currentState -> currentState.reset() }
	}
}
