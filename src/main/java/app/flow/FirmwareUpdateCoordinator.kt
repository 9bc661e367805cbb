package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

/**
 * Coordinates initialization of the firmware updater coroutines.
 * Launches the periodic firmware update loop and the firmware update check
 * via the supplied [job].
 */
class FirmwareUpdateCoordinator(
    private val updater: FirmwareUpdater,
    private val job: Action,
) : suspend (CoroutineScope) -> Unit {
    private val logger = LoggerFactory.getLogger(FirmwareUpdateCoordinator::class.java)

    /**
     * Returns right after launching. Both coroutines live in the caller's scope and stop when it
     * is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        logger.debug("Initializing RCU firmware updater coroutines: " +
                "- Fetch RCU Firmware versions from remote CDN" +
                "- Check if there are firmware versions to update in the Rcu or Dongle")
        // Launch periodic firmware database update loop as a coroutine
        scope.launch {
            updater.runUpdateLoop()
        }

        // A separate launch, because runUpdateLoop never returns while active and would otherwise
        // block job().
        scope.launch {
            job()
        }
    }
}
