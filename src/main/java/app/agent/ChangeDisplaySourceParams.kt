/*
 * Serializable parameters whose displayType uses the serial name display_type; every field has a
 * default, so any may be omitted.
 */
package app.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ChangeDisplaySourceParams(
    @SerialName("display_type") val displayType: String = "",
    val position: String? = null,
    val cardinal: Int? = null
)
