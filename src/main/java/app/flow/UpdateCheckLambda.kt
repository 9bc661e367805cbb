package app.flow

import firmware.NoUpdateAvailable
import firmware.UpdateAvailable

/**
 * Publishes [UpdateAvailable] or [NoUpdateAvailable] depending on the update check of [FlowLauncher].
 */
internal class UpdateCheckLambda(private val source: FlowLauncher) {
    /**
     * Each call publishes exactly one of the two events.
     */
    suspend operator fun invoke(delay: Long) {
        if (source.updateChecker.isUpdateAvailable()) {
            source.events.publish(UpdateAvailable)
        } else {
            source.events.publish(NoUpdateAvailable)
        }
    }
}
