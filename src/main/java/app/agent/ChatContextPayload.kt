package app.agent

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
public data class ChatContextPayload(
  @Required
  public val chatSessionId: String? = null,
) {
  public companion object
}
