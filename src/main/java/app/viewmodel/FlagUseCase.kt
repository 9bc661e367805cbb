package app.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A flag of the panel that its clicks clear: the login-success screen's (read as [onLoginSuccessFlag]
 * or `store.state`) and the help mode's. Written from its callers (PanelActionRunner 5 and 12,
 * PanelClickListener 15); nothing in the code shows it.
 */
class FlagUseCase {
    val state = MutableStateFlow(false)
    val store get() = this
    val onLoginSuccessFlag get() = state
}
