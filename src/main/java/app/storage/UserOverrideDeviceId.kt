package app.storage

/**
 * Device Id set by the user as an override.
 */
data class UserOverrideDeviceId(override val deviceId: String) : DeviceId {

    init {
        // Invalid override ids throw here, before PrefsDeviceIdStore persists anything.
        DeviceIdValidator.validate(deviceId)
    }
}
