package app.agent

import kotlinx.serialization.Serializable

/**
 * freezeDirection has no default, so the generated serializer requires it under that exact key.
 */
@Serializable
data class FreezeScreenParams(
    val freezeDirection: String,
)
