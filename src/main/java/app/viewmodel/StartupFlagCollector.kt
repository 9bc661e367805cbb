/*
 * Hands true to handleSessionRecorded once, and the collect then suspends until cancelled, since
 * the flow never changes.
 */
package app.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow

internal class StartupFlagCollector(private val owner: AppViewModel) {
	suspend operator fun invoke() {
		MutableStateFlow(true).collect { isRecorded ->
			owner.handleSessionRecorded(isRecorded)
		}
	}
}
