/*
 * Locale and time zone, defaulting to the JVM's default Locale and system ZoneId; zoneId is
 * serialized as "timezone".
 */
package app.messages

import kotlinx.serialization.Serializable

@Serializable
@kotlinx.serialization.SerialName("org.nortador.core.spacecontextservice.model.LocalizationContext")
class SystemLocale(
    val locale: String = java.util.Locale.getDefault().toString(),
    @kotlinx.serialization.SerialName("timezone") val zoneId: String = java.time.ZoneId.systemDefault().id
)
