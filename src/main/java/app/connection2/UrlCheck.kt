package app.connection2

import app.access.IntentBlock
import app.flow4.TimeUtils
import specs.PackageSpec
import kotlinx.serialization.json.JsonObject

/**
 * Handles the timer or URL action of a request; on any failure the URL is opened directly.
 * Returns true when the action ran without error.
 */
suspend fun checkUrl(json: JsonObject?, store: PairingFlowStore): Boolean {
    try {
        val setTimer = json?.get("timer").toString().replace("\"", "")
        if (setTimer == "SET_TIMER") {
            store.dispatcher.setTimeout(
                TimeUtils.parseDuration(
                    json?.get("params").toString()
                )
            )
            return true
        }
        store.packageId = json?.get("package")?.toString()?.replace("\"", "").orEmpty()
        store.url = json?.get("url")?.toString()?.replace("\"", "").orEmpty()
        val packageId: String = store.packageId
        if (store.logger.isReserved(packageId)) {
            store.logger.checkEditAccess(PackageSpec(packageId), IntentBlock)
        } else {
            store.store.queryWithTimeout(store.url)
        }
    } catch (e: Throwable) {
        return store.store.queryWithTimeout(store.url)
    }
    return true
}
