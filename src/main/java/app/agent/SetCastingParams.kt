/*
 * Carries the castingDirection string that CastAgent decodes from its params.
 */
package app.agent

import kotlinx.serialization.Serializable

@Serializable
data class SetCastingParams(
    val castingDirection: String
)
