/*
 * Serializable volume parameters. volume_control is required, while operator, cardinal and percent
 * default to null.
 */
package app.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.agent.VolumeAgent.SetVolumeParams")
data class SetVolumeParams(
    @SerialName("volume_control")
    val volume_control: String,
    val operator: String? = null,
    val cardinal: Int? = null,
    val percent: Int? = null
)
