package app.alternateid

import app.prefs.PreferencesSource
import app.restart.RestartHandler
import network.NetworkSettings
import org.slf4j.LoggerFactory

class AlternateIdStore(
    private val prefsProvider: PreferencesSource,
    private val settings: NetworkSettings,
    private val agentProvider: RestartHandler
): AlternateIdSetter {

    override fun setAlternateId(alternateId: String) {
        // Compares with the id resolved at first use. Setting the current value again neither
        // writes nor restarts.
        if(alternateId == currentId.alternateId) return
        // Building FromUserOverride validates the id before anything is written.
        logger.debug("Alternate Id changed to ${FromUserOverride(alternateId)}")
        // commit() writes synchronously, so the value is stored before the restart begins.
        prefsProvider.preferences().edit()
            .putString(ALT_ID_KEY, alternateId)
            .commit()
        agentProvider.restartProcess()
    }

    fun clearOverride() {
        if (currentId !is FromUserOverride) return
        prefsProvider.preferences().edit().remove(ALT_ID_KEY).commit()
        logger.debug("Alternate Id cleared")
        agentProvider.restartProcess()
    }

    /**
     * Get the alternate Id in order of preference:
     * - If user override, return the value from preferences
     * - If the bezel serial number, return the value read from the setting
     * - Otherwise, generate a new random string
     */
    val currentId: AlternateId by lazy {
        // Resolved once per instance, so a changed override takes effect only in the restarted
        // process.
        getUserOverride() ?: getBezelSerialNumber() ?: getRuntimeGenerated()
    }

    /**
     * User override, stored in shared preferences, under the key specified by ALT_ID_KEY.
     * This may or may not exist.
     */
    private fun getUserOverride(): AlternateId? =
        prefsProvider
            .preferences()
            .getString(ALT_ID_KEY,null)
            ?.let { FromUserOverride(it)}
            ?.apply { logger.debug("Found existing user override: $this.") }

    /**
     * The device bezel serial number, read from the settings.
     * This may or may not exist.
     */
    private fun getBezelSerialNumber(): AlternateId? =
        settings
            .getSetting(BEZEL_SERIAL_NUMBER_KEY, null)
            ?.let(::FromBezelSerialNumber)
            ?.apply { logger.debug("Found device bezel serial number: $this.") }

    /**
     * Generate a new random id
     */
    private fun getRuntimeGenerated(): AlternateId =
        RuntimeGenerated()
            .apply { logger.debug("Generated new random id: $this") }

    companion object {
        private const val ALT_ID_KEY = "AlternateIdOverride"
        private const val BEZEL_SERIAL_NUMBER_KEY = "bezel_serial_number"
        private val logger = LoggerFactory.getLogger(AlternateIdStore::class.java)
    }

}
