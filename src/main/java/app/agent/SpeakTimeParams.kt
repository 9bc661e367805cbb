/*
 * Holds an optional geo_entity field, which is null when absent from the JSON.
 */
package app.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpeakTimeParams(
    @SerialName("geo_entity") val geoEntity: String? = null
)
