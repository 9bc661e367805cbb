/*
 * Single-line password-style text field for editing the alternate id, with a clear icon and an
 * error line beneath it. The text starts from the model's current id and is held with remember,
 * while the last failure is held with rememberSaveable. Any edit or tap on the clear icon resets
 * the error. Pressing Done sets a new id, clears an active user override or refills the field, all
 * through the activity's alternate id source.
 */
package config.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import app.alternateid.AlternateId as AlternateIdModel
import app.alternateid.FromUserOverride
import org.nortador.nemo.config.ui.ConfigActivity

class PasswordFieldSection(
    private val colors: TextFieldColors,
    private val model: AlternateIdModel,
    private val activity: ConfigActivity
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // remember has no key here, so model.alternateId is read only when this first enters
        // composition; a later model with a different id does not replace the text.
        val textState = remember {
            mutableStateOf(model.alternateId)
        }
        val errorState: MutableState<Throwable?> = rememberSaveable {
            mutableStateOf<Throwable?>(null)
        }
        TextField(
            value = textState.value,
            onValueChange =
                remember(errorState) { { textState.value = it; errorState.value = null } },
            trailingIcon = {
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = "clear text",
                    modifier = Modifier.clickable { textState.value = ""; errorState.value = null },
                )
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                // Does nothing when the field still shows the current id. An empty field clears
                // the override, but only while one is active; otherwise the field is refilled.
                if (textState.value != model.alternateId) {
                    if (textState.value.isEmpty()) {
                        // Clearing leaves textState empty, and because remember is unkeyed, the
                        // new model produced by the clear does not refill it.
                        if (model is FromUserOverride) activity.alternateIdSource.clearOverride()
                        else textState.value = model.alternateId
                    } else {
                        // A rejected value keeps the typed text and stores the exception, whose
                        // message then shows under the field until the next edit or clear.
                        try {
                            activity.alternateIdSource.setAlternateId(textState.value)
                        } catch (e: Exception) {
                            errorState.value = e
                        }
                    }
                }
            }),
            singleLine = true,
            colors = colors,
        )
        // Only the message is rendered, so an error whose message is null shows nothing.
        val currentError = errorState.value?.message
        if (currentError != null) {
            Text(
                currentError,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.error
            )
        }
    }

}
