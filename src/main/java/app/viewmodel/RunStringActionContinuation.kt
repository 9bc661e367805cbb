/*
 * Queries the action with a timeout and hides overlay help whatever the query returns.
 */
package app.viewmodel

internal suspend fun runStringActionContinuation(owner: OverlayViewModel, action: String) {
    owner.openUrlUseCase.queryWithTimeout(action)
    owner.hideOverlayHelp()
}
