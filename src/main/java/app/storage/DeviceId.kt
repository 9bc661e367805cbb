package app.storage

sealed interface DeviceId {
    val deviceId: String
}
