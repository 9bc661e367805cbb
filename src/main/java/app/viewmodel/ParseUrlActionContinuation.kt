/*
 * Extracts a URL from the action JSON and queries it with a timeout, hiding help on success and
 * logging a warning otherwise.
 */
package app.viewmodel

internal suspend fun parseUrlActionContinuation(
    owner: OverlayViewModel,
    json: kotlinx.serialization.json.JsonObject?,
    action: String?,
) {
    // toString on a JSON string keeps its quotes, so they are removed; {"url":"a"} gives a. A null
    // json or missing key falls back to the elvis default.
    val actionUrl = json?.get("url")?.toString()?.replace("\"", "") ?: ""
    if (owner.openUrlUseCase.queryWithTimeout(actionUrl)) {
        owner.hideOverlayHelp()
    } else {
        OverlayViewModel.log.warn("Exception while handling action $action")
    }
}
