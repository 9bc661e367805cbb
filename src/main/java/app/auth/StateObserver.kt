package app.auth

import app.auth.session.Status
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class StateObserver(private val viewModel: SessionViewModel) {
    /** The sign-in state: the stored session's role, or the state of a running sign-in. */
    val state: StateFlow<Status> get() = viewModel.state

    fun observe(plugin: StateFlowProvider) {
        viewModel.scope.launch {
            // Runs until the view model's scope is cancelled; each state but null becomes the current
            // state.
            plugin.stateFlow().collect(RoleFlowCollector(viewModel, 1))
        }
    }
}
