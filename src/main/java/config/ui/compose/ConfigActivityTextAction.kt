/*
 * Composable function object that draws one activity Section, passing the stored title text, color
 * value and column content through unchanged each time it is invoked.
 */
package config.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import org.nortador.nemo.config.ui.ConfigActivity

class ConfigActivityTextAction(
    private val activity: ConfigActivity,
    private val text: String,
    private val color: Long,
    private val content: @Composable ColumnScope.() -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        activity.Section(text, color, content)
    }
}
