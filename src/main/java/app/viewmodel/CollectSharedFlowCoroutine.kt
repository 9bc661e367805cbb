/*
 * Turns the speech session's active status into overlay visibility and hands each resulting state
 * to the app view model.
 */
package app.viewmodel

import app.connection.SpeechClientImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class CollectSharedFlowCoroutine(private val owner: AppViewModel) {
	suspend operator fun invoke() {
		// true maps to Visible, false to Hidden.
		fun Flow<Boolean>.mapToOverlayState(): Flow<OverlayState> = map { isActive -> if (isActive) OverlayState.Visible else OverlayState.Hidden }

		(owner.userTranscriptionsUseCase.source as SpeechClientImpl)
			.sessionManager
			.statusFlow
			.mapToOverlayState()
			.collect { state -> owner.onSessionOverlayState(state) }
	}
}
