package app.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Parameters of a display source change request.
@Serializable
@SerialName("org.nortador.nemo.agent.DisplaySourceAgent.ChangeDisplaySourceParams")
data class ChangeDisplaySourceParams(
    @SerialName("display_type")
    val displayType: String = "",
    @SerialName("position")
    val position: String? = null,
    @SerialName("cardinal")
    val cardinal: Int? = null
)
