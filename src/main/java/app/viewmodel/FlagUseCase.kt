package app.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A flag of the panel that its clicks clear: the login-success pages'. As the success pages' hide
 * use case, [onLoginSuccessFlag] is the guest page's flag and [store] the teacher page's. Written
 * from its callers (PanelActionRunner 5 and 12, PanelClickListener 15).
 */
class FlagUseCase(val state: MutableStateFlow<Boolean> = MutableStateFlow(false), store: FlagUseCase? = null) {
    val store = store ?: this
    val onLoginSuccessFlag get() = state
}
