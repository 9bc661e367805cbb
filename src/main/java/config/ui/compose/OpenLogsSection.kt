/*
 * Column item that shows a padded, clickable text which opens the logs activity and then finishes
 * the config activity.
 */
package config.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.nortador.nemo.logback.openLogsActivity
import org.nortador.nemo.config.ui.ConfigActivity

class OpenLogsSection(private val activity: ConfigActivity) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        Text(
            "Open logs screen",
            modifier = Modifier
                .padding(16.dp)
                .clickable {
                    // Launching first and finishing second means that leaving the logs screen does
                    // not return to this config screen.
                    activity.openLogsActivity()
                    activity.finish()
                }
        )
    }
}
