package app.flow

import firmware.NoUpdateAvailable
import firmware.publish
import firmware.UpdateAvailable

/**
 * Publishes [UpdateAvailable] or [NoUpdateAvailable] depending on the update check of [FlowLauncher].
 */
internal class UpdateCheckLambda(private val source: FlowLauncher) : suspend (Long) -> Unit {
    /**
     * Each call publishes exactly one of the two events.
     */
    override suspend fun invoke(delay: Long) {
        if (source.handler.isUpdateAllowed()) {
            source.scope.publish(UpdateAvailable.instance)
        } else {
            source.scope.publish(NoUpdateAvailable.instance)
        }
    }
}
