package app.storage

import java.util.UUID

/**
 * Device Id generated at runtime from a random UUID.
 */
data class RuntimeDeviceId(override val deviceId: String) : DeviceId {
    constructor() : this("DEV-${UUID.randomUUID().toString().take(8)}")

    init {
        DeviceIdValidator.validate(deviceId)
    }
}
