/*
 * JSON body of the time zone lookup, whose timezone field may be null.
 */
package app.access

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TimeZoneApiResponse(
    @SerialName("timezone") val timeZone: String?
)
