package app.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Parameters of a brightness change request.
@Serializable
@SerialName("org.nortador.nemo.agent.PanelControlAgent.SetBrightnessParams")
data class SetBrightnessParams(
    @SerialName("brightness_control")
    val brightnessControl: String,
    @SerialName("operator")
    val operator: String? = null,
    @SerialName("cardinal")
    val cardinal: Int? = null,
    @SerialName("percent")
    val percent: Int? = null
)
