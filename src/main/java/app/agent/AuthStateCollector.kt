package app.agent

import app.events2.RunCommand
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class AuthStateCollector(
    private val owner: DesktopChatAgent,
) : FlowCollector<Pair<String?, Boolean>> {
    override suspend fun emit(value: Pair<String?, Boolean>) {
        onStateChanged(value)
    }

    suspend fun onStateChanged(state: Pair<String?, Boolean>) {
        var authToken = state.first
        var loggedOn: Boolean = state.second

        // A null or blank token counts as signed out.
        if (authToken == null || authToken.isBlank()) {
            owner.statusState.emit(null to null)
            owner.commands.emit(RunCommand("nortadorChatPortalSignOut()"))
            // feedbackEnabled also feeds the combine in AuthFlowLauncher, so this write can
            // trigger another emission.
            owner.feedbackEnabled.value = false
            owner.lastError.emit("about:blank")
        } else {
            owner.statusState.emit(authToken to escapeJs(authToken))
            // With a token but not logged on, the auth URL is emitted and the token is not pushed
            // to the page.
            if (!loggedOn) {
                owner.lastError.emit(owner.chatRepository.chatUrl)
            } else {
                // Escape backslashes and quotes so the token stays inside the JS string literal
                val quotedToken = escapeJs(authToken)
                owner.commands.emit(RunCommand(String.format("merlynUpdateAuth('%s')", quotedToken)))
                // The launch returns at once, so emit does not wait for refreshStatus.
                owner.scope.launch {
                    owner.refreshStatus()
                }
            }
        }
    }
}

/** Escapes backslashes and single quotes so the value stays inside a single-quoted JS string literal. */
internal fun escapeJs(value: String): String = value.replace("\\", "\\\\").replace("'", "\\'")
