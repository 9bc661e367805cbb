package app.storage

import java.util.UUID

/**
 * Device Id generated at runtime from a random UUID.
 */
data class RuntimeDeviceId(override val deviceId: String) : DeviceId {
    /**
     * "DEV-" plus the first 4 UUID characters gives exactly the 8 characters the validator
     * requires.
     */
    constructor() : this("DEV-${UUID.randomUUID()}".take(8))

    init {
        DeviceIdValidator.validate(deviceId)
    }
}
