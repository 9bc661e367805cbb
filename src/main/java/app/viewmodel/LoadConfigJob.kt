/*
 * Refreshes contextual suggestions through the source of the ScreenPolicyImpl behind the custom
 * routines use case.
 */
package app.viewmodel

import app.connection2.ScreenPolicyImpl
import app.prefs.ContextualSuggestionsProvider

internal suspend fun loadConfigJob(viewModel: OverlayViewModel) {
    (viewModel.refreshCustomRoutinesUseCase as ScreenPolicyImpl).run {
        (source as ContextualSuggestionsProvider).run {
            refreshSuggestions()
        }
    }
}
