/*
 * Serializable agent description under a fixed serial name; decoding input without status yields
 * ACTIVE.
 */
package app.messages

@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("org.nortador.core.spacecontextservice.model.SpaceAgent")
data class SpaceAgent(
    val name: String,
    val version: String,
    val platform: String,
    val interactionLevel: String,
    val status: String = "ACTIVE"
)
