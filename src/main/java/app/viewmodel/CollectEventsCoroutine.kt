/*
 * Forwards every reminder from the observed stream to the owner's onReminder handler.
 */
package app.viewmodel

internal class CollectEventsCoroutine(private val owner: OverlayViewModel) {
	suspend operator fun invoke() {
		owner.observeReminderUseCase.reminders.collect { owner.onReminder(it) }
	}
}
