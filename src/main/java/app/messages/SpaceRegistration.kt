/*
 * Serializable registration record; spaceId may be null and status defaults to ACTIVE.
 */
package app.messages

import kotlinx.serialization.Serializable

@Serializable
class SpaceRegistration(
    val name: String,
    val version: String,
    val platform: String,
    val spaceId: String?,
    val status: String = "ACTIVE"
)
