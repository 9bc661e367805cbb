/*
 * Renders one full-width row inside a column for each environment in the list, holding a radio
 * button and a label. A button is marked only for the environment equal to selected. Tapping the
 * row or the button runs an EnvironmentSelectAction, which sets that environment through the
 * activity's settings; the two actions differ only by their index. Labels come from matching the
 * four known singleton instances, and any other environment falls back to its own toString.
 */
package config.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.environment.DevelopmentEnvironment
import app.environment.Environment2 as Environment
import app.environment.PreProductionEnvironment
import app.environment.ProductionEnvironment
import app.environment.StagingEnvironment
import org.nortador.nemo.config.ui.ConfigActivity

class EnvironmentListSection(
    private val environments: List<Environment>,
    private val activity: ConfigActivity,
    private val selected: Environment
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        environments.forEach { environment ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = EnvironmentSelectAction(activity, environment, 0)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                RadioButton(
                    selected = environment == selected,
                    onClick = EnvironmentSelectAction(activity, environment, 1)
                )
                Text(
                    text = when (environment) {
                        // The branches compare with equals against each singleton INSTANCE, so an
                        // environment equal to one of them gets that fixed label even if it is a
                        // different object.
                        ProductionEnvironment.INSTANCE -> "Production"
                        PreProductionEnvironment.INSTANCE -> "PreProduction"
                        StagingEnvironment.INSTANCE -> "Staging"
                        DevelopmentEnvironment.INSTANCE -> "Development"
                        else -> environment.toString()
                    },
                    modifier = Modifier.align(Alignment.CenterVertically)
                )

            }
        }
    }
}
