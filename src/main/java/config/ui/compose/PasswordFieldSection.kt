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
import app.alternateid.AlternateIdModel
import io.ktor.client.engine.cio.m_2
import org.nortador.nemo.config.ui.ConfigActivity

/**
 * Renders the password field backed by the alternate-id model, with an error line under it when an
 * error with a message is set.
 */
class PasswordFieldSection(
    private val colors: TextFieldColors,
    private val model: AlternateIdModel,
    private val activity: ConfigActivity
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // The text is read from the model once and kept only for this composition, while
        // errorState uses rememberSaveable so it is restored when the activity is recreated.
        val textState = remember {
            mutableStateOf(model.getPassword())
        }
        val errorState: MutableState<Throwable?> = rememberSaveable {
            mutableStateOf<Throwable?>(null)
        }
        TextField(
            value = textState.value,
            onValueChange =
                remember(errorState) { StateValueChange(textState, errorState, 1) },
            trailingIcon = PasswordTrailingIcon(errorState, textState),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = m_2(model, activity, textState, errorState, 3)),
            singleLine = true,
            colors = colors,
        )
        // A Throwable with a null message shows no error text.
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
