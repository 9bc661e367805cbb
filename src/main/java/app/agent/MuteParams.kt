package app.agent

import kotlinx.serialization.Serializable

@Serializable(with = MuteParamsSerializer::class)
public data class MuteParams(
  public val mute_direction: String,
) {
  public companion object
}
