/*
 * Shows the address read by casting the activity's ipAddressSource to IpAddressProvider in a
 * padded text, and shows N/A when that address is null; the cast throws for any other type.
 */
package config.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.device.IpAddressProvider
import org.nortador.nemo.config.ui.ConfigActivity

class VersionTextSection(private val activity: ConfigActivity) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        Text(
            (activity.ipAddressSource as IpAddressProvider).ipAddress?:"N/A",
            modifier = Modifier.padding(16.dp)
        )
    }
}
