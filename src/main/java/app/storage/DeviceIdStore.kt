package app.storage

interface DeviceIdStore {
    fun getDeviceId(): DeviceId
    fun setDeviceIdOverride(deviceId: String)
    fun clearOverride()
}
