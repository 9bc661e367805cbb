/*
 * Serializable locale and timezone pair, encoded under a fixed serial name.
 */
package app.messages

@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("org.nortador.core.spacecontextservice.model.LocalizationContext")
data class LocalizationContext(
    val locale: String,
    val timezone: String
)
