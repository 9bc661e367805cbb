package app.auth

import kotlinx.coroutines.launch

internal class StateObserver(private val viewModel: SessionViewModel) {
    fun observe(plugin: AuthClient) {
        viewModel.scope.launch {
            // Runs until the view model's scope is cancelled; each mapped state overwrites the
            // current session.
            plugin.observeState().collect { state ->
                viewModel._state.value = AuthSessionMapper(state)
            }
        }
    }
}
