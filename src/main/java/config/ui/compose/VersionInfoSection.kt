/*
 * Shows the app's build name, code, flavor and build type from BuildConfig as padded text.
 */
package config.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.nortador.nemo.BuildConfig

@Composable
fun ColumnScope.VersionInfoSection() {
    // trimIndent drops the blank first and last lines and the shared indentation, leaving four
    // lines that start with Name, Code, Flavor and Build Type.
    val appVersionInfo =
        """
        Name: ${BuildConfig.VERSION_NAME}
        Code: ${BuildConfig.VERSION_CODE}
        Flavor: ${BuildConfig.FLAVOR}
        Build Type: ${BuildConfig.BUILD_TYPE}
        """.trimIndent()
    Text(
        text = appVersionInfo,
        modifier = Modifier.padding(16.dp),
    )
}
