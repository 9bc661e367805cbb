package app.deviceinfo

import android.content.Context
import app.environment.EnvironmentProvider
import app.storage.DeviceIdStore

/** The device as the cloud session names it: its id as the device id store gives it now. */
class DeviceInfoProvider(
    private val context: Context,
    private val deviceIdStore: DeviceIdStore,
    private val environmentProvider: EnvironmentProvider,
) {
    val deviceId: String
        get() = deviceIdStore.getDeviceId().deviceId
}
