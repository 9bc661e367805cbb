/*
 * Click handler that casts the activity's settings to EnvironmentManager and sets the stored
 * environment. Both index branches do the same, and the cast throws ClassCastException when
 * settings is another type.
 */
package config.ui.compose

import app.environment.Environment2 as Environment
import app.environment.EnvironmentManager
import org.nortador.nemo.config.ui.ConfigActivity

class EnvironmentSelectAction(
    private val activity: ConfigActivity,
    private val environment: Environment,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                (activity.settings as EnvironmentManager).setEnvironment(environment)
            }

            else -> {
                (activity.settings as EnvironmentManager).setEnvironment(environment)
            }
        }
    }
}
