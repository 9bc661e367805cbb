/*
 * Composable function object that shows the activity's Content when index is 0 and its
 * DisabledContent for every other index.
 */
package config.ui.compose

import androidx.compose.runtime.Composable
import org.nortador.nemo.config.ui.ConfigActivity

class ConfigActivityRetryAction(
    private val activity: ConfigActivity,
    private val index: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (index) {
            0 -> {
                activity.Content()
            }
            else -> {
                activity.DisabledContent()
            }
        }
    }
}
