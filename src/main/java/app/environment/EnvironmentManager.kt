/*
 * Stores the chosen backend environment in preferences under "Environment", using the class simple
 * name. The value is read only once, when the manager is built. A change therefore takes effect
 * only after setEnvironment restarts the process.
 */
package app.environment

import app.launcher.RemoteControlBase.DEFAULT_SETTING
import app.prefs.PreferencesSource
import app.prefs.PreferencesSourceImpl
import app.restart.RestartHandler
import org.slf4j.LoggerFactory

class EnvironmentManager(
    private val preferencesSource: PreferencesSource,
    private val restarter: RestartHandler
) : EnvironmentProvider {
    /**
     * A missing or unrecognised name falls back to DEFAULT_SETTING. The cast means any source
     * other than PreferencesSourceImpl throws ClassCastException.
     */
    private val environment: Environment2 = run {
        with((preferencesSource as PreferencesSourceImpl).preferences()) {
            getString("Environment", null)?.run {
                when (this) {
                    ProductionEnvironment::class.java.simpleName -> ProductionEnvironment.INSTANCE
                    DevelopmentEnvironment::class.java.simpleName -> DevelopmentEnvironment.INSTANCE
                    StagingEnvironment::class.java.simpleName -> StagingEnvironment.INSTANCE
                    PreProductionEnvironment::class.java.simpleName -> PreProductionEnvironment.INSTANCE
                    else -> null
                }
            } ?: DEFAULT_SETTING
        }
    }

    override fun current() = environment

    override fun setEnvironment(environment: Environment2) {
        // Choosing the environment already in use does nothing and triggers no restart.
        if (environment == this.environment) return
        with((preferencesSource as PreferencesSourceImpl).preferences().edit()) {
            this.putString(
                "Environment",
                environment::class.java.simpleName
            )
            // commit writes synchronously, so the new value is saved before the process restart
            // below.
            this.commit()
        }
        logger.debug("Environment changed to ${environment::class.simpleName}")
        // Relaunches the app through the permissions screen; does not return
        restarter.restartProcess()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(EnvironmentManager::class.java)
    }
}
