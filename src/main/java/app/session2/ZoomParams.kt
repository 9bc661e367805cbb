package app.session2

import kotlinx.serialization.Serializable

/**
 * Parameters for a zoom action. `zoom_direction` defaults to "in"; the other fields are optional.
 */
@Serializable
internal data class ZoomParams(
    val zoom_direction: String? = "in",
    val operator: String? = null,
    val percent: Int? = null,
    val zoom_level: String? = null,
)
