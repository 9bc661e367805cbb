package app.storage

/**
 * Device Id created from the MAC address.
 */
data class MacAddressDeviceId(override val deviceId: String) : DeviceId {

    init {
        // Construction throws IllegalStateException for ids that fail the shared validator
        // pattern.
        DeviceIdValidator.validate(deviceId)
    }
}
