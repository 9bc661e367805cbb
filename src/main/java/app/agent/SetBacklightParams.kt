/*
 * Serializable backlight parameters. backLightControl maps to the key backlight_control, and
 * operator, cardinal and percent default to null when absent.
 */
package app.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.agent.PanelControlAgent.SetBacklightParams")
data class SetBacklightParams(
    @SerialName("backlight_control")
    val backLightControl: String,
    val operator: String? = null,
    val cardinal: Int? = null,
    val percent: Int? = null
)
