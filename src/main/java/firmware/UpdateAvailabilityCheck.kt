/*
 * Publishes UpdateAvailable to the owner's state holder when its composables or its runner allows
 * an update, and NoUpdateAvailable when neither does.
 */
package firmware

internal class UpdateAvailabilityCheck(private val owner: UpdateLauncher) {
    suspend operator fun invoke(value: Long) {
        if (owner.composables.isUpdateAllowed() || owner.runner.isUpdateAllowed()) {
            owner.logger.debug("Update available")
            owner.stateHolder.publish(UpdateAvailable.instance)
        } else {
            owner.logger.debug("No update available or the dongle is not connected")
            owner.stateHolder.publish(NoUpdateAvailable.instance)
        }
    }
}
