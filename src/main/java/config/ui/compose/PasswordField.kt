/*
 * Shows an editable, password-masked field for the device id and applies the entered value as an
 * override through the activity's deviceIdSource. The field keeps its own text and error state,
 * and typing or tapping the clear icon resets the error. On the Done action the text is compared
 * with the repository's id, and then the override is cleared, the field is refilled or the
 * override is set. Any exception from setting it is kept and its message shown below the field.
 * The soft keyboard is hidden after Done in every case.
 */
package config.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.storage.DeviceId
import app.storage.UserOverrideDeviceId
import org.nortador.nemo.config.ui.ConfigActivity

@Composable
fun ColumnScope.PasswordField(
    colors: TextFieldColors,
    repository: DeviceId,
    activity: ConfigActivity,
) {
    // Seeded once from repository.deviceId with plain remember, so the typed text is not kept
    // across recreation.
    val textState = remember {
        mutableStateOf(repository.deviceId)
    }

    // Held with rememberSaveable, unlike the text, and set only when setting the override throws.
    val errorState: MutableState<Throwable?> = rememberSaveable {
        mutableStateOf(null)
    }

    TextField(
        value = textState.value,
        onValueChange = {
            textState.value = it
            errorState.value = null
        },
        trailingIcon = {
            Icon(
                imageVector = Icons.Default.Clear,
                contentDescription = "clear text",
                modifier = Modifier.clickable {
                    textState.value = ""
                    errorState.value = null
                },
            )
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
            // Does nothing when the field still shows the current id. An empty field clears the
            // override, but only while one is active; otherwise the field is refilled.
            if (textState.value != repository.deviceId) {
                if (textState.value.isEmpty()) {
                    if (repository is UserOverrideDeviceId) activity.deviceIdSource.clearOverride()
                    else textState.value = repository.deviceId
                } else {
                    // On failure the typed text stays in the field so it can be corrected, and the
                    // caught exception drives the message below.
                    try {
                        activity.deviceIdSource.setDeviceIdOverride(textState.value)
                    } catch (e: Exception) {
                        errorState.value = e
                    }
                }
            }
            activity.hideSoftInputFromWindow()
        }),
        singleLine = true,
        colors = colors
    )
    // An exception with a null message shows no text.
    errorState.value?.message?.let {
        Text(
            text = it,
            color = MaterialTheme.colorScheme.error,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
    }
}
