/*
 * Passes each feedback event to the owner's handleFeedback as it arrives.
 */
package app.viewmodel

internal class CollectUpdatesCoroutine(private val owner: OverlayViewModel) {
	suspend operator fun invoke() {
		owner.feedbackUseCase.events.collect { feedback -> owner.handleFeedback(feedback) }
	}
}
