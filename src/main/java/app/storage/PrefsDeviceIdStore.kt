package app.storage

import app.prefs.PreferencesSource
import app.restart.RestartHandler
import org.slf4j.LoggerFactory

/**
 * @param preferences stores the device Id override set by the user.
 * @param idGenerator an implementation used for creation of new device Ids
 * @param overrideStore used for restarts
 */
class PrefsDeviceIdStore(
    private val preferences: PreferencesSource,
    private val idGenerator: DeviceIdGenerator,
    private val overrideStore: RestartHandler,
) : DeviceIdStore {

    /**
     * Generated once per store instance and then cached, so a stored override is not seen without
     * a restart.
     */
    private val currentDeviceId by lazy {
        preferences.preferences().getString("DeviceIdOverride", null)?.let(::UserOverrideDeviceId)
            ?: idGenerator.generate()
    }

    override fun getDeviceId(): DeviceId {
        return currentDeviceId
    }

    override fun setDeviceIdOverride(deviceId: String) {
        // skips overriding if the deviceId is the same as the current value
        if (deviceId == getDeviceId().deviceId) {
            return
        }
        // Constructing this validates the id, so an invalid id throws before anything is written.
        val newValue = UserOverrideDeviceId(deviceId)
        LOG.debug("Device Id changed to {}", newValue)
        preferences.preferences().edit().apply {
            putString("DeviceIdOverride", deviceId)
            // commit writes synchronously, so the override is on disk before the process restart
            // below.
            commit()
        }
        // The cached id only changes in a new process.
        overrideStore.restartProcess()

    }

    override fun clearOverride() {
        if (getDeviceId() !is UserOverrideDeviceId) return
        preferences.preferences().edit().remove("DeviceIdOverride").commit()
        LOG.debug("Device Id cleared")
        overrideStore.restartProcess()
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(PrefsDeviceIdStore::class.java)
    }
}
