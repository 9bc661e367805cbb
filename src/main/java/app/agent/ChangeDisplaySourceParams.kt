package app.agent

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so "{}" decodes, with displayType as "".
 */
@Serializable
internal data class ChangeDisplaySourceParams(
    val displayType: String = "",
    val position: String? = null,
    val cardinal: Int? = null
)
