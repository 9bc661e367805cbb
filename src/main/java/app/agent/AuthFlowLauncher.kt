/*
 * Combines the analytics auth-token flow with the feedback-enabled flag, passing each latest pair
 * to an AuthStateCollector; run suspends while collecting.
 */
package app.agent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class AuthFlowLauncher(
    private val owner: DesktopChatAgent,
) {

    suspend fun run() {
        val authStateFlow: Flow<String?> = owner.analytics.authTokenFlow
        authStateFlow.combine(owner.feedbackEnabled) { authToken, loggedOn -> authToken to loggedOn }

            .collect(AuthStateCollector(owner))
    }
}
