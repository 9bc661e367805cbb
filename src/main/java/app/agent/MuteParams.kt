/*
 * Serializable parameters holding one required mute direction string, encoded under an explicit
 * serial name.
 */
package app.agent

import kotlinx.serialization.Serializable

@Serializable
@kotlinx.serialization.SerialName("org.nortador.nemo.agent.VolumeAgent.MuteParams")
public data class MuteParams(
  public val mute_direction: String,
) {
  public companion object
}
