/*
 * Hands the JSON action to the open-app-or-URL use case, then hides overlay help on success or
 * logs a warning naming the action.
 */
package app.viewmodel

internal suspend fun actionTimeoutContinuation(
    owner: OverlayViewModel,
    json: kotlinx.serialization.json.JsonObject,
    action: String?,
) {
    if (owner.openAppOrUrlUseCase.openAppOrUrl(json)) {
        owner.hideOverlayHelp()
    } else {
        OverlayViewModel.log.warn("Exception while handling action $action")
    }
}
