/*
 * Holds weather-request parameters, all nullable and null by default, with JSON keys "day" and
 * "geo_entity" renamed to Kotlin properties.
 */
package app.session2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.agent.browser.GiveWeatherParams")
data class GiveWeatherParams(
    @SerialName("day") val dayOfWeek: String? = null,
    @SerialName("geo_entity") val geoEntity: String? = null,
    val text: String? = null
)
