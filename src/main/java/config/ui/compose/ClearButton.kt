/*
 * Draws a clear icon that, when tapped, empties the given text state and sets the error state to
 * null, so any shown error disappears along with the text.
 */
package config.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
fun ClearButton(
    errorState: MutableState<String?>,
    textState: MutableState<String?>,
) {
    Icon(
        imageVector = Icons.Default.Clear,
        contentDescription = "clear text",
        modifier = Modifier.clickable {
            textState.value = ""
            errorState.value = null
        },
    )
}
